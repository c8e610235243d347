/*
 * Two string keys identifying the sales list and sales analytics tabs.
 */
package ru.garnetix.beauty.business.common.utils

object SalesNavigation {
    const val SALES_TAB_LIST = "sales_tab_list"
    const val SALES_TAB_ANALYTICS = "sales_tab_analytics"
}
