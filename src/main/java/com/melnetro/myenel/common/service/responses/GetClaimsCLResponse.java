package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;

import od.d_2;
import od.o_2;

/**
 * Only claims carries required = false. message and result have no such setting.
 */
@o_2(name = "GetClaimsCLResponse")
public class GetClaimsCLResponse implements Serializable {

    @d_2(name="message")
    public String message;

    @d_2(name="claims", required = false)
    public TableOfClaims claims;

    @d_2(name="result")
    public String result;
}
