/*
 * Request body with eneltel, cod_client, a concmark_id and an accept flag that is false unless
 * set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class RegisterGDPRContestRequest implements IRequestParameters {

    public long eneltel;
    public String cod_client;
    public String concmark_id;
    public boolean accept;
}
