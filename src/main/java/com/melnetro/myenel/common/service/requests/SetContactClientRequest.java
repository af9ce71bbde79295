package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

@b_2
public class SetContactClientRequest implements IRequestParameters {
  
  /**
   * All three fields are annotated required = false and start null.
   */
  @d_2(required = false)
  public String cnp;
  @d_2(required = false)
  public String nume_persoana_contact;
  @d_2(required = false)
  public String prenume_persoana_contact;
  
}
