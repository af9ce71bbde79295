/*
 * Request body whose cnp, nume_persoana_contact and prenume_persoana_contact are each optional and
 * omitted from the XML while null.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class SetContactClientRequest implements IRequestParameters {
  
  @Element(required = false)
  public String cnp;
  @Element(required = false)
  public String nume_persoana_contact;
  @Element(required = false)
  public String prenume_persoana_contact;
  
}
