/*
 * Holds the online-booking state: a status object, a minimum time and an optimal-time flag, all
 * Parcelable so they can be passed between Android components. The Data predicates compare the
 * status code with fixed strings. Status works out its text colour, background colour and
 * description text from the same code each time they are read.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.utils.Constants

class OnlineBookingResponse(error: ApiError, data: Data) : BaseObjectResponse<OnlineBookingResponse.Data>(error, data) {

    @Parcelize
    class Data(
        @SerializedName("status")
        val status: Status? = null,
        @SerializedName("mintime")
        val minTime: Int = 0,
        @SerializedName("optimal")
        val optimalTime: Boolean = false
    ) : Parcelable {
        /**
         * Every predicate below is false when status is null, because a null code never equals a
         * string.
         */
        fun isDisabled() = status?.code == "disabled"
        fun isRejected() = status?.code == "reject"
        fun isActivate() = status?.code == "active"
        fun isLink() = status?.code == "link"
        fun isNew() = status?.code == "new"
        /**
         * This is true whenever a description list was received, even an empty one.
         */
        fun hasDestription() = status?.reasons != null
    }

    @Parcelize
    class Status(
        @SerializedName("name")
        val name: String,
        @SerializedName("code")
        val code: String,
        @SerializedName("description")
        val reasons: ArrayList<String>?
    ) : Parcelable {

        // The getters below derive their values from the status code; the setters only store a value.
        var color: Int = 0
            get() = when (code) {
                "active" -> App.getClr(R.color.green)
                "moderation", "verification", "link", "conceal", "postponed" -> App.getClr(R.color.orange)
                else -> App.getClr(R.color.red)
            }

        /**
         * "active" gets white. The five waiting codes get gray. Every other code, such as
         * "reject", "disabled" or an unknown one, falls to the failure background, which matches
         * the red text colour above.
         */
        var backgroundColor: Int = 0
            get() = when (code) {
                "active" -> App.getClr(R.color.white)
                "moderation", "verification", "link", "conceal", "postponed" -> App.getClr(R.color.gray_8)
                else -> App.getClr(R.color.calendar_failure_bg_1)
            }

        /**
         * "moderation" and "verification" share one text. "reject" and "disabled" pass
         * Constants.ACCENT_COLOR as a format argument. "active" and unknown codes give null. The
         * getter never reads the backing field, so an assigned value is never returned.
         */
        var descr: String? = null
            get() = when (code) {
                "moderation" -> App.getStr(R.string.text_wait_reason)
                "verification" -> App.getStr(R.string.text_wait_reason)
                "reject" -> App.getStr(R.string.online_entry_reject_message, Constants.ACCENT_COLOR)
                "link" -> App.getStr(R.string.online_entry_link_text)
                "disabled" -> App.getStr(R.string.online_entry_disabled_message, Constants.ACCENT_COLOR)
                "conceal" -> App.getStr(R.string.online_entry_conceal_text)
                "postponed" -> App.getStr(R.string.online_entry_postponed_text)
                else -> null
            }
    }
}
