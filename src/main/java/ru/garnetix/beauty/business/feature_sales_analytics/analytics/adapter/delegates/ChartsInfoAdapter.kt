/*
 * Shows legend rows built from ChartInfoItem values handed to ListAdapter, which diffs each new
 * list off the main thread before updating rows. Every bind rewrites the icon, title and value, so
 * a recycled holder never shows a previous row's data.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesSaleCostChartItemDescriptionBinding

internal class ChartsInfoAdapter :
    ListAdapter<ChartInfoItem, ChartsInfoAdapter.Holder>(DiffCallback()) {

    /**
     * Whole-item equality is used for both checks, so an edited row is animated as a removal plus
     * an insertion.
     */
    class DiffCallback : DiffUtil.ItemCallback<ChartInfoItem>() {
        override fun areItemsTheSame(oldItem: ChartInfoItem, newItem: ChartInfoItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ChartInfoItem, newItem: ChartInfoItem): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            SalesSaleCostChartItemDescriptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size

    class Holder(private val binding: SalesSaleCostChartItemDescriptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChartInfoItem) {
            binding.run {
                // Glide.with(icon) scopes the request to the view's host lifecycle, and into(icon)
                // cancels any earlier load still pending on this recycled ImageView.
                Glide.with(icon).load(item.icon).into(icon)

                itemTitle.text = item.title
                itemValue.text = item.value
            }

        }
    }
}
