/*
 * Report kinds, each holding its lowercase string key.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.reports

enum class ReportType(val type: String) {
    EMPLOYEES("employees"),
    PRODUCTS("products"),
    SERVICES("services");
}
