/*
 * Request body with one bindingId, a required element that must be non-null when written.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@SuppressWarnings("unused")
@Default
public class DeleteCardBindRequest implements IRequestParameters {

  @Element
  public String bindingId;

}
