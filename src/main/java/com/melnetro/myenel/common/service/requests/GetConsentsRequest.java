/*
 * Request body naming a consent group, with channel and language taken from AppConfig.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@Default
public class GetConsentsRequest implements IRequestParameters {
  public String group;
  public String channel = AppConfig.clientName;
  public String language = AppConfig.localeTag;
}
