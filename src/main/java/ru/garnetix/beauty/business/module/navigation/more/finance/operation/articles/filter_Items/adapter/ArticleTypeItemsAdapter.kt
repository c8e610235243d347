/*
 * Shows the article type filter options as rows, each with a title and a checkbox icon chosen by
 * the item's selected flag, and passes a tapped item to the callback given at construction. Each
 * holder gets its own inflated binding and the same callback, and bind draws the item at that
 * position in the current list. New lists go in through ListAdapter's submitList and are diffed
 * with DiffCallback, which compares items with equals.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter_Items.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.feature_client.databinding.SelectableTextItemBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleTypeFilterItem

class ArticleTypeItemsAdapter(
    private val onItemSelect: (ArticleTypeFilterItem) -> Unit,
) : ListAdapter<ArticleTypeFilterItem, ArticleTypeItemsAdapter.Holder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            SelectableTextItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            onItemSelect,
        )

    override fun onBindViewHolder(holder: Holder, position: Int) =
        holder.bind(currentList[position])

    override fun getItemCount(): Int = currentList.size

    class Holder(
        private val binding: SelectableTextItemBinding,
        private val onItemSelect: (ArticleTypeFilterItem) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set again on every bind, so a recycled holder reports the item it
         * shows now.
         */
        fun bind(item: ArticleTypeFilterItem) {
            binding.title.setText(item.title)
            // Both branches set a background because holders are reused; dropping the else branch
            // would let a row keep the blue icon from an earlier item.
            if (item.selected) {
                binding.checkBox.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
            } else {
                binding.checkBox.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }
            binding.root.setOnClickListener {
                onItemSelect(item)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ArticleTypeFilterItem>() {
        /**
         * With equality as identity, an old and new item that are not equal are dispatched as a
         * removal plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(
            oldItem: ArticleTypeFilterItem,
            newItem: ArticleTypeFilterItem,
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ArticleTypeFilterItem,
            newItem: ArticleTypeFilterItem,
        ): Boolean = oldItem == newItem
    }
}
