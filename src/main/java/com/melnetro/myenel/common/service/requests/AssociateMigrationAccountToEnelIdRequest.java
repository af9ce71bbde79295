package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class AssociateMigrationAccountToEnelIdRequest implements IRequestParameters {

    /**
     * Read from AppConfig at construction, so later changes to clientName do not reach existing
     * instances.
     */
    public String channel = AppConfig.clientName;
    public String exuid;
    public String username;
    public String password;

}
