/*
 * Wraps the required Rows list of ElectronicInvoice; getElectronicInvoices returns that list as
 * stored.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ElectronicInvoiceResponse {

    @ElementList
    List<ElectronicInvoice> Rows;

    public List<ElectronicInvoice> getElectronicInvoices() { return Rows; }
}
