package com.melnetro.myenel.common.service.responses;

import java.util.Date;

import od.d_2;
import od.o_2;

/**
 * documentId is a String here, while CurrentBalance uses a long. Both balances are float.
 */
@o_2(strict = false)
public class DocumentCL {

    @d_2
    public String documentId;

    @d_2
    public String document;

    @d_2
    public long organizationId;

    @d_2
    public Date maturity;

    @d_2
    public boolean selected;

    @d_2
    public float balanceInvoice;

    @d_2
    public float balanceConsumptionLocation;

    @d_2
    public String status;
}
