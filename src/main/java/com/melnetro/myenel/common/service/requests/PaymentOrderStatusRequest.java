/*
 * Request body with one payment document id, a long written as 0 if unset.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class PaymentOrderStatusRequest implements IRequestParameters {

  public long idPaymentDocument = 0;


}
