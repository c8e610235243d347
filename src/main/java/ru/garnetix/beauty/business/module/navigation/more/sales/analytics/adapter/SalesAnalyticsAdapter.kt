/*
 * Shows a mixed list of SalesAnalyticsItem through four adapter delegates, one per kind of row.
 * AsyncListDiffer compares new lists with DiffCallback off the main thread before updating rows.
 * The constructor's click callbacks are only passed on to the delegates that need them.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesEmployeeUi
import ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates.costDelegate
import ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates.daySummaryDelegate
import ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates.salesSumDelegate
import ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates.summaryDelegate

/**
 * onSalesListClick and hintClick are shared by the summary and day summary delegates. The
 * category, employee and more callbacks go only to salesSumDelegate, and costDelegate gets none.
 */
class SalesAnalyticsAdapter(
    onMoreClick: () -> Unit,
    onCategoryClick: (categoryId: String) -> Unit,
    onEmployeeClick: (SalesEmployeeUi) -> Unit,
    onSalesListClick: () -> Unit,
    hintClick: (hintRes: Int) -> Unit,
) : AsyncListDifferDelegationAdapter<SalesAnalyticsItem>(
    DiffCallback(),
    AdapterDelegatesManager<List<SalesAnalyticsItem>>(
        summaryDelegate(
            onSalesListClick = onSalesListClick,
            hintClick = hintClick
        ),

        daySummaryDelegate(
            onSalesListClick = onSalesListClick,
            hintClick = hintClick,
        ),

        salesSumDelegate(
            onMoreClick = onMoreClick,
            onCategoryClick = onCategoryClick,
            onEmployeeClick = onEmployeeClick,
        ),

        costDelegate()
    )
)
