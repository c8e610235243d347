/*
 * Types an API reply that splits mailing channels into available and not-available lists. On
 * request, it merges them into one list in which each channel is flagged.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel

class MailingChannelResponse(
    error: ApiError,
    data: ChannelsData
) : BaseObjectResponse<MailingChannelResponse.ChannelsData>(error, data) {

    class ChannelsData(
        @SerializedName("available")
        val availableChannels: List<MailingChannel>? = arrayListOf(),
        @SerializedName("not_available")
        val unAvailableChannels: List<MailingChannel>? = arrayListOf()
    ) {
        /**
         * Sets isAvailable on the channel objects themselves and returns a new list with the
         * available channels first. A null list is skipped. For example, 2 available and 1
         * unavailable channel give 3 entries, the first two flagged true.
         */
        fun getAllTypes(): List<MailingChannel> {
            val list = arrayListOf<MailingChannel>()
            availableChannels?.forEach {
                it.isAvailable = true
                list.add(it)
            }
            unAvailableChannels?.forEach {
                it.isAvailable = false
                list.add(it)
            }
            return list
        }
    }
}
