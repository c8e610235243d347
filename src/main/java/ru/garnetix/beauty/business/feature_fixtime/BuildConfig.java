package ru.garnetix.beauty.business.feature_fixtime;

public final class BuildConfig {
    public static final String APP = "beauty.admin";
    public static final String GOOGLE_TOKEN = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    public static final String BUILD_TYPE = "release";
    public static final String SERVER = "LIVE";
    public static final String DNS = "salonbook.example";
    public static final String URL = "https://%s/";
    public static final String LEGACY = "https://api-beauty.%s/";
    public static final String FILE_V2 = "https://f2.%s/";
    public static final String GARNETIX = "https://%s/api/";
    public static final String AUTH = "https://auth.%s/api/";
    public static final String CHAT = "https://chat.%s/api/";
    public static final String IMAGES = "https://f1.%s/c9/v8001/mobile_banners/android/";
    public static final String FLAVOR = "live";
    public static final int VERSION_CODE = 441;
    public static final String VERSION_NAME = "6.8.0";
    public static final String LIBRARY_PACKAGE_NAME = "ru.garnetix.beauty.business.feature_fixtime";
    public static final String AUTH_PROVIDER_PERMISSION = "ru.garnetix.permission.DB_AUTH_PROVIDER";
    public static final String SOURCE = "android";
    public static final boolean DEBUG = false;
    public static final String SUPPORT = "https://support.%s/";
    public static final String TG_BOT = "https://oauth.telegram.org/auth?bot_id=YOUR_BOT_ID&origin=https%3A%2F%2Fsalonbook.example%2F&embed=0&request_access=write";
}
