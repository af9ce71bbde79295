/*
 * Request body carrying one exuid, required when written.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class GetMigrationUserRequest implements IRequestParameters {
  public String exuid;
}
