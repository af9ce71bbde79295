/*
 * Payment document summary in which every element is optional. Absent scalars keep their zero or
 * empty defaults, while an absent balanceList stays null. getBalanceList returns the list itself,
 * so callers must check for null.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GetInitiatedPaymentDocumentResponse {

    @Element(required = false)
    public long idPaymentDocument = 0;

    @Element(required = false)
    public String date = "";

    @Element(required = false)
    public double total = 0;

    @Element(required = false)
    public String status = "";

    @ElementList(required = false)
    List<PaymentDocumentItem> balanceList;

    public List<PaymentDocumentItem> getBalanceList() {
        return balanceList;
    };
}
