/*
 * Lists the selectable values of one filter. Each row shows the value's name, a check icon that
 * follows isSelected, and a background chosen by the row's place in the list. A tap only passes
 * the FilterValue to onClick. The adapter keeps no selection state, so a check icon changes only
 * when a new list is submitted.
 */
package ru.garnetix.beauty.business.feature_filter.selector.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.feature_filter.databinding.SelectableTextItemBinding

/**
 * ListAdapter filter item in selector
 */

class FilterItemsAdapter(private val onClick: (FilterValue) -> Unit) :
    ListAdapter<FilterValue, FilterItemsAdapter.Holder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<FilterValue>() {
        /**
         * Identity here is full equality, so toggling isSelected produces a different item:
         * DiffUtil removes the old row and inserts a new one instead of rebinding it.
         */
        override fun areItemsTheSame(oldItem: FilterValue, newItem: FilterValue) = oldItem == newItem

        override fun areContentsTheSame(oldItem: FilterValue, newItem: FilterValue) = oldItem == newItem
    }

    inner class Holder(
        private val binding: SelectableTextItemBinding,
        private val onClick: (FilterValue) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterValue) {
            // A lone row gets the clicked shape. Otherwise the first row gets the rounded top, the
            // last the rounded bottom, and the rest the dialog shape. With three items, indexes 0,
            // 1 and 2 get top, middle and bottom.
            val resId =
                if (this@FilterItemsAdapter.itemCount == 1) R.drawable.background_item_clicked
                else when (this@FilterItemsAdapter.currentList.indexOf(item)) {
                    0 -> R.drawable.background_rounded_top
                    // itemCount is the outer adapter's count because Holder is an inner class;
                    // with two items, the rows are top and bottom.
                    itemCount - 1 -> R.drawable.background_rounded_bottom
                    else -> R.drawable.background_item_clicked_on_dialog
                }
            binding.clFilter.setBackgroundResource(resId)
            Extensions.run { binding.clFilter.setTint(R.color.color_card) }
            binding.title.text = item.name
            if (item.isSelected) {
                binding.checkBox.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
            } else {
                binding.checkBox.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }

            // The listener is set again on every bind so that a recycled view reports the item it
            // now shows.
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = SelectableTextItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(view, onClick)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    /**
     * Gives the same count that ListAdapter would take from currentList.
     */
    override fun getItemCount() = currentList.size
}
