package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

@SuppressWarnings("unused")
@b_2
public class GetClaimsCLRequest implements IRequestParameters {
  /**
   * All four fields are annotated required = false and start as null.
   */
  @d_2(required = false)
  public String clientCode;
  @d_2(required = false)
  public String status;
  @d_2(required = false)
  public String date;
  @d_2(required = false)
  public String electel;
}
