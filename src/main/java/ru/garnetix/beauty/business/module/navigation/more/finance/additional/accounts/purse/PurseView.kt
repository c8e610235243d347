/*
 * Callbacks the view model uses to drive its screen: show a phones dialog, open a worker picker
 * fed by a WorkersLoader, and report the saved CashBox.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.purse

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

interface PurseView : BaseView {

    fun showPhonesDialog()

    fun openResponsible(workersLoader: WorkersLoader)

    fun onSaved(data: CashBox)

}
