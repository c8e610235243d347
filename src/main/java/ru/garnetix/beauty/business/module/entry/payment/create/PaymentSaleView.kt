/*
 * Callbacks the payment view model uses to drive the screen: opening the calendar, bonuses,
 * certificate, edit-sum and QR dialogs, reporting save and delete results, and showing or hiding
 * content. The paymentLeftPaySum parameters carry the upper limit for the sum being edited.
 */
package ru.garnetix.beauty.business.module.entry.payment.create

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.SelectedPaymentUi

interface PaymentSaleView : BaseView {

    fun openCalendarDialog(date: String)

    fun onErrorSave(error: String)

    fun onSuccessSave(saleId: Long)

    fun onSuccessDeletePayment(paymentId: Long)

    fun openBonusesDialog(
        date: String,
        saleId: Long,
        clientId: Int,
        paymentLeftPaySum: Float,
        bonusesToPay: Float
    )

    fun openCertificateDialog(saleId: Long)

    fun openEditCertificateSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float)

    fun openEditCardSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float)

    fun openEditBalanceSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float)

    fun openEditCashDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float)

    fun showContent()

    fun hideContent()

    /**
     * maxSum caps the QR amount, and selectedPayments is the full list of selected entries at the
     * moment the dialog opens.
     */
    fun openQrCodeDialog(
        sumForPayment: Float,
        maxSum: Float,
        status: QrCodeStatusUi,
        saleId: Long,
        paymentId: Long,
        clientId: Int,
        paymentDate: String,
        selectedPayments: List<SelectedPaymentUi>
    )
}
