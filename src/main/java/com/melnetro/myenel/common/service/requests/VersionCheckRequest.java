/*
 * Request parameters carrying version, platform and buildNumber strings, all serialized to XML by
 * field.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class VersionCheckRequest implements IRequestParameters {
    public String version;
    public String platform;
    public String buildNumber;

}
