/*
 * Wraps one Google Analytics tracker for screen views and events and sets how crashes are
 * described. initAnalytics must run before sendView or sendEvent, since both use the static
 * tracker it creates, and it also installs the exception parser. disableGoogleAnalytics sets
 * app-wide opt-out without touching the tracker.
 */
package ru.garnetix.beauty.business.utils;

import android.content.Context;

import com.google.android.gms.analytics.ExceptionParser;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.apache.commons.lang.exception.ExceptionUtils;

import ru.garnetix.beauty.business.R;

public final class GoogleAnalyticsHelper {
    /**
     * Null until initAnalytics runs; sendView and sendEvent dereference it.
     */
    private static Tracker garnetixTracker;

    private GoogleAnalyticsHelper() {
    }

    public static void initAnalytics(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        garnetixTracker = analytics.newTracker(R.xml.garnetix_tracker);
        garnetixTracker.enableAdvertisingIdCollection(true);
        installExceptionParser();
    }

    public static void sendView(String title) {
        // The screen name stays set on the tracker, so later hits from it also carry it.
        garnetixTracker.setScreenName(title);
        garnetixTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    public static void sendEvent(String category, String action, String label) {
        garnetixTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category).setAction(action).setLabel(label)
                .build());
    }

    public static void installExceptionParser() {
        Thread.UncaughtExceptionHandler myHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Acts only when the current default handler is the library's ExceptionReporter; otherwise
        // nothing changes. The parser makes each crash report carry the thread name and the full
        // stack trace.
        if (myHandler instanceof ExceptionReporter) {
            ExceptionReporter reporter = (ExceptionReporter) myHandler;

            reporter.setExceptionParser(new ExceptionParser() {
                @Override
                public String getDescription(String threadName, Throwable throwable) {
                    return "Thread: " + threadName + ", Exception: "
                            + ExceptionUtils.getStackTrace(throwable);
                }
            });
        }
    }

    public static void disableGoogleAnalytics(Context context) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        googleAnalytics.setAppOptOut(true);
    }
}
