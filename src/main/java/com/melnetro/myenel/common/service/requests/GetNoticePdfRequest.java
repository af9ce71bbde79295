package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class GetNoticePdfRequest implements IRequestParameters {

    /**
     * Both ids are strings with no default, so both start null.
     */
    public String propdec_id;
    public String idFilenet;

}
