/*
 * Receives mailing channels split into "available" and "not_available" arrays and builds one
 * merged list in which each channel carries its availability flag.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class MailingChannelResponse(
    error: ApiError,
    data: ChannelsData
) : BaseObjectResponse<MailingChannelResponse.ChannelsData>(error, data) {

    class ChannelsData(
        @SerializedName("available")
        val availableChannels: List<MailingChannel>? = ArrayList(),
        @SerializedName("not_available")
        val unAvailableChannels: List<MailingChannel>? = ArrayList()
    ) {
        /**
         * Sets isAvailable on the MailingChannel objects themselves, so the originals in both
         * lists change too. The result holds available channels first, then unavailable ones. It
         * is empty when both lists are null.
         */
        fun getAllTypes(): List<MailingChannel> {
            val list = ArrayList<MailingChannel>()
            availableChannels?.let {
                for (loginType in availableChannels) {
                    loginType.isAvailable = true
                    list.add(loginType)
                }
            }
            unAvailableChannels?.let {
                for (loginType in unAvailableChannels) {
                    loginType.isAvailable = false
                    list.add(loginType)
                }
            }
            return list
        }
    }

}
