/*
 * Request body for an enelId's profile, with country copied from AppConfig.countryCode at
 * construction.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class GetProfileAccountRequest implements IRequestParameters {

  public String country = AppConfig.countryCode;
  public String enelId;
}
