/*
 * Request body for setting a new password for a username, carrying a code with its verificationId;
 * language and processChannel come from AppConfig.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class ResetPasswordUQIDRequest implements IRequestParameters {
  public String language = AppConfig.localeTag;
  public String processChannel = AppConfig.clientName;
  public String username;
  public String code;
  public String verificationId;
  public String newPassword;

}
