/*
 * First reset step body: email, phone and the reset method, each an empty string until set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class ResetPasswordStep1Request implements IRequestParameters{

    public String email = "";
    public String phone = "";
    public String passwordResetMethod = "";

}
