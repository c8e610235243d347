/*
 * Supplies the MVI view model for the screen. The base class takes its starting state from
 * getInitialState, and intents are routed to processIntents.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.mvi.BalanceAndOverpaymentIntent
import ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.mvi.BalanceAndOverpaymentState

class RemainAndOverpaymentViewModel : BaseMVIViewModel<BalanceAndOverpaymentState, BalanceAndOverpaymentIntent>() {

    /**
     * Every field of the starting state keeps its default value.
     */
    override fun getInitialState() = BalanceAndOverpaymentState()

    override fun processIntents(intent: BalanceAndOverpaymentIntent) {
        // Intents are not handled yet
        viewModelScope.launch {
        }
    }

}
