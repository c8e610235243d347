/*
 * Callbacks the QR payment dialog implements: close itself, show a QR link, report a payment id.
 */
package ru.garnetix.beauty.business.feature_sale.qr

import ru.garnetix.beauty.business.common.core.BaseView

interface QrCodePaymentView: BaseView {

    fun closeDialog()

    fun openQrCode(qrCodeLink: String)

    fun setPaymentResult(paymentId: Long)
}
