package ru.garnetix.beauty.business.feature_sale.payment_create.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Item callback of SelectedPaymentsAdapter. A sale payment holds at most one method of each type,
 * so two items are the same entry when they are of the same type.
 */
class DiffCallback : DiffUtil.ItemCallback<SelectedPaymentUi>() {
    override fun areItemsTheSame(oldItem: SelectedPaymentUi, newItem: SelectedPaymentUi): Boolean =
        oldItem.javaClass == newItem.javaClass

    override fun areContentsTheSame(oldItem: SelectedPaymentUi, newItem: SelectedPaymentUi): Boolean =
        oldItem == newItem
}
