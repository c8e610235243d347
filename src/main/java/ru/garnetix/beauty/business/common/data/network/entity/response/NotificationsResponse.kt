/*
 * Holds the notification settings sent by the server: a push channel that is always present, plus
 * optional sms and email channels. Each channel carries its on/off state, a value, a confirmed
 * flag and a list of per-event toggles. Data.toArray turns the channels into the list the app
 * shows, and it checks the current project in the Repository singleton to decide which channels to
 * include.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class NotificationsResponse(error: ApiError, data: Data) : BaseObjectResponse<NotificationsResponse.Data>(error, data) {

    class Data (
        @SerializedName("push")
        val push: Notification,
        @SerializedName("sms")
        val sms: Notification? = null,
        @SerializedName("email")
        val email: Notification? = null
    ) {
        /**
         * Push always comes first. Sms and then email are added only when they are non-null and
         * the checked project is a freelancer one. For example, a project that is not freelancer
         * gets a one-element list with push only, even when the server sent sms and email.
         */
        fun toArray(): ArrayList<Notification> {
            // This is read on every call, so the result follows whichever project is checked at
            // that moment.
            val freelancer = Repository.getInstance().checkedProject.isFreelancer
            val list = arrayListOf<Notification>()
            list.add(push)
            if (sms != null && freelancer) list.add(sms)
            if (email != null && freelancer) list.add(email)
            return list
        }
    }

    class Notification(
        @SerializedName("enabled")
        var enabled: Boolean = false,
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("confirmed")
        val confirmed: Boolean = false,
        @SerializedName("notifications")
        val items: ArrayList<NotificationItem>,
        var smsBalance: String? = null,
        var label: String? = null,
        var type: String? = null,
    )

    class NotificationItem(
        @SerializedName("enabled")
        var enabled: Boolean,
        @SerializedName("type")
        val type: String
    ) {
        /**
         * Any type other than the three record codes, including an unrecognised string, gets the
         * new-review title.
         */
        fun getTitle() = when (type) {
            "new_record" -> App.getStr(R.string.new_entry)
            "update_record" -> App.getStr(R.string.update_record)
            "cancel_record" -> App.getStr(R.string.cancel_record)
            else -> App.getStr(R.string.new_review)
        }
    }
}
