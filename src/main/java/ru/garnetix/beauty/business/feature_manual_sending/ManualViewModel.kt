/*
 * Holds the queue of manual messages and the one on screen in two LiveData fields, and turns view
 * events into changes to them. readArgs fills both fields from the bundle. init then reloads the
 * queue unless force is set. Paging and onCancelOne move the current message. Delay requests go to
 * the repository and then either close the dialog or drop one message. leftApp and
 * lastClickedMethod keep state while the user is outside the app, so the next init can show a
 * confirm dialog.
 */
package ru.garnetix.beauty.business.feature_manual_sending

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.ManualRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDelayRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage

class ManualViewModel : BaseViewModel<ManualView>(), ManualVMInterface {

    /**
     * Taken from the "ACTION_CLOSE" argument; when true, loadNotifications makes no request and
     * the messages from the bundle stay.
     */
    var force: Boolean = false
    val providerMessages = MutableLiveData<ManualNotificationsResponse.Data>()
    val providerCurrentMessage = MutableLiveData<ManualMessage>()
    /**
     * Set by onItemClick when a link is opened; the next init shows one confirm dialog and clears
     * it.
     */
    var leftApp = false
    /**
     * Id of the link opened last, passed to that confirm dialog.
     */
    var lastClickedMethod = 0

    override fun readArgs(args: Bundle) {
        val argMessages = args.getParcelableExtra("messages", ManualNotificationsResponse.Data::class.java)
        providerMessages.postValue(argMessages)
        force = args.getBoolean("ACTION_CLOSE")

        // A null data object or a null list counts as size 0, so nothing is selected.
        if (argMessages?.messages?.size ?: 0 > 0) {
            providerCurrentMessage.postValue(argMessages?.messages?.get(0))
        }
    }

    override fun init() {
        if (leftApp) {
            view?.showConfirmDialog(providerCurrentMessage.value, lastClickedMethod)
            leftApp = false
        }

        loadNotifications()
    }

    override fun loadNotifications() {
        if (force) return

        safeApiCall(
            call = { repository.apiLoadManualQueue(ManualRequest()) },
            onSuccess = {
                if (it.isError) {
                    // A 403 code, whether returned in the body or thrown, closes the dialog
                    // instead of reporting an error.
                    if (it.error?.code == "403") {
                        view?.closeDialog()
                    } else {
                        onError(it.error)
                    }
                } else {
                    providerMessages.postValue(it.data)
                    if (it.data.messages?.size ?: 0 > 0) {
                        providerCurrentMessage.postValue(it.data.messages?.get(0))
                    }
                }
            },
            onError = {
                if (getApiError(it).code == "403") {
                    view?.closeDialog()
                } else {
                    onError(it)
                }
            }
        )
    }

    override fun onPageSelected(position: Int) {
        // position must be a valid index in the loaded list.
        providerCurrentMessage.postValue(providerMessages.value?.messages?.get(position))
    }

    override fun onDelayClicked() {
        // Passes the current id, or 0 if there is none, together with the ids of all queued
        // messages.
        view?.showDelayDialog(providerCurrentMessage.value?.id ?: 0, ArrayList(providerMessages.value?.messages?.map { it.id } ?: listOf()))
    }

    override fun onCancelClicked() {
        view?.showCancelDialog(providerCurrentMessage.value?.id ?: 0, ArrayList(providerMessages.value?.messages?.map { it.id } ?: listOf()))
    }

    override fun onCancelOne(messageId: Int) {
        // The index is taken before removal. If the removed message was last, the index steps back
        // one. For example, with 3 messages, removing index 2 selects index 1, while removing
        // index 0 keeps index 0, which now holds the former second message.
        var previousPosition = providerMessages.value?.messages?.indexOfLast { it.id == messageId } ?: 0
        providerMessages.value?.messages?.removeIf { it.id == messageId }

        if (previousPosition == providerMessages.value?.messages?.size ?: 0) {
            previousPosition--
        }

        // An id that is not found gives -1 from indexOfLast, which ends up here as 0.
        if (previousPosition < 0) previousPosition = 0

        // The list was changed in place, so posting the same object tells observers about the
        // change.
        providerMessages.postValue(providerMessages.value)

        if (providerMessages.value?.messages?.isEmpty() == true) {
            view?.closeDialog()
        } else {
            // This assigns the value directly, so it must run on the main thread; onDelayReceived
            // calls it through runOnUi.
            providerCurrentMessage.value = providerMessages.value?.messages?.get(previousPosition)
        }
    }

    override fun onDelayReceived(bundle: Bundle) {
        val messageId = bundle.getInt("message")
        val time = bundle.getInt("time")

        // An id of 0 sends every queued id in one request and then closes the whole dialog.
        if (messageId == 0) {
            safeApiCall(
                call = {
                    repository.apiDelayCancelNotifications(
                        MultiDelayRequest(
                            providerMessages.value?.messages?.map { it.id } as ArrayList<Int>,
                            time
                        )
                    )
                },
                onSuccess = {
                    runOnUi { view?.closeDialog() }
                },
                onError = {
                    onError(it)
                    if (getApiError(it).code == "422") {
                        // A 422 error is reported and is also treated like success.
                        runOnUi { view?.closeDialog() }
                    }
                }
            )

        } else {
            safeApiCall(
                call = {
                    repository.apiDelayCancelNotifications(
                        MultiDelayRequest(
                            arrayListOf(messageId), time
                        )
                    )
                },
                onSuccess = {
                    runOnUi { onCancelOne(messageId) }
                },
                onError = {
                    onError(it)
                    if (getApiError(it).code == "422") {
                        // Here a 422 error drops only this message, the same as success does.
                        runOnUi { onCancelOne(messageId) }
                    }
                }

            )
        }
    }

    override fun onLinkAfterHintReceived(link: ManualMessage.Link?) {
        // Copies showHint to the first link with the same id in every message; a null link matches
        // nothing.
        providerMessages.value?.messages?.forEach { message ->
            message.links?.firstOrNull { link != null && it.id == link.id }?.showHint = link?.showHint ?: false
        }
    }

    override fun onItemClick(clickedView: View, position: Int) {
        // The last link position acts as "copy text". With 3 links, position 2 copies the text and
        // opens the confirm dialog with that link's id. With no links, the check compares against
        // -1 and never matches.
        if ((providerCurrentMessage.value?.links?.size ?: 0)-1 == position) {
            view?.copyText(providerCurrentMessage.value?.text)
            view?.showMessage(R.string.copied)
            view?.showConfirmDialog(providerCurrentMessage.value, providerCurrentMessage.value?.links?.get(position)?.id ?: 0)
        } else {
            // Other positions open the link and remember its id, but leftApp is set even when
            // there is no link at that position.
            providerCurrentMessage.value?.links?.getOrNull(position)?.let { link ->
                view?.openSendMethod(link)
                lastClickedMethod = link.id
            }
            leftApp = true
        }
    }
}
