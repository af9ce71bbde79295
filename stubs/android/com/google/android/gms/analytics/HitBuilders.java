// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (com.google.android.gms:play-services-analytics),
// which is not served. It keeps the short name the app calls: a() = build, giving the hit's parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class h_2 {

    /** The hit type key and value of a screen view (as Analytics' "&t" = "screenview"). */
    public static final String HIT_TYPE = "&t";
    public static final String SCREEN_VIEW = "screenview";

    private final Map<String, String> params = new HashMap<>();

    public h_2() {
        params.put(HIT_TYPE, SCREEN_VIEW);
    }

    /** build. */
    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
