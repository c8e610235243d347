/*
 * Applies a new discount percentage to the deal and to each of its services, recomputing each
 * service's new price from its old price.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import kotlin.jvm.internal.Ref
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

/** Update on discount change: recalculates the discounted price of every service. */
internal class DiscountChangeUpdate(private val discountInt: Ref.IntRef) {
    /**
     * The Ref.IntRef is read when invoked, not when constructed, so it uses the value held at that
     * moment.
     */
    operator fun invoke(state: DealEditState): DealEditState {
        return state.copy(
            deal = state.deal.copy(
                discount = state.deal.discount.copy(value = discountInt.element),
                serviceList = state.deal.serviceList.map {
                    // The old price string is filtered before parsing; if toFloatOrNull fails, the
                    // price counts as 0f, so the new price becomes zero.
                    val servicePrice = FormatUtils.filterToNumbersAndDot(it.price.oldPrice).toFloatOrNull() ?: 0f

                    // Example: old price 1000 with discount 20 gives 1000 × 80 / 100 = 800, then
                    // passed to getMoneyValue.
                    it.copy(
                        discount = discountInt.element,
                        price = it.price.copy(
                            newPrice = FormatUtils.getMoneyValue(
                                servicePrice * ((100f - discountInt.element) / 100f)
                            ),
                        ),
                    )
                },
            ),
        )
    }
}
