package ru.garnetix.beauty.business.core_network.finance

/**
 * Заполняет параметры кассы из [CashboxBasePayload].
 */
fun MutableMap<String, String?>.putCashboxBase(p: CashboxBasePayload) {
    put("id", p.id.toString())
    put("title", p.title)
    put("type_id", p.typeId)
    put("begin_balance", p.beginBalance)
    put("begin_balance_date", p.beginBalanceDate)
    put("status_id", p.statusId)
    // A missing responsible stays a null value, while a missing comment becomes "".
    put("responsible_id", p.responsibleId?.toString())
    put("comment", p.comment ?: "")
}
