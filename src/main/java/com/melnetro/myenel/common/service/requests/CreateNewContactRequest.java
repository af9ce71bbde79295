package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class CreateNewContactRequest implements IRequestParameters {

    public String communicationChannel = "MOBIL";
    /**
     * idContactType is a primitive long and reads 0 until assigned.
     */
    public long idContactType;
    public String idConsumptionLocation;


}
