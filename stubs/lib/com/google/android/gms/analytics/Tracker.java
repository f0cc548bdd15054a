// Stand-in for Google Analytics for Android (com.google.android.gms.analytics), not the real
// library. Written for this app from its own calls; only the members the app uses are here.
// The service it reported to no longer exists: hits are kept in memory and never sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records hits. Each {@link #send} stores one hit: the tracking id ("tid") and current screen
 * name ("cd") when set, then the hit's own parameters. {@link #getHits} returns them in order.
 */
public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** The screen name added to the following hits; null removes it. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Accepted for the caller's sake: this stand-in collects no advertising id either way. */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /** Stores one hit built by a {@link HitBuilders} builder. Nothing leaves the device. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        if (trackingId != null) hit.put("tid", trackingId);
        if (screenName != null) hit.put("cd", screenName);
        hit.putAll(params);
        synchronized (hits) {
            hits.add(Collections.unmodifiableMap(hit));
        }
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getHits() {
        synchronized (hits) {
            return Collections.unmodifiableList(new ArrayList<>(hits));
        }
    }
}
