/*
 * Builds the adapter delegate for the single-day summary row, matching SummaryDayUi items. Each
 * bind sets the profit or loss heading and the value color, copies the ready-made totals into text
 * views, sizes the sales and cost bars against each other and attaches click handlers. Taps do not
 * act locally: the sales count button calls onSalesListClick, and the two hint views pass a string
 * resource id to hintClick.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SummaryDayUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SummaryResult
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesSummarySingleItemBinding

fun daySummaryDelegate(
    onSalesListClick: () -> Unit,
    hintClick: (Int) -> Unit
): AdapterDelegate<List<SalesAnalyticsItem>> =
    adapterDelegateViewBinding<SummaryDayUi, SalesAnalyticsItem, SalesSummarySingleItemBinding>(
        { inflater: LayoutInflater, parent: ViewGroup ->
            SalesSummarySingleItemBinding.inflate(inflater, parent, false)
        },
        { item, _, _ -> item is SummaryDayUi },
        block = {
            bind {
                // PROFIT shows the income heading with the value in the normal text color. LOSS
                // shows the loss heading with the value in red.
                when (item.summaryResult) {
                    SummaryResult.PROFIT -> {
                        binding.saleResult.text = App.getStr(R.string.sales_income)
                        binding.saleResultValue.setTextColor(
                            binding.getClr(R.color.color_text)
                        )
                    }
                    SummaryResult.LOSS -> {
                        binding.saleResult.text = App.getStr(R.string.loss)
                        binding.saleResultValue.setTextColor(
                            binding.getClr(R.color.red)
                        )
                    }
                }
                // The heading itself takes the normal text color in both cases; only the value
                // changes color.
                binding.saleResult.setTextColor(
                    binding.getClr(R.color.color_text)
                )
                binding.saleResultValue.text = item.summaryResultAmount
                binding.profitability.text = getString(R.string.profitability, item.profitabilityPercentage)
                binding.salesSum.text = item.salesSum
                binding.costSum.text = item.costSum
                binding.salesAmount.text = item.salesAmount.toString()
                binding.averageCheck.text = "${App.getStr(R.string.average_bill)} ${item.averageCheck}"

                // больший столбец получает полную высоту, меньший — высоту по своему проценту

                if (item.chartData.salesPercent >= item.chartData.costPercent) {
                    // тут sale - большой, cost - маленький

                    if (item.chartData.salesPercent != 0) {
                        // Trace: sales 80 and cost 50 give the sales bar 90 and the cost bar
                        // countHeight(50). Equal percents such as 40 and 40 also land here, and if
                        // both are 0 the sales bar gets 1 and the cost bar countHeight(0).
                        setViewHeight(binding.salesValueChart, 90)
                    } else {
                        setViewHeight(binding.salesValueChart, 1)
                    }

                    setViewHeight(binding.costValueChart, countHeight(item.chartData.costPercent))

                } else {
                    // тут cost - большой, sale - маленький

                    if (item.chartData.costPercent != 0) {
                        // This mirrors the branch above with the roles swapped: cost 70 and sales
                        // 30 give the cost bar 90 and the sales bar countHeight(30).
                        setViewHeight(binding.costValueChart, 90)
                    } else {
                        setViewHeight(binding.costValueChart, 1)
                    }

                    setViewHeight(binding.salesValueChart, countHeight(item.chartData.salesPercent))
                }

                // Listeners are set on every bind, and each call replaces the view's previous
                // listener, so a recycled row keeps exactly one handler per view.
                binding.salesAmountButton.setOnClickListener {
                    onSalesListClick.invoke()
                }

                binding.profitability.setOnClickListener {
                    hintClick.invoke(R.string.sales_profitability_hint)
                }

                binding.costPrice.setOnClickListener {
                    hintClick.invoke(R.string.sales_sale_cost_hint)
                }

            }
        },
        layoutInflater = { it: ViewGroup ->
            LayoutInflater.from(it.context)
        }
    )
