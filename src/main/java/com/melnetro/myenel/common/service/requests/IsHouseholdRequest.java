package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class IsHouseholdRequest implements IRequestParameters {

    /**
     * eneltel is a long and reads 0 when unset, while clientCode reads null.
     */
    public long eneltel;
    public String clientCode;

}
