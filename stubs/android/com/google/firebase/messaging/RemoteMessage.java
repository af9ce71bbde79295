// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging), which cannot
// be had here. A message is built from a Bundle laid out as FCM delivers it: "from", the data pairs as plain
// string extras, and the notification part under "gcm.notification.title" / ".body" / ".sound".
package com.google.firebase.messaging;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;
    private boolean notificationRead;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    @Nullable
    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data pairs: every string extra that is not FCM's own (from, gcm.*, google.*, collapse_key). */
    @NonNull
    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) continue;
                if (key.equals("from") || key.equals("collapse_key") || key.startsWith("gcm.")
                        || key.startsWith("google.")) continue;
                map.put(key, (String) value);
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    /** The notification part, or null for a data-only message. */
    @Nullable
    public synchronized Notification getNotification() {
        if (!notificationRead) {
            notificationRead = true;
            boolean present = false;
            for (String key : bundle.keySet()) {
                if (key.startsWith(NOTIFICATION_PREFIX)) {
                    present = true;
                    break;
                }
            }
            if (present) {
                notification = new Notification(
                        bundle.getString(NOTIFICATION_PREFIX + "title"),
                        bundle.getString(NOTIFICATION_PREFIX + "body"),
                        bundle.getString(NOTIFICATION_PREFIX + "sound"));
            }
        }
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String sound;

        Notification(String title, String body, String sound) {
            this.title = title;
            this.body = body;
            this.sound = sound;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }

        @Nullable
        public String getSound() {
            return sound;
        }
    }
}
