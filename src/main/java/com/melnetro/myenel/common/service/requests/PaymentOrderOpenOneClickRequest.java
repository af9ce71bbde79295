/*
 * Payment order body; bindingId is optional, but only null omits it, so its empty default is still
 * written.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class PaymentOrderOpenOneClickRequest implements IRequestParameters {

  public long idPaymentDocument = 0;
  public String returnUrl = "";
  @Element(required = false)
  public String bindingId = "";
}
