package ru.garnetix.beauty.business.feature_certificates.payment.mvi

/**
 * Defaults describe an empty form: no sum entered, no cash boxes and cash selected.
 */
data class CertificatePaymentMethod(
        val mode: CertificatePaymentMode = CertificatePaymentMode.AVAILABLE, //режим ввода суммы
        val sum: String = "", //сумма для ввода
        val cashBoxes: List<CertificateCashBox> = listOf(), //доступные кассы для оплаты
        val methodType: CertificateMethodType = CertificateMethodType.CASH //выбранный способ оплаты
)
