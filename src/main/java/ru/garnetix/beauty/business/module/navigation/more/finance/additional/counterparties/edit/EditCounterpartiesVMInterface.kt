/*
 * Actions that a counterparty editor's view model handles: type clicks, plus phone code clicks
 * from FinancePhoneView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.edit

import ru.garnetix.beauty.business.feature_finance.common.FinancePhoneView

interface EditCounterpartiesVMInterface : FinancePhoneView.OnCodeClickListener {
    fun onTypeClicked()
}
