package com.melnetro.myenel.common.service.requests;

import od.b_2;

@b_2
public class GetMigrationUserRequest implements IRequestParameters {
  /**
   * This is the only field, and it is null unless the caller assigns it.
   */
  public String exuid;
}
