/*
 * Backs the dialog that confirms a manual notification. readArgs pulls the message and a method id
 * from the arguments and picks the matching link. onYesClicked sends the message id and link id to
 * the repository and, on success, raises "CONFIRM_MESSAGE" to the view. onNoClicked only closes
 * the dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.confirm

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ManualMessage

class ManualConfirmViewModel : BaseViewModel<ManualConfirmView>(),
    ManualConfirmVMInterface {

    val providerMessage = MutableLiveData<ManualMessage>()
    val providerLink = MutableLiveData<ManualMessage.Link>()

    override fun readArgs(arguments: Bundle?) {
        val message = arguments?.getParcelableExtra("message", ManualMessage::class.java)
        val method = arguments?.getInt("METHODS")
        providerMessage.postValue(message!!)
        // Skips entries that are not Link and takes the first whose id equals "METHODS". A missing
        // key reads as 0, so it matches a link with id 0. With no match, the link is null.
        providerLink.postValue(message.links?.firstOrNull {
            val id = (it as? ManualMessage.Link)?.id ?: return@firstOrNull false
            method == id
        } as? ManualMessage.Link)
    }

    override fun init() {
    }

    override fun onYesClicked() {
        // A null message or link is sent as id 0.
        val single = repository.apiConfirmManualNotification(
            providerMessage.value?.id ?: 0,
            providerLink.value?.id ?: 0
        )
        executeQuery(single, {
            if (it.isError) {
                onError(it.error)
            } else {
                getView()?.sendSignal("CONFIRM_MESSAGE", Bundle())
            }
        }, { onError(it)})

    }

    override fun onNoClicked() {
        getView()?.closeDialog()
    }
}
