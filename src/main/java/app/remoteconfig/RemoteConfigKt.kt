package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.RemoteConfigSettings
import firebase.FirebaseAppHolder

/**
 * The receiver is not used; the call always returns FirebaseRemoteConfig.getInstance().
 */
inline fun FirebaseAppHolder.getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

/**
 * Runs init on a fresh builder, then builds the settings from it.
 */
inline fun remoteConfigSettings(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings {
    val builder = RemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
