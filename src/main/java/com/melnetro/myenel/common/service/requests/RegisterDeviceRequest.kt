/*
 * Device registration parameters, serialized by Simple XML's default field mapping.
 */
package com.melnetro.myenel.common.service.requests

import org.simpleframework.xml.Default

@Default
class RegisterDeviceRequest : IRequestParameters {
    var deviceType = "and"
    var deviceId: String = ""

}
