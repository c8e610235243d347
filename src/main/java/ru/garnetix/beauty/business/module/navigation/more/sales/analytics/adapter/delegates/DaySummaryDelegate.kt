/*
 * Binds the day summary card of the sales analytics list from a SummaryDayUi item and sends its
 * taps to two callbacks from the caller. The result label and the value colour follow the PROFIT
 * or LOSS case, and the plain fields are copied as text. Two bars are sized from the sales and
 * cost percents. The click listeners are set again on every bind, which replaces those of any item
 * the view showed before.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SummaryDayUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SummaryResult
import ru.garnetix.beauty.business.databinding.SalesSummarySingleItemBinding

fun daySummaryDelegate(
    onSalesListClick: () -> Unit,
    hintClick: (Int) -> Unit
): AdapterDelegate<List<SalesAnalyticsItem>> =
    adapterDelegateViewBinding<SummaryDayUi, SalesAnalyticsItem, SalesSummarySingleItemBinding>(
        { inflater: LayoutInflater, container: ViewGroup -> SalesSummarySingleItemBinding.inflate(inflater, container, false) }
    ) {
        bind {
            // PROFIT shows the income label with the value in the normal text colour. LOSS shows
            // the loss label with the value in red. In both cases the label itself gets the normal
            // text colour after this branch.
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
            binding.saleResult.setTextColor(binding.getClr(R.color.color_text))
            binding.saleResultValue.text = item.summaryResultAmount
            binding.profitability.text =
                getString(R.string.profitability, item.profitabilityPercentage)
            binding.salesSum.text = item.salesSum
            binding.costSum.text = item.costSum
            binding.salesAmount.text = item.salesAmount.toString()
            binding.averageCheck.text =
                "${Beauty.getStr(R.string.average_bill)} ${item.averageCheck}"

            // The larger value takes the full chart height, the other one is scaled by its percent
            if (item.chartData.salesPercent >= item.chartData.costPercent) {
                if (item.chartData.salesPercent != 0) {
                    binding.salesValueChart.setViewHeight(90)
                } else {
                    binding.salesValueChart.setViewHeight(1)
                }
                binding.costValueChart.setViewHeight(
                    countHeight(
                        item.chartData.costPercent
                    )
                )
            } else {
                if (item.chartData.costPercent != 0) {
                    binding.costValueChart.setViewHeight(90)
                } else {
                    binding.costValueChart.setViewHeight(1)
                }
                binding.salesValueChart.setViewHeight(
                    countHeight(
                        item.chartData.salesPercent
                    )
                )
            }
            binding.salesAmountButton.setOnClickListener {
                onSalesListClick()
            }
            // Both hint taps use the same callback and differ only in the string resource id they
            // pass, which identifies the hint text.
            binding.profitability.setOnClickListener {
                hintClick(R.string.sales_profitability_hint)
            }
            binding.costPrice.setOnClickListener {
                hintClick(R.string.sales_sale_cost_hint)
            }
        }
    }
