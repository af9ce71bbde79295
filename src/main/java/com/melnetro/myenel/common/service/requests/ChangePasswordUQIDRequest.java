/*
 * Request body for a password change tied to an enelId and access_token, with language and
 * processChannel filled from AppConfig at construction.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class ChangePasswordUQIDRequest implements IRequestParameters {
  public String language = AppConfig.localeTag;
  public String processChannel = AppConfig.clientName;
  public String enelId;
  public String newPassword;
  public String access_token;
}
