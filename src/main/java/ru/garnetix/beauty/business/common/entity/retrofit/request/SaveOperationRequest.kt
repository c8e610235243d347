/*
 * Builds the field map for saving a cash operation. It holds an optional id, an indexed id and sum
 * for each article, and fields for the cashbox, date, type and payer. It is a plain HashMap, so
 * field order is not kept.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveOperationRequest(
    id: Int? = null,
    type: String?, payerId: Int?, payerType: String?, date: String?,
    cashBox: CashBox?, articles: ArrayList<CashFlow>?
) : HashMap<String, String?>() {
    init {
        id?.let { put("id", id.toString()) }

        // The id and sum of each article share one index, which keeps them paired.
        articles?.forEachIndexed { index, article ->
            put("article_id[$index]", article.id.toString())
            put("article_sum[$index]", article.sum.toString())
        }

        put("cashbox_id", cashBox?.id.toString())
        put("date", date)
        // The time is always the clock at construction, whatever date is passed.
        put("time", DateUtil.createTime(System.currentTimeMillis()))
        put("type", type)
        put("table", payerType.toString())
        put("table_id", payerId.toString())
    }
}
