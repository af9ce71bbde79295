/*
 * Holds invoice rows from the required Rows list; getInvoices returns that parsed list directly.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class InvoicesResponse {

    @ElementList
    List<Invoice> Rows;

    public List<Invoice> getInvoices() {
        return Rows;
    }
}
