/*
 * Request body for one consumption location id; its only constructor takes that id, so no instance
 * exists without one.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class CreatePaymentDocumentCLRequest implements IRequestParameters {
  
  public long idConsumptionLocation;
  
  public CreatePaymentDocumentCLRequest(long idConsumptionLocation) {
    this.idConsumptionLocation = idConsumptionLocation;
  }
    
}
