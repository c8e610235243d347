/*
 * Shows SalePaymentInfoUi rows in a RecyclerView and reports taps through the onPaymentClick
 * callback given to the constructor. Items arrive through ListAdapter, which uses DiffCallback to
 * match old and new entries. Each Holder binds one item: it formats the date and sum and picks a
 * type label. Refund rows lose their click handler and arrow, and their sum moves to a fixed end
 * margin.
 */
package ru.garnetix.beauty.business.feature_sale.payment_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.ListItemSalePaymentBinding

class SalePaymentsAdapter(
    private val onPaymentClick: (SalePaymentInfoUi) -> Unit
) : ListAdapter<SalePaymentInfoUi, SalePaymentsAdapter.Holder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            ListItemSalePaymentBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onPaymentClick
        )

    override fun onBindViewHolder(holder: Holder, position: Int) { holder.bind(currentList[position]) }

    override fun getItemCount() = currentList.size

    inner class Holder(
        private val binding: ListItemSalePaymentBinding,
        private val onPaymentClick: (SalePaymentInfoUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once from the inflated layout, so a recycled holder can restore this margin after a
         * refund row has changed it.
         */
        private val defaultSumMarginEnd =
            (binding.sum.layoutParams as ConstraintLayout.LayoutParams).marginEnd

        fun bind(item: SalePaymentInfoUi) {
            // Every hyphen is replaced, so a hyphen-separated date shows with dots.
            binding.date.text = item.date.replace("-", ".")
            // Float.toString is used, so 1500 shows as "1500.0".
            binding.sum.text = item.sum.toString()

            binding.paymentType.text = when(item.type) {
                SalePaymentType.PAYMENT -> App.getStr(R.string.text_payment)
                SalePaymentType.PREPAYMENT_DB, SalePaymentType.PREPAYMENT_DO -> App.getStr(R.string.prepayment)
                SalePaymentType.REFUND -> App.getStr(R.string.refund)
            }
            // For plain payments the label is set but hidden.
            binding.paymentType.isVisible = item.type != SalePaymentType.PAYMENT

            // Both branches set the listener, the arrow and the margin, so a reused holder keeps
            // nothing from its previous item.
            when(item.type) {
                SalePaymentType.PAYMENT, SalePaymentType.PREPAYMENT_DB, SalePaymentType.PREPAYMENT_DO -> {
                    binding.root.setOnClickListener { onPaymentClick(item) }
                    binding.arrow.isVisible = true
                    binding.sum.apply {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        params.marginEnd = defaultSumMarginEnd
                        layoutParams = params
                    }
                }
                SalePaymentType.REFUND -> {
                    binding.root.setOnClickListener(null)
                    binding.arrow.isVisible = false
                    binding.sum.apply {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        // A fixed end margin of 18 dp, converted to pixels, used while the arrow
                        // is hidden.
                        params.marginEnd = BusinessUtils.dpToPx(context, 18)
                        layoutParams = params
                    }
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<SalePaymentInfoUi>() {
        override fun areItemsTheSame(oldItem: SalePaymentInfoUi, newItem: SalePaymentInfoUi)
                : Boolean {
            // Identity is full equality, so changing any field makes a different item. As a
            // result, areContentsTheSame is true whenever it is reached.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SalePaymentInfoUi, newItem: SalePaymentInfoUi)
                : Boolean {
            return oldItem == newItem
        }
    }
}
