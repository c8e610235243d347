/*
 * Switches one discrete price entry to a money or percent discount type and rebuilds its price,
 * discount and discounted price in a new edit state. The matching entry's price string is
 * normalized through FormatUtils and reparsed. The view model's helpers produce the discount text
 * and number for the new type, and the discounted price is recomputed from those results. Entries
 * that do not match the target in both id and idInList are passed through as they are.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

fun changeDiscretePriceDiscountType(
    state: CertificateTemplateEditState,
    target: DiscreteCertificatePriceUi,
    discountType: CertificateDiscountType,
    model: CertificateTemplateEditViewModel
): CertificateTemplateEditState {
    val certificate = state.certificate
    val priceData = certificate.priceData
    return state.copy(
        certificate = certificate.copy(
            priceData = priceData.copy(
                discretePriceList = priceData.discretePriceList.map {
                    if (it.id == target.id && it.idInList == target.idInList) {
                        // Normalizes the formatted price and converts the discount to the new type
                        val price = FormatUtils.toMoneyValue(it.priceString)
                            .replace(",", ".")
                            .toFloatOrNull() ?: 0f
                        it.copy(
                            price = price,
                            priceString = FormatUtils.toMoneyValue(it.priceString)
                                .replace(",", "."),
                            discount = model.calculateDiscountValue(
                                discountType, it.discountString
                            ),
                            discountString = model.transformDiscountString(
                                discountType, it.discountString
                            ),
                            discountType = discountType,
                            priceWithDiscount = when (discountType) {
                                // priceWithDiscount reads the freshly parsed price from the
                                // normalization above.
                                CertificateDiscountType.MONEY -> {
                                    // Money type subtracts the discount from the reparsed price,
                                    // so price 1000 with a discount value of 200 gives 800.
                                    price - model.calculateDiscountValue(
                                        discountType,
                                        model.transformDiscountString(discountType, it.discountString)
                                    )
                                }
                                CertificateDiscountType.PERCENT -> {
                                    // Percent type scales the reparsed price, so 1000 with a
                                    // discount value of 20 gives 1000 * 0.8 = 800.
                                    price * (1 - model.calculateDiscountValue(
                                        discountType,
                                        model.transformDiscountString(discountType, it.discountString)
                                    ) / 100)
                                }
                            }
                        )
                    } else {
                        it
                    }
                }
            )
        )
    )
}
