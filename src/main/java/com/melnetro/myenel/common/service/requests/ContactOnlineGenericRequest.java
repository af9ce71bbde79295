/*
 * Request body sending free-text content, with preset communicationChannel and county values and
 * an idContact of 0 that callers may overwrite.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class ContactOnlineGenericRequest implements IRequestParameters {

    public String communicationChannel = "MOBIL";
    public long idContact = 0;
    public String county = "BUCURESTI";
    public String content;

}
