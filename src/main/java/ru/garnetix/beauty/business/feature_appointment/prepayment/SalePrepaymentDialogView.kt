/*
 * Declares the callbacks the prepayment view model uses to set up spinners, fill the sum field and
 * report a saved payment.
 */
package ru.garnetix.beauty.business.feature_appointment.prepayment

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface SalePrepaymentDialogView : BaseDialogView {
    fun setUpCashboxesSpinners()

    fun setUpPaymentMethodView()

    fun initializeEditTextSum(sum: Float)

    fun onSuccessfulSave(paymentId: Int, sumPaid: Float)
}
