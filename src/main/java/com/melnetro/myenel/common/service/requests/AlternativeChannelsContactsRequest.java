/*
 * Carries a single loccons_id value as the body of a request.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class AlternativeChannelsContactsRequest implements IRequestParameters {

    public String loccons_id;

}
