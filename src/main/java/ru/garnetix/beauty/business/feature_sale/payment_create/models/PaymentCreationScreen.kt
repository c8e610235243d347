/*
 * Maps network models to and from the payment-creation UI models. Cash boxes become CashBoxUi.
 * Certificate data becomes CertificateInfoUi, and then a selected certificate payment. Each
 * selected payment is turned back into a PaymentMethodNM request entry. Server QR status names
 * become QrCodeStatusUi values.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.models

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.network.entity.request.PaymentMethodNM
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.qr.QRCodeStatusResponse
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.CashBoxUi
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi

/**
 * Keeps only methodId and name, passed by position to CashBoxUi.
 */
internal fun CashboxesAndArticlesResponse.CashBox.toCashBoxUi(): CashBoxUi =
    CashBoxUi(methodId, name)

/**
 * Every branch sends the sum. Card and cash also pass the id of the selected account or cash box,
 * and certificate passes its id. Balance, bonus and QR send the sum alone.
 */
internal fun SelectedPaymentUi.toPaymentMethodNM(): PaymentMethodNM =
    when (this) {
        is SelectedPaymentUi.BalancePaymentUi -> PaymentMethodNM.PaymentBalance(sum)
        is SelectedPaymentUi.BonusPaymentUi -> PaymentMethodNM.PaymentBonus(sum)
        is SelectedPaymentUi.CardPaymentUi -> PaymentMethodNM.PaymentCard(
            sum,
            selectedPaymentAccount.id
        )
        is SelectedPaymentUi.CashPaymentUi -> PaymentMethodNM.PaymentCash(sum, selectedCashBox.id)
        is SelectedPaymentUi.CertificatePaymentUi -> PaymentMethodNM.PaymentCertificate(sum, id)
        is SelectedPaymentUi.QrCodePaymentUi -> PaymentMethodNM.PaymentQRCode(sum)
    }

/**
 * Arguments are positional and several share a type, so a wrong order would still compile.
 */
fun CertificateInfoResponse.CertificateDataNM.toCertificateUi(): CertificateInfoUi =
    CertificateInfoUi(id, maxUse, amountLeft, amount, activeTo, number, name)

/**
 * The certificate's number and its own id are kept as strings. The sum is the
 * full denomination, not amountLeft. The description reads like "<denomination> 500.0 |
 * <remainder> 200.0", with localized labels and Float formatting.
 */
fun CertificateInfoUi.toSelectedPaymentUi(): SelectedPaymentUi.CertificatePaymentUi =
    SelectedPaymentUi.CertificatePaymentUi(
        sum = amount,
        title = name,
        number = number.toString(),
        description = "${App.getStr(R.string.denomination)} $amount | ${App.getStr(R.string.remainder)} $amountLeft",
        id = id.toString()
    )

/**
 * An unknown name such as "refunded" falls back to NoUrl, like "no-url" does, and keeps its value.
 */
internal fun QRCodeStatusResponse.Status.toQrStatusUi() = when (name) {
    "waiting" -> QrCodeStatusUi(QrCodeStatusCode.Wait, value)
    "paid" -> QrCodeStatusUi(QrCodeStatusCode.Paid, value)
    "canceled" -> QrCodeStatusUi(QrCodeStatusCode.Cancel, value)
    "expired" -> QrCodeStatusUi(QrCodeStatusCode.Expired, value)
    "no-url" -> QrCodeStatusUi(QrCodeStatusCode.NoUrl, value)
    else -> QrCodeStatusUi(QrCodeStatusCode.NoUrl, value)
}
