/*
 * Request body with email, phone and cnp, the validation method defaulting to sms and the channel
 * to MOBIL.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class InitiateProspectPersonalAccountRequest implements IRequestParameters {

  public String email = "";
  public String phone = "";
  public String cnp = "";
  public String accountValidationMethod = "sms";
  public String communicationChannel = "MOBIL";
}
