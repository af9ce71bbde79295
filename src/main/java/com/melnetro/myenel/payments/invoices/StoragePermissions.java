package com.melnetro.myenel.payments.invoices;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import rd.PermissionCallback;
import rd.PermissionUtils;

/**
 * Runs an invoice action at once when storage permissions are held. Otherwise it requests them and
 * keeps the action as a pending callback for onPermissionResult to run.
 */
final class StoragePermissions {
    private static final String[] SAVE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] SHARE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] EXPORT_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] MEDIA_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] DOWNLOAD_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Only one pending callback of each kind is kept, so a second request before the result
     * replaces the first.
     */
    private static PermissionCallback pendingDownloadCallback;
    private static PermissionCallback pendingSaveCallback;
    private static PermissionCallback pendingShareCallback;

    private StoragePermissions() {
    }

    static String[] getDownloadPermissions() {
        return DOWNLOAD_PERMISSIONS;
    }

    static String[] getSavePermissions() {
        return SAVE_PERMISSIONS;
    }

    /**
     * Request code 15 must match its case in onPermissionResult and the code used in
     * DownloadRetryCallback.requestAgain.
     */
    static void downloadWithPermission(
            InvoiceFragment fragment,
            String invoiceId,
            String fileNetId
    ) {
        FragmentActivity context = fragment.requireActivity();
        String[] downloadPermissions = DOWNLOAD_PERMISSIONS;

        if (PermissionUtils.hasPermissions(context, downloadPermissions)) {
            fragment.saveRegularInvoice(invoiceId, fileNetId);
        } else {
            pendingDownloadCallback = new DownloadRetryCallback(fragment, invoiceId, fileNetId);
            fragment.requestPermissions(downloadPermissions, 15);
        }
    }

    /**
     * Request code 16 is shared with its case in onPermissionResult and with
     * SaveRetryCallback.requestAgain.
     */
    static void saveWithPermission(
            InvoiceFragment fragment,
            String invoiceId,
            String fileNetId
    ) {
        FragmentActivity context = fragment.requireActivity();
        String[] savePermissions = SAVE_PERMISSIONS;

        if (PermissionUtils.hasPermissions(context, savePermissions)) {
            fragment.downloadRegularInvoice(invoiceId, fileNetId);
        } else {
            pendingSaveCallback = new SaveRetryCallback(fragment, invoiceId, fileNetId);
            fragment.requestPermissions(savePermissions, 16);
        }
    }

    /**
     * Must be called from the fragment's permission result. A pending callback runs only when
     * every permission was granted, and it is cleared either way so a later result cannot run it
     * again. Unknown request codes are ignored.
     */
    static void onPermissionResult(InvoiceFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 15:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (pendingDownloadCallback != null) {
                        pendingDownloadCallback.onGranted();
                    }
                }
                pendingDownloadCallback = null;
                break;
            case 16:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (pendingSaveCallback != null) {
                        pendingSaveCallback.onGranted();
                    }
                }
                pendingSaveCallback = null;
                break;
            case 19:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (pendingShareCallback != null) {
                        pendingShareCallback.onGranted();
                    }
                }
                pendingShareCallback = null;
                break;
            case 17:
                if (PermissionUtils.allGranted(grantResults)) {
                    fragment.showWriteStorageDenied();
                }
                break;
            case 18:
                if (PermissionUtils.allGranted(grantResults)) {
                    fragment.showWriteStorageNeverAskAgain();
                }
                break;
        }
    }

    private static final class DownloadRetryCallback
            implements PermissionCallback {

        /**
         * A weak reference keeps a pending callback from holding a destroyed fragment alive.
         * onGranted and requestAgain do nothing once the fragment has been collected.
         */
        private final WeakReference fragmentRef;

        private final String invoiceId;

        private final String filenetId;

        private DownloadRetryCallback(InvoiceFragment fragment, String invoiceId, String filenetId) {
            fragmentRef = new WeakReference(fragment);
            this.invoiceId = invoiceId;
            this.filenetId = filenetId;
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onGranted() {
            InvoiceFragment fragment = (InvoiceFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.saveRegularInvoice(invoiceId, filenetId);
        }

        @Override
        public void requestAgain() {
            InvoiceFragment fragment = (InvoiceFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(getDownloadPermissions(), 15);
        }
    }

    private static final class SaveRetryCallback
            implements PermissionCallback {

        /**
         * Same weak hold as in DownloadRetryCallback, so a stale save request is dropped rather
         * than run on a dead fragment.
         */
        private final WeakReference fragmentRef;

        private final String invoiceId;

        private final String filenetId;

        private SaveRetryCallback(InvoiceFragment fragment, String invoiceId, String filenetId) {
            fragmentRef = new WeakReference(fragment);
            this.invoiceId = invoiceId;
            this.filenetId = filenetId;
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onGranted() {
            InvoiceFragment fragment = (InvoiceFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.downloadRegularInvoice(invoiceId, filenetId);
        }

        @Override
        public void requestAgain() {
            InvoiceFragment fragment = (InvoiceFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(getSavePermissions(), 16);
        }
    }
}
