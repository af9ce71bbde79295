/*
 * Gates dialing from ProfileFragment on the CALL_PHONE permission: requestCallPhonePermission
 * dials when it is already granted, otherwise shows a rationale or asks the system, and
 * handlePermissionResult takes the system's answer.
 */
package app.account

import android.Manifest
import permissions.dispatcher.PermissionUtils

val callPhonePermissions = arrayOf(Manifest.permission.CALL_PHONE)

internal fun ProfileFragment.requestCallPhonePermission() {
  val activity = requireActivity()
  if (PermissionUtils.hasSelfPermissions(activity, *callPhonePermissions)) {
    dialTelverde()
  } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *callPhonePermissions)) {
    showCallPhoneRationale(FragmentPermissionRequest(this))
  } else {
    requestPermissions(callPhonePermissions, 0)
  }
}

internal fun ProfileFragment.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
  // Code 0 matches the request above; on denial, a rationale still being allowed means a plain
  // denial, otherwise the user chose never ask again.
  if (requestCode == 0) {
    if (PermissionUtils.verifyPermissions(*grantResults)) {
      dialTelverde()
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(this, *callPhonePermissions)) {
        showCallPhoneDenied()
      } else {
        showCallPhoneNeverAskAgain()
      }
    }
  }
}
