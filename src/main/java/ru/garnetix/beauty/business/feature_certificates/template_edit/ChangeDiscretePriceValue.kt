/*
 * Updates the price typed for one discrete price entry and recomputes its discounted price from
 * the entry's stored discount and discount type. It returns a new edit state with every other
 * entry and field unchanged.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

fun changeDiscretePriceValue(
    state: CertificateTemplateEditState,
    target: DiscreteCertificatePriceUi,
    value: String
): CertificateTemplateEditState {
    val certificate = state.certificate
    val priceData = certificate.priceData
    return state.copy(
        certificate = certificate.copy(
            priceData = priceData.copy(
                discretePriceList = priceData.discretePriceList.map {
                    if (it.id == target.id && it.idInList == target.idInList) {
                        // The stored numeric discount is reused rather than reparsed from
                        // discountString: with 300 money off, "2000" gives 1700, and with 10
                        // percent it gives 1800.
                        val discountedPrice = when (it.discountType) {
                            CertificateDiscountType.MONEY -> {
                                (value.toFloatOrNull() ?: 0f) - it.discount
                            }

                            CertificateDiscountType.PERCENT -> {
                                (value.toFloatOrNull() ?: 0f) * (1 - it.discount / 100)
                            }
                        }
                        // Unparseable text sets price to 0, while priceString keeps the raw input
                        // for display.
                        it.copy(
                            price = value.toFloatOrNull() ?: 0f,
                            priceString = value,
                            priceWithDiscount = discountedPrice
                        )
                    } else {
                        it
                    }
                }
            )
        )
    )
}
