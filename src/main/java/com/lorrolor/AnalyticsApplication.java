package com.lorrolor;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application base: holds the one analytics tracker that activities and fragments share.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * The tracker for R.string.ga_trackingId, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }

    /**
     * Drops the shared tracker, so the next getDefaultTracker makes a new one.
     */
    public synchronized void clearDefaultTracker() {
        mTracker = null;
    }
}
