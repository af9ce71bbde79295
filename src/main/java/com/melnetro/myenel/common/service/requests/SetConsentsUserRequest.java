/*
 * Request body with an optional enelId and NewUserConsent entries, each written as a Row element
 * inside a Rows wrapper.
 */
package com.melnetro.myenel.common.service.requests;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class SetConsentsUserRequest implements IRequestParameters {

  @Element(required = false)
  public String enelId;
  @ElementList(entry = "Row", inline = true)
  @Path("Rows")
  public List<NewUserConsent> Rows;
  
}
