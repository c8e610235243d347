package ru.garnetix.beauty.business.common.data.network.entity

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError

/**
 * Online-booking settings of the checked company. The screen edits data in place and sends it
 * back through BookingSettingRequest; the *Description and warning texts come from the server.
 */
class BookingSettingResponse(error: ApiError?, data: SettingsData) :
    BaseObjectResponse<BookingSettingResponse.SettingsData>(error, data) {

    /**
     * Flags are 0 or 1. mintime is the minimum lead time in minutes; anyEmployeeId is the
     * any-worker mode (0-5).
     */
    @Parcelize
    data class SettingsData(
        @SerializedName("allow_online_blacklist") var allowBlacklist: Int? = null,
        @SerializedName("online_blacklist_prepay") var onlyPrepay: Int? = null,
        @SerializedName("request_advertising") var requestAdvertisingData: Int? = null,
        @SerializedName("master_rating_show") var maserRatingShow: Int? = null,
        @SerializedName("company_rating_show") var companyRatingShow: Int? = null,
        @SerializedName("mintime") var mintime: Int? = null,
        @SerializedName("optimal") var optimal: Int? = null,
        @SerializedName("any_employee_id") var anyEmployeeId: Int? = null,
        @SerializedName("any_employee") var anyEmployee: Int? = null,
        @SerializedName("move_denied_value") var moveDeniedValue: Int? = null,
        @SerializedName("warning_text") val warningText: String? = null,
        @SerializedName("master_rating_show_desc") val maserRatingShowDesc: String? = null,
        @SerializedName("company_rating_show_desc") val companyRatingShowDesc: String? = null,
        @SerializedName("online_setting_description") val onlineSettingDescription: String? = null,
        @SerializedName("min_time_description") val minTimeDescription: String? = null,
        @SerializedName("optimal_description") val optimalDescription: String? = null,
        @SerializedName("optimal_value") val optimalValue: String? = null,
        @SerializedName("static_time_description") val staticTimeDescription: String? = null,
        @SerializedName("request_personal_link") val requestPersonalLink: String? = null,
    ) : Data()
}
