/*
 * Contract that a payment-creation screen fulfils so that the code driving it can open the QR
 * code, bonus, certificate and calendar dialogs. The same code also uses it to open an editor for
 * each kind of payment sum, show or hide the screen content, and report the outcome of a save or a
 * payment deletion.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusUi

interface PaymentSaleView : BaseView {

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

    fun openBonusesDialog(
        date: String?,
        saleId: Long,
        clientId: Int,
        paymentLeftPaySum: Float,
        bonusesToPay: Float
    )

    fun openCertificateDialog(saleId: Long)

    /**
     * Each edit-sum dialog gets the selected payment to change together with the amount still left
     * to pay on the sale.
     */
    fun openEditCashDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float)

    fun openEditCardSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float)

    fun openEditBalanceSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float)

    fun openEditCertificateSumDialog(payment: SelectedPaymentUi, paymentLeftPaySum: Float)

    fun showContent()

    fun hideContent()

    fun openCalendarDialog(date: String?)

    fun onSuccessSave(saleId: Long)

    fun onErrorSave(error: String?)

    fun onSuccessDeletePayment(paymentId: Long)
}
