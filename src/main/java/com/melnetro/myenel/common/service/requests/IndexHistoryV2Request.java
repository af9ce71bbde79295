package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class IndexHistoryV2Request implements IRequestParameters {

    /**
     * The location id is a String with no default, so it is null until set.
     */
    public String idConsumptionLocation;
}
