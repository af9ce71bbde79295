package com.melnetro.myenel.common.service.requests;

import od.b_2;

/**
 * Carries one field, loccons_id, as a String; it is null until the caller sets it.
 */
@SuppressWarnings("unused")
@b_2
public class AlternativeChannelsContactsRequest implements IRequestParameters {

    public String loccons_id;

}
