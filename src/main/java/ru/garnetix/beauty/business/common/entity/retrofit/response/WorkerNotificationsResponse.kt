/*
 * Models the API payload of a worker's notification settings: the error and a Data object are
 * handed to BaseObjectResponse, and Gson fills Data from the JSON keys named in each
 * SerializedName. Data holds two parallel groups, SMS and mail. Each group has a target value, a
 * master switch and per-event flags for new, updated and cancelled appointments. The SMS group
 * adds admin variants of those events and a sending time window, and the mail group adds a
 * confirmation flag.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class WorkerNotificationsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<WorkerNotificationsResponse.Data>(
    error,
    data
) {

    /**
     * Only smsTimeFrom and smsTimeTo have no defaults, so both must be passed whenever Data is
     * built in code; phone and email are nullable.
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
        val emailConfirmed: Boolean = false
    )
}
