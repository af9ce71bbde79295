package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;

@b_2
public class GetConsentsRequest implements IRequestParameters {
  /**
   * group has no default. channel and language follow AppConfig at construction.
   */
  public String group;
  public String channel = AppConfig.clientName;
  public String language = AppConfig.localeTag;
}
