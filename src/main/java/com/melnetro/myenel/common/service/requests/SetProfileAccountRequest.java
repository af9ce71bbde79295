/*
 * Request body updating an enelId's profile names; personalId and businessId are optional and left
 * out while null, and countryCode, language and processChannel are copied from AppConfig at
 * construction.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class SetProfileAccountRequest implements IRequestParameters {

  public String enelId;
  @Element(required = false)
  public String personalId;
  public String firstName;
  public String lastName;
  @Element(required = false)
  public String businessId;
  public String countryCode = AppConfig.countryCode;
  public String language = AppConfig.localeTag;
  public String processChannel = AppConfig.clientName;
}
