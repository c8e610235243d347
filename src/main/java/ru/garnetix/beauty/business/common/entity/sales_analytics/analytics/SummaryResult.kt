/*
 * Two-valued result tag used by both summary classes to mark the outcome.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

enum class SummaryResult {
    PROFIT, LOSS
}
