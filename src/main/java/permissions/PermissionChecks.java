package permissions;

/**
 * hasPermissions / allGranted, the same checks as rd.PermissionUtils.
 */
public final class PermissionChecks extends rd.PermissionUtils {
}
