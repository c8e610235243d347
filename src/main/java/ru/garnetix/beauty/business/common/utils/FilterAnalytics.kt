/*
 * Two Russian text labels for filter analytics; the second extends the first after a colon.
 */
package ru.garnetix.beauty.business.common.utils

object FilterAnalytics {
    const val FILTER = "Фильтр"
    const val FILTER_SELECTOR = "Фильтр:Выбор значений"
}
