package com.melnetro.myenel.common.service.responses;

import java.util.List;

import od.d_2;
import od.f_2;
import od.o_2;

/**
 * The scalar fields start at 0 or "", but balanceList has no initializer and starts null.
 */
@o_2
public class GetInitiatedPaymentDocumentResponse {

    @d_2(required = false)
    public long idPaymentDocument = 0;

    @d_2(required = false)
    public String date = "";

    @d_2(required = false)
    public double total = 0;

    @d_2(required = false)
    public String status = "";

    @f_2(required = false)
    List<PaymentDocumentItem> balanceList;

    /**
     * Returns the field itself, so it is null until filled, and edits to it change this response.
     */
    public List<PaymentDocumentItem> getBalanceList() {
        return balanceList;
    };
}
