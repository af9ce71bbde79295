package app.consents.ui

import android.Manifest
import android.os.Build
import permissions.PermissionUtils

/**
 * PdfFragment's storage-permission check before the download (a PermissionsDispatcher-style
 * helper). Above API 28 the download needs no storage permission; below it, read and write
 * storage are asked for first.
 */
internal object PdfFragmentPermissionsDispatcher {
    private const val REQUEST_DOWNLOAD_PDF = 0
    private val PERMISSIONS_DOWNLOAD_PDF =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun downloadPdfWithPermissionCheck(target: PdfFragment) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P ||
            PermissionUtils.hasSelfPermissions(target.requireActivity(), *PERMISSIONS_DOWNLOAD_PDF)
        ) {
            target.downloadPdf()
        } else {
            target.requestPermissions(PERMISSIONS_DOWNLOAD_PDF, REQUEST_DOWNLOAD_PDF)
        }
    }

    fun onRequestPermissionsResult(target: PdfFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_DOWNLOAD_PDF) return
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> target.downloadPdf()
            !PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSIONS_DOWNLOAD_PDF) -> target.showPermissionNeverAskAgain()
            else -> target.showPermissionDenied()
        }
    }
}
