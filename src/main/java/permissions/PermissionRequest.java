package permissions;

/**
 * A pending permission request shown behind a rationale: ask again or give up. allow is
 * requestAgain under the name the rationale dialog calls.
 */
public interface PermissionRequest {
    void requestAgain();

    void cancel();

    default void allow() {
        requestAgain();
    }
}
