/*
 * Application subclass that prepares process-wide services at startup and serves them through
 * static helpers. attachBaseContext applies the saved locale and installs multidex. onCreate then
 * stores the application context in a static field, reads the clock format, starts the maps, VK,
 * Firebase and analytics SDKs, sets a cookie handler, configures the image loader and builds three
 * shared display-option sets. Nearly every static helper reads that stored context, so they work
 * only after onCreate has run. Two independent timers keep instance state: a one-hour countdown
 * that raises isPossibleTimeIsOver, and a two-second transition timer that sets wasInBackground,
 * which fromBackground reports.
 */
package ru.garnetix.beauty.business;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.provider.Telephony;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.vk.sdk.VKSdk;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.CrashlyticsTree;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.LocaleHelper;

import timber.log.Timber;

public class Beauty extends Application {

    public static final String DO_PACKAGE = "ru.garnetix";
    public static final String ANDROID_LINK = "http://play.google.com/store/apps/details?id=" + DO_PACKAGE;
    public static final String IOS_LINK = "http://itunes.apple.com/ru/app/business-app/idYOUR_APP_STORE_ID?mt=8";
    private static final String TEST_CONFIG = "test.salonapp-ru.example";
    public static final String RELEASE_CONFIG = "salonapp.example";
    /**
     * Auth, login and chat URLs are built on SERVER_CONFIG, while the beauty URLs use
     * RELEASE_CONFIG directly. Changing this constant therefore moves only the first three hosts.
     */
    public static final String SERVER_CONFIG = RELEASE_CONFIG;
    /**
     * Stays true until setTimeFormat runs during onCreate.
     */
    private static boolean is24HourFormat = true;
    private static boolean isLoadedRecordingParams;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * 3,600,000 ms is 60 minutes, the full length of the countdown in timer.
     */
    private static final long SLEEP_TIME = 3600000;

    public static boolean isLoadedRecordingParams() {
        return isLoadedRecordingParams;
    }

    public static void setLoadedRecordingParams(boolean loadedRecordingParams) {
        isLoadedRecordingParams = loadedRecordingParams;
    }

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the upper limit of the image loader's disk cache.
     */
    private static final int CASH_HEAP = 50 * 1024 * 1024;

    /**
     * Assigned in onCreate to the application context, not an activity, so holding it statically
     * does not keep any screen alive. Helpers called before onCreate would dereference null.
     */
    private static Context context;

    /**
     * The three option sets are built in onCreate, and their getters return null before then.
     */
    private static DisplayImageOptions photoOptions;
    private static DisplayImageOptions logoOptions;
    private static DisplayImageOptions iconOptions;

    /**
     * Starts true, so fromBackground reports true until stopActivityTransitionTimer first runs.
     */
    private boolean wasInBackground = true;
    private Timer activityTransitionTimer;
    private TimerTask activityTransitionTimerTask;
    private static final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;

    /**
     * Only onFinish sets this flag to true, and nothing in this class sets it back to false.
     */
    private boolean isPossibleTimeIsOver;

    /**
     * Ticks every second but does nothing on a tick. Only onFinish, after SLEEP_TIME, has an
     * effect.
     */
    private final CountDownTimer timer = new CountDownTimer(SLEEP_TIME, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            isPossibleTimeIsOver = true;
        }
    };

    public boolean isPossibleTimeIsOver() {
        return isPossibleTimeIsOver;
    }

    /**
     * Cancelling stops the countdown without calling onFinish, so the flag keeps its current
     * value.
     */
    public void cancelTimer() {
        timer.cancel();
    }

    /**
     * Starting again restarts the countdown from the full hour.
     */
    public void startTimer() {
        timer.start();
    }

    @Override
    public void attachBaseContext(Context base) {
        // The locale is applied before super, so the application's resources use the saved
        // language. MultiDex is installed right after on that wrapped base, before other classes
        // load.
        base = LocaleHelper.onAttach(base);
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A VM policy built with no detections replaces any earlier one, so no VM-policy checks
        // are active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The context must be set first, because setTimeFormat, the SDK setup and
        // initLogoImagePhotoOptions (through getClr and getDensity) all read it.
        context = getApplicationContext();
        MapsInitializer.initialize(getApplicationContext());

        setTimeFormat(context);

        VKSdk.initialize(context);

        FirebaseApp.initializeApp(context);

        GoogleAnalyticsHelper.initAnalytics(context);

        CookieHandler.setDefault(new CookieManager());

        initImageLoader();
        initDisplayImagePhotoOptions();
        initLogoImagePhotoOptions();
        initDisplayImageIconOptions();

        // Analytics is initialised first and then turned off for debuggable builds, so
        // disableGoogleAnalytics acts on an initialised helper.
        if (isDebuggable()){
            GoogleAnalyticsHelper.disableGoogleAnalytics(context);
        }
        Timber.plant(new CrashlyticsTree());
    }

    private void initImageLoader() {
        // Worker threads run at NORM_PRIORITY - 2 = 3. LIFO order loads the most recently
        // requested image first. Only one decoded size per image is kept in memory, and disk files
        // are named by the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(CASH_HEAP)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initDisplayImagePhotoOptions() {
        // The second displayer call replaces the first, so photos are drawn with rounded corners
        // of radius 90 px. A placeholder is shown only while loading, with none set for an empty
        // URI or a failed load.
        photoOptions = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnLoading(R.drawable.add_profile_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
    }

    private void initLogoImagePhotoOptions() {
        // Draws a circular image with a white stroke one density unit wide, for example 3 px at
        // density 3.0. The same placeholder covers an empty URI, a failure and loading.
        logoOptions = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .showImageForEmptyUri(R.drawable.add_profile_logo)
                .showImageOnFail(R.drawable.add_profile_logo)
                .showImageOnLoading(R.drawable.add_profile_logo)
                .cacheOnDisk(true)
                .cacheInMemory(true).displayer(new CircleBitmapDisplayer(getClr(R.color.white), 1*getDensity()))
                .build();
    }

    private void initDisplayImageIconOptions() {
        // No displayer or placeholder is set, so icons are drawn as decoded, with EXIF orientation
        // applied.
        iconOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * The activity's layout must contain main_parent_view. Otherwise findViewById returns null and
     * Snackbar.make throws IllegalArgumentException.
     */
    public static void showSnack(AppCompatActivity activity, String message) {
        Snackbar.make(activity.findViewById(R.id.main_parent_view), message, Snackbar.LENGTH_LONG).show();
    }

    public static DisplayImageOptions getPhotoOptions() {
        return photoOptions;
    }

    public static DisplayImageOptions getIconOptions() {
        return iconOptions;
    }

    public static DisplayImageOptions getLogoOptions() {
        return logoOptions;
    }

    /**
     * Returns true at the first network in the CONNECTED state, and false if there are none. This
     * reflects only link state, not whether a server is reachable.
     */
    public static boolean isConnectionAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Before Lollipop the per-network list comes from getAllNetworkInfo. Later versions
        // enumerate Network objects and query each one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (connMgr != null) {
                NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
                if (netInfo != null) {
                    for (NetworkInfo ni : netInfo){
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }

                }
            }
        } else {
            Network[] networks = connMgr.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = connMgr.getNetworkInfo(mNetwork);
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the lookup throws, for example for an unknown id, so callers must handle
     * null.
     */
    public static Drawable getImage(int resourceImage) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, resourceImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Swallows any failure, including an unknown id, and returns an empty string.
     */
    public static String getStr(int resId) {
        String string = "";
        try {
            string = context.getString(resId);
        } catch (Exception e) {
        }
        return string;
    }

    /**
     * Unlike the single-argument form, lookup errors propagate. The values fill the format
     * arguments, so "%1$s of %2$s" with "3" and "5" gives "3 of 5".
     */
    public static String getStr(int resId, String... values) {
        return context.getString(resId, (Object[]) values);
    }

    public static Integer getClr(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Returns pixels: a 16dp dimension on a density-2.0 screen gives 32.0.
     */
    public static float getDimen(int resId) {
        float mHeightResourceId = Beauty.getAppContext().getResources().getDimension(resId);
        return mHeightResourceId;
    }

    /**
     * Divides the pixel size by density to get density-independent units: 32.0 / 2.0 = 16.0.
     */
    public static float getTextSize(int resId) {
        float size = getDimen(resId);
        float density = getDensity();
        size = size/density;
        return size;
    }

    public static float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public static Context getAppContext() {
        return context;
    }

    public static int getWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getHeight() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getStatusBarHeight() {
        // определяем высоту системной шторки
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name. The id is 0 when the
        // platform lacks it, and then the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The result is in density-independent units, not pixels: 72 px at density 3.0 gives
            // 24.
            statusBarHeight = (int)(getDimen(resourceId)/getDensity());
        }
        return statusBarHeight;
    }

    /**
     * Each call creates a fresh Timer, which runs its own background thread, and a task that sets
     * wasInBackground after MAX_ACTIVITY_TRANSITION_TIME_MS. The fields hold only the latest pair.
     */
    public void startActivityTransitionTimer() {
        this.activityTransitionTimer = new Timer();
        this.activityTransitionTimerTask = new TimerTask() {
            public void run() {
                // This runs on the Timer's thread, not the main thread.
                Beauty.this.wasInBackground = true;
            }
        };
        this.activityTransitionTimer.schedule(this.activityTransitionTimerTask,MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /**
     * The null checks allow a call before any start. Cancelling within 2000 ms of start prevents
     * the task from raising the flag.
     */
    public void stopActivityTransitionTimer() {
        if (this.activityTransitionTimerTask != null) {
            this.activityTransitionTimerTask.cancel();
        }
        if (this.activityTransitionTimer != null) {
            this.activityTransitionTimer.cancel();
        }
        // This always ends with the flag false, so callers must read fromBackground before calling
        // this. Example: start at t=0, the task fires at t=2000 and sets true; a read at t=2500
        // sees true, and then stop clears it.
        this.wasInBackground = false;
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int message) {
        Toast.makeText(context, getStr(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * getView returns null for plain text toasts on newer Android versions. In that case centring
     * is skipped and the toast is shown unchanged.
     */
    public static void showToastWithCenterdText(String message) {
        Toast toast = Toast.makeText(Beauty.getAppContext(), message, Toast.LENGTH_SHORT);
        TextView messageTextView = toast.getView() != null ? toast.getView().findViewById(android.R.id.message) : null;
        if (messageTextView != null){
            messageTextView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    /**
     * The result returns to the calling activity's onActivityResult with request code 10. The
     * bundle travels under "entry_info" and the mode under "entry_mode".
     */
    public static void startEntry(AppCompatActivity activity, Bundle bundle, int mode) {
        Intent intent = new Intent(activity, EntryActivity.class);
        intent.putExtra("entry_info", bundle);
        intent.putExtra("entry_mode", mode);
        activity.startActivityForResult(intent, 10);
    }

    public static void hideKeyboard(Activity activity) {
        // Hiding needs the window token of a focused view, so the method does nothing when no view
        // has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(INPUT_METHOD_SERVICE);
        // This toggles the keyboard rather than only showing it, so an already visible keyboard
        // may be hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public boolean fromBackground(){
        return wasInBackground;
    }

    public static String getModel() {
        // Joins brand and model with a space, for example "Brand Model".
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        // Produces the API level followed by the release name, for example "29 (10)".
        return Build.VERSION.SDK_INT + " (" + release + ")";
    }

    public static String getAppVersion(){
        int version = 98;
        String versionName = "3.1.4";
        // Built from fixed values, so the result is always "98 (3.1.4)".
        return String.valueOf(version)+" ("+versionName+")";
    }

    public static Uri generateAddCityEmailUri(){
        // Builds a mailto URI with an empty subject and a body of blank labelled lines followed by
        // device details. The recipient is passed in the to parameter.
        return Uri.parse("mailto:?subject=" +
                "&body=" + "Страна:\n"+
                "Город:\n"+
                "Салон/Имя:\n"+"\n\n" +
                "Model: "+getModel()+"\n"+
                "Android Version: "+getAndroidVersion()+"\n"+
                "App version: "+getAppVersion() +
                "&to=info@salonapp-ru.example");
    }

    public static Uri generateEmptyEmailUri(){
        return Uri.parse("mailto:?subject=" +
                getStr(R.string.app_name) +
                "Model: "+getModel()+"\n"+
                "Android Version: "+getAndroidVersion()+"\n"+
                "App version: "+getAppVersion() +
                "&to=info@salonapp-ru.example");
    }

    public static void showLongToast(String message){
        Toast.makeText(getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    public static boolean isAppInstalled(String uri) {
        // The argument is a package name. NameNotFoundException is the only signal that it is
        // absent.
        PackageManager packageManager = context.getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as enabled if either the GPS or the network provider is on.
        return gpsEnabled || networkEnabled;
    }

    public static void shareUserAction(String mUserAction, Context context) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, mUserAction);

        // The chooser title is a fixed string, not a resource, so it does not follow the app's
        // locale.
        context.startActivity(Intent.createChooser(shareIntent, "Поделиться"));
    }

    /**
     * Finds an app that can view an smsto URI and returns a one-shot PendingIntent that launches
     * it, or null when none is found.
     */
    public static PendingIntent findSmsIntent() {
        final PackageManager packageManager = Beauty.getAppContext().getPackageManager();
        final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("smsto:" + Uri.encode("1")));
        final List<ResolveInfo> smsActivities = packageManager.queryIntentActivities(smsIntent, 0);
        Intent intentActivity = null;
        for (int i = 0; i < smsActivities.size(); i++) {
            final ResolveInfo currentInfo = smsActivities.get(i);
            final String packageName = currentInfo.activityInfo.packageName;
            // The loop does not break, so if several package names contain "messaging", the last
            // one in the list wins.
            if (packageName.contains("messaging")) {
                intentActivity = packageManager.getLaunchIntentForPackage(packageName);
            }
        }
        // the default SMS app, where available, takes precedence over any found messaging app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
            Intent defaultSmsIntent = defaultSmsPackage == null ? null : packageManager.getLaunchIntentForPackage(defaultSmsPackage);
            // The default SMS app, when one exists and has a launch intent, replaces any match
            // from the loop.
            if (defaultSmsIntent != null) {
                intentActivity = defaultSmsIntent;
            }
        }
        if (intentActivity != null) {
            // A unique action per call makes each intent differ from earlier ones. Intent matching
            // compares actions, so an older PendingIntent is not reused.
            intentActivity.setAction(Long.toString(System.currentTimeMillis()));
            intentActivity.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
            intentActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        PendingIntent pendingIntent = null;
        if (intentActivity != null) {
            // Request code 0 with FLAG_ONE_SHOT means the PendingIntent can be sent only once.
            // FLAG_UPDATE_CURRENT refreshes the extras of any match.
            pendingIntent = PendingIntent.getActivity(context, 0, intentActivity, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    public static void showSms(String message, String phDialNum, AppCompatActivity activity) {
        // The number is concatenated without encoding. An ActivityNotFoundException from
        // startActivity is not caught here.
        Uri uri = Uri.parse("smsto:"+phDialNum);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", message);
        activity.startActivity(it);
    }

    /**
     * Fallback chain: open the messenger's add link with the encoded argument. If no app handles
     * it, open the store page through market:, then through the web store page. The last attempt
     * is not caught.
     */
    public static void writeViber(String message, AppCompatActivity activity) {
        final String VIBER_PACKAGE_NAME = "com.viber.voip";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("viber://add?number=" + Uri.encode(message))));
        }
        catch (ActivityNotFoundException ex) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VIBER_PACKAGE_NAME)));
            }
            catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + VIBER_PACKAGE_NAME)));
            }
        }
    }

    public static void callViber(String message, AppCompatActivity activity) {
        final String VIBER_PACKAGE_NAME = "com.viber.voip";
        try {
            // The first step uses a tel: URI, so any app that handles tel: links takes it, and the
            // store fallbacks run only if none does.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + Uri.encode(message))));
        }
        catch (ActivityNotFoundException ex) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VIBER_PACKAGE_NAME)));
            }
            catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + VIBER_PACKAGE_NAME)));
            }
        }
    }

    public static void writeCallWhatsapp(String message, AppCompatActivity activity) {
        String WASTSAPS_PACKAGE_NAME = "com.whatsapp";
        try {
            // The first step is a web link built from the encoded argument. A browser can handle
            // it too, so the store fallbacks run only if nothing handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( "https://wa.me/" + Uri.encode(message)) ));
        }
        catch (ActivityNotFoundException ex) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WASTSAPS_PACKAGE_NAME)));
            }
            catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + WASTSAPS_PACKAGE_NAME)));
            }
        }
    }

    /**
     * Returns true only on SUCCESS. A resolvable error shows the platform dialog with
     * PLAY_SERVICES_RESOLUTION_REQUEST as the request code. Any other error finishes the activity.
     * Both failure paths return false.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            else{
                activity.finish();
            }
            return false;
        }
        return true;
    }

    public static boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the installed application's flags, which is set in
        // debuggable builds.
        return (0 !=
                (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static String getAuthUrl() {
        isDebuggable();
        // Produces the auth subdomain of SERVER_CONFIG with the /api path.
        return "https://auth." + SERVER_CONFIG + "/api";
    }

    public static String getLoginUrl() {
        isDebuggable();
        return "https://login." + SERVER_CONFIG + "/api";
    }

    public static String getChatUrl() {
        isDebuggable();
        return "https://chat." + SERVER_CONFIG + "/api";
    }

    public static String getBeautyUrl() {
        isDebuggable();
        // Uses RELEASE_CONFIG directly, so SERVER_CONFIG does not affect this host.
        return "https://" + RELEASE_CONFIG;
    }

    public static String getApiBeautyUrl() {
        isDebuggable();
        return "https://api-beauty." + RELEASE_CONFIG;
    }

    public static String getDrugBeautyUrl() {
        isDebuggable();
        return "https://" + RELEASE_CONFIG + "/api/owner";
    }

    public static void setTimeFormat(Context context) {
        // Cached once in onCreate. A later change to the system clock setting shows up only after
        // this is called again.
        is24HourFormat = DateFormat.is24HourFormat(context);
    }

    public static boolean is24HourFormat() {
        return is24HourFormat;
    }

    /**
     * Returns a Calendar day constant. Stored value 0 follows the system locale: a locale starting
     * on Sunday gives SUNDAY, and any other first day gives MONDAY. Stored value 1 gives MONDAY,
     * and every other non-zero value gives SUNDAY.
     */
    public static int setStartDayOfWeek() {
        int startDay;
        if (Preferences.getInstance().getCurrentStartDayOfWeek() == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Resources.getSystem() reads the device configuration, so the locale chosen
                // through LocaleHelper does not affect this. Older versions read the single locale
                // field instead.
                Calendar calendar = Calendar.getInstance(Resources.getSystem().getConfiguration().getLocales().get(0));
                startDay = calendar.getFirstDayOfWeek() == Calendar.SUNDAY ? Calendar.SUNDAY : Calendar.MONDAY;
            } else {
                Calendar calendar = Calendar.getInstance(Resources.getSystem().getConfiguration().locale);
                startDay = calendar.getFirstDayOfWeek() == Calendar.SUNDAY ? Calendar.SUNDAY : Calendar.MONDAY;
            }
        } else {
            startDay = Preferences.getInstance().getCurrentStartDayOfWeek();
            startDay = startDay == 1 ? Calendar.MONDAY : Calendar.SUNDAY;
        }
        return startDay;
    }
}
