package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * The class is marked strict = false, and the invoiceNumber field uses a different name,
 * "invoice_number".
 */
@o_2(strict = false)
public class Annex {

    @d_2
    public String link;

    @d_2(name="invoice_number")
    public String invoiceNumber;
}
