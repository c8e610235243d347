package ru.garnetix.beauty.business.feature_finance.operation.articles.filter_Items.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.feature_client.databinding.SelectableTextItemBinding
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleTypeFilterItem

class ArticleTypeItemsAdapter(
    private val onItemSelect: (ArticleTypeFilterItem) -> Unit
) : ListAdapter<ArticleTypeFilterItem, ArticleTypeItemsAdapter.Holder>(DiffCallback()) {

    class Holder(
        private val binding: SelectableTextItemBinding,
        private val onItemSelect: (ArticleTypeFilterItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ArticleTypeFilterItem) {
            binding.title.setText(item.title)
            if (item.selected) {
                binding.checkBox.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
            } else {
                binding.checkBox.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }
            // Reassigned on each bind, so a recycled row drops its earlier listener and reports
            // the item currently bound.
            binding.root.setOnClickListener { onItemSelect.invoke(item) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ArticleTypeFilterItem>() {
        override fun areItemsTheSame(
            oldItem: ArticleTypeFilterItem,
            newItem: ArticleTypeFilterItem
        ): Boolean {
            // Full equality: if equals includes selected, a toggled item counts as a new item, so
            // it is removed and reinserted rather than updated in place.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ArticleTypeFilterItem,
            newItem: ArticleTypeFilterItem
        ): Boolean {
            // Reached only after areItemsTheSame returned true, so the same check returns true
            // here too.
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
