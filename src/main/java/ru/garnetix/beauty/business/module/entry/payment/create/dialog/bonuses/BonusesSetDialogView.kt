/*
 * Calls the bonuses view model makes on the dialog: return the chosen amount, prefill the amount
 * field and cap its input.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.bonuses

import ru.garnetix.beauty.business.common.core.BaseView

interface BonusesSetDialogView : BaseView {
  fun onCloseDialog(bonusesToPay: Float)
  fun updateEditText(totalMoney: Float)
  fun setBonusesFilters(limitSum: Float)
}
