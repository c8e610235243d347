/*
 * Turns the close dialog's clicks into signals with empty bundles.
 */
package ru.garnetix.beauty.business.feature_manual_sending.close

import android.os.Bundle

import ru.garnetix.beauty.business.common.core.BaseViewModel

class CloseViewModel: BaseViewModel<CloseView>(), CloseVMInterface {
    
    override fun onDelayClicked() {
        view?.sendSignal("DELAY_CHECKED", Bundle())
    }
    
    override fun onCancelClicked() {
        // Uses the same "ALL" name NotificationCancelViewModel emits after cancelling all.
        view?.sendSignal("ALL", Bundle())
    }
    
    override fun init() {}
}
