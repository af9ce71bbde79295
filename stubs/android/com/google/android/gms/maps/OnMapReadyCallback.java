// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms:play-services-maps): the
// served map needs Google Play services' renderer, which Robolectric has not; see MapView here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
