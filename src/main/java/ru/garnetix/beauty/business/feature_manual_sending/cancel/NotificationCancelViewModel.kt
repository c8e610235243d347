/*
 * Backs a dialog that cancels scheduled notification messages, either the whole list or only the
 * current one. readArgs must run before either cancel action, since until then the id is 0 and the
 * list is empty. Both actions send ids through repository.apiMultiCancelNotifications inside
 * safeApiCall. On success, or on an error whose API code is "422", each emits a fixed pair of
 * signals to the view. The cancel button only closes the dialog and makes no request.
 */
package ru.garnetix.beauty.business.feature_manual_sending.cancel

import android.os.Bundle

import androidx.core.os.bundleOf

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiCancelRequest

class NotificationCancelViewModel : BaseViewModel<NotificationCancelView>(), NotificationCancelVMInterface{
    
    override fun init() {}

    private var currentMessageId = 0
    var messagesIds: ArrayList<Int> = arrayListOf()
    
    override fun readArgs(arguments: Bundle) {
        // getInt yields 0 when the "message" key is absent.
        currentMessageId = arguments.getInt("message")
        // The bundle must hold an integer list under "messages", because a missing list fails the
        // non-null cast.
        messagesIds = arguments.getIntegerArrayList("messages") as ArrayList<Int>
    }
    
    override fun onCancelClicked(){
        view?.closeDialog()
    }
    
    override fun onAllClicked() {
        this.safeApiCall({
            // Sends every id read from the arguments in one request; an empty list is sent as is.
            repository.apiMultiCancelNotifications(
                request = MultiCancelRequest(messagesIds)
            )
        },{_ ->
            runOnUi {
                // Both signal names go out with an empty bundle and false, the same pair the 422
                // branch sends.
                view?.sendSignal("ALL", Bundle(), false)
                view?.sendSignal("ALLL", Bundle(), false)
            }
        },{error ->
            onError(error)
            runOnUi {
                // 422 is treated as already cancelled
                if(getApiError(error).code == "422"){
                    view?.sendSignal("ALL", Bundle(), false)
                    view?.sendSignal("ALLL", Bundle(), false)
                }
            }
        })
    }
    
    override fun onJustThatClicked() {
        this.safeApiCall({
            repository.apiMultiCancelNotifications(
                request = MultiCancelRequest(arrayListOf(currentMessageId))
            )
        },{_ ->
            runOnUi {
                // The cancelled id travels under "message" so receivers can tell which message
                // went.
                view?.sendSignal("JUST_ONE", bundleOf("message" to currentMessageId), false)
                view?.sendSignal("JUSTE", bundleOf("message" to currentMessageId), false)
            }
        },{error ->
            runOnUi {
                onError(error)
                // 422 is treated as already cancelled
                if(getApiError(error).code == "422"){
                    view?.sendSignal("JUST_ONE", bundleOf("message" to currentMessageId), false)
                    view?.sendSignal("JUSTE", bundleOf("message" to currentMessageId), false)
                }
            }
        })
    }
}
