/*
 * Shows the services of a sale as swipeable rows in a RecyclerView. It uses ListAdapter, so a list
 * passed to submitList is diffed and only changed rows rebind. Each row's Holder reads the
 * adapter's canEdit flag: with editing off it locks the swipe, hides the edit arrow and ignores
 * taps on the row and on its delete area. Taps pass the row's serviceId to the two callbacks given
 * to the constructor. After changing canEdit, the owner must rebind or resubmit for the row
 * visuals to follow.
 */
package ru.garnetix.beauty.business.module.entry.sale

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.showStrikeThrough
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.databinding.ListItemSaleBinding

class SaleServicesAdapter(
    private val onServiceClick: (Int) -> Unit,
    private val onServiceDeleted: (Int) -> Unit
) : ListAdapter<SaleServiceUi, SaleServicesAdapter.Holder>(DiffCallback()) {

    /**
     * The click listeners read this when a tap happens, so a change affects taps at once, but the
     * swipe lock and arrow only change when rows are bound again.
     */
    var canEdit = false

    /**
     * Both checks use full equality, so an item with any changed field counts as a different item
     * and is removed and inserted rather than updated in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<SaleServiceUi>() {
        override fun areItemsTheSame(oldItem: SaleServiceUi, newItem: SaleServiceUi) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: SaleServiceUi, newItem: SaleServiceUi) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            binding = ListItemSaleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onServiceClick = onServiceClick,
            onServiceDeleted = onServiceDeleted
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount() = currentList.size

    inner class Holder(
        private val binding: ListItemSaleBinding,
        private val onServiceClick: (Int) -> Unit,
        private val onServiceDeleted: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SaleServiceUi) = with(binding) {
            // The first row has no separator above it.
            saleContent.separator.isVisible = absoluteAdapterPosition != 0

            clDelete.setOnClickListener {
                if (canEdit) {
                    onServiceDeleted(item.serviceId)
                }
            }

            this.saleContent.clPosition.setOnClickListener {
                if (canEdit) {
                    onServiceClick(item.serviceId)
                }
            }

            swipeLayout.setLockDrag(!canEdit)
            // A discount above zero shows the percent and strikes through the original total; with
            // zero discount only the final sum is visible.
            saleContent.discount.isVisible = item.discount > 0.0f
            saleContent.arrow.isVisible = canEdit
            saleContent.totalSum.isVisible = item.discount > 0.0f
            saleContent.totalSum.showStrikeThrough(item.discount > 0.0f)
            saleContent.apply {
                serviceName.text = item.serviceTitle
                workerName.text = item.selectedWorker.name
                discount.text = "${valuteFormatter.format(item.discount)}%"
                totalSum.text = valuteFormatter.format(item.totalCost)
                // A final cost of exactly zero shows the free-of-charge string instead of a
                // formatted number.
                sumWithDiscount.text = when (item.costWithDiscount) {
                    0.0f -> Beauty.getStr(R.string.for_free)
                    else -> valuteFormatter.format(item.costWithDiscount)
                }
            }
        }
    }
}
