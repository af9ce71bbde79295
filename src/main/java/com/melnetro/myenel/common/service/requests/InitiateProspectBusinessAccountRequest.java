/*
 * Request body with email, phone and validation method as empty strings by default, MOBIL as
 * channel, and an optional cui omitted while null.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@SuppressWarnings("unused")
@Default
public class InitiateProspectBusinessAccountRequest implements IRequestParameters {
  @Element(required = false)
  public String cui;
  public String email = "";
  public String phone = "";
  public String accountValidationMethod = "";
  public String communicationChannel = "MOBIL";

}
