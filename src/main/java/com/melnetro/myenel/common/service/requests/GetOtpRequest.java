package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;

@b_2
public class GetOtpRequest implements IRequestParameters {
  public String username;
  /**
   * sessionId and templateName are fixed literals. language and channel are read from AppConfig at
   * construction.
   */
  public String sessionId = "sidH";
  
  public String process;
  public String contactType;
  public String contact;
  
  public String templateName = "OTP_TEMPLATE";
  public String language = AppConfig.localeTag;
  public String channel = AppConfig.clientName;
}
