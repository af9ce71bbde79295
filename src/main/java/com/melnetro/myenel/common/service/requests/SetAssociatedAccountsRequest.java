package com.melnetro.myenel.common.service.requests;

import java.util.List;

import od.d_2;
import od.f_2;
import od.n_2;
import od.o_2;

@o_2
public class SetAssociatedAccountsRequest implements IRequestParameters {

  /**
   * idConsumptionLocation and Rows start null, and allowAssociation starts false.
   */
  @d_2
  public String idConsumptionLocation;
  @d_2
  public boolean allowAssociation;
  @n_2("Rows")
  @f_2(entry = "Row", inline = true)
  public List<RemoveAssociatedAccountsListRowRequest> Rows;
  

}
