package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * The enabled and editable flags are separate, and all start false. The strings start as "" and
 * the ids as 0L.
 */
@o_2(strict = false)
public class ElectronicInvoice {

    @d_2
    public long idConsumptionLocation = 0L;

    @d_2
    public boolean CFE_enabled = false;

    @d_2
    public boolean FSMS_enabled = false;

    @d_2
    public boolean CFE_editabil = false;

    @d_2
    public boolean FSMS_editabil = false;

    @d_2
    public String telefon_FSMS = "";

    @d_2
    public String clientCode = "";

    @d_2
    public long eneltel = 0L;

    @d_2
    public String contract = "";

    @d_2
    public String address = "";

    @d_2(required = false)
    public String supplyType = "";
}
