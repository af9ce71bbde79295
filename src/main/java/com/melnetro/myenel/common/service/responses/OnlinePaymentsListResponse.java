/*
 * Holds invoice groups from the required Rows list and adds every item whose status is Neachitata
 * into a PaymentTotal keyed by its organizationId.
 */
package com.melnetro.myenel.common.service.responses;

import invoices.PaymentTotal;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class OnlinePaymentsListResponse {

    @ElementList
    public List<InvoiceGroup> Rows;

    /**
     * Expects Rows, each documentList and each status to be non-null, and skips items with any
     * other status. E.g. two Neachitata items with organizationId 5 and one with 7 give keys 5 and
     * 7, and the total under 5 receives both items.
     */
    public HashMap<Integer, PaymentTotal> totalSumOverUnit() {
        HashMap<Integer, PaymentTotal> result = new HashMap<>();

        for (InvoiceGroup invoiceGroup : Rows) {
            for (InvoiceItem i : invoiceGroup.documentList) {
                if (i.status.equals("Neachitata")) {
                    PaymentTotal total;
                    if (result.containsKey(i.organizationId))
                        total = result.get(i.organizationId);
                    else
                        total = new PaymentTotal();
                    total.addItem(i);
                    // Stores a new total the first time an organizationId appears; for an existing
                    // key it stores the same object again.
                    result.put(i.organizationId, total);
                }
            }
        }
        return result;
    }
}
