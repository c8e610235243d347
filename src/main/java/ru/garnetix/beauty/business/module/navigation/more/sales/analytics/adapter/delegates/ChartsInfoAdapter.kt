/*
 * Lists ChartInfoItem legend rows. Each bind loads the row's icon with Glide from the item's icon
 * string and sets the title and value text. Rows are diffed by full equality, so any changed field
 * replaces the row.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garnetix.beauty.business.databinding.SalesSaleCostChartItemDescriptionBinding

internal class ChartsInfoAdapter :
    ListAdapter<ChartInfoItem, ChartsInfoAdapter.Holder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = SalesSaleCostChartItemDescriptionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount() = currentList.size

    /**
     * Items count as the same only when every field matches, so content checks never find a
     * partial change.
     */
    class DiffCallback : DiffUtil.ItemCallback<ChartInfoItem>() {
        override fun areItemsTheSame(oldItem: ChartInfoItem, newItem: ChartInfoItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ChartInfoItem, newItem: ChartInfoItem): Boolean =
            oldItem == newItem
    }

    class Holder(private val binding: SalesSaleCostChartItemDescriptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChartInfoItem) {
            binding.apply {
                // Glide ties the request to the icon view. Loading into a recycled view replaces
                // that view's earlier request, so a stale icon does not arrive late.
                Glide.with(icon).load(item.icon).into(icon)
                itemTitle.text = item.title
                itemValue.text = item.value
            }
        }
    }
}
