package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class MakeAccountRoRequest implements IRequestParameters {

    /**
     * This is the only field, and it is null until assigned.
     */
    public String enelId;
}
