package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class UpdateMailStep2Request implements IRequestParameters {

    /**
     * This is the only field, and it is null until the caller sets the code.
     */
    public String validationCode;

}
