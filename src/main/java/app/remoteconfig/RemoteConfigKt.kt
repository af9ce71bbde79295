/*
 * Kotlin helpers for Firebase Remote Config: an accessor for the default instance and a
 * builder-style settings function.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

inline fun Firebase.getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

/**
 * Applies init to a fresh builder and returns the built settings.
 */
inline fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
