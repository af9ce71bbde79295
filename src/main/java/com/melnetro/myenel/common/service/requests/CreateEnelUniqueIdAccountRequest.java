/*
 * Request body for creating an account: identity, contact and password fields start as empty
 * strings, country, language and channel come from AppConfig at construction, and three consent
 * flags start false.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@SuppressWarnings("unused")
@Default
public class CreateEnelUniqueIdAccountRequest implements IRequestParameters, Serializable {
  public String firstName = "";
  public String lastName = "";
  public String email = "";
  public String phone = "";
  public String eneltel = "";
  public String clientCode = "";
  /**
   * Optional: when cnp or cui stays null no element is written, whereas the empty-string fields
   * are always written.
   */
  @Element(required = false)
  public String cnp;
  @Element(required = false)
  public String cui;
  public String accountValidationMethod = "";
  public String password = "";
  public String password2 = "";
  public String countryCode = AppConfig.countryCode;
  public String language = AppConfig.localeTag;
  public String processChannel = AppConfig.clientName;
  public boolean acknowledge = false;
  public boolean acceptPromo = false;
  public boolean acceptElectronicInvoice = false;

}
