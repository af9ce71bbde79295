/*
 * Required notification flags for sms, phone and email, plus a required cod string, read from XML.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ChangeNotificationSettingsResponse {

    @Element
    public boolean sms;

    @Element
    public boolean phone;

    @Element
    public boolean email;

    @Element
    public String cod;

}
