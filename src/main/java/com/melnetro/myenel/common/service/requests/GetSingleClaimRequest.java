package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

@SuppressWarnings("unused")
@b_2
public class GetSingleClaimRequest implements IRequestParameters {
  /**
   * Both fields are annotated required = false and default to null.
   */
  @d_2(required = false)
  public String claimNumber;
  @d_2(required = false)
  public String clientCode;
}
