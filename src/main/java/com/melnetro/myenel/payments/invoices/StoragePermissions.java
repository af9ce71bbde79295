/*
 * Runs an invoice download or save only once the two external-storage permissions are held. Each
 * entry point calls the fragment directly when they are already granted. Otherwise it parks a
 * retry callback in a static field and has the fragment request the permissions under a fixed
 * request code. onPermissionResult then takes the result for that code, runs the parked callback
 * only when the permissions came back granted, and clears the field either way. Because the fields
 * are static, one pending request per kind is shared across all fragments.
 */
package com.melnetro.myenel.payments.invoices;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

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
     * Each field holds only the latest request of its kind. A second download asked for before the
     * first result arrives replaces the first, so only the newer invoice is fetched on grant.
     */
    private static GrantableRequest pendingDownloadCallback;
    private static GrantableRequest pendingSaveCallback;
    private static GrantableRequest pendingShareCallback;

    private StoragePermissions() {
    }

    /**
     * The getters return the shared arrays themselves, not copies, so callers must not change
     * their elements.
     */
    static String[] getDownloadPermissions() {
        return DOWNLOAD_PERMISSIONS;
    }

    static String[] getSavePermissions() {
        return SAVE_PERMISSIONS;
    }

    /**
     * Request code 15 must match its case in onPermissionResult and the code used in
     * DownloadRetryCallback.proceed.
     */
    static void downloadWithPermission(
            InvoiceFragment fragment,
            String invoiceId,
            String fileNetId
    ) {
        // requireActivity throws if the fragment is not attached, so this must be called while it
        // is.
        FragmentActivity context = fragment.requireActivity();
        String[] downloadPermissions = DOWNLOAD_PERMISSIONS;

        // With the permissions already held, the download runs at once and no callback is stored.
        if (PermissionUtils.hasSelfPermissions(context, downloadPermissions)) {
            fragment.downloadInvoiceX(invoiceId, fileNetId);
        } else {
            pendingDownloadCallback = new DownloadRetryCallback(fragment, invoiceId, fileNetId);
            fragment.requestPermissions(downloadPermissions, 15);
        }
    }

    /**
     * Request code 16 is shared with its case in onPermissionResult and with
     * SaveRetryCallback.proceed.
     */
    static void saveWithPermission(
            InvoiceFragment fragment,
            String invoiceId,
            String fileNetId
    ) {
        FragmentActivity context = fragment.requireActivity();
        String[] savePermissions = SAVE_PERMISSIONS;

        if (PermissionUtils.hasSelfPermissions(context, savePermissions)) {
            fragment.downloadRegularInvoice(invoiceId, fileNetId);
        } else {
            pendingSaveCallback = new SaveRetryCallback(fragment, invoiceId, fileNetId);
            fragment.requestPermissions(savePermissions, 16);
        }
    }

    /**
     * Each retry case clears its pending field whether or not permission was granted, so a denial
     * drops the request and a later result for the same code cannot run it again. Codes not listed
     * here are ignored.
     */
    static void onPermissionResult(InvoiceFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 15:
                // The callback runs only when every result is a grant; for example, read granted
                // but write denied leaves the download unrun.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingDownloadCallback != null) {
                        pendingDownloadCallback.grant();
                    }
                }
                pendingDownloadCallback = null;
                break;
            case 16:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingSaveCallback != null) {
                        pendingSaveCallback.grant();
                    }
                }
                pendingSaveCallback = null;
                break;
            case 19:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingShareCallback != null) {
                        pendingShareCallback.grant();
                    }
                }
                pendingShareCallback = null;
                break;
            case 17:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.showWriteStorageDenied();
                }
                break;
            case 18:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.showWriteStorageNeverAskAgain();
                }
                break;
        }
    }

    /**
     * Replays a parked download: grant runs it on the fragment, and proceed re-requests the same
     * permissions so that their result passes through onPermissionResult again.
     */
    private static final class DownloadRetryCallback
            implements GrantableRequest {

        /**
         * A weak reference keeps a pending callback from holding a destroyed fragment alive.
         * grant and proceed do nothing once the fragment has been collected.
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
        public void grant() {
            // The cast holds because the constructor only ever wraps an InvoiceFragment.
            InvoiceFragment fragment = (InvoiceFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.downloadInvoiceX(invoiceId, filenetId);
        }

        @Override
        public void proceed() {
            InvoiceFragment fragment = (InvoiceFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(getDownloadPermissions(), 15);
        }
    }

    /**
     * Same shape as DownloadRetryCallback, but grant runs downloadRegularInvoice and proceed
     * re-requests the save permissions.
     */
    private static final class SaveRetryCallback
            implements GrantableRequest {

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
        public void grant() {
            // If the fragment has been collected, the save is dropped silently, just like the
            // download variant.
            InvoiceFragment fragment = (InvoiceFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.downloadRegularInvoice(invoiceId, filenetId);
        }

        @Override
        public void proceed() {
            InvoiceFragment fragment = (InvoiceFragment) fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(getSavePermissions(), 16);
        }
    }
}
