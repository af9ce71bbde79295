package app.account

import android.Manifest
import rd.c_2

/**
 * The request code 0 used below must match the check in handlePermissionResult, because results
 * carrying any other code are ignored.
 */
val callPhonePermissions = arrayOf(Manifest.permission.CALL_PHONE)

internal fun ProfileFragment.requestCallPhonePermission() {
  val activity = requireActivity()
  if (c_2.b(activity, *callPhonePermissions)) {
    onCallPhonePermissionGranted()
  } else if (c_2.d(this, *callPhonePermissions)) {
    showCallPhoneRationale(FragmentPermissionRequest(this))
  } else {
    requestPermissions(callPhonePermissions, 0)
  }
}

internal fun ProfileFragment.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
  if (requestCode == 0) {
    if (c_2.e(*grantResults)) {
      onCallPhonePermissionGranted()
    } else {
      if (c_2.d(this, *callPhonePermissions)) {
        showCallPhoneDenied()
      } else {
        showCallPhoneNeverAskAgain()
      }
    }
  }
}
