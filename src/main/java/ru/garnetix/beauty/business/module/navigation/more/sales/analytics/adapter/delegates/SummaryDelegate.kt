/*
 * Renders the sales summary card: a profit or loss heading with a colored amount, the sales and
 * cost sums, the sales count, the average bill and a one-row grid of charts. Each bind rebuilds
 * the chart grid's layout manager, adapter and spacing from the item's chartData, then submits the
 * chart entries. Click listeners pass either the sales-list request or the string resource id of a
 * hint to the caller.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import androidx.recyclerview.widget.GridLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SummaryResult
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SummaryUi
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.databinding.SalesSummaryItemBinding

fun summaryDelegate(
    onSalesListClick: () -> Unit,
    hintClick: (Int) -> Unit
): AdapterDelegate<List<SalesAnalyticsItem>> = adapterDelegateViewBinding<SummaryUi, SalesAnalyticsItem, SalesSummaryItemBinding>(
    { layoutInflater, root -> SalesSummaryItemBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        // PROFIT labels the result as income in the normal text color, while LOSS labels it as a
        // loss and paints the amount red.
        when (item.summaryResult) {
            SummaryResult.PROFIT -> {
                binding.saleResult.text = Beauty.getStr(R.string.sales_income)
                binding.saleResultValue.setTextColor(binding.getClr(R.color.color_text))

            }
            SummaryResult.LOSS -> {
                binding.saleResult.text = Beauty.getStr(R.string.loss)
                binding.saleResultValue.setTextColor(binding.getClr(R.color.red))
            }
        }

        binding.saleResultValue.text = item.summaryResultAmount
        // The percentage is passed as the format argument of the profitability string resource.
        binding.profitability.text = getString(R.string.profitability, item.profitabilityPercentage)
        binding.salesSum.text = item.salesSum
        binding.costSum.text = item.costSum
        binding.salesAmount.text = item.salesAmount.toString()
        // The average-bill label and the value are joined with a single space.
        binding.averageCheck.text = "${Beauty.getStr(R.string.average_bill)} ${item.averageCheck}"
        // One column per chart entry, so all charts share one row. An empty chartData uses a span
        // count of 1, because GridLayoutManager rejects a span count below 1.
        val spanCount = item.chartData.size.coerceAtLeast(1)
        binding.charts.layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        // A new ChartsAdapter is created on each bind, so no chart entries carry over from the
        // item this view showed before.
        val adapter = ChartsAdapter()
        binding.charts.adapter = adapter
        // Replaced on each bind, because a recycled view would otherwise stack another spacing
        // or keep the column count from an earlier bind.
        while (binding.charts.itemDecorationCount > 0) {
            binding.charts.removeItemDecorationAt(0)
        }
        // Uses the same spanCount as the layout manager, so the spacing is worked out for the same
        // column count, with a spacing value of 24.
        binding.charts.addItemDecoration(GridSpacingItemDecoration(spanCount, 24, false))
        adapter.submitList(item.chartData)

        binding.salesAmountButton.setOnClickListener {
            onSalesListClick()
        }

        // Both hint listeners pass a string resource id rather than resolved text, so the caller
        // decides how to show the hint.
        binding.profitability.setOnClickListener {
            hintClick(R.string.sales_profitability_hint)
        }

        binding.costPrice.setOnClickListener {
            hintClick(R.string.sales_sale_cost_hint)
        }

    }
}
