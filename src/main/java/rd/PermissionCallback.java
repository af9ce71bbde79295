package rd;

/**
 * Callbacks of a storage permission request: granted, ask again, or cancelled.
 */
public interface PermissionCallback {
    void onGranted();

    void requestAgain();

    void cancel();
}
