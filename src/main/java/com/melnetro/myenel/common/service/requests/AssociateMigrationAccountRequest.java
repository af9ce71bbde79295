/*
 * Request body carrying legacy credentials with an enelid and exuid; legacyChannel is fixed and
 * channel comes from AppConfig.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class AssociateMigrationAccountRequest implements IRequestParameters {


    public String legacyChannel = "ENEL_ROMANIA";
    public String channel = AppConfig.clientName;
    public String enelid;
    public String exuid;
    public String legacyUsername;
    public String legacyPassword;
}
