/*
 * Request body for deleting an enelId's account with its access_token; cros_user is omitted while
 * null.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@SuppressWarnings("unused")
@Default
public class DeleteAccountUQIDRequest implements IRequestParameters {

  public String language = AppConfig.localeTag;
  /**
   * Private, so each instance keeps the AppConfig.clientName read at construction.
   */
  private String processChannel = AppConfig.clientName;
  @Element(required = false)
  public String cros_user;
  public String enelId;
  public String access_token;


}
