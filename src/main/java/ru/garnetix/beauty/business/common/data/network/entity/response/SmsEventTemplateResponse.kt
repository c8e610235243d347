/*
 * Describes the response for one SMS event: its fields, its templates with their types, SMS and
 * push prices and the currency, all wrapped with an ApiError in BaseObjectResponse. Data nests
 * from SmsEventData into Template and TemplateType, and from Prices into SmsPrice and PushPrice.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SmsEventTemplateResponse(
    error: ApiError,
    data: SmsEventData
): BaseObjectResponse<SmsEventTemplateResponse.SmsEventData>(
    error,
    data
) {

    /**
     * Every property is nullable, so callers must handle a missing event, lists, prices or
     * currency.
     */
    data class SmsEventData(
        val event: Event?,
        val fields: List<Field>?,
        val templates: List<Template>?,
        val prices: Prices?,
        val currency: Currency?
    )

    data class Event(
        val id: Long,
        val name: String?,
        val value: String?
    )

    data class Field(
        val key: String?,
        val value: String?,
        val example: String?
    )

    data class Template(
        val id: Long,
        val name: String?,
        val value: String?,
        val types: List<TemplateType>?
    )

    /**
     * Each template type carries both a default and a modified string.
     */
    data class TemplateType(
        val id: Long,
        val name: String?,
        val value: String?,
        val default: String?,
        val modified: String?
    )

    data class Prices(
        val sms: SmsPrice?,
        val push: PushPrice?
    )

    /**
     * Unlike PushPrice, the SMS price also has a sender amount.
     */
    data class SmsPrice(
        val default: Double?,
        val modified: Double?,
        val sender: Double?
    )

    data class PushPrice(
        val default: Double?,
        val modified: Double?
    )

    /**
     * Only Currency is Parcelable, so it alone can go into a Bundle or Intent. Gson maps
     * lastUpdate from the JSON key last_update.
     */
    @Parcelize
    data class Currency(
        val id: Long,
        val iso: String?,
        val value: String?,
        val abbr: String?,
        val course: Double?,
        @SerializedName("last_update")
        val lastUpdate: Long?
    ): Parcelable

}
