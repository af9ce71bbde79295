/*
 * Forwards permission checks to permissions.PermissionUtils. The protected constructor lets
 * PermissionChecks extend this class.
 */
package rd;

import android.content.Context;

/**
 * hasPermissions / allGranted over permissions.PermissionUtils.
 */
public class PermissionUtils {
    protected PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... wanted) {
        return permissions.PermissionUtils.hasSelfPermissions(context, wanted);
    }

    /**
     * A null or empty result array counts as not granted.
     */
    public static boolean allGranted(int... grantResults) {
        return permissions.PermissionUtils.verifyPermissions(grantResults);
    }
}
