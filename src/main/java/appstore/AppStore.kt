package appstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import logging.Logger

/**
 * The app's page in the store: in-app updates while the app runs, and the way out of a version the
 * server no longer accepts.
 */
class AppStore(private val context: Context) {

    /**
     * Starts an immediate update when the store offers a newer version code than [versionCode].
     */
    fun ensureUpToDate(activity: Activity, versionCode: Int) {
        val manager = AppUpdateManagerFactory.create(activity)
        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.availableVersionCode() > versionCode &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    manager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                }
            }
            .addOnFailureListener { Logger.error(it, "update check failed") }
    }

    /**
     * Leaves the app for its store page, where the required version can be installed.
     */
    fun exit() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
