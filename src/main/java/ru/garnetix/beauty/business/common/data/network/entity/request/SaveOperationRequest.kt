/*
 * Builds the form fields of a cash operation as a string map, filled once in the constructor. Each
 * article adds an id and sum pair under its list index, and the time field is always taken from
 * the device clock at construction.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveOperationRequest(
    id: Int? = null,
    type: String?, payerId: Int?,
    payerType: String?,
    date: String?,
    cashBox: CashBox?,
    articles: ArrayList<CashFlow>?
) : HashMap<String, String?>() {
    init {

        // The id key is present only when an id is given, so a null id leaves the key out
        // entirely.
        id?.let {
            put("id", "$id")
        }

        // Keys are indexed by list position, so articles A and B give article_id[0],
        // article_sum[0], article_id[1], article_sum[1].
        articles?.forEachIndexed { index, item ->
            put("article_id[$index]", "${item.id}")
            put("article_sum[$index]", "${item.sum}")
        }

        cashBox.apply {
            // With a null cash box the template still runs and stores the text "null".
            put("cashbox_id", "${this?.id}")
        }
        date.apply {
            put("date", date)
            // The time is the current moment, not a time belonging to the given date.
            put("time", DateUtil.createTime(System.currentTimeMillis()))
        }

        put("type", type)

        // Null payer values also become the text "null" through the string templates.
        put("table", "$payerType")
        put("table_id", "$payerId")

    }
}
