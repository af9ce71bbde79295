package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class ResetPasswordStep1Request implements IRequestParameters{

    /**
     * The empty-string defaults keep every field non-null.
     */
    public String email = "";
    public String phone = "";
    public String passwordResetMethod = "";

}
