/*
 * Turns Firebase push messages into system notifications, network config changes and a broadcast
 * inside the app, and records new push tokens. onMessageReceived hands AppMetrica pushes to that
 * SDK and stops there. For other messages it shows any "yamp" payload, then reads the field "t"
 * from the "params" JSON. That field decides whether to update DNS or global configs, enable
 * manual sending and which notification ID to use, and all data is then rebroadcast.
 * sendNotification, createNotification and setupContent all rely on the channel field, which
 * onMessageReceived assigns first.
 */
package ru.garnetix.beauty.business.firebase

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.main.MainActivity
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.remote.entity.GlobalConfig
import ru.garnetix.beauty.business.common.entity.PushData
import ru.garnetix.beauty.business.common.entity.Yamp
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.json.JSON

class FCMService : FirebaseMessagingService() {

    /**
     * Null until the first onMessageReceived call; sendNotification and createNotification
     * dereference it with !!, so they must only run after that assignment.
     */
    private var channel: NotificationChannel? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Rebuilt on every message with the same ID, so all notifications from this service post
        // to one high-importance channel.
        channel = NotificationChannel(
            "garnetix_business_01",
            "garnetix_business_channel",
            NotificationManager.IMPORTANCE_HIGH
        )

        val extras = remoteMessage.getData()

        // The early return means AppMetrica pushes get no yamp handling, no config updates and no
        // MESSAGING_EVENT broadcast.
        if (AppMetricaMessagingService.isNotificationRelatedToSDK(remoteMessage)) {
            AppMetricaMessagingService().processPush(this, remoteMessage)
            return
        }

        // This block does not return, so the params-based checks below still run on the same
        // extras.
        if (extras.containsKey("yamp")) {
            val yamp = Gson().fromJson(extras["yamp"], Yamp::class.java)
            // The link is wrapped with the checked project id and type "l" and serialized, so
            // MainActivity gets it as JSON in PUSH_DATA. With no link, PUSH_DATA is null.
            val link: String? = if (yamp.data?.link != null) {
                val push =
                    PushData(
                        Repository.getInstance().getCheckedProjectOrNull()?.id,
                        "l",
                        yamp.data?.link
                    )
                Gson().toJson(push)
            } else {
                null
            }
            // APP_METRICA makes sendNotification set the AppMetrica OPEN action on the launch
            // intent.
            sendNotification(yamp.data?.title, yamp.data?.message, pushData = link, notificationID = APP_METRICA)
        }

        // if dns update
        if (isDns(extras)) {
            updateConfig(extras)
        }

        // if manual sync update
        if (isManual(extras)) {
            Repository.getInstance().setManualSendingEnabled(true)
        }


        // Runs only when extras hold a non-null "message". A push carrying just a DNS update
        // therefore changes config without notifying.
        if (checkPush(extras)) {
            pushNotification(extras)
        }

        // Sent for every message that did not return early, whatever the branches above did. Each
        // value is copied into the Bundle as a string under its own key.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        intent.setPackage(packageName)
        val bundle = Bundle()
        for (key in extras.keys) bundle.putString(key, extras[key])
        intent.putExtra("PUSH_DATA", bundle)
        sendBroadcast(intent)
    }

    /**
     * AppMetrica gets the token first. It is then stored and counted, and sent to the server only
     * if the user is authenticated.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        AppMetricaMessagingService().processToken(this, token)

        Preferences.getInstance().deviceToken = token
        Preferences.getInstance().incrementTokenUpdateCount()

        if (Preferences.getInstance().isUserAuthenticated) {
            App.sendDeviceToken()
        }
    }

    /**
     * True only when the "params" JSON has t equal to "dns" or "dnsf". For example,
     * {"t":"dns","dns":"host"} passes, and {"t":"n"} fails.
     */
    private fun isDns(extras: Map<String, String?>): Boolean {
        if (extras.isEmpty()) return false
        if (!extras.containsKey("params")) return false
        val params = extras["params"]
        val json = JSON(params)

        if (!json.contains("t")) return false

        val t = json.getString("t")
        return t == "dns" || t == "dnsf"
    }

    /**
     * Besides enabling manual sending, t "mn" with a message also reaches the MANUAL branch of
     * pushNotification. "mncl" only enables manual sending.
     */
    private fun isManual(extras: Map<String, String?>): Boolean {
        if (extras.isEmpty()) return false
        if (!extras.containsKey("params")) return false
        val params = extras["params"]
        val json = JSON(params)

        if (!json.contains("t")) return false

        val t = json.getString("t")
        return t == "mn" || t == "mncl"
    }

    /**
     * Called only after isDns, so t is "dns" or "dnsf". For "dns", the value is stored, set as the
     * Api default, and the Retrofit clients are rebuilt. A missing "dns" key throws at the !!.
     */
    private fun updateConfig(extras: Map<String, String?>) {
        val params = extras["params"]
        val json = JSON(params)
        val t = json.getString("t")

        if (t == "dns") {
            val dns = json.getString("dns")
            Repository.getInstance().setDns(dns!!)
            Api.updateDefault(dns)
            RetrofitManager.initClients()
        } else if (t == "dnsf") {
            // The "dnsf" array replaces the whole globalConfigs list in the repository file, which
            // is then saved back as JSON.
            val array = json.getArray("dnsf")
            val arrayJson = array.toString()
            val configs =
                GsonBuilder().create().fromJson(arrayJson, Array<GlobalConfig>::class.java).toList()
            val file = Repository.getInstance().getFile()
            file.globalConfigs = configs
            Repository.getInstance().setFile(Gson().toJson(file))
        }
    }

    /**
     * Picks a notification ID from t. Null params or t "n" always show a notification. Null t,
     * entries and the listed chat, dialog, review, manual and feedback types show one only when
     * App reports fromBackground. Any other t shows nothing.
     */
    private fun pushNotification(extras: Map<String, String?>) {
        val message = extras["message"]
        val badges = extras["badges"]
        val params = extras["params"]

        if (params == null) {
            sendNotification(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = DEFAULT
            )
            return
        }

        val json = JSON(params)
        val t = json.getString("t")

        if (t == null) {
            sendNotificationBackground(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = DEFAULT
            )
            return
        }

        if (t == "n") {
            sendNotification(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = NOTIFICATION
            )

            return
        }

        if (isEntry(json)) {
            sendNotificationBackground(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = RECORD
            )
            return
        }

        if (t == "msg") {
            sendNotificationBackground(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = CHAT
            )
        } else if (t == "dialog_create") {
            sendNotificationBackground(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = CREATE_DIALOG
            )
        } else if (t == "rvn") {
            sendNotificationBackground(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = REVIEW
            )
        } else if (t == "mn") {
            sendNotificationBackground(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = MANUAL
            )
        } else if (t == "im.feedback") {
            sendNotificationBackground(
                message = message,
                badges = badges,
                pushData = params,
                notificationID = FEEDBACK
            )
        }
    }

    /**
     * Entry pushes are the types "ir", "dr" and "ur"; all three map to the RECORD ID.
     */
    fun isEntry(params: JSON): Boolean {
        return params.getString("t") == "ir" || params.getString("t") == "dr" || params.getString(
            "t"
        ) == "ur"
    }

    /**
     * Data without a "message" value never produces a notification from pushNotification.
     */
    private fun checkPush(data: Map<String, String?>?): Boolean {
        if (data == null) return false
        if (data.isEmpty()) return false
        if (data["message"] == null) return false
        return true
    }

    private fun sendNotificationBackground(
        title: String? = null,
        message: String?,
        badges: String?,
        pushData: String?,
        notificationID: Int
    ) {
        // Assumes the Application is App; the notification is dropped when fromBackground()
        // returns false.
        val application: Application = application
        if ((application as App).fromBackground()) {
            sendNotification(title, message, badges, pushData, notificationID)
        }
    }

    private fun sendNotification(
        title: String? = null,
        message: String?,
        badges: String? = null,
        pushData: String?,
        notificationID: Int
    ) {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager?

        notificationManager!!.createNotificationChannel(channel!!)

        // The target is MainActivity, which receives pushData as the PUSH_DATA string extra.
        val intent: Intent = Intent(App.appContext, MainActivity::class.java)
        if (notificationID == APP_METRICA) {
            intent.action = "io.appmetrica.analytics.push.action.OPEN"
        }
        intent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES)
        intent.putExtra("PUSH_DATA", pushData)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val pendingIntent: PendingIntent?
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification with an equal
            // intent shares one PendingIntent. Tapping an older notification opens the newest
            // pushData. FLAG_ONE_SHOT lets it fire only once.
            PendingIntent.getActivity(
                App.appContext,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or
                        PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                App.appContext,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        // Using the type ID as the notify ID means a new push of the same type replaces the
        // previous one. For example, two chat messages leave only the second visible.
        notificationManager.notify(
            notificationID,
            createNotification(title, badges, pendingIntent, message, notificationID)
        )
    }

    private fun createNotification(
        title: String? = null,
        badges: String?,
        intent: PendingIntent?,
        message: String?,
        notificationID: Int
    ): Notification {
        // Posts to the channel created in sendNotification, auto-cancels on tap and uses the
        // default sound, vibration and lights.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channel!!.id)
        builder
            .setSmallIcon(R.drawable.ic_notification_svg)
            .setAutoCancel(true)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher
                )
            )
            .setContentIntent(intent)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            .setWhen(System.currentTimeMillis())

        setupContent(builder, badges, message, notificationID, title)

        return builder.build()
    }

    /**
     * For FEEDBACK, both the expanded text and the collapsed text come from R.string.rate_support
     * instead of the push message. A null title falls back to the app name.
     */
    private fun setupContent(
        builder: NotificationCompat.Builder,
        badges: String?,
        message: String?,
        notificationID: Int,
        title: String?
    ) {
        val style = NotificationCompat.BigTextStyle().bigText(
            if (notificationID == FEEDBACK) {
                getString(R.string.rate_support)
            } else {
                message
            }
        )

        builder.setContentText(
            if (notificationID == FEEDBACK) {
                getString(R.string.rate_support)
            } else {
                message
            }
        )

        builder.setContentTitle(
            if (title == null) {
                App.getStr(R.string.app_name)
            } else {
                title
            }
        )

        // Badges count only on RECORD notifications. "3" sets the number to 3 and clears the
        // summary, "1" changes nothing, and a non-numeric value makes toInt throw.
        if (badges != null && badges.isNotEmpty() && notificationID == RECORD) {
            val count = badges.toInt()

            if (count > 1) {
                builder.setNumber(count)
                style.setSummaryText("")

            }
        }

        builder.setStyle(style)
    }

    /**
     * These values are both routing keys and notify IDs, so each must stay distinct to keep
     * notification types from replacing each other.
     */
    companion object {
        private const val DEFAULT = 0
        private const val RECORD = 1
        private const val NOTIFICATION = 2
        private const val CHAT = 3
        private const val CREATE_DIALOG = 4
        private const val REVIEW = 6
        private const val MANUAL = 5
        private const val FEEDBACK = 12
        private const val APP_METRICA = 13
    }
}
