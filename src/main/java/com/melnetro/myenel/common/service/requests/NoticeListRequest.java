package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class NoticeListRequest implements IRequestParameters {

    /**
     * This is the only field, and it is null unless the caller assigns it.
     */
    public String id_loccons;
}
