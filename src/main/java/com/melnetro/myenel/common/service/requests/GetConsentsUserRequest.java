/*
 * Request body naming a consent group and an enelId, with language and channel copied from
 * AppConfig at construction.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@Default
public class GetConsentsUserRequest  implements IRequestParameters {
  public String group;
  public String enelId;
  public String language = AppConfig.localeTag;
  public String channel = AppConfig.clientName;
}
