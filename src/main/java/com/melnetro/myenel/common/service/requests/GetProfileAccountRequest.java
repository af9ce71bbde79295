package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class GetProfileAccountRequest implements IRequestParameters {

  /**
   * The country is captured from AppConfig at construction, and enelId starts null.
   */
  public String country = AppConfig.countryCode;
  public String enelId;
}
