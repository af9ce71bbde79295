package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;
import od.d_2;

@b_2
public class SetProfileAccountRequest implements IRequestParameters {

  /**
   * personalId and businessId are annotated required = false. countryCode, language and
   * processChannel are read from AppConfig at construction.
   */
  public String enelId;
  @d_2(required = false)
  public String personalId;
  public String firstName;
  public String lastName;
  @d_2(required = false)
  public String businessId;
  public String countryCode = AppConfig.countryCode;
  public String language = AppConfig.localeTag;
  public String processChannel = AppConfig.clientName;
}
