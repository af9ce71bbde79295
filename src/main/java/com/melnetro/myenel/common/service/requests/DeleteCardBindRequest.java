package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

@SuppressWarnings("unused")
@b_2
public class DeleteCardBindRequest implements IRequestParameters {

  /**
   * This is the only field, and it is null until the caller sets the binding id.
   */
  @d_2
  public String bindingId;

}
