/*
 * One consent entry, with its id, group and whether it is given, written as a Row inside
 * SetConsentsUserRequest, with language and channel copied from AppConfig.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class NewUserConsent {

  public NewUserConsent() {

  }

  @Element
  public String id;

  @Element
  public String id_group;

  @Element
  public boolean given;

  @Element
  public String language = AppConfig.localeTag;
  @Element
  public String channel = AppConfig.clientName;
}
