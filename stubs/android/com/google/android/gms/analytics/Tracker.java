// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics), which is not
// served. It has the methods the app calls: setScreenName and send. Nothing leaves the process: each sent
// hit, with the screen name current at that time, is recorded for tests to read.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** The key under which a sent hit carries the current screen name (as Analytics' "&cd"). */
    public static final String SCREEN_NAME = "&cd";

    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> sent = new ArrayList<>();

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Records the hit, stamped with the current screen name. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null && !hit.containsKey(SCREEN_NAME)) {
            hit.put(SCREEN_NAME, screenName);
        }
        sent.add(Collections.unmodifiableMap(hit));
    }

    public synchronized String getScreenName() {
        return screenName;
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sent);
    }
}
