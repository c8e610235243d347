/*
 * Renders percentage bars from CostSaleItem values. Each bind writes the percent label, tints the
 * bar background with the item's color and sets the bar height on a 120 dp scale through
 * countHeight and setViewHeight. Whole-item equality drives DiffCallback, so any change rebinds
 * the row as a new item.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesSaleCostChartItemBinding

internal class CostChartsAdapter :
    ListAdapter<CostSaleItem, CostChartsAdapter.ChartsHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<CostSaleItem>() {
        override fun areItemsTheSame(oldItem: CostSaleItem, newItem: CostSaleItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CostSaleItem, newItem: CostSaleItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartsHolder =
        ChartsHolder(
            SalesSaleCostChartItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ChartsHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size

    class ChartsHolder(private val binding: SalesSaleCostChartItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CostSaleItem) {
            binding.percentValue.text = "${item.percent}%"

            // If App.getDrwbl returns null, the safe call makes the background null and no tint is
            // applied.
            binding.percentBar.background = App.getDrwbl(R.drawable.sales_summary_sum_background
            )?.apply {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on others. SRC_ATOP keeps the drawable's shape and
                // paints the color over it.
                colorFilter = PorterDuffColorFilter(Color.parseColor(item.color), PorterDuff.Mode.SRC_ATOP)
            }

            // A value of 25 gives 30 dp. The else branch sets 1 dp for both zero and negative
            // values.
            if (item.percent > 0) {
                setViewHeight(binding.percentBar, countHeight(item.percent, HEIGHT_120F))
            } else {
                setViewHeight(binding.percentBar, 1)
            }
        }
    }
}
