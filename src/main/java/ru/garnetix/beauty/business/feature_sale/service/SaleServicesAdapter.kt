/*
 * Shows a sale's service lines in a RecyclerView and reports row taps and delete taps back as the
 * service's id. Each row displays the service title, worker name and prices. The discount percent
 * and the struck-through original price appear only for a positive discount. A discounted price of
 * exactly zero is shown as a "for free" string.
 */
package ru.garnetix.beauty.business.feature_sale.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.showStrikeThrough
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.ListItemSaleBinding

class SaleServicesAdapter(
    private val onServiceClick: (serviceId: Int) -> Unit,
    private val onServiceDeleted: (serviceId: Int) -> Unit,
) : ListAdapter<SaleServiceUi, SaleServicesAdapter.Holder>(
    DiffCallback()
) {

    /**
     * The same callbacks given to the adapter are passed into every holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            ListItemSaleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onServiceClick,
            onServiceDeleted
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class Holder(
        private val binding: ListItemSaleBinding,
        private val onServiceClick: (serviceId: Int) -> Unit,
        private val onServiceDeleted: (serviceId: Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SaleServiceUi) {
            // Only the first row hides its separator; the position is read at bind time, so moved
            // rows that are not rebound can keep a stale separator.
            binding.saleContent.separator.visibility =
                if (absoluteAdapterPosition != 0) View.VISIBLE else View.GONE
            binding.clDelete.setOnClickListener {
                onServiceDeleted.invoke(item.serviceId)
            }
            binding.saleContent.clPosition.setOnClickListener {
                onServiceClick.invoke(item.serviceId)
            }

            // Discount and original price are both hidden when discount is zero or negative.
            binding.saleContent.discount.visibility =
                if (item.discount > 0) View.VISIBLE else View.GONE
            binding.saleContent.totalSum.visibility =
                if (item.discount > 0) View.VISIBLE else View.GONE
            binding.saleContent.totalSum.showStrikeThrough(item.discount > 0)

            binding.saleContent.serviceName.text = item.serviceTitle
            binding.saleContent.workerName.text = item.selectedWorker?.name
            binding.saleContent.discount.text =
                "${valuteFormatter.format(item.discount)}%"
            binding.saleContent.totalSum.text = valuteFormatter.format(item.totalCost)
            // Only an exact 0f counts as free; any other value, including negative, is formatted
            // as a price.
            binding.saleContent.sumWithDiscount.text =
                if (item.costWithDiscount == 0f)
                    App.getStr(R.string.for_free)
                else valuteFormatter.format(item.costWithDiscount)
        }
    }

    /**
     * Both checks use full equality, so a row whose data changed is treated as a different item
     * and replaced rather than updated in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<SaleServiceUi>() {
        override fun areItemsTheSame(
            oldItem: SaleServiceUi,
            newItem: SaleServiceUi
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SaleServiceUi,
            newItem: SaleServiceUi
        ): Boolean {
            return oldItem == newItem
        }
    }
}
