package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem

/**
 * Item callback of SalesAnalyticsAdapter: one block of each kind is shown, so blocks of the same
 * class are the same item, and contents are compared by equality.
 */
internal class DiffCallback : DiffUtil.ItemCallback<SalesAnalyticsItem>() {

    override fun areItemsTheSame(oldItem: SalesAnalyticsItem, newItem: SalesAnalyticsItem): Boolean =
        oldItem.javaClass == newItem.javaClass

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: SalesAnalyticsItem, newItem: SalesAnalyticsItem): Boolean =
        oldItem == newItem
}
