/*
 * Shows payment methods in a RecyclerView through ListAdapter, which diffs each submitted list
 * against the current one and dispatches only the changes. Each holder receives the click callback
 * when it is created. It binds that callback to whichever item it is currently showing, so a tap
 * hands that PaymentMethodUi back to the caller.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.feature_sale.databinding.ListItemPaymentBinding
import ru.garnetix.beauty.business.feature_sale.payment_create.models.PaymentMethodUi

class PaymentMethodsAdapter(
    private val onPaymentClick: (PaymentMethodUi) -> Unit
) : ListAdapter<PaymentMethodUi, PaymentMethodsAdapter.Holder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        binding = ListItemPaymentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        onPaymentClick = onPaymentClick
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int = currentList.size

    /**
     * Both checks use equals, so an item whose fields change is treated as a removal plus an
     * insertion, not as an in-place update.
     */
    class DiffCallback : DiffUtil.ItemCallback<PaymentMethodUi>() {
        override fun areItemsTheSame(oldItem: PaymentMethodUi, newItem: PaymentMethodUi): Boolean {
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
        fun bind(item: PaymentMethodUi) {
            binding.icon.setImageResource(item.iconResId)
            binding.title.setText(item.title)
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows rather than the one it showed before.
            binding.root.setOnClickListener { onPaymentClick.invoke(item) }
        }
    }
}
