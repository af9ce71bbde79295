package com.melnetro.myenel.config

import com.melnetro.myenel.common.utils.AppConfig

/**
 * Service settings. Each URL is read from a Java system property and defaults to the app's own
 * value, so a run can point the app at another server.
 */
object ServiceConfig {
    /** The SOAP endpoint (system property myppc.soap.url). */
    @JvmStatic
    val url: String
        get() = System.getProperty("myppc.soap.url", "https://api.example/rfc")

    /** The applicationUuid sent in every SOAP header: the value Remote Config wrote to AppConfig.uuid. */
    @JvmStatic
    val applicationUuid: String
        get() = AppConfig.uuid ?: ""
}
