// Stand-in for Google Analytics for Android (com.google.android.gms.analytics), not the real
// library. Written for this app from its own calls; only the members the app uses are here.
// The service it reported to no longer exists: hits are kept in memory and never sent.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import java.io.IOException;

/** Makes {@link Tracker}s. It holds nothing but the application context. */
public final class GoogleAnalytics {

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        if (context == null) throw new NullPointerException("context");
        Context app = context.getApplicationContext();
        return new GoogleAnalytics(app != null ? app : context);
    }

    /** A tracker for the given tracking id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * A tracker configured by an XML resource: its {@code <string name="ga_trackingId">} element
     * gives the tracking id (null when absent). A missing resource throws NotFoundException.
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                    break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("cannot read tracker configuration " + configResId, e);
        }
        return new Tracker(trackingId);
    }
}
