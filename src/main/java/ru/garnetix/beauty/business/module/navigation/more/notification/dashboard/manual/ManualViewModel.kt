/*
 * Drives a dialog that pages through queued manual notifications. Messages arrive from the
 * argument bundle or from the manual-queue API into providerMessages, and providerCurrentMessage
 * follows the page on screen; after each load the first message becomes current. Delay and cancel
 * send either every queued id or one id through apiDelayCancelNotifications, then close the dialog
 * or drop that one message. leftApp and lastClickedMethod carry state across a trip out to a send
 * method, so init can ask for confirmation when the user returns.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.entity.retrofit.request.ManualRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDelayRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.ManualNotificationsResponse

class ManualViewModel : BaseViewModel<ManualView>(), ManualVMInterface {

    /**
     * Set from the "ACTION_CLOSE" argument; while true, loadNotifications returns at once and only
     * the messages from the arguments are shown.
     */
    var force = false

    /**
     * Holds the whole response data; onCancelOne removes entries from its message list in place
     * and then reposts it.
     */
    val providerMessages = MutableLiveData<ManualNotificationsResponse.Data>()
    val providerCurrentMessage = MutableLiveData<ManualMessage>()

    override fun readArgs(args: Bundle) {
        val argMessages = Extensions.getParcelableExtra(args, "messages", ManualNotificationsResponse.Data::class.java)
        providerMessages.postValue(argMessages)
        // flag close dialog
        force = args.getBoolean("ACTION_CLOSE")
        // A null data object or null list counts as size 0, so no current message is posted.
        if (argMessages?.messages?.size ?: 0 > 0) providerCurrentMessage.postValue(argMessages?.messages?.get(0))
    }

    override fun init() {
        // leftApp is set when a link opened an outside send method; on return the confirm dialog
        // is shown once for lastClickedMethod, then the flag is cleared.
        if (leftApp) {
            view?.showConfirmDialog(providerCurrentMessage.value, lastClickedMethod)
            leftApp = false
        }

        loadNotifications()
    }

    var leftApp = false

    override fun loadNotifications() {
        if (force) return

        safeApiCall({ repository.apiLoadManualQueue(ManualRequest()) }, {
            if (it.isError) {

                // A 403, whether in the response or in a thrown failure, closes the dialog instead
                // of reporting an error.
                if (it.error?.code == "403") {
                    view?.closeDialog()
                    return@safeApiCall
                }

                onError(it.error)
            } else {
                providerMessages.postValue(it.data)
                if (it.data.messages?.size ?: 0 > 0) providerCurrentMessage.postValue(it.data.messages?.get(0))
            }
        }, {
            if (it.getApiError().code == "403") {
                view?.closeDialog()
                return@safeApiCall
            }

            onError(it)
        })
    }

    override fun onPageSelected(position: Int) {
        providerCurrentMessage.postValue(providerMessages.value?.messages?.get(position))
    }

    override fun onDelayClicked() {
        // 0 stands in when there is no current message; onDelayReceived treats a returned message
        // id of 0 as the whole queue.
        view?.showDelayDialog(providerCurrentMessage.value?.id ?: 0, ArrayList(providerMessages.value?.messages?.map { it.id }
            ?: emptyList()))
    }

    override fun onCancelClicked() {
        view?.showCancelDialog(providerCurrentMessage.value?.id ?: 0, ArrayList(providerMessages.value?.messages?.map { it.id }
            ?: emptyList()))
    }

    override fun onCancelOne(messageId: Int) {
        // Picks the index to show after removal. With ids [5,7,9], cancelling 9 gives index 2,
        // which equals the new size 2, so it moves to 1 (id 7). Cancelling 5 keeps index 0 (id 7).
        // An unknown id gives -1, removes nothing and is clamped to 0.
        val currentMessageIndex = (providerMessages.value?.messages?.indexOfLast { it.id == messageId } ?: 0).let { index ->
            providerMessages.value?.messages?.removeIf { it.id == messageId }
            index.let {
                if (it == providerMessages.value?.messages?.size ?: 0) {
                    it - 1
                } else it
            }.let { if (it >= 0) it else 0 }
        }
        // Reposts the same object so observers see the in-place removal.
        providerMessages.postValue(providerMessages.value)

        // An empty queue closes the dialog. Otherwise the current message is set through value
        // directly, which must happen on the main thread.
        if (providerMessages.value?.messages?.isEmpty() == true) {
            view?.closeDialog()
        } else providerCurrentMessage.value = providerMessages.value?.messages?.get(currentMessageIndex)
    }

    override fun onDelayReceived(bundle: Bundle) {
        // Bundle.getInt returns 0 for a missing key, which selects the all-messages branch below.
        val currentMessage = bundle.getInt("message")
        val delayTime = bundle.getInt("time")

        // Message 0 delays every queued id in one request; success or a 422 closes the dialog, and
        // other errors are only reported.
        when (currentMessage == 0) {
            true -> executeQuery(repository.apiDelayCancelNotifications(MultiDelayRequest(ArrayList(providerMessages.value?.messages?.map { it.id }!!), delayTime)),
                {
                    if (it.isError) {
                        onError(it.error)
                        if (it.error?.code == "422") {
                            view?.closeDialog()
                        }
                    } else view?.closeDialog()
                }, {
                    onError(it)
                    if (it.getApiError().code == "422") {
                        view?.closeDialog()
                    }
                })

            // A single id is delayed; success or a 422 drops just that message through
            // onCancelOne, moving to a neighbour or closing when none remain.
            false -> executeQuery(repository.apiDelayCancelNotifications(MultiDelayRequest(arrayListOf(currentMessage), delayTime)), {
                if (it.isError) {
                    onError(it.error)
                    if (it.error?.code == "422") onCancelOne(currentMessage)
                } else onCancelOne(currentMessage)
            }, {
                onError(it)
                if (it.getApiError().code == "422") onCancelOne(currentMessage)
            })
        }
    }

    // Copies the hint flag onto the matching link of every message
    override fun onLinkAfterHintReceived(link: ManualMessage.Link?) {
        providerMessages.value?.messages?.forEach {
            it.links?.firstOrNull { e -> e.id == link?.id }?.showHint = link?.showHint == true
        }
    }

    /**
     * Id of the link whose send method was last opened; init passes it to the confirm dialog.
     */
    var lastClickedMethod = 0

    override fun onItemClick(clieckedView: View, position: Int) {
        // The last link position is the copy action. With 3 links, position 2 copies the text and
        // confirms at once, while positions 0 and 1 open an outside send method and defer
        // confirmation to init through leftApp.
        if ((providerCurrentMessage.value?.links?.size
                ?: 0) - 1 == position) {
            view?.copyText(providerCurrentMessage.value?.text)
            view?.showMessage(R.string.copied)
            view?.showConfirmDialog(providerCurrentMessage.value, providerCurrentMessage.value?.links?.get(position)?.id ?: 0)
        } else {
            providerCurrentMessage.value?.links?.get(position)?.let {
                view?.openSendMethod(it)
                lastClickedMethod = it.id
            }
            leftApp = true
        }
    }

}
