package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class ChangePasswordRequest implements IRequestParameters{

    /**
     * The empty-string defaults keep these fields non-null even when the caller sets nothing.
     */
    public String oldPassword = "";
    public String newPassword = "";
    public String confirmNewPassword = "";

}
