/*
 * Holds one page of mailings from the list key together with a more flag, and converts each raw
 * MailingData into a Mailing model.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.massmailing.Mailing
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel
import ru.garnetix.beauty.business.common.entity.massmailing.MailingData
import ru.garnetix.beauty.business.common.entity.massmailing.MailingStatus
import ru.garnetix.beauty.business.common.preferences.Preferences

class MassMailingListResponse (
    error: ApiError,
    data: Data
): BaseObjectResponse<MassMailingListResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        var list: ArrayList<MailingData> = arrayListOf(),
        @SerializedName("more")
        val more: Boolean = true
    ){
        /**
         * Matches each item's typeId and statusId against the channels and statuses stored in
         * Preferences. A found channel is copied with the item's channelItems as its settings,
         * which leaves the stored entry unchanged. When no id matches, an empty MailingChannel()
         * or MailingStatus() is used instead, so the output has one Mailing per input item, in the
         * same order.
         */
        fun getMailingModelList(): List<Mailing>{
            return list.map {
                Mailing(it.id, it.value, it.date, it.text,
                    mailingChannel = Preferences.getInstance().getMailingTypes().find { mailingChannel ->
                        mailingChannel.id == it.typeId
                    }?.copy(settings = it.channelItems) ?: MailingChannel(),
                    mailingStatus = Preferences.getInstance().getMailingStatuses().find { statuses ->
                        statuses.id == it.statusId
                    } ?: MailingStatus(),
                    statistic = it.statistic)
            }
        }
    }
}
