/*
 * Binds a SalesUi row into a card that shows the sales total, a signed and coloured percent
 * change, and a nested list that a segmented control switches between categories and employees.
 * Each bind rebuilds the nested list from scratch: it makes new adapters, resets the control to
 * segment 0 and attaches a fresh listener. Category, employee and "more" clicks go straight to the
 * callbacks passed to salesSumDelegate.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.content.Context

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import kotlin.math.abs

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesEmployeeUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesUi
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControlListener2
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesSumOfSalesItemBinding

fun salesSumDelegate(
    onMoreClick: () -> Unit,
    onCategoryClick: (String) -> Unit,
    onEmployeeClick: (SalesEmployeeUi) -> Unit,
) = adapterDelegateViewBinding<SalesUi, SalesAnalyticsItem, SalesSumOfSalesItemBinding>({ inflater, root ->
    SalesSumOfSalesItemBinding.inflate(inflater, root, false)
}) {
    bind {
        binding.salesAmount.text = item.sum.value

        initList(context, binding, item, onCategoryClick, onEmployeeClick)

        // Zero counts as growth: a percent of 0 shows "+0%" in green, and -5 shows "-5%" in red.
        if (item.sum.percent < 0) {
            binding.salesPercentAmount.text = "-${abs(item.sum.percent)}%"
            binding.salesPercentAmount.setTextColor(getClr(binding, R.color.red))
        } else {
            binding.salesPercentAmount.text = "+${item.sum.percent}%"
            binding.salesPercentAmount.setTextColor(getClr(binding, R.color.green))
        }

        // Set on every bind, so a recycled view holds only the current callback.
        binding.more.setOnClickListener {
            onMoreClick()
        }
    }
}


/**
 * Runs on every bind, so the nested list always matches the bound item rather than state left by
 * an earlier row.
 */
private fun initList(
    context: Context,
    binding: SalesSumOfSalesItemBinding,
    item: SalesUi,
    onCategoryClick: (String) -> Unit,
    onEmployeeClick: (SalesEmployeeUi) -> Unit
) {
    binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    // Selecting segment 0 matches the categories adapter and the hidden "more" button set below,
    // so the control and the list agree after a rebind.
    binding.segmentControl.setSelectedSegmentPosition(0)

    // Both adapters are filled up front, so switching segments only swaps which adapter the list
    // uses and never resubmits data.
    val categoriesAdapter = SalesCategoriesAdapter {
        onCategoryClick.invoke(it)
    }
    val employeesAdapter = SalesEmployeesAdapter {
        onEmployeeClick.invoke(it)
    }

    categoriesAdapter.submitList(item.categories)
    employeesAdapter.submitList(item.employees)

    binding.list.adapter = categoriesAdapter
    binding.more.isVisible = false

    // Segment 0 shows categories, any other segment shows employees with the "more" button
    binding.segmentControl.setListener(object : SegmentedControlListener2 {
        // Position 0 is categories; every other position is treated as employees.
        override fun onSegmentSelected(position: Int) {
            if (position == 0) {
                binding.list.adapter = categoriesAdapter
                binding.more.isVisible = false
            } else {
                binding.list.adapter = employeesAdapter
                binding.more.isVisible = true
            }
        }
    })
}
