/*
 * Sets up Firebase Remote Config. Once fetch-and-activate succeeds, it copies the
 * environment-specific uuid string into AppConfig. A failed fetch restarts the whole
 * initialization.
 */
package com.melnetro.myenel.config

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.melnetro.myenel.common.utils.AppConfig
import util.log.logInfoWithTag

class RemoteConfigInitializer : ConfigInitializer{

    override fun initRemoteConfig(activity: Activity) {
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {})
        logInfoWithTag("FirebaseRemoteConfig","init")

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity) { task ->onFetchComplete(remoteConfig, activity, task)
            }
    }

    private fun onFetchComplete(
        remoteConfig: FirebaseRemoteConfig,
        activity: Activity,
        task: Task<Boolean>
    ) {
        logInfoWithTag("FirebaseRemoteConfig","addOnCompleteListener $task")
        if(task.isSuccessful){
            // The key is chosen by AppEnvironment.isProd(). getString returns an empty string if
            // that key has no value.
            AppConfig.uuid = remoteConfig.getString(
                if (AppEnvironment.isProd()) "android_prod_uuid" else "android_test_uuid"
            )
        }else{
            // Retries at once by rerunning the full initialization, settings included.
            initRemoteConfig(activity)
        }
    }
}
