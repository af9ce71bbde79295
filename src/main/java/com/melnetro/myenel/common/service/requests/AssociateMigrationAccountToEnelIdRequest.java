/*
 * Request body with exuid, username and password; channel copies AppConfig.clientName at
 * construction, so later changes to that field miss existing instances.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class AssociateMigrationAccountToEnelIdRequest implements IRequestParameters {

    public String channel = AppConfig.clientName;
    public String exuid;
    public String username;
    public String password;

}
