package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class DeleteConsumptionLocationAssociationRequest implements IRequestParameters {

    /**
     * The id is a String here and is null unless assigned.
     */
    public String idConsumptionLocation;
}
