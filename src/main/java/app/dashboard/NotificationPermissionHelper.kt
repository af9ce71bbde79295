/*
 * Handles the POST_NOTIFICATIONS permission for MainActivity. One helper requests the permission
 * only where it exists and has not been granted. After a denial, another helper shows a dialog.
 * That dialog either asks again, or, when no rationale is due, also offers the app's system
 * settings page. Each helper first dismisses the currently open alert dialog.
 */
package app.dashboard

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melnetro.myenel.main.MainActivity
import ro.ppcenergy.myppc.R

fun MainActivity.dismissDialogAndRequestPermission() {
    getAlertDialog()?.dismiss()
    // Before API level 33 (TIRAMISU) there is no runtime permission for notifications, so on those
    // versions only the dialog is dismissed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val checkSelfPermission =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
            )
        // If the permission is already granted, the function returns without launching a request.
        if (PackageManager.PERMISSION_DENIED != checkSelfPermission) return

        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}

fun MainActivity.notifyPermissionNotGranted() {
    val shouldProvideRationale =
        ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.POST_NOTIFICATIONS,
        )

    // A rationale is due after an earlier denial. The else branch therefore covers the first
    // request and the case where Android will no longer show the prompt, which is why settings are
    // offered there.
    if (shouldProvideRationale) {
        // Explain the user why this permission is needed.
        showMessageDialog(
            showSettings = false,
            message = getString(R.string.necessary_permissions_required_for_this_app),
            listener = { _, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> dismissDialogAndRequestPermission()
                }
            },
        )
    } else {
        // Offer the app settings as an alternative.
        showMessageDialog(
            showSettings = true,
            message = getString(R.string.necessary_permissions_required_for_this_app),
            listener = { _, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> dismissDialogAndRequestPermission()
                    DialogInterface.BUTTON_NEUTRAL -> openAppSettings()
                }
            },
        )
    }
}

fun MainActivity.openAppSettings() {
    getAlertDialog()?.dismiss()
    val intent =
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", packageName, null)
        }
    startActivity(intent)
    // MainActivity finishes right after the settings screen is started.
    finish()
}
