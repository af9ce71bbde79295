package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;
import od.d_2;

@b_2
public class GetMigrationAccountsRequest implements IRequestParameters {
  @d_2(required = false)
  public String personalId;
  public String username;
  /**
   * The country comes from AppConfig.countryCode when the object is built.
   */
  public String personalIdCountry = AppConfig.countryCode;
}
