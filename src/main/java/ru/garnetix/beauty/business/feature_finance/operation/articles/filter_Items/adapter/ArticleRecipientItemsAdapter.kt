/*
 * Shows a list of recipient filter items, each with a title and a check-circle icon whose drawable
 * follows the item's selected flag, and passes a tapped item to the onItemSelect callback given at
 * construction. The adapter hands that callback to every Holder it creates. onBindViewHolder takes
 * the item from currentList, and Holder.bind draws it and wires the click. New lists go through
 * ListAdapter diffing with DiffCallback.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.filter_Items.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.feature_client.databinding.SelectableTextItemBinding
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleRecipientFilterItem

class ArticleRecipientItemsAdapter(
    private val onItemSelect: (ArticleRecipientFilterItem) -> Unit
) : ListAdapter<ArticleRecipientFilterItem, ArticleRecipientItemsAdapter.Holder>(DiffCallback()) {

    class Holder(
        private val binding: SelectableTextItemBinding,
        private val onItemSelect: (ArticleRecipientFilterItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ArticleRecipientFilterItem) {
            binding.title.setText(item.title)
            if (item.selected) {
                binding.checkBox.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
            } else {
                binding.checkBox.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }
            // Set on every bind, so a recycled view replaces its old listener and reports the item
            // it now shows.
            binding.root.setOnClickListener { onItemSelect.invoke(item) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ArticleRecipientFilterItem>() {
        override fun areItemsTheSame(
            oldItem: ArticleRecipientFilterItem,
            newItem: ArticleRecipientFilterItem
        ): Boolean {
            // Whole-item equality: if equals covers the selected flag, toggling it makes the item
            // count as a different one, so it is removed and reinserted rather than rebound in
            // place.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ArticleRecipientFilterItem,
            newItem: ArticleRecipientFilterItem
        ): Boolean {
            // Only asked after areItemsTheSame returned true, so with the same equality check this
            // returns true as well.
            return oldItem == newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = SelectableTextItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding, onItemSelect)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int {
        return currentList.size
    }
}
