/*
 * Renders the cost-price row of the sales analytics list: an adapter delegate that takes
 * CostPriceUi items and, on each bind, runs four local helpers in a fixed order. They fill in the
 * total and its signed percent, derive three y-axis labels from the total, build a bar grid from
 * the chart entries, and build a legend list from the same entries. Each bind creates fresh inner
 * adapters and resets the decorations the helpers own, so a recycled holder shows only the current
 * item.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.recycler.LayoutMarginDecoration
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.CostPriceUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesSaleCostItemBinding

/**
 * Делегат отображения себестоимость продаж
 */
fun costDelegate(): AdapterDelegate<List<SalesAnalyticsItem>> {

    // A negative percent already carries its minus sign and is shown in red, so -5 becomes "-5%".
    // Zero and positive values get a plus sign and green, so 0 becomes "+0%".
    fun AdapterDelegateViewBindingViewHolder<CostPriceUi, SalesSaleCostItemBinding>.initValues() {
        binding.costAmount.text = item.value

        if (item.percent < 0) {
            binding.costPercentAmount.text = "${item.percent}%"
            binding.costPercentAmount.setTextColor(App.getClr(R.color.red))
        } else {
            binding.costPercentAmount.text = "+${item.percent}%"
            binding.costPercentAmount.setTextColor(App.getClr(R.color.green))
        }
    }

    fun AdapterDelegateViewBindingViewHolder<CostPriceUi, SalesSaleCostItemBinding>.initYAxis() {
        val yAxis = LargeValueFormatter()
        // The total is a grouped string such as "12 500". Stripping the spaces gives 12500f for
        // the top label and 6250f for the middle one, while the bottom label is fixed at "0". A
        // string that still is not a number throws here and ends the bind before the chart is
        // built.
        binding.topValue.text = yAxis.getFormattedValue(item.value.replace(" ", "").toFloat())
        binding.middleValue.text = yAxis.getFormattedValue(item.value.replace(" ", "").toFloat() / 2)
        binding.bottomValue.text = "0"
    }

    fun AdapterDelegateViewBindingViewHolder<CostPriceUi, SalesSaleCostItemBinding>.initChart() {
        // Each entry keeps only its percent and color for the bars. The legend below reads icon,
        // title and sum from the same entries.
        val costChartsAdapter = CostChartsAdapter()
        costChartsAdapter.submitList(item.chart.map {
            CostSaleItem(it.percent, it.color)
        })
        // The span count equals the number of chart entries, so all bars share one row. An empty
        // chart uses a span count of 1, since GridLayoutManager rejects 0.
        val spanCount = item.chart.size.coerceAtLeast(1)
        binding.chart.layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        // Holders are rebound, so the previous spacing decoration is replaced on each bind to keep
        // it from stacking and to match the current span count.
        while (binding.chart.itemDecorationCount > 0) {
            binding.chart.removeItemDecorationAt(0)
        }
        binding.chart.addItemDecoration(GridSpacingItemDecoration(spanCount, 24, false))
        binding.chart.adapter = costChartsAdapter
    }

    fun AdapterDelegateViewBindingViewHolder<CostPriceUi, SalesSaleCostItemBinding>.initChartDescription() {
        binding.chartItems.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // This guard ensures a reused view gets only one margin decoration.
        if (binding.chartItems.itemDecorationCount == 0) {
            binding.chartItems.addItemDecoration(
                LayoutMarginDecoration(App.getDimen(R.dimen.margin_12dp))
            )
        }
        val chartInfoItemAdapter = ChartsInfoAdapter()
        chartInfoItemAdapter.submitList(item.chart.map {
            ChartInfoItem(it.icon, it.title, it.sum)
        })
        binding.chartItems.adapter = chartInfoItemAdapter
    }

    return adapterDelegateViewBinding<CostPriceUi, SalesAnalyticsItem, SalesSaleCostItemBinding>(
        { inflater: LayoutInflater, parent: ViewGroup ->
            SalesSaleCostItemBinding.inflate(inflater, parent, false)
        },
        { item, _, _ -> item is CostPriceUi },
        block = {
            bind {
                // These run in this order on every bind. initYAxis parses the value before
                // initChart and initChartDescription run, so a parse failure leaves the chart
                // views showing content from the previous bind.
                initValues()
                initYAxis()
                initChart()
                initChartDescription()
            }
        },
        layoutInflater = { it: ViewGroup ->
            LayoutInflater.from(it.context)
        }
    )
}
