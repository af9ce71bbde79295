// Stand-in for Adobe Experience Platform's MobileCore (com.adobe.marketing.mobile:core with analytics and
// lifecycle), which is not served. It has the methods the app calls: lifecyclePause, lifecycleStart,
// trackAction and trackState. Nothing is sent anywhere: calls are recorded in memory so that a test can
// read them.
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileCore {

    /** One trackAction or trackState call: its name and its context data (a copy, possibly empty). */
    public static final class Hit {
        public final String name;
        public final Map<String, String> data;

        Hit(String name, Map<String, String> data) {
            this.name = name;
            this.data = data == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(data));
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }

    private static Application application;
    private static boolean lifecycleRunning;
    private static int lifecycleStarts;
    private static final List<Hit> actions = new ArrayList<>();
    private static final List<Hit> states = new ArrayList<>();

    private MobileCore() {
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    public static synchronized Application getApplication() {
        return application;
    }

    /** The app went to the background. */
    public static synchronized void lifecyclePause() {
        lifecycleRunning = false;
    }

    /** The app came to the foreground; a new start is counted only after a pause. */
    public static synchronized void lifecycleStart(Map<String, String> additionalContextData) {
        if (!lifecycleRunning) {
            lifecycleRunning = true;
            lifecycleStarts++;
        }
    }

    public static synchronized void trackAction(String action, Map<String, String> contextData) {
        actions.add(new Hit(action, contextData));
    }

    public static synchronized void trackState(String state, Map<String, String> contextData) {
        states.add(new Hit(state, contextData));
    }

    // Read side, for tests.

    public static synchronized List<Hit> getTrackedActions() {
        return new ArrayList<>(actions);
    }

    public static synchronized List<Hit> getTrackedStates() {
        return new ArrayList<>(states);
    }

    public static synchronized boolean isLifecycleRunning() {
        return lifecycleRunning;
    }

    public static synchronized int getLifecycleStarts() {
        return lifecycleStarts;
    }

    public static synchronized void clear() {
        actions.clear();
        states.clear();
        lifecycleRunning = false;
        lifecycleStarts = 0;
    }
}
