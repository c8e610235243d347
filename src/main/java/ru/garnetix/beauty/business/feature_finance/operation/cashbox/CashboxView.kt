/*
 * Lets the view model pass the cashbox the user chose back to its screen.
 */
package ru.garnetix.beauty.business.feature_finance.operation.cashbox

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.CashBox

interface CashboxView : BaseView {

    fun checkCashBox(cashBox: CashBox?)
}
