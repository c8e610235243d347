/*
 * Sets up the process-wide application object and a companion of static helpers that screens call
 * directly. On creation it stores the application context in two static holders and registers a
 * process lifecycle observer. That observer sets a background flag two seconds after a pause or
 * resume, and fromBackground reads it. The resource, toast, connectivity and location helpers read
 * appContext, so they only work after onCreate has set it. Other helpers start network work on
 * their own IO scopes, or build intents for mail, SMS, sharing and messengers, with store or
 * custom-tab fallbacks.
 */
package ru.garnetix.beauty.business.common

import android.annotation.SuppressLint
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
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.BadgesResponse
import ru.garnetix.beauty.business.common.entity.DeviceRequest
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

open class App : Application() {

    /**
     * One observer instance lives as long as the process, so its flag follows the whole app rather
     * than any single activity.
     */
    private val lifecycleObserver = AppLifecycleListener()

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before any companion helper runs, since reading the lateinit earlier
        // throws UninitializedPropertyAccessException.
        appContext = applicationContext
        // The older Application class's helpers (Beauty.getDrwbl, ...) are still called by screens.
        Beauty.appContext = applicationContext
        // ProcessLifecycleOwner sends ON_RESUME when the first activity resumes and ON_PAUSE when
        // the last one pauses, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Returns true from process start until two seconds after the first resume, so a caller
     * checking right at launch still sees true.
     */
    fun fromBackground() = lifecycleObserver.wasInBackground

    // The flag changes only after a delay, so short activity transitions don't count as background/foreground moves
    class AppLifecycleListener : LifecycleObserver {
        /**
         * Delay in milliseconds that both handlers wait before writing wasInBackground.
         */
        private val MAX_ACTIVITY_TRANSITION_TIME_MS = 2000
        @Volatile
        var wasInBackground = true
        /**
         * Only the latest pending task and its timer are kept; each lifecycle event replaces both.
         */
        private var backgroundTimerTask: TimerTask? = null
        private var backgroundTimer: Timer? = null
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onMoveToForeground() {
            // Cancelling the pending write first means a pause followed by a resume within two
            // seconds discards the pending true, so the flag never flips for a quick switch.
            backgroundTimerTask?.cancel()
            backgroundTimer?.cancel()
            // A new Timer is created because a cancelled Timer cannot schedule again; each Timer
            // runs its task on its own thread.
            backgroundTimer = Timer()
            backgroundTimerTask = object : TimerTask() {
                override fun run() {
                    wasInBackground = false
                }
            }
            backgroundTimer?.schedule(backgroundTimerTask, MAX_ACTIVITY_TRANSITION_TIME_MS.toLong())
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onMoveToBackground() {
            // Mirrors onMoveToForeground, and whichever event comes last within the window wins.
            // For example, a pause at 0 s and a resume at 1.5 s leave the flag unchanged, while a
            // pause left alone sets it to true at 2 s.
            backgroundTimerTask?.cancel()
            backgroundTimer?.cancel()
            backgroundTimer = Timer()
            backgroundTimerTask = object : TimerTask() {
                override fun run() {
                    wasInBackground = true
                }
            }
            backgroundTimer?.schedule(backgroundTimerTask, MAX_ACTIVITY_TRANSITION_TIME_MS.toLong())
        }
    }

    companion object {

        const val RUSTORE_LINK = "https://apps.rustore.ru/app/ru.garnetix"
        const val HUAWEI_LINK = "https://appgallery.huawei.com/#/app/C107051581"
        const val ANDROID_LINK = "http://play.google.com/store/apps/details?id=ru.garnetix"
        const val DO_PACKAGE = "ru.garnetix"

        /**
         * Holds the application context, not an activity, so keeping it static does not hold on to
         * any screen; the suppression silences the lint warning about that.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context

        @JvmStatic
        fun getClr(colorId: Int) = ContextCompat.getColor(appContext, colorId)

        @JvmStatic
        fun getDimen(dimenId: Int): Int = appContext.resources?.getDimensionPixelSize(dimenId) ?: 0

        @JvmStatic
        fun getDrwbl(drawRes: Int): Drawable? = AppCompatResources.getDrawable(appContext, drawRes)

        /**
         * These getters re-read the display metrics on every access, so they follow configuration
         * changes; they return 0 when resources are unavailable.
         */
        @JvmStatic
        val density get() = appContext.resources?.displayMetrics?.density ?: 0f

        @JvmStatic
        val height get() = appContext.resources?.displayMetrics?.heightPixels ?: 0

        @JvmStatic
        val width get() = appContext.resources?.displayMetrics?.widthPixels ?: 0

        @JvmStatic
        fun getImage(drawID: Int) = try {
            ContextCompat.getDrawable(appContext, drawID)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        @JvmStatic
        fun getStr(strId: Int, vararg param: String?): String = appContext.getString(strId, *param)

        @JvmStatic
        fun getStr(strId: Int): String = try {
            appContext.getString(strId)
        } catch (e: Exception) {
            ""
        }

        @JvmStatic
        fun getTextSize(dimenId: Int) = (getDimen(dimenId) / density).toInt().toFloat()

        @JvmStatic
        val isConnectionAvailable: Boolean
            get() {
                val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.let {
                    it.allNetworks.forEach { item ->
                        if (it.getNetworkInfo(item)?.state == NetworkInfo.State.CONNECTED) return true
                    }

                }
                return false
            }

        @JvmStatic
        val isNightModeResourcesOn
            get() = (appContext.resources?.configuration?.uiMode
                    ?.and(Configuration.UI_MODE_NIGHT_MASK) ?: 0) == Configuration.UI_MODE_NIGHT_YES

        @JvmStatic
        fun hideKeyboard(activity: Activity?) {
            activity?.currentFocus?.let {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        @JvmStatic
        fun hideKeyboardFrom(activity: Activity?) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        @JvmStatic
        fun showKeyboard(activity: Context?) {
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        @JvmStatic
        fun showToast(message: String?) {
            message?.let { Toast.makeText(appContext, it, Toast.LENGTH_SHORT).show() }
        }

        @JvmStatic
        fun showToast(stringId: Int) {
            Toast.makeText(appContext, getStr(stringId), Toast.LENGTH_SHORT).show()
        }

        /**
         * Brand and model joined by a space; both email builders put this in the body.
         */
        fun getModel() = "${Build.BRAND} ${Build.MODEL}"

        /**
         * Formats the SDK level followed by the release in parentheses, e.g. 33 (13).
         */
        private fun getAndroidVersion(): String {
            val release = Build.VERSION.RELEASE
            val sdkVersion = Build.VERSION.SDK_INT
            return "$sdkVersion ($release)"
        }

        /**
         * Each call creates a new supervisor scope on the IO dispatcher, and the empty handler
         * discards any exception, so the caller never sees whether the request failed.
         */
        fun sendDeviceToken() {
            val handler = CoroutineExceptionHandler { _, _ -> }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + handler)

            scope.launch {
                Repository.instance.apiSendDeviceTokenApiCall(DeviceRequest())
            }
        }

        /**
         * Loads badge counts in the background and pushes them into BadgesHolder; as in
         * sendDeviceToken, thrown exceptions are dropped by the handler.
         */
        fun loadBadges() {
            val handler = CoroutineExceptionHandler { _, _ -> }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + handler)

            scope.launch {
                val repository = Repository.instance
                // The project is read once before the request, so every update below uses the same
                // one; a null project falls back to id 0.
                val project = repository.getCheckedProjectOrNull()

                val result = repository.apiGetBadges()
                // When the request fails the holder keeps its previous data, and the chat badge
                // call at the end still runs.
                if (result.isSuccess) {
                    val response = result.getOrThrow()
                    // Wraps the response map in a new ConcurrentHashMap before storing it in the
                    // shared holder.
                    BadgesHolder.getInstance().badgesData =
                            ConcurrentHashMap((response.data as BadgesResponse.BadgesData).badgesData)
                    // The chat badge count passed here is the number of entries in the map, not
                    // the sum of its values.
                    BadgesHolder.updateBadgesChat((response.data as BadgesResponse.BadgesData).badgesData.size, project?.id
                            ?: 0)

                    // Schedule badges are skipped for role ids 3 and 5, and a null project passes
                    // this check. The latest lastWorkDay among the workers is passed, or null if
                    // no worker has one.
                    if (project?.roleId != "3" && project?.roleId != "5")
                        if (GlobalScope.workers.isNotEmpty()) {
                            BadgesHolder.updateBadgesSchedule(project?.id
                                    ?: 0, GlobalScope.workers.mapNotNull { it.lastWorkDay }.maxOrNull())
                        }

                }

                // Runs whether or not apiGetBadges succeeded.
                repository.apiLoadChatBadge("owner", project?.id ?: 0)
            }

        }

        /**
         * A fixed build number followed by the version name in parentheses, which both email
         * bodies embed.
         */
        fun getAppVersion() = "441 (6.8.0)"

        /**
         * Builds a mailto URI with an empty subject, a fixed recipient in the to parameter and a
         * body. The body holds labelled fields for the user to fill in, followed by the model,
         * Android version and app version.
         */
        fun generateAddCityEmailUri(): Uri {
            val uri = Uri.parse(("mailto:?subject=" +
                    "&body=Страна:      " +
                    "Город:     " +
                    "Салон/Имя:     " +
                    "Model: " + getModel() + " " +
                    "Android Version: " + getAndroidVersion() + " " +
                    "App version: " + getAppVersion() +
                    "&to=info@mail.example").trimIndent())
            return uri
        }

        /**
         * Same layout as generateAddCityEmailUri, but the subject is the app name and the body
         * holds only the device details.
         */
        fun generateEmptyEmailUri(): Uri {
            val uri = Uri.parse(("mailto:?subject=" +
                    getStr(R.string.app_name) +
                    "&body=" +
                    "Model: " + getModel() + " " +
                    "Android Version: " + getAndroidVersion() + " " +
                    "App version: " + getAppVersion() +
                    "&to=info@mail.example").trimIndent())
            return uri
        }

        /**
         * Despite the parameter name, this takes a package name, and getPackageInfo throws
         * NameNotFoundException when the package is absent. A null package manager skips the
         * lookup and reports true.
         */
        fun isAppInstalled(uri: String): Boolean {
            val pm: PackageManager? = appContext.packageManager
            try {
                pm?.getPackageInfo(uri, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
            return true
        }

        /**
         * Returns true if either the GPS or the network provider is enabled.
         */
        fun isLocationEnabled(): Boolean {
            val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return gpsEnabled || networkEnabled
        }

        /**
         * Sends plain text through the system chooser; a null context does nothing, and a null
         * text is put as a null extra.
         */
        fun shareUserAction(text: String?, contextView: Context?) {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text.let {
                return@let text
            })
            contextView?.startActivity(Intent.createChooser(sharingIntent, getStr(R.string.share)))
        }

        fun showSms(body: String?, phone: String?, activity: AppCompatActivity?) {
            // The phone goes into the smsto URI and the text into the sms_body extra that SMS apps
            // read; a null phone produces smsto:null.
            val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
            smsIntent.putExtra("sms_body", body)
            activity?.startActivity(smsIntent)
        }

        /**
         * Opens the add-contact link with the number URL-encoded. If nothing handles it, it tries
         * the store app link and then the web store page; that last attempt is not caught, so
         * ActivityNotFoundException can still propagate.
         */
        fun writeViber(phone: String?, activity: AppCompatActivity?, text: String? = null) {
            try {
                val uri = Intent("android.intent.action.VIEW",
                        Uri.parse("viber://add?number=" + Uri.encode(phone)))
                uri.putExtra(Intent.EXTRA_TEXT, text)
                activity?.startActivity(uri);
            } catch (e: ActivityNotFoundException) {
                try {
                    activity?.startActivity(Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.viber.voip")))
                } catch (e: ActivityNotFoundException) {
                    activity?.startActivity(Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")))
                }
            }
        }

        /**
         * Same fallback chain as writeViber, but the number is concatenated without encoding and
         * no text extra is added.
         */
        fun callViber(phone: String?, activity: AppCompatActivity?) {
            try {
                activity?.startActivity(Intent("android.intent.action.VIEW",
                        Uri.parse("viber://add?number=" + phone)))
            } catch (e: ActivityNotFoundException) {
                try {
                    activity?.startActivity(Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.viber.voip")))
                } catch (e: ActivityNotFoundException) {
                    activity?.startActivity(Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")))
                }
            }

        }

        /**
         * Builds the web send link with the text URL-encoded as UTF-8 (spaces become +), pins it
         * to the messenger's package and starts it only when resolveActivity finds a handler.
         * Otherwise it opens the store listing, then the web store page.
         */
        fun writeCallWhatsapp(phone: String?, activity: AppCompatActivity?, text: String = "") {
            val packageManager: PackageManager? = activity?.packageManager
            val i = Intent(Intent.ACTION_VIEW)
            val url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(text, "UTF-8")

            i.setPackage("com.whatsapp")
            i.data = Uri.parse(url)
            if (packageManager != null && i.resolveActivity(packageManager) != null) {
                activity?.startActivity(i)
                return
            }
            try {
                activity?.startActivity(Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.whatsapp")))
            } catch (e: ActivityNotFoundException) {
                activity?.startActivity(Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")))
            }
        }

        /**
         * Identical to writeCallWhatsapp except for the target package.
         */
        fun writeCallWhatsappBusiness(phone: String?, activity: AppCompatActivity?, text: String = "") {
            val packageManager: PackageManager? = activity?.packageManager
            val i = Intent(Intent.ACTION_VIEW)
            val url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(text, "UTF-8")

            i.setPackage("com.whatsapp.w4b")
            i.data = Uri.parse(url)
            if (packageManager != null && i.resolveActivity(packageManager) != null) {
                activity?.startActivity(i)
                return
            }
            try {
                activity?.startActivity(Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.whatsapp.w4b")))
            } catch (e: ActivityNotFoundException) {
                activity?.startActivity(Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b")))
            }
        }

        /**
         * Uses the same resolve-then-fallback pattern with a caller-supplied URL; the context is
         * non-null here, so every branch starts an activity.
         */
        fun writeTelegram(activity: Context, tgUrl: String) {
            val packageManager: PackageManager? = activity.packageManager
            val i = Intent(Intent.ACTION_VIEW)
            i.setPackage("org.telegram.messenger")
            i.data = Uri.parse(tgUrl)
            if (packageManager != null && i.resolveActivity(packageManager) != null) {
                activity.startActivity(i)
                return
            }
            try {
                activity.startActivity(Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=org.telegram.messenger")))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger")))
            }
        }


        fun writeInstagram(activity: Context, url: String) {
            val _url = if (url.contains("http")) url else "https://$url"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(_url))

            try {
                activity.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                GoogleTabsUtils.openGoogleTabs(activity as Activity, _url)
            }
        }

        /**
         * Same as writeInstagram, plus FLAG_ACTIVITY_NEW_TASK so the view can start from a
         * non-activity context.
         */
        fun writeVK(activity: Context, url: String) {
            val _url = if (url.contains("http")) url else "https://$url"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(_url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                GoogleTabsUtils.openGoogleTabs(activity as Activity, _url)
            }
        }

        /**
         * Same behaviour as writeInstagram, without the new-task flag.
         */
        fun writeFacebook(activity: Context, url: String) {
            val _url = if (url.contains("http")) url else "https://$url"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(_url))

            try {
                activity.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                GoogleTabsUtils.openGoogleTabs(activity as Activity, _url)
            }
        }
    }

}
