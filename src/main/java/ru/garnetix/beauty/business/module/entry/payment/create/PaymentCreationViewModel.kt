package ru.garnetix.beauty.business.module.entry.payment.create

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.data.network.entity.request.PaymentMethodNM
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.qr.QRCodeStatusResponse
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.CashBoxUi
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.SelectedPaymentUi

fun CashboxesResponse.CashBox.toCashBoxUi(): CashBoxUi = CashBoxUi(
    id = this.methodId,
    name = this.name
)

/**
 * Exhaustive with no else, so a new SelectedPaymentUi kind must be mapped here. Card also sends
 * the account id and cash the cash box id. QR sends only the sum.
 */
fun SelectedPaymentUi.toPaymentMethodNM(): PaymentMethodNM = when (val payType = this) {
    is SelectedPaymentUi.BalancePaymentUi -> PaymentMethodNM.PaymentBalance(payType.sum)

    is SelectedPaymentUi.BonusPaymentUi -> PaymentMethodNM.PaymentBonus(payType.sum)

    is SelectedPaymentUi.CardPaymentUi -> PaymentMethodNM.PaymentCard(
        payType.sum,
        payType.selectedPaymentAccount.id
    )

    is SelectedPaymentUi.CashPaymentUi -> PaymentMethodNM.PaymentCash(
        payType.sum,
        payType.selectedCashBox.id
    )

    is SelectedPaymentUi.CertificatePaymentUi -> PaymentMethodNM.PaymentCertificate(
        payType.sum,
        payType.id
    )

    is SelectedPaymentUi.QrCodePaymentUi -> PaymentMethodNM.PaymentQRCode(
        payType.sum
    )
}

fun CertificateInfoResponse.CertificateDataNM.toCertificateUi(): CertificateInfoUi =
    CertificateInfoUi(
        id = this.id,
        maxUse = this.maxUse,
        amountLeft = this.amountLeft,
        amount = this.amount,
        activeTo = this.activeTo,
        number = this.number,
        name = this.name
    )

/**
 * The sum starts at the full denomination, not amountLeft or maxUse. For amount 5000 and
 * amountLeft 1200, the sum is 5000 and the description reads "<denomination> 5000.0 | <remainder>
 * 1200.0". Float formatting keeps the ".0".
 */
fun CertificateInfoUi.toSelectedPaymentUi(): SelectedPaymentUi.CertificatePaymentUi =
    SelectedPaymentUi.CertificatePaymentUi(
        sum = this.amount,
        certificateName = this.name,
        certificateNumber = this.number.toString(),
        certificateDescription =
        "${Beauty.getStr(R.string.denomination)} ${this.amount} | ${Beauty.getStr(R.string.remainder)} ${this.amountLeft}",
        id = this.id.toString()
    )

/**
 * Matches the exact status name strings. Any unknown name falls back to NoUrl. Every branch copies
 * value into dueDateOnReq.
 */
fun QRCodeStatusResponse.Status.toQrStatusUi(): QrCodeStatusUi =
    when (this.name) {
        "expired" -> QrCodeStatusUi(
            code = QrCodeStatusCode.Expired,
            dueDateOnReq = this.value
        )

        "no-url" -> QrCodeStatusUi(
            code = QrCodeStatusCode.NoUrl,
            dueDateOnReq = this.value
        )

        "canceled" -> QrCodeStatusUi(
            code = QrCodeStatusCode.Paid,
            dueDateOnReq = this.value
        )

        "paid" -> QrCodeStatusUi(
            code = QrCodeStatusCode.Paid,
            dueDateOnReq = this.value
        )

        "waiting" -> QrCodeStatusUi(
            code = QrCodeStatusCode.Wait,
            dueDateOnReq = this.value
        )

        else -> QrCodeStatusUi(
            code = QrCodeStatusCode.NoUrl,
            dueDateOnReq = this.value
        )
    }
