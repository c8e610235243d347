/*
 * Builds parameters for moving a sum from one cash box to another, stamping the time from the
 * device clock at construction.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Request for move
 */
class MoveRequest(
    id: Int = 0,
    cashboxWhere: CashBox?,
    cashboxWhereFrom: CashBox?,
    sum: String?,
    date: String?
) : HashMap<String, String?>() {

    init {
        put("id", id.toString())
        // A null cash box gives the literal string "null", because toString is called on the
        // nullable id.
        put("cashbox_from", cashboxWhereFrom?.id.toString())
        put("cashbox_to", cashboxWhere?.id.toString())
        put("date", date)
        put("time", DateUtil.createTime(System.currentTimeMillis()))
        put("sum", sum)
    }
}
