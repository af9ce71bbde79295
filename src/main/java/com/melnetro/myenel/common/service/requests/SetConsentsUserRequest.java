package com.melnetro.myenel.common.service.requests;

import java.util.List;

import od.d_2;
import od.f_2;
import od.n_2;
import od.o_2;

@o_2
public class SetConsentsUserRequest implements IRequestParameters {

  /**
   * enelId is annotated required = false. Rows holds NewUserConsent entries and starts null.
   */
  @d_2(required = false)
  public String enelId;
  @f_2(entry = "Row", inline = true)
  @n_2("Rows")
  public List<NewUserConsent> Rows;
  
}
