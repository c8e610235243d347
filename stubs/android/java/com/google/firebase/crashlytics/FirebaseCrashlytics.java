// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (crash reporting is not rebuilt here: the served
// firebase-crashlytics needs the Firebase app and components that the Gradle plugin and manifest merger set up).
// It keeps the user id, the custom keys, the log lines and the recorded exceptions in memory and sends nothing.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }
}
