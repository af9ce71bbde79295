package app.account

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * Permission request holding a weak reference to a [ProfileFragment] instance.
 */
internal class FragmentPermissionRequest
/**
 * Creates new FragmentPermissionRequest for given Fragment. This instance is holding target
 * in WeakReference.
 * @param target target ProfileFragment
 */
(target: ProfileFragment) : PermissionRequest {
    /** Weak reference of [ProfileFragment].  */
    private val targetRef: WeakReference<ProfileFragment> = WeakReference(target)

    /**
     * Ask user for permission, if the targeted fragment still exists.
     */
    override fun proceed() {
        // Nothing happens once the fragment is collected; the weak reference never keeps it alive.
        val fragment = targetRef.get() ?: return
        // Request code 0 identifies the call-phone permission request.
        fragment.requestPermissions(callPhonePermissions, 0)
    }

    // The denied message appears only if the fragment is still reachable.
    override fun cancel() {
        val fragment = targetRef.get() ?: return
        fragment.showCallPhoneDenied()
    }

}
