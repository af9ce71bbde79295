package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class ChangeNotificationSettingsRequest implements IRequestParameters {

    public String cod;
    /**
     * Each channel setting is an int and reads 0 when not assigned.
     */
    public int mail;
    public int phone;
    public int sms;

}
