package com.melnetro.myenel.common.service.requests;

import od.b_2;

/**
 * Carries only the validation code. The phone value goes separately in UpdatePhoneStep1Request.
 */
@b_2
public class UpdatePhoneStep2Request implements IRequestParameters {
    public String validationCode;
}
