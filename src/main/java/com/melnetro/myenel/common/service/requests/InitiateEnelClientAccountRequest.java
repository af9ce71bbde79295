/*
 * Request body with email, phone, eneltel, clientCode and validation method, all empty strings
 * until set, and the channel preset to MOBIL.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class InitiateEnelClientAccountRequest implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String eneltel = "";
    public String clientCode = "";
    public String accountValidationMethod = "";
    public String communicationChannel = "MOBIL";

}
