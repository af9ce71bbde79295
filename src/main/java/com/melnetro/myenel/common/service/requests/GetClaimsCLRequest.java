/*
 * Claim query body whose four filters are all optional: each is written only when non-null, so
 * callers set just the ones they need.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@SuppressWarnings("unused")
@Default
public class GetClaimsCLRequest implements IRequestParameters {
  @Element(required = false)
  public String clientCode;
  @Element(required = false)
  public String status;
  @Element(required = false)
  public String date;
  @Element(required = false)
  public String electel;
}
