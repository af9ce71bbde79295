package com.melnetro.myenel.common.service.requests

/**
 * Both fields are mutable with defaults, so a caller only sets deviceId before sending.
 */
class RegisterDeviceRequest : IRequestParameters {
    var deviceType = "and"
    var deviceId: String = ""

}
