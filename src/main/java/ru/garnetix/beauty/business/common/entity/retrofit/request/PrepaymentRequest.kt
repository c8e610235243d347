/*
 * Builds a client debt prepayment form for an entry, stamped with the current date and time,
 * carrying one cash or card amount.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.DateUtil

class PrepaymentRequest(entry: Entry, cashboxId: Long, paymentMethods: List<PaymentMethodNM>) : HashMap<String, String>() {
    init {
        put("type", "debt")
        put("table", "clients")
        // A null client gives the text "null" through the string template.
        put("table_id", "${entry.client?.id}")
        put("record_id", "${entry.id}")
        put("date", DateUtil.createDate(System.currentTimeMillis()))
        put("time", DateUtil.createTime(System.currentTimeMillis()))

        // Only the first cash or card method is used, and cashbox always takes the passed
        // cashboxId. If no cash or card method is present, no amount or cashbox is sent.
        for (paymentMethod in paymentMethods) {
            if (paymentMethod is PaymentMethodNM.PaymentCash) {
                put("articles[30]", "${paymentMethod.sum}")
                put("cashbox", "$cashboxId")
                break
            } else if (paymentMethod is PaymentMethodNM.PaymentCard) {
                put("articles[30]", "${paymentMethod.sum}")
                put("cashbox", "$cashboxId")
                break
            }
        }
    }
}
