// Stand-in for Google Analytics for Android (com.google.android.gms.analytics), not the real
// library. Written for this app from its own calls; only the members the app uses are here.
// The service it reported to no longer exists: hits are kept in memory and never sent.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builders of the parameter maps {@link Tracker#send} takes (keys as in the measurement protocol). */
public class HitBuilders {

    /** An event hit: "t"="event", category "ec", action "ea", label "el". */
    public static class EventBuilder {
        private final Map<String, String> params = new LinkedHashMap<>();

        public EventBuilder() {
            params.put("t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("ea", action);
        }

        /** A null label leaves the label out. */
        public EventBuilder setLabel(String label) {
            return set("el", label);
        }

        private EventBuilder set(String key, String value) {
            if (value == null) params.remove(key);
            else params.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(params);
        }
    }

    /** A screen-view hit: "t"="screenview" (the tracker adds its screen name). */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("t", "screenview");
            return params;
        }
    }
}
