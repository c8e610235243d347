/*
 * Builds the form for moving a sum between two cash boxes and stamps the time from the device
 * clock when the object is built.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.DateUtil

class MoveRequest(id: Int = 0, cashboxWhere: CashBox?, cashboxWhereFrom: CashBox?, sum: String?, date: String?) : HashMap<String, String?>() {
    init {
        put("id", id.toString())
        // A null cash box sends the text "null", because toString is called on the nullable id.
        put("cashbox_from", cashboxWhereFrom?.id.toString())
        put("cashbox_to", cashboxWhere?.id.toString())
        put("date", date)
        put("time", DateUtil.createTime(System.currentTimeMillis()))
        put("sum", sum)
    }

}
