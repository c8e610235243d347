/*
 * Keeps the hint dialog's link, message and checkbox state in LiveData. On continue, it either
 * calls the repository first or signals HINT_SHOWN straight away.
 */
package ru.garnetix.beauty.business.feature_manual_sending.hint

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ManualMessage

class ManualHintViewModel :
    BaseViewModel<ManualHintView>(),
    ManualHintVMInterface {

    /**
     * Starts false, so continuing without touching the checkbox takes the direct-signal branch.
     */
    val providerHint = MutableLiveData(false)
    var providerLink: MutableLiveData<ManualMessage.Link> = MutableLiveData()
    var providerMessage: MutableLiveData<ManualMessage> = MutableLiveData()

    override fun readArgs(arguments: Bundle) {
        providerLink.postValue(arguments.getParcelable("link"))
        providerMessage.postValue(arguments.getParcelable("message"))
    }

    override fun init() {}

    override fun onContinueClicked() {
        // Only an explicit true counts; a false or unset value both take the else branch.
        if (providerHint.value == true) {
            safeApiCall(
                {
                    // A null link, or one not yet delivered by postValue, sends id 0.
                    repository.apiCancelHint(providerLink.value?.id ?: 0)
                },
                {
                    runOnUi {
                        // This changes the shared link object itself before it is put into the
                        // signal bundle.
                        providerLink.value?.showHint = false
                        view?.sendSignal("HINT_SHOWN", Bundle().apply {
                            putParcelable("link", providerLink.value)
                            putParcelable("message", providerMessage.value)
                        })
                    }
                },
                { error -> onError(error) })
        }else{
            // Unlike the checked branch, this bundle has no "message" entry.
            view?.sendSignal("HINT_SHOWN", Bundle().apply { putParcelable("link", providerLink.value) })
        }
    }
}
