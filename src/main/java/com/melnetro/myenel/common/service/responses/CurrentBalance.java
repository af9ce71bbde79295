package com.melnetro.myenel.common.service.responses;

import java.util.Date;

import od.d_2;
import od.o_2;

/**
 * The ids start at 0L and document at "". The two dates start null.
 */
@o_2(strict = false)
public class CurrentBalance {

    @d_2
    public long idCurrentBalance = 0L;

    @d_2
    public long documentId = 0L;

    @d_2
    public long organizationId = 0L;

    @d_2
    public Date maturity;

    @d_2
    public Date documentDate;

    @d_2
    public double balance;

    @d_2
    public String document = "";
}
