// Stand-in for Google Play services' GoogleApiAvailability (com.google.android.gms:play-services-base):
// the served check looks for the Play services app and its Google signature on the device, which
// Robolectric cannot provide. This device has Play services (ConnectionResult.SUCCESS) unless the
// system property myppc.gms.status names another ConnectionResult code. Only the members the app
// calls; the rest comes from the served GoogleApiAvailabilityLight.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context) {
        return Integer.parseInt(System.getProperty("myppc.gms.status", "0"));
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return isGooglePlayServicesAvailable(context);
    }

    /** A plain dialog naming the error; null for SUCCESS, as there is nothing to resolve. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) return null;
        return new AlertDialog.Builder(activity)
                .setMessage(getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
