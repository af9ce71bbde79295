package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.d_2;
import od.o_2;

/**
 * Element type of SetConsentsUserRequest.Rows. language and channel come from AppConfig at
 * construction.
 */
@o_2
public class NewUserConsent {

  public NewUserConsent() {

  }

  @d_2
  public String id;

  @d_2
  public String id_group;

  @d_2
  public boolean given;

  @d_2
  public String language = AppConfig.localeTag;
  @d_2
  public String channel = AppConfig.clientName;
}
