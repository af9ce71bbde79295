package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class InvoicesListV3Request implements IRequestParameters {

    /**
     * The location id is a String and stays null until the caller sets it.
     */
    public String idConsumptionLocation;
}
