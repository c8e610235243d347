/*
 * Binds a SummaryUi row into a summary card that shows a profit or loss label and amount,
 * profitability, sales and cost totals, the sales count, the average check and a grid of charts.
 * The PROFIT or LOSS value chooses both the label text and the amount colour. The three click
 * targets only forward events: the sales count goes to onSalesListClick, and the profitability and
 * cost views pass a hint string resource id to hintClick.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SummaryResult
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SummaryUi
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesSummaryItemBinding

fun summaryDelegate(
    onSalesListClick: () -> Unit,
    hintClick: (Int) -> Unit,
) : AdapterDelegate<List<SalesAnalyticsItem>> =
    adapterDelegateViewBinding<SummaryUi, SalesAnalyticsItem, SalesSummaryItemBinding>({ inflater, root ->
        SalesSummaryItemBinding.inflate(inflater, root, false)
    }) {
        bind {
            // PROFIT keeps the normal text colour and LOSS turns the amount red;
            // summaryResultAmount is shown unchanged in both cases.
            when(item.summaryResult) {
                SummaryResult.PROFIT -> {
                    binding.saleResult.text = App.getStr(R.string.sales_income)
                    binding.saleResultValue.setTextColor(getClr(binding, R.color.color_text))
                }
                SummaryResult.LOSS -> {
                    binding.saleResult.text = App.getStr(R.string.loss)
                    binding.saleResultValue.setTextColor(getClr(binding, R.color.red))
                }
            }

            binding.saleResultValue.text = item.summaryResultAmount
            // The percentage is placed into the profitability format string, not concatenated.
            binding.profitability.text = getString(R.string.profitability, item.profitabilityPercentage)

            binding.salesSum.text = item.salesSum
            binding.costSum.text = item.costSum

            binding.salesAmount.text = item.salesAmount.toString()
            // The label and value are joined with one space, so an averageCheck of "1 200" gives
            // the label, a space, then "1 200".
            binding.averageCheck.text = App.getStr(R.string.average_bill) + " " + item.averageCheck

            // One column per chart puts all charts in a single row; an empty chartData uses a span
            // count of 1, since a span count below 1 is rejected.
            val spanCount = item.chartData.size.coerceAtLeast(1)
            binding.charts.layoutManager = GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false)
            // A new ChartsAdapter is made on each bind, so no chart list carries over from another
            // row.
            val adapter = ChartsAdapter()
            binding.charts.adapter = adapter
            // Replace the spacing on each bind so rebinding neither stacks decorations nor keeps an
            // old span count
            while (binding.charts.itemDecorationCount > 0)
                binding.charts.removeItemDecorationAt(0)
            binding.charts.addItemDecoration(GridSpacingItemDecoration(spanCount, 24, false))

            // Submitted after the layout manager and decoration are set, so the charts are laid
            // out with this row's span count.
            adapter.submitList(item.chartData)

            binding.salesAmountButton.setOnClickListener {
                onSalesListClick()
            }

            // Passes a resource id rather than text, so the caller resolves and shows the hint.
            binding.profitability.setOnClickListener {
                hintClick(R.string.sales_profitability_hint)
            }

            binding.costPrice.setOnClickListener {
                hintClick(R.string.sales_sale_cost_hint)
            }
        }
    }
