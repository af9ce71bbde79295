/*
 * Plain serializable point with coordinates and contact text. getAddress joins judet, oras and
 * adresa with commas, and a null part prints as null.
 */
package com.melnetro.myenel.common.service.responses;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class EnelPoint implements Serializable {

    public long id;
    public String tip;
    public String titlu;
    public String judet;
    public String oras;
    public String adresa;
    public String tel;
    public String email;
    public String program;
    public double latitude;
    public double longitude;
    /**
     * Transient, so Java serialization skips it and getLatLng rebuilds it on first use.
     */
    private transient LatLng latLng;

    public String getAddress() {
        return judet + ", " + oras + ", " + adresa;
    }

    /**
     * Builds the LatLng once and reuses it, so later changes to latitude or longitude are not
     * reflected.
     */
    public LatLng getLatLng() {
        if (latLng == null) {
            latLng = new LatLng(latitude, longitude);
        }

        return latLng;
    }
}
