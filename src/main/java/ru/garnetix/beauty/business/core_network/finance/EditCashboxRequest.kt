/*
 * Builds the cashbox edit body as a map filled by putCashboxBase.
 */
package ru.garnetix.beauty.business.core_network.finance

/**
 * Тело запроса редактирования кассы.
 */
class EditCashboxRequest(base: CashboxBasePayload) : HashMap<String, String?>() {
    init {
        putCashboxBase(base)
    }
}
