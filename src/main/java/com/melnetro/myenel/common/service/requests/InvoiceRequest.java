/*
 * Request body pairing an idInvoice with an idFilenet.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class InvoiceRequest implements IRequestParameters {

  public String idInvoice;
  public String idFilenet;

}
