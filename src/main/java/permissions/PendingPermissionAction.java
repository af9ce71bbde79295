package permissions;

/**
 * An action kept until its permission request is answered, and run when it is granted.
 */
public interface PendingPermissionAction {
    void execute();
}
