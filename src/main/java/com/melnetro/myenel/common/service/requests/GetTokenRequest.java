package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

@b_2
public class GetTokenRequest implements IRequestParameters {
  /**
   * All five fields are annotated required = false, and each stays null unless assigned.
   */
  @d_2(required = false)
  public String uri;
  @d_2(required = false)
  public String code;
  @d_2(required = false)
  public String redirect_uri;
  @d_2(required = false)
  public String refresh_token;
  @d_2(required = false)
  public String userAuthentication;
}
