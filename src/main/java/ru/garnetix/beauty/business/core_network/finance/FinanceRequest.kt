/*
 * Holds a reporting period and a comparison period as four string map entries.
 */
package ru.garnetix.beauty.business.core_network.finance

/**
 * Параметры запроса финансов за период и период сравнения.
 */
class FinanceRequest(
    dateFrom: String,
    dateTo: String,
    compareDateFrom: String,
    compareDateTo: String
) : HashMap<String, String?>() {
    init {
        // Dates are stored as given, so callers supply the string format.
        put("date_from", dateFrom)
        put("date_to", dateTo)
        put("compare_date_from", compareDateFrom)
        put("compare_date_to", compareDateTo)
    }
}
