/*
 * Carries the revoked access and refresh token strings; both are optional and stay null when
 * absent.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RevokeTokenRow {
    @Element(required = false)
    public String RevokedAccessToken;
    @Element(required = false)
    public String RevokedRefreshToken;
}
