/*
 * Request body carrying an enelId's new username with its usernameType, a code with its
 * verificationId and an access_token; language and processChannel come from AppConfig.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class ChangeUsernameUQIDRequest implements IRequestParameters {
  public String language = AppConfig.localeTag;
  public String processChannel = AppConfig.clientName;
  public String enelId;
  public String newUsername;
  public String usernameType;
  public String code;
  public String verificationId;
  public String access_token;
}
