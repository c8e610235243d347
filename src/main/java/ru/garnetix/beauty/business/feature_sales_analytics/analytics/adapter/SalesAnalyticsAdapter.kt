/*
 * Feeds the sales analytics list: each SalesAnalyticsItem is drawn by whichever registered
 * delegate claims it, and list updates are diffed asynchronously through DiffCallback. The click
 * callbacks given to the constructor are handed to the delegates that use them at construction
 * time, so they stay fixed for the adapter's lifetime.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesEmployeeUi
import ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates.costDelegate
import ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates.daySummaryDelegate
import ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates.salesSumDelegate
import ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates.summaryDelegate

internal class SalesAnalyticsAdapter(
    onMoreClick: () -> Unit,
    onCategoryClick: (category: String) -> Unit,
    onEmployeeClick: (employee: SalesEmployeeUi) -> Unit,
    onSalesListClick: () -> Unit,
    hintClick: (aCode: Int) -> Unit
) : AsyncListDifferDelegationAdapter<SalesAnalyticsItem>(
    DiffCallback(), AdapterDelegatesManager<List<SalesAnalyticsItem>>().apply {
        /**
         * addDelegate without an explicit view type assigns ids in registration order, so
         * reordering these calls changes the view type numbers.
         */
        addDelegate(summaryDelegate(onSalesListClick, hintClick))
        addDelegate(daySummaryDelegate(onSalesListClick, hintClick))
        addDelegate(
            salesSumDelegate(
                onMoreClick, onCategoryClick, onEmployeeClick
            )
        )
        addDelegate(costDelegate())
    })
