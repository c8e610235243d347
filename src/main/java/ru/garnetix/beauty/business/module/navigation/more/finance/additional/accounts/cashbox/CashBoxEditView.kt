/*
 * Contract the cash box edit screen implements: open a responsible-worker picker from a
 * WorkersLoader, and receive the CashBox once saving succeeds.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.cashbox

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

interface CashBoxEditView : BaseView {

    fun openResponsible(workersLoader: WorkersLoader)

    fun onSaved(data: CashBox)

}
