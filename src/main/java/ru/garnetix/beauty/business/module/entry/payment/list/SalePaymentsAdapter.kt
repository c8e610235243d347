/*
 * Shows sale payments in a RecyclerView. Lists given to submitList are diffed by ListAdapter
 * through DiffCallback. Each Holder writes one item's sum and date into its row and passes taps on
 * that row to the click callback given to the adapter.
 */
package ru.garnetix.beauty.business.module.entry.payment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.databinding.ListItemSalePaymentBinding

class SalePaymentsAdapter(
    private val onPaymentClick: (SalePaymentInfoUi) -> Unit
) : ListAdapter<SalePaymentInfoUi, SalePaymentsAdapter.Holder>(
    DiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ListItemSalePaymentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding, onPaymentClick)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int {
        return currentList.size;
    }

    inner class Holder(
        private val binding: ListItemSalePaymentBinding,
        private val onPaymentClick: (SalePaymentInfoUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SalePaymentInfoUi){
            // The sum is shown through Float.toString with no currency formatting, so a sum of
            // 1500 appears as 1500.0.
            binding.tvSum.text = item.sum.toString()
            // Every hyphen in the date string becomes a dot for display.
            binding.tvDate.text = item.date.replace("-", ".")

            // The listener is set again on each bind, so a recycled row reports the item it shows
            // now.
            binding.root.setOnClickListener {
                onPaymentClick(item)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<SalePaymentInfoUi>() {
        /**
         * Items match only when all fields are equal, so a payment whose sum or date changed is
         * handled as a removal plus an insertion rather than an update.
         */
        override fun areItemsTheSame(
            oldItem: SalePaymentInfoUi,
            newItem: SalePaymentInfoUi
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SalePaymentInfoUi,
            newItem: SalePaymentInfoUi
        ): Boolean = oldItem == newItem
    }
}
