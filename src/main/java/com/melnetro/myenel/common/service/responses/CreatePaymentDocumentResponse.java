package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * A primitive long cannot be null, so an absent value reads as 0.
 */
@o_2
public class CreatePaymentDocumentResponse {
    @d_2(required = false)
    public long idPaymentDocument;
}
