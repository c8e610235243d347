/*
 * Turns optional booking settings into a string form map, filled once in the constructor.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import java.util.HashMap
import ru.garnetix.beauty.business.common.data.network.entity.BookingSettingResponse

class BookingSettingRequest(
    val data: BookingSettingResponse.SettingsData?
) :
    HashMap<String, String?>() {

    init {
        // Null data or fields become the text "null" via Kotlin's nullable toString, not a missing
        // key.
        put("allow_online_blacklist", data?.allowBlacklist.toString())
        put("online_blacklist_prepay", data?.onlyPrepay.toString())
        put("request_advertising", data?.requestAdvertisingData.toString())
        // if only prepay then allow blacklist
        if (data?.onlyPrepay == 1) put("allow_online_blacklist", "1")
        // Only this and any_employee_id are skipped when null.
        data?.maserRatingShow?.let { put("master_rating_show", it.toString()) }
        put("company_rating_show", data?.companyRatingShow.toString())
        put("mintime", data?.mintime.toString())
        put("optimal", data?.optimal.toString())
        data?.anyEmployeeId?.let { put("any_employee_id", it.toString()) }
    }
}
