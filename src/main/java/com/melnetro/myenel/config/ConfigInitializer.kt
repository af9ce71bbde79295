package com.melnetro.myenel.config

import android.app.Activity

/**
 * Loads the remote configuration (the SOAP applicationUuid) when the app starts.
 */
interface ConfigInitializer {
    fun initRemoteConfig(activity: Activity)

    fun initialize(activity: Activity) = initRemoteConfig(activity)
}
