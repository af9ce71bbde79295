package app.points

import android.Manifest
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The location permission flow of the points map: with the permission the map shows the user's
 * location; before asking again after a refusal the rationale is shown; a refusal or a "never ask
 * again" is told to the user.
 */
object LocationPermissionHelper {
    private const val REQUEST_LOCATION = 0
    private val PERMISSION_LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    fun requestLocationWithCheck(target: EnelPointsMapFragment) {
        val activity = target.requireActivity()
        if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_LOCATION)) {
            target.enableMyLocation()
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_LOCATION)) {
            target.showPermissionRationale(LocationPermissionRequest(target))
        } else {
            target.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION)
        }
    }

    fun onRequestPermissionsResult(target: EnelPointsMapFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_LOCATION) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            target.enableMyLocation()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_LOCATION)) {
            target.showLocationNeverAskAgain()
        } else {
            target.showLocationDeniedMessage()
        }
    }

    private class LocationPermissionRequest(target: EnelPointsMapFragment) : PermissionRequest {
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            weakTarget.get()?.requestPermissions(PERMISSION_LOCATION, REQUEST_LOCATION)
        }

        override fun cancel() {
            weakTarget.get()?.showLocationDeniedMessage()
        }
    }
}
