/*
 * The screen contract through which the cash box view model passes back the chosen cash box.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.cashbox

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.CashBox

interface CashboxView : BaseView {

    fun checkCashBox(cashBox: CashBox?)
}
