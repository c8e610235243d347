/*
 * Turns a client and a list of certificate sales into a payment-initialisation request and sends
 * it through the repository. Each sale's price type decides which price fields are filled.
 * Discrete sales carry priceId and priceValue, range sales carry rangedPriceValue, and the fields
 * for the other type stay null. Money strings pass through FormatUtils.toMoneyValue, and then
 * every comma is replaced by a dot.
 */
package ru.garnetix.beauty.business.common._domain._certificates

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.InitPaymentResponse
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleNM
import ru.garnetix.beauty.business.core_network.certificetes.CertificateSaleRequest
import ru.garnetix.beauty.business.core_network.certificetes.CertificateTypeNM
import ru.garnetix.beauty.business.core_network.certificetes.PriceTypeNM
import ru.garnetix.beauty.business.core_network.certificetes.SaleClientNM

class SellCertificatesUseCase(private val repository: Repository) {
    /**
     * Certificates are mapped in list order. An empty list still produces a request and is sent.
     */
    suspend operator fun invoke(client: SaleClient, certificates: List<CertificateSale>): Result<InitPaymentResponse> =
        repository.certificatesInitPayment(
            CertificateSaleRequest(
                certificates = certificates.map { c ->
                    CertificateSaleNM(
                        templateId = c.templateId,
                        certificateNumber = c.certificateNumber,
                        certificateType = when (c.certificateType) {
                            // These when blocks have no else branch, so a new CertificateType or
                            // PriceType value fails compilation until it is mapped.
                            CertificateType.CLASSIC -> CertificateTypeNM.CLASSIC
                            CertificateType.DIGITAL -> CertificateTypeNM.DIGITAL
                        },
                        certificatePriceType = when (c.priceType) {
                            PriceType.DISCRETE -> PriceTypeNM.DISCRETE
                            PriceType.RANGE -> PriceTypeNM.RANGE
                        },
                        priceId = when (c.priceType) {
                            // A discrete sale without a priceId is sent with 0.
                            PriceType.DISCRETE -> c.priceId ?: 0
                            PriceType.RANGE -> null
                        },
                        priceValue = when (c.priceType) {
                            // A null price is formatted as "0". Every comma in the formatted text
                            // then becomes a dot.
                            PriceType.DISCRETE -> FormatUtils.toMoneyValue(
                                c.price?.toString() ?: "0"
                            ).replace(",", ".")
                            PriceType.RANGE -> null
                        },
                        backgroundId = c.backgroundId,
                        rangedPriceValue = when (c.priceType) {
                            PriceType.DISCRETE -> null
                            // A null rangedPriceValue is formatted from an empty string; unlike
                            // priceValue, it has no "0" fallback.
                            PriceType.RANGE -> FormatUtils.toMoneyValue(
                                c.rangedPriceValue ?: ""
                            ).replace(",", ".")
                        },
                        amount = c.amount,
                    )
                },
                client = SaleClientNM(
                    id = client.id,
                    name = client.name,
                    phone = client.phone,
                    email = client.email
                )
            )
        )
}
