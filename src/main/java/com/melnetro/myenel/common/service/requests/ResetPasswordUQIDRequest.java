package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class ResetPasswordUQIDRequest implements IRequestParameters {
  /**
   * language and processChannel come from AppConfig at construction. The other fields start null.
   */
  public String language = AppConfig.localeTag;
  public String processChannel = AppConfig.clientName;
  public String username;
  public String code;
  public String verificationId;
  public String newPassword;

}
