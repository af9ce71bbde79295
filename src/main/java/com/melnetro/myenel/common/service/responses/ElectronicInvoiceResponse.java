package com.melnetro.myenel.common.service.responses;

import java.util.List;

import od.f_2;
import od.o_2;

/**
 * Rows is package-private, and the getter returns that same list, not a copy.
 */
@o_2
public class ElectronicInvoiceResponse {

    @f_2
    List<ElectronicInvoice> Rows;

    public List<ElectronicInvoice> getElectronicInvoices() { return Rows; }
}
