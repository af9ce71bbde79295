package com.melnetro.myenel.common.service.requests;

import od.b_2;

/**
 * All three are strings, so version and buildNumber travel as text, not numbers.
 */
@b_2
public class VersionCheckRequest implements IRequestParameters {
    public String version;
    public String platform;
    public String buildNumber;

}
