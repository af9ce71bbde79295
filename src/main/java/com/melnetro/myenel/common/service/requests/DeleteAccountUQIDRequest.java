package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;
import od.d_2;

@SuppressWarnings("unused")
@b_2
public class DeleteAccountUQIDRequest implements IRequestParameters {

  public String language = AppConfig.localeTag;
  /**
   * This field is private, unlike its neighbours. It is fixed from AppConfig at construction and
   * has no setter here.
   */
  private String processChannel = AppConfig.clientName;
  @d_2(required = false)
  public String cros_user;
  public String enelId;
  public String access_token;


}
