/*
 * Shows payment methods as icon-and-title rows and reports a tapped row's item through the
 * callback given to the constructor. The lists submitted to the ListAdapter are diffed with
 * DiffCallback, and each Holder takes the callback and binds one item per call to bind.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.databinding.ListItemPaymentBinding
import ru.garnetix.beauty.business.module.entry.payment.create.PaymentMethodUi

class PaymentMethodsAdapter(
    private val onPaymentClick: (PaymentMethodUi) -> Unit
) : ListAdapter<PaymentMethodUi, PaymentMethodsAdapter.Holder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ListItemPaymentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding, onPaymentClick)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int = currentList.size

    /**
     * Both checks use equals, so an item whose equals result changes is treated as one item
     * removed and another inserted, not as an in-place update.
     */
    class DiffCallback : DiffUtil.ItemCallback<PaymentMethodUi>() {

        override fun areItemsTheSame(
            oldItem: PaymentMethodUi,
            newItem: PaymentMethodUi
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: PaymentMethodUi,
            newItem: PaymentMethodUi
        ): Boolean {
            return oldItem == newItem
        }
    }

    class Holder(
        private val binding: ListItemPaymentBinding,
        private val onPaymentClick: (PaymentMethodUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set again on each bind so that a recycled holder reports the item
         * it now shows rather than the one it showed before.
         */
        fun bind(item: PaymentMethodUi) {
            binding.icon.setImageResource(item.iconResId)
            binding.title.text = item.title
            binding.root.setOnClickListener {
                onPaymentClick.invoke(item)
            }
        }
    }
}
