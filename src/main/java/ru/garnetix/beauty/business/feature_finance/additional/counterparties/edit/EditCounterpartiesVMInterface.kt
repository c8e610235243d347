/*
 * Calls the counterparty edit screen makes into its view model: phone code clicks and type clicks.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.edit

import ru.garnetix.beauty.business.feature_finance.common.FinancePhoneView

interface EditCounterpartiesVMInterface : FinancePhoneView.OnCodeClickListener {

    fun onTypeClicked()
}
