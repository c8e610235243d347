package ru.garnetix.beauty.business.feature_company_create.details.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

import ru.garnetix.beauty.business.common.entity.DetailItem

/**
 * Item callback of DetailsAdapter: a group is the same group by its id, and unchanged when equal.
 */
class DiffCallback : DiffUtil.ItemCallback<DetailItem>() {

    override fun areItemsTheSame(oldItem: DetailItem, newItem: DetailItem): Boolean = oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DetailItem, newItem: DetailItem): Boolean = oldItem == newItem
}
