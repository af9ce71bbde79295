package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class RegisterGDPRContestRequest implements IRequestParameters {

    /**
     * eneltel reads 0 and accept reads false unless the caller assigns them.
     */
    public long eneltel;
    public String cod_client;
    public String concmark_id;
    public boolean accept;
}
