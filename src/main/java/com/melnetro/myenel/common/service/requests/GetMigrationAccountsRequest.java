/*
 * Request body with a username and an optional personalId, omitted while null, plus
 * personalIdCountry from AppConfig.countryCode.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class GetMigrationAccountsRequest implements IRequestParameters {
  @Element(required = false)
  public String personalId;
  public String username;
  public String personalIdCountry = AppConfig.countryCode;
}
