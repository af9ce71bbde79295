/*
 * Request body for an exuid with names, contact data, a password pair and two acceptance flags;
 * countryCode, language and processChannel come from AppConfig.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class RegisterMigrationAccountRequest implements IRequestParameters {
  public String firstName;
  public String lastName;
  public String email = "";
  public String phone = "";
  public String countryCode = AppConfig.countryCode;
  /**
   * Only cnp and cui may stay null; the other unset strings must be filled before serializing.
   */
  @Element(required = false)
  public String cnp;
  @Element(required = false)
  public String cui;
  public String accountValidationMethod;
  public String password;
  public String password2;
  public boolean accept_tc;
  public boolean accept_gdpr;
  public String exuid;
  public String language = AppConfig.localeTag;
  public String processChannel = AppConfig.clientName;
  
}
