package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class InitiateEnelClientAccountRequest implements IRequestParameters {

    /**
     * These strings default to "" and are never null. communicationChannel defaults to "MOBIL".
     */
    public String email = "";
    public String phone = "";
    public String eneltel = "";
    public String clientCode = "";
    public String accountValidationMethod = "";
    public String communicationChannel = "MOBIL";

}
