/*
 * Actions the certificate payment screen sends to its view model: loading the cash and card
 * methods, editing sums and cashboxes, removing an input and saving. It extends the adapter's
 * click listener so the adapter can call the view model directly.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment

import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod.Type
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment.adapter.PaymentsAdapter

interface CertificatesPaymentViewModelInterface : PaymentsAdapter.PaymentClickListener {
    fun initPaymentMethods()
    fun onSumChanged(sum: String, type: Type)
    fun onCashBoxChanged(methodId: Long, methodType: Type)
    fun initMethods(response: CashboxesResponse)
    fun onCashInputRemoveClicked()
    fun onCardInputRemoveClicked()
    fun updatePaidSum()
    fun onSaveClicked()
}
