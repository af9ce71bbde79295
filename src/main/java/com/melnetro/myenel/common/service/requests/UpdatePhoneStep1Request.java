package com.melnetro.myenel.common.service.requests;

import od.b_2;

/**
 * Carries only the phone value. The validation code follows in UpdatePhoneStep2Request.
 */
@b_2
public class UpdatePhoneStep1Request implements IRequestParameters {
    public String phone;
}
