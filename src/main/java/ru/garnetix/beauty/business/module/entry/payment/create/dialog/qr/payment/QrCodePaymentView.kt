/*
 * Callbacks that a QR-code payment screen implements: report a payment, open a QR link, close.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.qr.payment

import ru.garnetix.beauty.business.common.core.BaseView

interface QrCodePaymentView : BaseView {
    fun setPaymentResult(paymentId: Long)
    fun openQrCode(qrCodeLink: String)
    fun closeDialog()
}
