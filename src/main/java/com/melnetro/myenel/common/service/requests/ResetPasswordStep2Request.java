/*
 * Second reset step body repeating email, phone and method with the validation code and new
 * password pair, all empty strings until set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class ResetPasswordStep2Request implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String passwordResetMethod = "";
    public String validationCode = "";
    public String newPassword = "";
    public String confirmNewPassword = "";

}
