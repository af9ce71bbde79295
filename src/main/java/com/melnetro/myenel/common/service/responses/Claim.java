package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;

import od.d_2;
import od.o_2;

/**
 * Every field carries required = false, and the dates are kept as text, not parsed.
 */
@o_2
public class Claim implements Serializable {

    @d_2(required = false)
    public String claimNumber;

    @d_2(required = false)
    public String type;

    @d_2(required = false)
    public String claimDate;

    @d_2(required = false)
    public String responseDate;

    @d_2(required = false)
    public String status;

    @d_2(required = false)
    public String responseChannel;

    @d_2(required = false)
    public String averageResponse;

    @d_2(required = false)
    public String note;
}
