// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics-impl is not served by Maven Central): trackers
// here send nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    /** The tracker's configuration resource is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }
}
