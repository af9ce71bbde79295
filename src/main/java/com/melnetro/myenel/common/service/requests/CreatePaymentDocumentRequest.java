/*
 * Request body for one organizationId, which its only constructor requires, so no no-arg instance
 * can be built.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class CreatePaymentDocumentRequest implements IRequestParameters {
  
  public long organizationId;
  
  public CreatePaymentDocumentRequest(long organizationId){
    this.organizationId = organizationId;
  }
    
}
