/*
 * Holds the link passed to the dialog and the state of the "don't show again" checkbox. When the
 * checkbox is unchecked, Continue sends HINT_SHOWN with the link straight away. When it is
 * checked, Continue first calls apiCancelHint, and only on success clears the link's showHint and
 * sends the signal.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.hint

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse

class ManualHintViewModel : BaseViewModel<ManualHintView>(), ManualHintVMInterface {

    /**
     * Starts as false, so Continue without touching the checkbox makes no network call.
     */
    val providerHint = MutableLiveData(false)
    var providerLink = MutableLiveData<ManualMessage.Link>()

    override fun init() {}

    override fun readArgs(arguments: Bundle) {
        arguments.apply {
            providerLink.postValue(getParcelable("link"))
        }
    }

    override fun onContinueClicked() {
        // When "don't show again" is checked, the hint is disabled on the server first
        if (providerHint.value == true) {
            executeQuery(
                repository.apiCancelHint(providerLink.value?.id ?: 0),
                Consumer<ErrorResponse> {
                    // An error reported in the response goes to onError, and no signal is sent.
                    if (it.isError) {
                        onError(it.error)
                    } else {
                        // This is set before signalling, so the link in the bundle already has
                        // showHint false.
                        providerLink.value?.showHint = false
                        view?.sendSignal("HINT_SHOWN", bundleOf("link" to providerLink.value))
                    }
                }, Consumer {
                    onError(it)
                }
            )
        } else view?.sendSignal("HINT_SHOWN", bundleOf("link" to providerLink.value))
    }
}
