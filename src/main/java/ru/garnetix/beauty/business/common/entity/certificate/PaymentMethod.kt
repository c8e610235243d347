/*
 * Describes one cash or card payment way for a sale, with its id, paid sum, available cashboxes
 * and an adapter visibility flag.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import ru.garnetix.beauty.business.common.entity.Payment
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse

data class PaymentMethod(
        val payment: Payment,
        val type: Type,
        var methodId: Long,
        var paidSum: Float = 0f,
        val cashboxes: List<CashboxesResponse.CashBoxNM> = emptyList(),
        var adapterVisibility: Boolean = true
)
{
    enum class Type { CASH, CARD }
}
