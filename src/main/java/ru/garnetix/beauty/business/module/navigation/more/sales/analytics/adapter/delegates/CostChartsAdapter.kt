/*
 * Shows each CostSaleItem as a vertical bar tinted with the item's color, with a percent label
 * above it. Bar heights scale against a 120 dp maximum through countHeight and are applied in
 * pixels by setViewHeight. Items diff by full equality.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.databinding.SalesSaleCostChartItemBinding

internal class CostChartsAdapter :
    ListAdapter<CostSaleItem, CostChartsAdapter.ChartsHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartsHolder {
        val binding = SalesSaleCostChartItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChartsHolder(binding)
    }

    override fun onBindViewHolder(holder: ChartsHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int = currentList.size

    class ChartsHolder(
        private val binding: SalesSaleCostChartItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CostSaleItem) {
            // For example, a percent of 25 is shown as "25%".
            binding.percentValue.text = "${item.percent}%"
            val background = Beauty.getDrwbl(R.drawable.sales_summary_sum_background)
            // Color.parseColor throws IllegalArgumentException for strings it does not recognise.
            // SRC_ATOP paints the color only over the drawable's opaque pixels, so the background
            // keeps its shape.
            background?.colorFilter = PorterDuffColorFilter(
                Color.parseColor(item.color),
                PorterDuff.Mode.SRC_ATOP
            )
            binding.percentBar.background = background
            if (item.percent > 0)
                // For example, 25 percent gives 120/100*25 = 30 dp. Zero or negative percents fall
                // to the 1 dp minimum.
                binding.percentBar.setViewHeight(countHeight(item.percent, HEIGHT_120F))
            else binding.percentBar.setViewHeight(DEFAULT_HEIGHT_1.toInt())
        }
    }

    /**
     * Full equality serves as both the identity check and the content check, so any changed field
     * makes DiffUtil treat the bar as a new row.
     */
    class DiffCallback : DiffUtil.ItemCallback<CostSaleItem>() {
        override fun areItemsTheSame(oldItem: CostSaleItem, newItem: CostSaleItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: CostSaleItem, newItem: CostSaleItem): Boolean =
            oldItem == newItem
    }
}
