/*
 * Callbacks a sale prepayment dialog receives: the starting sum, setting up the payment-method and
 * cash box pickers, and a saved payment.
 */
package ru.garnetix.beauty.business.module.entry.prepayment

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface SalePrepaymentDialogView : BaseDialogView {

    fun initializeEditTextSum(sum: Float)

    fun onSuccessfulSave(paymentId: Int, sumPaid: Float)

    fun setUpPaymentMethodView()

    fun setUpCashboxesSpinners() // касса оплаты

}
