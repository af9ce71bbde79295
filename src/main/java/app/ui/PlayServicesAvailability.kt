/*
 * Implementations supply five members. Every other method has a default body that returns the
 * matching abstract method's result, so status, resolvability, dialog and message each answer to
 * two extra names.
 */
package app.ui

import android.app.Activity
import android.app.Dialog

/**
 * Google Play services check. The second names are the forms the screens call; they answer
 * through the first ones.
 */
interface PlayServicesAvailability {
    /**
     * The only abstract check with no forwarding alias.
     */
    fun isAvailable(): Boolean

    fun getPlayServicesStatus(): Int

    fun isUserRecoverableError(errorCode: Int): Boolean

    /**
     * The return type allows null, so callers must cope with getting no dialog for a code.
     */
    fun createErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog?

    fun getAvailabilityMessage(): String

    /**
     * Each alias calls through to its abstract method, so changing that method changes both of its
     * names at once.
     */
    fun getResultCode(): Int = getPlayServicesStatus()
    fun errorCode(): Int = getPlayServicesStatus()
    fun isUserResolvable(errorCode: Int): Boolean = isUserRecoverableError(errorCode)
    fun isUserResolvableError(errorCode: Int): Boolean = isUserRecoverableError(errorCode)
    fun getErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? = createErrorDialog(activity, errorCode, requestCode)
    fun errorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? = createErrorDialog(activity, errorCode, requestCode)
    fun getErrorString(): String = getAvailabilityMessage()
    fun errorMessage(): String = getAvailabilityMessage()
}
