package com.melnetro.myenel.common.service.requests;

import od.b_2;

@b_2
public class InvoiceRequest implements IRequestParameters {

  /**
   * Both ids are strings with no default, and both start null.
   */
  public String idInvoice;
  public String idFilenet;

}
