/*
 * Builds the form map for a refund payment tied to a sale. It uses the same article, cash box,
 * date and payer keys as an ordinary operation, but never sends an id.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveRefundPaymentRequest(
    saleId: Int = 0,
    payerId: Int?,
    payerType: String?,
    date: String?,
    cashBox: CashBox?,
    articles: ArrayList<CashFlow>?
) : HashMap<String, String?>() {
    init {

        // An omitted sale id is sent as "0".
        put("sale_id", "$saleId")
        // The type is fixed, so callers cannot choose it.
        put("type", "cred")
        articles?.forEachIndexed { index, item ->
            put("article_id[$index]", "${item.id}")
            put("article_sum[$index]", "${item.sum}")
        }

        cashBox.apply {
            // A null cash box is sent as the text "null".
            put("cashbox_id", "${this?.id}")
        }
        date.apply {
            put("date", date)
            // The time always comes from the current clock at construction.
            put("time", DateUtil.createTime(System.currentTimeMillis()))
        }

        put("table", "$payerType")
        put("table_id", "$payerId")

    }
}
