/*
 * Handles the three choices of the notification cancel dialog: close without doing anything,
 * cancel every message in the list, or cancel only the current one. readArgs must run first,
 * because it fills the current id from "message" and the list from "messages". Both cancel choices
 * send one multi-cancel request through the repository. On success, or on an error whose code is
 * "422", the view gets a signal: "ALL" with an empty bundle, or "JUST_ONE" carrying the current
 * id. Any other error only goes to onError.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.cancel

import android.os.Bundle
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiCancelRequest

class NotificationCancelViewModel : BaseViewModel<NotificationCancelView>(),
    NotificationCancelVMInterface
{
    // Ids sent by onAllClicked; readArgs replaces the whole list rather than adding to it.
    var messagesIds = arrayListOf<Int>()
    // Stays 0 until readArgs runs; it is the only id sent by onJustThatClicked and is echoed back
    // in that signal.
    private var currentMessageId = 0

    override fun readArgs(arguments: Bundle) {
        currentMessageId = arguments.getInt("message")
        messagesIds = arguments.getIntegerArrayList("messages") as ArrayList<Int>
    }

    override fun onCancelClicked() {
        view?.closeDialog()
    }

    override fun onAllClicked() {
        executeQuery(repository.apiMultiCancelNotifications(MultiCancelRequest(messagesIds)), {
                if (it.isError()) {
                    onError(it.getError())
                    // 422 still means the notifications are gone, so the view is signalled anyway
                    if (it.getError()?.getCode() == "422") {
                        view?.sendSignal("ALL", Bundle())
                    }
                } else {
                    view?.sendSignal("ALL", Bundle())
                }
            }, {
                // Thrown failures go here; getApiError turns the throwable into the same coded
                // error, so a 422 here also signals the view.
                onError(it)
                if (getApiError(it).getCode() == "422") {
                    view?.sendSignal("ALL", Bundle())
                }
            })
    }

    override fun onJustThatClicked() {
        // Reuses the multi-cancel endpoint with a one-element list holding only the current id.
        executeQuery(repository.apiMultiCancelNotifications(MultiCancelRequest(arrayListOf(currentMessageId))), {
                       if (it.isError()) {
                           onError(it.getError())
                           if (it.getError()?.getCode() == "422") {
                               view?.sendSignal("JUST_ONE", Bundle().apply { putInt("message", currentMessageId) })
                           }
                       } else {
                           view?.sendSignal("JUST_ONE", Bundle().apply { putInt("message", currentMessageId) })
                       }
            }, {
                onError(it)
                if (getApiError(it).getCode() == "422") {
                    view?.sendSignal("JUST_ONE", Bundle().apply { putInt("message", currentMessageId) })
                }
            })
    }

    override fun init() {

    }

}
