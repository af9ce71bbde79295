/*
 * Request parameters carrying a code plus sp and preferredLanguage, which are copied from
 * AppConfig at the moment each instance is built.
 */
package com.melnetro.myenel.common.service.requests;

import com.melnetro.myenel.common.utils.AppConfig;

import org.simpleframework.xml.Default;

@Default
public class ValidateCodeUQIDRequest implements IRequestParameters {
    public String code;

    public String sp = AppConfig.clientName;
    public String preferredLanguage = AppConfig.localeTag;
}
