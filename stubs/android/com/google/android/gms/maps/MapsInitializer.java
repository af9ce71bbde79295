// Stand-in for Google Maps' MapsInitializer (com.google.android.gms:play-services-maps): the plain
// map of MapView here needs no renderer to be loaded.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0): nothing to load. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
