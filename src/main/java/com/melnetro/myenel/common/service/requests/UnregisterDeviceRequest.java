package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

/**
 * Counterpart of RegisterDeviceRequest: the push token (deviceId) to forget.
 */
@Default
public class UnregisterDeviceRequest implements IRequestParameters {

    public String deviceType = "and";

    public String deviceId = "";
}
