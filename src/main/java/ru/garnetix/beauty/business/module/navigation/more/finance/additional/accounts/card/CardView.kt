/*
 * Contract the card screen implements: open a responsible-worker picker fed by a WorkersLoader,
 * and receive the saved CashBox.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.card

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

interface CardView : BaseView {

    fun openResponsible(workersLoader: WorkersLoader)

    fun onSaved(data: CashBox)

}
