/*
 * Writes cashbox payload fields into a string map under fixed keys.
 */
package ru.garnetix.beauty.business.core_network.finance

/**
 * Заполняет параметры кассы из [CashboxBasePayload].
 */
fun MutableMap<String, String?>.putCashboxBase(payload: CashboxBasePayload) {
    put("id", payload.id.toString())
    put("title", payload.title)
    put("type_id", payload.typeId)
    put("begin_balance", payload.beginBalance)
    put("begin_balance_date", payload.beginBalanceDate)
    put("status_id", payload.statusId)
    put("responsible_id", payload.responsibleId?.toString())
    // A null comment becomes an empty string, while a null responsible_id stays null.
    put("comment", payload.comment ?: "")
}
