package app.prilelio

import android.Manifest
import android.os.Build
import permissions.dispatcher.PermissionUtils

/**
 * Runs PrileLioFragment.downloadNotice once the storage permission is held, asking for it first
 * when needed (request code 20). From Android 13 the notice is saved in the app's own folder
 * without asking, as InvoiceFragment does for invoices.
 */
object PrileLioPermissionsDispatcher {

    private const val REQUEST_DOWNLOAD_NOTICE = 20

    private val PERMISSION_DOWNLOAD_NOTICE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private var pendingNotice: Pair<String, String>? = null

    @JvmStatic
    fun downloadNoticeWithPermissionCheck(target: PrileLioFragment, propdecId: String, idFilenet: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            PermissionUtils.hasSelfPermissions(target.requireActivity(), *PERMISSION_DOWNLOAD_NOTICE)
        ) {
            target.downloadNotice(propdecId, idFilenet)
        } else {
            pendingNotice = Pair(propdecId, idFilenet)
            target.requestPermissions(PERMISSION_DOWNLOAD_NOTICE, REQUEST_DOWNLOAD_NOTICE)
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(target: PrileLioFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_DOWNLOAD_NOTICE) return
        val notice = pendingNotice
        pendingNotice = null
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            if (notice != null) target.downloadNotice(notice.first, notice.second)
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_DOWNLOAD_NOTICE)) {
            target.showStorageNeverAskAgain()
        } else {
            target.showStoragePermissionDenied()
        }
    }
}
