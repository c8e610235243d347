/*
 * Callbacks the certificate payment view model drives: it fills per-type sum fields and cashbox
 * spinners, shows the client, resets a spinner, and reports a finished save with the email and
 * phone number.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod.Type
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse

interface CertificatesPaymentView : BaseView {
    fun setTextSum(sum: String, type: Type)
    fun setClientInfo(client: Client)
    fun onSuccessfulSave(email: String, phoneNumber: String)
    fun setUpSpinner(cashboxes: List<CashboxesResponse.CashBoxNM>, type: Type)
    fun resetSpinnerSelection(type: Type)
}
