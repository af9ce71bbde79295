/*
 * Request body naming a username, process, contactType and contact, plus a fixed sessionId and
 * templateName and AppConfig language and channel.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@Default
public class GetOtpRequest implements IRequestParameters {
  public String username;
  public String sessionId = "sidH";
  
  public String process;
  public String contactType;
  public String contact;
  
  public String templateName = "OTP_TEMPLATE";
  public String language = AppConfig.localeTag;
  public String channel = AppConfig.clientName;
}
