// Stand-in for Google Analytics' HitBuilders (com.google.android.gms:play-services-analytics), which is not
// served. It has the builder the app calls: ScreenViewBuilder.build, giving the hit's parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        /** The hit type key and value of a screen view (as Analytics' "&t" = "screenview"). */
        public static final String HIT_TYPE = "&t";
        public static final String SCREEN_VIEW = "screenview";

        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put(HIT_TYPE, SCREEN_VIEW);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
