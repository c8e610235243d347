/*
 * Fills the cost-price card of the sales analytics list from a CostPriceUi item. On each bind,
 * four helpers work on the same holder. The first writes the total and the signed, coloured change
 * percent, and the second builds a three-label scale from that total. The third fills a grid of
 * chart bars and the fourth fills the legend list under it. Both nested lists get a new adapter on
 * every bind, and their decorations are guarded so recycled views don't collect extra ones.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kotlin.math.abs
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.recycler.LayoutMarginDecoration
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.CostPriceUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.databinding.SalesSaleCostItemBinding

/**
 * Делегат для карточки себестоимости
 */
fun costDelegate(): AdapterDelegate<List<SalesAnalyticsItem>> =
    adapterDelegateViewBinding<CostPriceUi, SalesAnalyticsItem, SalesSaleCostItemBinding>(
        { inflater, container -> SalesSaleCostItemBinding.inflate(inflater, container, false) }
    ) {
        bind {
            initValues(this)
            initYAxis(this)
            initChart(this)
            initChartDescription(this)
        }
    }

private fun initValues(holder: AdapterDelegateViewBindingViewHolder<CostPriceUi, SalesSaleCostItemBinding>) {
    holder.binding.costAmount.setText(holder.item.value)
    // A negative percent gets a minus sign and its absolute value in red, so -3.5 shows as
    // "-3.5%". Zero or a positive percent gets a plus sign in green, so 2.5 shows as "+2.5%".
    if (holder.item.percent < 0f) {
        holder.binding.costPercentAmount.setText("-${abs(holder.item.percent)}%")
        holder.binding.costPercentAmount.setTextColor(
            Beauty.getClr(R.color.red)
        )
    } else {
        holder.binding.costPercentAmount.setText("+${holder.item.percent}%")
        holder.binding.costPercentAmount.setTextColor(
            Beauty.getClr(R.color.green)
        )
    }

}

/**
 * The scale runs from the total at the top, to half of it in the middle, to a fixed "0" at the
 * bottom. Spaces are stripped before parsing, so "10 000" becomes 10000 and LargeValueFormatter
 * shows "10k" at the top and "5k" in the middle. Text that isn't a plain number after stripping
 * makes toFloat throw.
 */
private fun initYAxis(holder: AdapterDelegateViewBindingViewHolder<CostPriceUi, SalesSaleCostItemBinding>) {
    val formatter = LargeValueFormatter()
    val topValue = formatter.getFormattedValue(holder.item.value.replace(" ", "").toFloat())
    val middleValue =
        formatter.getFormattedValue(holder.item.value.replace(" ", "")
            .toFloat() / 2)
    val leastValue = "0"
    holder.binding.topValue.setText(topValue)
    holder.binding.middleValue.setText(middleValue)
    holder.binding.bottomValue.setText(leastValue)
}

private fun initChart(holder: AdapterDelegateViewBindingViewHolder<CostPriceUi, SalesSaleCostItemBinding>) {
    val chartAdapter = CostChartsAdapter()
    // Each chart entry keeps only its percent and colour for the bar list.
    chartAdapter.submitList(holder.item.chart.map {
        CostSaleItem(
            it.percent,
            it.color
        )
    })
    // The span count equals the number of segments, so all bars sit in one row. An empty chart
    // list uses a span count of 1, since GridLayoutManager rejects 0.
    val spanCount = holder.item.chart.size.coerceAtLeast(1)
    holder.binding.chart.layoutManager = GridLayoutManager(
        holder.context,
        spanCount,
        GridLayoutManager.VERTICAL,
        false
    )
    // The decoration is replaced on each bind, so rebinding neither stacks spacing nor keeps the
    // span count of an earlier item.
    while (holder.binding.chart.itemDecorationCount > 0) {
        holder.binding.chart.removeItemDecorationAt(0)
    }
    holder.binding.chart.addItemDecoration(
        GridSpacingItemDecoration(
            spanCount,
            24,
            false
        )
    )
    holder.binding.chart.adapter = chartAdapter
}

private fun initChartDescription(holder: AdapterDelegateViewBindingViewHolder<CostPriceUi, SalesSaleCostItemBinding>) {
    holder.binding.chartItems.layoutManager = LinearLayoutManager(
        holder.context,
        RecyclerView.VERTICAL,
        false
    )
    // The margin decoration is added only when the list has none yet, so a recycled holder keeps
    // one margin. The layout manager is replaced on every bind.
    if (holder.binding.chartItems.itemDecorationCount == 0) {
        holder.binding.chartItems.addItemDecoration(
            LayoutMarginDecoration(
                Beauty.getDimen(R.dimen.margin_12dp)
            )
        )
    }
    // The legend maps the same chart entries in the same order as the bars, so legend row n and
    // bar n come from the same entry.
    val chartItemsAdapter = ChartsInfoAdapter()
    chartItemsAdapter.submitList(
        holder.item.chart.map {
            ChartInfoItem(
                it.icon,
                it.title,
                it.sum
            )
        }
    )
    holder.binding.chartItems.adapter = chartItemsAdapter
}
