/*
 * Sealed set of events for the sale-confirm screen, so a when over them can be checked for
 * exhaustiveness.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.SaleCertificate

sealed class SaleConfirmIntent {
    data class OnPhoneChange(val phone: String): SaleConfirmIntent()
    data class OnEmailChange(val email: String): SaleConfirmIntent()
    /**
     * These two events carry no data, and a single shared instance of each is used.
     */
    data object OnCustomerClick: SaleConfirmIntent()
    data object OnGoToPaymentClick: SaleConfirmIntent()
    data class OnClientUpdate(val client: Client): SaleConfirmIntent()
    data class InitValues(val certificatesForSale: List<SaleCertificate>): SaleConfirmIntent()
}
