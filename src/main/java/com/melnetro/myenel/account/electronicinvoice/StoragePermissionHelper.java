/*
 * Decides whether the electronic-invoice dialog can download its terms PDF at once or must first
 * ask for external storage read and write permission, and sends the permission result back to the
 * dialog. requestStoragePermission asks with request code 0, and the dialog must pass that same
 * code to onRequestPermissionsResult for the download to start. All state is static and shared by
 * every dialog.
 */
package com.melnetro.myenel.account.electronicinvoice;

import android.Manifest;
import android.os.Build;

import permissions.PendingPermissionAction;
import permissions.PermissionChecks;

/**
 * Helper class for the electronic invoice storage permissions
 */

final class StoragePermissionHelper {
    /**
     * Action that request code 3 runs at most once, only when every permission was granted.
     */
    private static PendingPermissionAction pendingCallback;
    /**
     * The permission set that is checked and requested when downloading the terms PDF.
     */
    private static final String[] readWritePermissionsA =
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] readWritePermissionsB =
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] readWritePermissionsC =
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] readWritePermissionsD =
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private StoragePermissionHelper() {
    }

    static void requestStoragePermission(ElectronicInvoiceDialog dialog) {
        // Storage permissions are not requested above Android 9
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            dialog.downloadTermsPdf();
        } else {
            // On Android 9 and below, the download starts at once if both permissions are already
            // held; otherwise the result comes back through onRequestPermissionsResult with code
            // 0.
            if (PermissionChecks.hasPermissions(dialog.requireActivity(), readWritePermissionsA)) {
                dialog.downloadTermsPdf();
            } else {
                // Request the required permissions
                dialog.requestPermissions(readWritePermissionsA, 0);
            }
        }
    }

    static void onRequestPermissionsResult(ElectronicInvoiceDialog dialog,
                                           int requestCode, int[] grantResults) {
        // Each case acts only when PermissionChecks.allGranted accepts the results; request codes
        // other than 0 to 3 are ignored.
        switch (requestCode) {
            case 0:
                if (PermissionChecks.allGranted(grantResults)) {
                    // user allowed the permission
                    dialog.downloadTermsPdf();
                }
                break;
            case 1:
                if (PermissionChecks.allGranted(grantResults)) {
                    dialog.showStorageDeniedToast();
                }
                break;
            case 2:
                if (PermissionChecks.allGranted(grantResults)) {
                    dialog.showStorageNeverAskAgainToast();
                }
                break;
            case 3:
                // Check if the permission was granted
                if (PermissionChecks.allGranted(grantResults)) {
                    if (pendingCallback!=null) {
                        pendingCallback.execute();
                    }
                }

                // The action is cleared whether or not the permissions were granted, so it never
                // runs twice, and a denied action is dropped.
                pendingCallback = null;
                break;
        }
    }
}
