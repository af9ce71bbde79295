package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

@b_2
public class SetCardBindNameRequest implements IRequestParameters{
  
  /**
   * Both strings start null until they are assigned.
   */
  @d_2
  public String cardName;
  
  @d_2
  public String bindingId;
  
  
}
