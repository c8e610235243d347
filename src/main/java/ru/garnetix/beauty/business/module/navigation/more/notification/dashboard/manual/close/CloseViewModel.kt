/*
 * Turns the close dialog's taps into signals: delay sends "DELAY_CHECKED" and cancel sends "ALL",
 * each with an empty bundle. It holds no state and has nothing to initialise.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.close

import android.os.Bundle
import ru.garnetix.beauty.business.common.core.BaseViewModel

class CloseViewModel: BaseViewModel<CloseView>(), CloseVMInterface {

    override fun onDelayClicked() {
        view?.sendSignal("DELAY_CHECKED", Bundle())
    }

    override fun onCancelClicked() {
        view?.sendSignal("ALL", Bundle())
    }

    override fun init() {
    }
}
