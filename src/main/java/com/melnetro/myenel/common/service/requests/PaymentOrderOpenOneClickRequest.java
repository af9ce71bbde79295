package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

@b_2
public class PaymentOrderOpenOneClickRequest implements IRequestParameters {

  public long idPaymentDocument = 0;
  public String returnUrl = "";
  /**
   * This defaults to "" rather than null, even though it is annotated required = false.
   */
  @d_2(required = false)
  public String bindingId = "";
}
