/*
 * Shows each ChartUi as a label with a sales bar and a cost bar. The larger of the two percents is
 * scaled against the 90 dp maximum. The smaller bar is then sized as a share of the larger bar's
 * height through countHeight, so both bars use one scale. All heights go through setViewHeight,
 * which turns dp into pixels.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.ChartUi
import ru.garnetix.beauty.business.databinding.SalesDayStatsBinding

internal class ChartsAdapter :
    ListAdapter<ChartUi, ChartsAdapter.ChartsHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartsHolder {
        val binding = SalesDayStatsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChartsHolder(binding)
    }

    override fun onBindViewHolder(holder: ChartsHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int = currentList.size

    class ChartsHolder(
        private val binding: SalesDayStatsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChartUi) {
            binding.title.text = item.label
            val costPercent = item.costPercent
            val salesPercent = item.salesPercent
            // An example with sales 50 and cost 25: the sales bar is 50/100*90 = 45 dp. The cost
            // ratio is 25/50*100 = 50, and countHeight(50, 45f) gives 22 dp.
            if (salesPercent >= costPercent) {
                when (salesPercent) {
                    // A zero percent still gets a 1 dp bar, so the column stays visible.
                    0f -> binding.salesValue.setViewHeight(1)
                    100f -> binding.salesValue.setViewHeight(HEIGHT_90F.toInt())
                    else -> binding.salesValue.setViewHeight(
                        (salesPercent / 100 * HEIGHT_90F).toInt()
                    )
                }
                // If both percents are 0, then 0f/0f is NaN and toInt() gives 0. countHeight then
                // returns 1 dp rather than failing.
                binding.costValue.setViewHeight(
                    countHeight(
                        ((costPercent / salesPercent) * 100).toInt(),
                        salesPercent / 100 * HEIGHT_90F
                    )
                )
            } else {
                // Cost is strictly larger here, so costPercent is above zero and the division
                // below never divides by zero.
                when (costPercent) {
                    0f -> binding.costValue.setViewHeight(1)
                    100f -> binding.costValue.setViewHeight(HEIGHT_90F.toInt())
                    else -> binding.costValue.setViewHeight(
                        (costPercent / 100 * HEIGHT_90F).toInt()
                    )
                }
                binding.salesValue.setViewHeight(
                    countHeight(
                        ((salesPercent / costPercent) * 100).toInt(),
                        costPercent / 100 * HEIGHT_90F
                    )
                )
            }
        }
    }

    /**
     * Both checks use full equality, so an item whose values change is treated as a removed row
     * plus an inserted row, not as an update in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<ChartUi>() {
        override fun areItemsTheSame(oldItem: ChartUi, newItem: ChartUi): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ChartUi, newItem: ChartUi): Boolean =
            oldItem == newItem
    }
}
