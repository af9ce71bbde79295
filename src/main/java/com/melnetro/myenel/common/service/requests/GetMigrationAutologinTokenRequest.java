/*
 * Request body with an exuid and the AppConfig channel, both explicit required elements that must
 * be non-null.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class GetMigrationAutologinTokenRequest implements IRequestParameters {
  @Element
  public String channel = AppConfig.clientName;
  @Element
  public String exuid;
}
