package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class CurrentBalanceRequest implements IRequestParameters{

    /**
     * The explicit 0 matches the long default. Callers assign the real id.
     */
    public long idConsumptionLocation = 0;
}
