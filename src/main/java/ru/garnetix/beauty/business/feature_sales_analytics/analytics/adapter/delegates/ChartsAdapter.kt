/*
 * Binds each ChartUi to a day stats view, labels it and sizes its sales and cost bars against a 90
 * dp scale. The larger of the two percentages sets its own bar's height directly. The other bar is
 * sized as a ratio of that height through countHeight, and setViewHeight converts dp to pixels.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.ChartUi
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesDayStatsBinding

internal class ChartsAdapter :
    ListAdapter<ChartUi, ChartsAdapter.ChartsHolder>(DiffCallback()) {

    /**
     * Full equality is used for both checks, so any changed field makes DiffUtil treat the row as
     * removed and re-added rather than updated.
     */
    class DiffCallback : DiffUtil.ItemCallback<ChartUi>() {
        override fun areItemsTheSame(oldItem: ChartUi, newItem: ChartUi): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ChartUi, newItem: ChartUi): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartsHolder =
        ChartsHolder(
            SalesDayStatsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ChartsHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size


    class ChartsHolder(private val binding: SalesDayStatsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChartUi) {
            binding.title.text = item.label

            // The larger value takes the full bar scale, the smaller one is sized relative to it
            when {
                item.salesPercent >= item.costPercent -> {
                    // Zero gets a 1 dp bar instead of none. 100 gives the same 90 dp as the
                    // general formula, and 50 gives 45 dp.
                    if (item.salesPercent.toFloat() == 0F) {
                        setViewHeight(binding.salesValue, 1)
                    } else if (item.salesPercent.toFloat() == 100F) {
                        setViewHeight(binding.salesValue, HEIGHT_90F.toInt())
                    } else {
                        setViewHeight(
                            binding.salesValue,
                            (item.salesPercent.toFloat() / 100 * HEIGHT_90F).toInt()
                        )
                    }

                    // The cost bar takes the cost-to-sales ratio of the sales bar. With sales 50
                    // and cost 25 the ratio is 50 of 45 dp, so 22 dp. When both are 0 the division
                    // gives NaN, toInt turns it into 0, and countHeight yields 1 dp.
                    setViewHeight(
                        binding.costValue,
                        countHeight(
                            (item.costPercent.toFloat() / item.salesPercent.toFloat() * 100).toInt(),
                            item.salesPercent.toFloat() / 100 * HEIGHT_90F
                        )
                    )
                }
                else -> {
                    if (item.costPercent.toFloat() == 0F) {
                        setViewHeight(binding.costValue, 1)
                    } else if (item.costPercent.toFloat() == 100F) {
                        setViewHeight(binding.costValue, HEIGHT_90F.toInt())
                    } else {
                        setViewHeight(
                            binding.costValue,
                            (item.costPercent.toFloat() / 100 * HEIGHT_90F).toInt()
                        )
                    }

                    // This mirrors the branch above. Here costPercent is strictly larger, so the
                    // divisor is nonzero whenever the sales value isn't negative.
                    setViewHeight(
                        binding.salesValue,
                        countHeight(
                            (item.salesPercent.toFloat() / item.costPercent.toFloat() * 100).toInt(),
                            item.costPercent.toFloat() / 100 * HEIGHT_90F
                        )
                    )
                }
            }

        }
    }
}
