/*
 * Request body with the token and a hint that defaults to access_token.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class RevokeTokenRequest implements IRequestParameters {
  public String token;
  public String token_type_hint = "access_token";
}
