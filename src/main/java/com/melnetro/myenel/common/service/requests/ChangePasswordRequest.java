/*
 * Request body with old, new and confirmation passwords, each starting as an empty string rather
 * than null.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class ChangePasswordRequest implements IRequestParameters{

    public String oldPassword = "";
    public String newPassword = "";
    public String confirmNewPassword = "";

}
