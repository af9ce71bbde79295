package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class CompareConsumptionV2Request implements IRequestParameters {

    /**
     * The location id is a String here, unlike the long used by CurrentBalanceRequest.
     */
    public String idConsumptionLocation;

}
