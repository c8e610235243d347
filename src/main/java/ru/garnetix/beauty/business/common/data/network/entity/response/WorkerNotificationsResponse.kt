/*
 * Describes a worker's SMS and email notification settings as a server reply, and maps the
 * server's snake_case JSON keys onto Kotlin properties through Gson's SerializedName. The error
 * and the Data payload go to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Both constructor arguments pass straight to the base class and are not stored here.
 */
class WorkerNotificationsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<WorkerNotificationsResponse.Data>(error, data) {

    /**
     * Every field has a default except smsTimeFrom and smsTimeTo, so Kotlin code that builds a
     * Data must pass those two strings. Flags are grouped by sms_ and mail_ prefixes, and the
     * _admin variants appear only on the SMS side.
     */
    class Data(
        @SerializedName("master_id")
        val workerId: Int = 0,

        @SerializedName("sms_value")
        val phone: String? = null,

        @SerializedName("sms_is_send")
        val smsEnabled: Boolean = false,

        @SerializedName("sms_is_record_new")
        val newAppointment: Boolean = false,

        @SerializedName("sms_is_record_new_admin")
        val newAppointmentAdmin: Boolean = false,

        @SerializedName("sms_is_record_update")
        val updateAppointment: Boolean = false,

        @SerializedName("sms_is_record_update_admin")
        val updateAppointmentAdmin: Boolean = false,

        @SerializedName("sms_is_record_cancel")
        val cancelAppointment: Boolean = false,

        @SerializedName("sms_is_record_cancel_admin")
        val cancelAppointmentAdmin: Boolean = false,

        @SerializedName("sms_time_from")
        val smsTimeFrom: String,

        @SerializedName("sms_time_to")
        val smsTimeTo: String,

        @SerializedName("mail_value")
        val email: String? = null,

        @SerializedName("mail_is_send")
        val emailEnabled: Boolean = false,

        @SerializedName("mail_is_record_new")
        val newRecordEmail: Boolean = false,

        @SerializedName("mail_is_record_update")
        val updateRecordEmail: Boolean = false,

        @SerializedName("mail_is_record_cancel")
        val cancelRecordEmail: Boolean = false,

        @SerializedName("mail_is_confirmed")
        val emailConfirmed : Boolean = false

    )
}
