/*
 * Holds the message and its matching link for the confirm dialog. readArgs picks the link whose id
 * equals the stored method id and posts both values to LiveData. onYesClicked sends their ids to
 * the repository and signals CONFIRM_MESSAGE on success. onNoClicked only closes the dialog.
 */
package ru.garnetix.beauty.business.feature_manual_sending.confirm

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ManualMessage

class ManualConfirmViewModel : BaseViewModel<ManualConfirmView>(), ManualConfirmVMInterface {

    val providerMessage = MutableLiveData<ManualMessage>()
    val providerLink = MutableLiveData<ManualMessage.Link>()
    override fun init() {}
    override fun readArgs(arguments: Bundle?) {
        val message = arguments?.getParcelableExtra("message", ManualMessage::class.java)
        // Bundle.getInt returns 0 for a missing key, so this is null only when arguments is null.
        val methodSelected = arguments?.getInt("METHODS")
        var link: ManualMessage.Link? = null
        // First link matching the last selected sending method
        for (item in message?.links ?: emptyList()) {
            // For example, with links of ids 1 and 2 and a method of 2, the second link is chosen;
            // with no match, link stays null.
            if (methodSelected != null && item.id == methodSelected) {
                link = item
                break
            }
        }
        // This throws when the message is missing. postValue sets the value asynchronously on the
        // main thread.
        providerMessage.postValue(message!!)
        providerLink.postValue(link)
    }

    override fun onYesClicked() {
        safeApiCall(
            {
                // Falls back to 0 when no value has been set or no link matched.
                repository.apiConfirmManualNotification(
                    providerMessage.value?.id ?: 0,
                    providerLink.value?.id ?: 0
                )
            }, {
                view?.sendSignal("CONFIRM_MESSAGE", Bundle())
            }, {
                onError(it)
            }
        )
    }

    override fun onNoClicked() {
        view?.closeDialog()
    }
}
