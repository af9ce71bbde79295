/*
 * Request body holding one string idConsumptionLocation, required on write.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class OnlinePaymentsListCLRequest implements IRequestParameters {
  public String idConsumptionLocation;
}
