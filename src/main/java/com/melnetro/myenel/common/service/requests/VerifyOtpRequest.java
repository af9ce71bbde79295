package com.melnetro.myenel.common.service.requests;

import od.b_2;

/**
 * code and verificationId go together in one request, and both stay null until assigned.
 */
@b_2
public class VerifyOtpRequest implements IRequestParameters {
    public String code;
    public String verificationId;
}
