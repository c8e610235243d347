/*
 * Shows resources as swipeable cards in a RecyclerView list, fed through ListAdapter so new lists
 * are diffed with DiffCallback. Each holder writes the name, an online or offline status icon and,
 * in selection mode, a check mark and a highlighted background. Taps on a card go to the select
 * callback in selection mode and to the click callback otherwise, and the delete area always calls
 * the delete callback. Holders read the adapter's isSelectionMode both when binding and when
 * tapped.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.databinding.ListItemResourceSwipeBinding
import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourceUi

class ResourcesListAdapter(
    private val onResourceClick: (ResourceUi) -> Unit,
    private val onResourceSelect: (ResourceUi) -> Unit,
    private val onResourceDelete: (ResourceUi) -> Unit
) : ListAdapter<ResourceUi, ResourcesListAdapter.SourceHolder>(DiffCallback()) {

    var isSelectionMode: Boolean = false
        set(value) {
            field = value
            // Selection mode is not part of any item, so DiffUtil cannot detect it; rebinding
            // every row is what shows or hides the check marks and resets the backgrounds.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceHolder {
        val binding = ListItemResourceSwipeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SourceHolder(binding, onResourceClick, onResourceSelect, onResourceDelete)
    }

    override fun onBindViewHolder(holder: SourceHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int = currentList.size

    class DiffCallback : DiffUtil.ItemCallback<ResourceUi>() {
        /**
         * Identity compares every field, so a row whose isSelected or isActive changes is treated
         * as one item removed and another inserted.
         */
        override fun areItemsTheSame(oldItem: ResourceUi, newItem: ResourceUi): Boolean =
            oldItem == newItem
        override fun areContentsTheSame(oldItem: ResourceUi, newItem: ResourceUi): Boolean =
            oldItem == newItem
    }

    /**
     * Inner so that bind and the click listener can read the outer isSelectionMode.
     */
    inner class SourceHolder(
        private val binding: ListItemResourceSwipeBinding,
        private val onResourceClick: (ResourceUi) -> Unit,
        private val onResourceSelect: (ResourceUi) -> Unit,
        private val onResourceDelete: (ResourceUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ResourceUi) {
            binding.resourceContent.tvTitle.text = item.name

            if (item.isActive) {
                binding.resourceContent.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_status_online,
                    0,
                    0,
                    0
                )
            } else {
                binding.resourceContent.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_status_offline,
                    0,
                    0,
                    0
                )
            }

            // Each branch sets the visibility and the background because recycled holders keep the
            // previous row's view state.
            if (isSelectionMode) {
                binding.resourceContent.ivCheck.visibility = View.VISIBLE

                if (item.isSelected) {
                    binding.resourceContainer.setCardBackgroundColor(Beauty.getClr(R.color.gray_3))
                    binding.resourceContent.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
                } else {
                    binding.resourceContent.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                    binding.resourceContainer.setCardBackgroundColor(Beauty.getClr(R.color.color_card))
                }
            } else {
                binding.resourceContent.ivCheck.visibility = View.GONE
                binding.resourceContainer.setCardBackgroundColor(Beauty.getClr(R.color.color_card))
            }

            // The mode is checked when the tap happens, and the captured item is the one from this
            // bind, since each bind replaces the listener.
            binding.resourceContent.root.setOnClickListener {
                if (isSelectionMode) {
                    onResourceSelect.invoke(item)
                } else {
                    onResourceClick.invoke(item)
                }
            }

            // Deletion does not depend on selection mode.
            binding.clDelete.setOnClickListener {
                onResourceDelete.invoke(item)
            }
        }
    }
}
