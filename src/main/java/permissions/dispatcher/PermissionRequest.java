package permissions.dispatcher;

/**
 * A permission request waiting behind a rationale: proceed asks for the permission, cancel drops
 * the request.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
