package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;
import od.d_2;

@b_2
public class GetMigrationAutologinTokenRequest implements IRequestParameters {
  /**
   * channel already holds AppConfig.clientName after construction, but exuid must be assigned.
   */
  @d_2
  public String channel = AppConfig.clientName;
  @d_2
  public String exuid;
}
