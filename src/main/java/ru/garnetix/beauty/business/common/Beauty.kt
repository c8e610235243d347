/*
 * Holds the application context in a companion object and offers static helpers for resources,
 * screen metrics, the keyboard, connectivity, location, email and share intents, and opening
 * messenger and social links. onCreate must run before any helper, because they all read the
 * lateinit appContext, which throws UninitializedPropertyAccessException while unset. A
 * process-wide lifecycle observer starts a background service on each pause and arms a timer that
 * marks the app as having been in background after a grace period. fromBackground reports that
 * mark. The messenger helpers share one chain: try the app-specific intent, then a market: store
 * URI, then the web store page.
 */
package ru.garnetix.beauty.business.common

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask

import ru.garnetix.beauty.business.common.data.network.appservices.AppBackgroundService
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

/**
 * An Application's onCreate runs before any activity, service or receiver of the process is
 * created, which is why appContext is assigned there.
 */
class Beauty : Application() {

    /**
     * One observer instance is kept so that fromBackground reads the same flag the timer writes;
     * onCreate registers it with the process lifecycle.
     */
    val lifecycleObserver = AppLifecycleListener()

    override fun onCreate() {
        super.onCreate()
        // The application context is stored rather than an activity, so the static reference does
        // not pin any activity in memory.
        appContext = applicationContext

        // ProcessLifecycleOwner reports ON_RESUME and ON_PAUSE for the whole process, not per
        // activity, so switching between activities does not by itself look like leaving the app.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The flag starts as true, so a cold start with no pause yet also reports true.
     */
    fun fromBackground() = lifecycleObserver.wasInBackground

    class AppLifecycleListener : LifecycleObserver {

        /**
         * The timer and its task are kept so that a resume can cancel a background mark that is
         * still pending.
         */
        private var backgroundTimer: Timer? = null
        private var backgroundTimerTask: TimerTask? = null
        @Volatile
        var wasInBackground = true
        /**
         * Grace period in milliseconds between a process pause and setting wasInBackground.
         */
        val MAX_ACTIVITY_TRANSITION_TIME_MS: Long = 2000

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onMoveToForeground() {
            // Cancelling the task stops a pending mark, and cancelling the Timer ends its thread;
            // a cancelled Timer cannot schedule again, which is why each pause builds a new one.
            backgroundTimerTask?.cancel()
            backgroundTimer?.cancel()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onMoveToBackground() {
            // The service is started on every process pause, before the grace timer is armed.
            AppBackgroundService.start()

            // A fresh Timer is needed per pause, since schedule on a cancelled Timer throws
            // IllegalStateException.
            backgroundTimer = Timer()
            backgroundTimerTask = object : TimerTask() {

                override fun run() {
                    // This runs on the Timer's own thread, not the main thread.
                    wasInBackground = true
                }

            }

            // Example: pause at t=0 and resume at t=1500 cancels the task, so the flag is not set;
            // with no resume by t=2000, wasInBackground becomes true.
            backgroundTimer?.schedule(backgroundTimerTask, MAX_ACTIVITY_TRANSITION_TIME_MS)
        }

    }

    companion object {
        lateinit var appContext: Context

        const val DO_PACKAGE = "ru.garnetix"

        /**
         * Built at compile time from DO_PACKAGE, so changing the package constant changes this
         * link too.
         */
        const val ANDROID_LINK = "http://play.google.com/store/apps/details?id=${Beauty.DO_PACKAGE}"

        const val RUSTORE_LINK = "https://apps.rustore.ru/app/ru.garnetix"

        const val HUAWEI_LINK = "https://appgallery.huawei.com/#/app/APPGALLERY_APP_ID"


        /**
         * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so both
         * NIGHT_NO and UNDEFINED give false.
         */
        @JvmStatic
        val isNightModeResourcesOn: Boolean
            get() = appContext.resources
                    ?.configuration?.let { config ->
                        (config.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                    } == Configuration.UI_MODE_NIGHT_YES


        @JvmStatic
        val isConnectionAvailable: Boolean
            get() {
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // True as soon as any known network reports CONNECTED, and false when there are no
                // networks; the safe call covers a network whose info is gone by the time it is
                // queried.
                return cm.allNetworks
                        .any { cm.getNetworkInfo(it)?.state == NetworkInfo.State.CONNECTED }
            }

        //<editor-fold desc="FUN LIST">

        @JvmStatic
        fun getImage(drawID: Int): Drawable? {
            try {
                // An unknown id makes ContextCompat throw; the exception is printed and the method
                // falls through to return null.
                return ContextCompat.getDrawable(appContext, drawID) as? Drawable
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        @JvmStatic
        fun getStr(strId: Int): String {
            // Any failure, such as an unknown id, yields an empty string instead of an exception.
            return try {
                appContext.getString(strId)
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun getDrwbl(drawRes: Int): Drawable? {
            // Unlike getImage, nothing is caught here, so an unknown id throws to the caller.
            return AppCompatResources.getDrawable(appContext, drawRes)
        }

        @JvmStatic
        fun getStr(strId: Int, vararg param: String): String {
            // Formats the string with the arguments; unlike the single-argument getStr, errors
            // propagate.
            return appContext.getString(strId, *param)
        }

        @JvmStatic
        fun getClr(colorId: Int): Int {
            return ContextCompat.getColor(appContext, colorId)
        }

        @JvmStatic
        fun getDimen(dimenId: Int): Int {
            // getDimensionPixelSize rounds to whole pixels; 0 is returned only when resources are
            // null.
            return appContext.resources?.getDimensionPixelSize(dimenId)?:0
        }


        @JvmStatic
        fun getTextSize(dimenId: Int): Float {
            // Divides pixels by density and truncates. Example: 28 px at density 2.0 gives 14.0,
            // and 39 px at density 2.75 gives 14.18, which becomes 14.0.
            return (Beauty.getDimen(dimenId) / density).toInt().toFloat()
        }

        @JvmStatic
        val density: Float
            get() = appContext.resources?.displayMetrics?.density?:0F


        /**
         * Current display width in pixels, or 0 when resources are unavailable.
         */
        @JvmStatic
        val width: Int
            get() = appContext.resources?.displayMetrics?.widthPixels?:0

        // В пикселях
        @JvmStatic
        val height: Int
            get() = appContext.resources?.displayMetrics?.heightPixels?:0

        @JvmStatic
        val statusBarHeight: Int
            get() {
                var result = 0
                // Looks up the platform's own dimen by name; getIdentifier returns 0 when it is
                // absent, and then the result stays 0.
                val resourceId = appContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    // Converts pixels to density units and truncates. Example: 63 px at density
                    // 2.625 gives 24.
                    result = (Beauty.getDimen(resourceId) / Beauty.density).toInt()
                }
                return result
            }

        @JvmStatic
        fun showToast(message: String?) {
            // A null message shows nothing.
            message?.let {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
            }

        }

        @JvmStatic
        fun showToast(stringId: Int) {
            // An unknown id shows an empty toast, because getStr swallows the error.
            Toast.makeText(appContext, getStr(stringId), Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity?) {
            // Hide only when some view has focus
            val view = activity?.currentFocus
            view?.let {
                // The focused view's window token tells the input manager which window's keyboard
                // to hide; a null activity or no focused view makes the call a no-op.
                val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        @JvmStatic
        fun hideKeyboardFrom(activity: Activity?) {
            // Only changes the window's soft input mode, which governs the keyboard when the
            // window gets focus, instead of hiding it through InputMethodManager.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        @JvmStatic
        fun showKeyboard(activity: Context?) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the current state, so calling it while the keyboard is already
            // shown can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }


        val model: String
            get() = Build.BRAND + " " + Build.MODEL


        val androidVersion: String
            get() {
                val release = Build.VERSION.RELEASE
                val sdkVersion = Build.VERSION.SDK_INT
                // Example: SDK 33 with release "13" gives "33 (13)".
                return "$sdkVersion ($release)"
            }


        @JvmStatic
        val appVersion: String
            get() = "406 (6.5.2)"


        @JvmStatic
        fun generateAddCityEmailUri(): Uri {
            // The labels are left blank for the user to fill in, followed by device and app
            // details. This text goes into the body while the subject parameter stays empty.
            val subject = "Страна:  " +
                    "    Город: " +
                    "    Салон/Имя: " +
                    "    Model: $model" +
                    " Android Version: $androidVersion" +
                    " App version: $appVersion"
            return Uri.parse("""mailto:?subject=&body=$subject&to=info@support.example""".trimIndent())
        }

        @JvmStatic
        fun generateEmptyEmailUri(): Uri {
            // The app name and the device details form the subject, and the body is left out.
            val subject = (getStr(R.string.app_name)
                    + "Model: $model"
                    + " Android Version: $androidVersion"
                    + " App version: $appVersion")
            return Uri.parse("""mailto:?subject=$subject&to=info@support.example""".trimIndent())
        }

        @JvmStatic
        fun isAppInstalled(uri: String): Boolean {
            // The argument is passed to getPackageInfo as a package name; NameNotFoundException
            // gives false, and every other path returns true.
            val pm = appContext.packageManager
            if (pm != null) {
                try {
                    pm.getPackageInfo(uri, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        val isLocationEnabled: Boolean
            get() {
                val manager = appContext
                        .getSystemService(Context.LOCATION_SERVICE) as LocationManager

                val isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                // Both providers off gives false; either one on gives true.
                return isGPSEnabled || isNetworkEnabled
            }

        @JvmStatic
        fun shareUserAction(text: String?, contextView: Context?) {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            // The analytics event is recorded even when contextView is null and nothing is shown.
            AnalyticsHelper.share()
            // A chooser titled with the share string is always shown, instead of any default app
            // the user has set.
            contextView?.startActivity(Intent.createChooser(sendIntent, Beauty.getStr(R.string.share)))
        }

        @JvmStatic
        fun showSms(body: String?, phone: String?, activity: AppCompatActivity?) {
            val uri = Uri.parse("smsto:$phone")
            // ACTION_SENDTO with an smsto: URI targets messaging apps, and the sms_body extra
            // pre-fills the text; no ActivityNotFoundException is caught here.
            val sendIntent = Intent(Intent.ACTION_SENDTO, uri)
            sendIntent.putExtra("sms_body", body)
            activity?.startActivity(sendIntent)
        }

        @JvmStatic
        fun writeViber(phone: String?, activity: AppCompatActivity?, text: String? = null) {
            try {
                // The phone is encoded here, unlike in callViber, so a leading + becomes %2B.
                val uri = Uri.parse("viber://add?number=" + Uri.encode(phone))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.putExtra(Intent.EXTRA_TEXT, text)
                activity?.startActivity(intent)

            } catch (e: ActivityNotFoundException) {
                // No handler for the app scheme leads to the store through market:, and if no
                // store app exists, to the web store page; that last start is not guarded.
                try {
                    activity?.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.viber.voip")
                            )
                    )
                } catch (e1: ActivityNotFoundException) {
                    activity?.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")
                            )
                    )
                }

            }

        }

        @JvmStatic
        fun callViber(phone: String?, activity: AppCompatActivity?) {
            // The same fallback chain as writeViber, but the phone goes into the URI unencoded and
            // no text extra is sent.
            try {
                activity?.startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("viber://add?number=$phone")
                        )
                )
            } catch (e: ActivityNotFoundException) {
                try {
                    activity?.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.viber.voip")
                            )
                    )
                } catch (e1: ActivityNotFoundException) {
                    activity?.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")
                            )
                    )
                }

            }

        }

        @JvmStatic
        fun writeCallWhatsapp(phone: String?, activity: AppCompatActivity?, text: String = "") {
            val intent = Intent(Intent.ACTION_VIEW)
            // URLEncoder applies form encoding, so spaces in text become +, while the phone is
            // inserted as given.
            val url = "https://api.whatsapp.com/send?phone=$phone&text=" + URLEncoder.encode(text, "UTF-8")
            // setPackage limits resolution to that one app, so a null resolveActivity leads to the
            // store fallback.
            intent.setPackage("com.whatsapp")
            intent.data = Uri.parse(url)
            // A null activity also takes the else branch, where every start is skipped by the safe
            // calls.
            if (activity != null && intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                try {
                    activity?.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.whatsapp")
                            )
                    )
                } catch (e: ActivityNotFoundException) {
                    activity?.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                            )
                    )
                }

            }
        }

        @JvmStatic
        fun writeCallWhatsappBusiness(phone: String?, activity: AppCompatActivity?, text: String = "") {
            // Same flow as writeCallWhatsapp, but aimed at the business package and its store
            // pages.
            val intent = Intent(Intent.ACTION_VIEW)
            val url = "https://api.whatsapp.com/send?phone=$phone&text=" + URLEncoder.encode(text, "UTF-8")
            intent.setPackage("com.whatsapp.w4b")
            intent.data = Uri.parse(url)
            if (activity != null && intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                try {
                    activity?.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.whatsapp.w4b")
                            )
                    )
                } catch (e: ActivityNotFoundException) {
                    activity?.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b")
                            )
                    )
                }

            }
        }

        fun writeTelegram(activity: Context, tgUrl: String) {
            val packageManager = activity.packageManager
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("org.telegram.messenger")
            intent.data = Uri.parse(tgUrl)
            // tgUrl is used exactly as passed. When the package does not resolve, the method falls
            // back to the market: page and then to the web store.
            if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                activity.startActivity(intent)
            } else {
                try {
                    activity.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=org.telegram.messenger")
                            )
                    )
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger")
                            )
                    )
                }

            }
        }

        fun writeInstagram(activity: Context, url: String) {
            val fullUrl = if (!url.contains("http")) {
                "https://$url"
            } else url
            val uri = Uri.parse(fullUrl)
            val viewIntent = Intent(Intent.ACTION_VIEW, uri)

            try {
                activity.startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                // This fallback casts the context to Activity, so a non-activity context throws
                // ClassCastException here.
                GoogleTabsUtils.openGoogleTabs(activity as Activity, fullUrl)
            }

        }

        fun writeVK(activity: Context, url: String) {
            val fullUrl = if (!url.contains("http")) {
                "https://$url"
            } else url
            val uri = Uri.parse(fullUrl)
            val viewIntent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the first start succeed from a non-activity context, but the fallback
            // still needs an Activity.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                activity.startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                GoogleTabsUtils.openGoogleTabs(activity as Activity, fullUrl)
            }

        }

        fun writeFacebook(activity: Context, url: String) {
            // Same prefix rule and fallback as writeInstagram, without the NEW_TASK flag.
            val fullUrl = if (!url.contains("http")) {
                "https://$url"
            } else url
            val uri = Uri.parse(fullUrl)
            val viewIntent = Intent(Intent.ACTION_VIEW, uri)
            try {
               activity.startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                GoogleTabsUtils.openGoogleTabs(activity as Activity, fullUrl)
            }

        }


        //</editor-fold>

    }
}
