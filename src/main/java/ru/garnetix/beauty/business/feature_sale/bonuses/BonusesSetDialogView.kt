/*
 * Callbacks through which the bonuses view model drives the dialog's field and closing.
 */
package ru.garnetix.beauty.business.feature_sale.bonuses

import ru.garnetix.beauty.business.common.core.BaseView

interface BonusesSetDialogView : BaseView {
    fun onCloseDialog(bonusesToPay: Float)
    fun setBonusesFilters(limitSum: Float)
    fun updateEditText(totalMoney: Float)
}
