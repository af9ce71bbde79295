/*
 * Request body with a cod string and three int settings, mail, phone and sms, each 0 unless set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class ChangeNotificationSettingsRequest implements IRequestParameters {

    public String cod;
    public int mail;
    public int phone;
    public int sms;

}
