// Stand-in for Google Analytics' Tracker (play-services-analytics-impl is not served by Maven Central): hits are
// written to the log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Nothing is logged while the app is opted out. */
    public void send(Map<String, String> params) {
        if (analytics.getAppOptOut())
            return;
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null)
            hit.put("&cd", screenName);
        Log.d("GoogleAnalytics", "hit " + hit);
    }
}
