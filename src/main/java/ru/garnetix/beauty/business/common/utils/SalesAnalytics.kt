/*
 * Two fixed Russian text labels naming the sales analytics and sales list.
 */
package ru.garnetix.beauty.business.common.utils

object SalesAnalytics {
    const val ANALYTICS = "Продажи: аналитика"

    const val LIST = "Продажи: список продаж"
}
