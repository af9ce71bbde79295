/*
 * Answers the PlayServicesAvailability interface by delegating to GoogleApiAvailability for the
 * given context. Each status method queries availability again when called instead of caching. The
 * raw code from getPlayServicesStatus can be passed to isUserRecoverableError and
 * createErrorDialog to offer the user a fix.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import ro.ppcenergy.myppc.R

class PlayServicesAvailabilityImpl(private val context: Context) : PlayServicesAvailability {
    private val availability = GoogleApiAvailability.getInstance()
    override fun getAvailabilityMessage(): String = context.getString(R.string.gms_availability_message)

    /**
     * True only for ConnectionResult.SUCCESS. Any other status code, resolvable or not, gives
     * false.
     */
    override fun isAvailable(): Boolean =
        availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    override fun getPlayServicesStatus(): Int = availability.isGooglePlayServicesAvailable(context)

    /**
     * May return null when GoogleApiAvailability has no dialog for the error code.
     */
    override fun createErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? =
        availability.getErrorDialog(activity, errorCode, requestCode)

    override fun isUserRecoverableError(errorCode: Int): Boolean =
        availability.isUserResolvableError(errorCode)

}
