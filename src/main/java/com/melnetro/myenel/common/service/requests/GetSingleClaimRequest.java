/*
 * Request body with optional claimNumber and clientCode; each element is left out while its field
 * is null.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@SuppressWarnings("unused")
@Default
public class GetSingleClaimRequest implements IRequestParameters {
  @Element(required = false)
  public String claimNumber;
  @Element(required = false)
  public String clientCode;
}
