package com.melnetro.myenel.config

/**
 * The server environment the app talks to: production unless the system property
 * myenel.environment says otherwise ("test").
 */
object AppEnvironment {
    @JvmStatic
    fun isProd(): Boolean = System.getProperty("myenel.environment", "prod") == "prod"
}
