package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * pdf_report is held as a String, not as raw bytes.
 */
@o_2
public class GetNoticePdfResponse {

    @d_2
    public String pdf_report;
}
