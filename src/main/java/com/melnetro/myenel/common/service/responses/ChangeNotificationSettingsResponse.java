package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * The three flags are primitive booleans and default to false. cod starts null.
 */
@o_2
public class ChangeNotificationSettingsResponse {

    @d_2
    public boolean sms;

    @d_2
    public boolean phone;

    @d_2
    public boolean email;

    @d_2
    public String cod;

}
