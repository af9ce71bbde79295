package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

@SuppressWarnings("unused")
@b_2
public class InitiateProspectBusinessAccountRequest implements IRequestParameters {
  /**
   * cui alone has no default and is annotated required = false. The other fields start non-null.
   */
  @d_2(required = false)
  public String cui;
  public String email = "";
  public String phone = "";
  public String accountValidationMethod = "";
  public String communicationChannel = "MOBIL";

}
