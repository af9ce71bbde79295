package com.melnetro.myenel.config

/**
 * The server environment the app talks to: production unless the system property
 * myppc.environment says otherwise ("test").
 */
object AppEnvironment {
    @JvmStatic
    fun isProd(): Boolean = System.getProperty("myppc.environment", "prod") == "prod"
}
