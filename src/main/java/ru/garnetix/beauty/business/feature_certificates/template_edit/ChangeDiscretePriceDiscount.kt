/*
 * Applies a discount typed by the user to one entry of the certificate's discrete price list. It
 * returns a new edit state in which that entry's discount, raw text and discounted price are
 * rebuilt, and all other entries and state fields are copied unchanged.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

fun changeDiscretePriceDiscount(
    state: CertificateTemplateEditState,
    target: DiscreteCertificatePriceUi,
    value: String,
): CertificateTemplateEditState {
    val certificate = state.certificate
    val priceData = certificate.priceData
    return state.copy(
        certificate = certificate.copy(
            priceData = priceData.copy(
                discretePriceList = priceData.discretePriceList.map {
                    // Both id and idInList must match, so entries that share an id are told apart
                    // by idInList.
                    if (it.id == target.id && it.idInList == target.idInList) {
                        val discountedPrice = when (it.discountType) {
                            CertificateDiscountType.MONEY -> {
                                // Unparseable input counts as a zero discount: price 1000 with
                                // "150" gives 850, and with "" it stays 1000.
                                it.price - (value.toFloatOrNull() ?: 0f)
                            }

                            CertificateDiscountType.PERCENT -> {
                                // A percent discount applies to the stored price: 1000 with "15"
                                // gives 1000 * 0.85 = 850.
                                it.price * (1 - (value.toFloatOrNull()
                                    ?: 0f) / 100)
                            }
                        }
                        // discountString keeps the raw text so the field shows exactly what was
                        // typed, while discount holds the parsed number.
                        it.copy(
                            discount = value.toFloatOrNull() ?: 0f,
                            discountString = value,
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
