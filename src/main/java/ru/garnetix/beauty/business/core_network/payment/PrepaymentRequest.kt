/*
 * Builds the form fields for a prepayment, sent as a debt entry against the clients table, with
 * the amount under articles[30] and the given cashbox.
 */
package ru.garnetix.beauty.business.core_network.payment

/**
 * Создание предоплаты.
 */
class PrepaymentRequest(
    tableId: Int,
    recordId: Long,
    cashboxId: Long,
    amount: String,
    date: String,
    time: String,
) : HashMap<String, String>() {
    init {
        put("type", "debt")
        put("table", "clients")
        put("table_id", tableId.toString())
        put("record_id", recordId.toString())
        put("date", date)
        put("time", time)
        put("articles[30]", amount)
        put("cashbox", cashboxId.toString())
    }
}
