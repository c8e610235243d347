/*
 * Loads the mailing channels, splits them into available and unavailable lists for the screen, and
 * handles clicks on them. init posts the current type id and, when checkAvailableChannels is set,
 * calls loadChannels. The success handler of loadChannels marks each channel's availability and
 * publishes both lists through LiveData. Clicks on settings or on an unavailable channel open a
 * link and set the flag, so a later init reloads the lists. Clicks on an available channel fetch
 * that channel's type settings and hand them to the view.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingChannelResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingTypeInfoResponse
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel

class SendingChannelsViewModel: BaseViewModel<SendingChannelsView>(), SendingChannelsViewModelInterface{

    /**
     * Id of the currently chosen channel; compared with a clicked channel's id to decide between
     * loading its settings and clearing the selection.
     */
    var typeId: Int = 0
    /**
     * Starts from typeId's value at construction; init republishes it, so typeId must be set
     * before init is called.
     */
    var providerTypeId = MutableLiveData(typeId)

    var checkAvailableChannels = true
    /**
     * Replaced as a whole by loadChannels rather than filled in place.
     */
    var availableChannels = ArrayList<MailingChannel>()
    var unAvailableChannels = ArrayList<MailingChannel>()

    val providerAvailableChannels = MutableLiveData(arrayListOf<MailingChannel>())
    val providerUnAvailableChannels = MutableLiveData(arrayListOf<MailingChannel>())

    override fun init() {
        providerTypeId.postValue(typeId)

        if (checkAvailableChannels){
            loadChannels()
        }
    }

    private fun loadChannels(){
        safeApiCall(
            call = { repository.getMailingTypes() },
            onSuccess = { body: MailingChannelResponse ->
                runOnUi {
                    view?.apply {
                        hideProgressDialog()
                    }

                    // isAvailable is set from the server list the channel came in, so adapters can
                    // rely on it rather than on which list holds it.
                    availableChannels = (body.data.availableChannels as ArrayList)
                    for (channel in availableChannels){
                        channel.isAvailable = true
                    }

                    unAvailableChannels = (body.data.unAvailableChannels as ArrayList)
                    for (channel in unAvailableChannels){
                        channel.isAvailable = false
                    }

                    providerAvailableChannels.postValue(this.availableChannels)
                    providerUnAvailableChannels.postValue(this.unAvailableChannels)
                }
            },
            onError = { e: Throwable -> onGlobalError(e) }
        )
    }

    override fun onSettingsClicked() {
        checkAvailableChannels = true
        view?.openLinkWithOutDomain(Extensions.applyLinkParams("/owner/view/mailing/channels"))
    }

    override fun onUnAvailableChannelClicked(channel: MailingChannel) {
        checkAvailableChannels = true
        view?.openLinkWithOutDomain(channel.url)
    }

    override fun onMoreClicked(url: String) {
        view?.openLinkMore(url)
    }

    override fun onAvailableChannelClicked(channel: MailingChannel) {
        val needLoadTypeSettings = typeId != channel.id
        if (needLoadTypeSettings) {
            // typeId is updated only after the settings arrive, so a failed request leaves the old
            // selection in place. Example: with typeId 0, clicking channel 3 loads its settings
            // and then sets typeId to 3.
            safeApiCall(
                call = { repository.getMailingTypeSettings(channel.name) },
                onSuccess = { it: MailingTypeInfoResponse ->
                    runOnUi {
                        view?.saveChannel(channel.id, it.data as ArrayList, needLoadTypeSettings)
                        typeId = channel.id
                    }
                },
                onError = { onError(it) }
            )

        } else {
            // Clicking the already selected channel resets the selection
            view?.saveChannel(0, ArrayList(), false)
        }
    }
}
