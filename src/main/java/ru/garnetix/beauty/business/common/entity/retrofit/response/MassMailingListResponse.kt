/*
 * Server page of mass mailings with a more flag, turned into Mailing models by resolving type and
 * status ids against lists cached in Preferences. Because every Data parameter has a default,
 * Kotlin generates a no-argument constructor, so a missing "more" key leaves the flag true.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.massmailing.Mailing
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel
import ru.garnetix.beauty.business.common.entity.massmailing.MailingData
import ru.garnetix.beauty.business.common.entity.massmailing.MailingStatus
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.preferences.Preferences

class MassMailingListResponse(error: ApiError, data: Data) : BaseObjectResponse<MassMailingListResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        var list: ArrayList<MailingData> = ArrayList(),
        @SerializedName("more")
        val more: Boolean = true,
    ) {
        /**
         * Builds one Mailing per MailingData in list order; each item does a linear search of the
         * cached types and statuses, so the result depends on Preferences having been filled
         * first.
         */
        fun getMailingModelList(): List<Mailing> {
            return list.map {
                // A matched type is copied with the item's own channelItems; an unknown typeId or
                // statusId falls back to a default MailingChannel or MailingStatus instead of
                // failing.
                Mailing(
                    id = it.id,
                    date = it.date,
                    text = it.text,
                    type = Preferences.getInstance().mailingTypes.find { mailingType -> mailingType.id == it.typeId }.let { channel ->
                        channel?.copy(channelItems = it.channelItems) ?: MailingChannel()
                    },
                    value = it.value,
                    status = Preferences.getInstance().mailingStatuses.find { mailingStatus -> mailingStatus.id == it.statusId }
                        ?: MailingStatus(),
                    statistic = it.statistic
                )
            }
        }
    }
}
