/*
 * Shows ResourceUi items as cards in a RecyclerView and reports taps through three callbacks that
 * the caller supplies. Lists reach the adapter through ListAdapter, which diffs them with
 * DiffCallback. Each bind sets the name, the status icon and the selection look. The adapter owns
 * the isSelectionMode flag, and every holder reads it to decide how a card is drawn and whether a
 * tap opens or selects the item.
 */
package ru.garnetix.beauty.business.feature_services.resources.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.ListItemResourceSwipeBinding
import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourceUi

class ResourcesListAdapter(
    private val onResourceClick: (resource: ResourceUi) -> Unit,
    private val onResourceSelect: (resource: ResourceUi) -> Unit,
    private val onResourceDelete: (resource: ResourceUi) -> Unit
) : ListAdapter<ResourceUi, ResourcesListAdapter.SourceHolder>(DiffCallback()) {

    /**
     * Every holder reads this flag, both in bind and when a tap happens. The setter rebinds all
     * rows so that check icons and backgrounds follow the new mode.
     */
    var isSelectionMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SourceHolder(
            binding = ListItemResourceSwipeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onResourceClick = onResourceClick,
            onResourceSelect = onResourceSelect,
            onResourceDelete = onResourceDelete
        )


    /**
     * currentList is the last list submitted to ListAdapter, so position indexes it directly.
     */
    override fun onBindViewHolder(holder: SourceHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount() = currentList.size

    /**
     * Items are matched by whole-object equality, not by id. An item whose isSelected, isActive or
     * name changes therefore counts as one removed item plus one inserted item, not as an in-place
     * change.
     */
    class DiffCallback : DiffUtil.ItemCallback<ResourceUi>() {
        override fun areItemsTheSame(oldItem: ResourceUi, newItem: ResourceUi) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ResourceUi, newItem: ResourceUi) =
            oldItem == newItem
    }

    inner class SourceHolder(
        private val binding: ListItemResourceSwipeBinding,
        private val onResourceClick: (resource: ResourceUi) -> Unit,
        private val onResourceSelect: (resource: ResourceUi) -> Unit,
        private val onResourceDelete: (resource: ResourceUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ResourceUi) = with(binding) {
            resourceContent.tvTitle.text = item.name

            // The status icon sits at the start of the title, and the zeros clear the other three
            // drawable slots.
            if (item.isActive) {
                resourceContent.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_status_online,
                    0,
                    0,
                    0
                )
            } else {
                resourceContent.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_status_offline,
                    0,
                    0,
                    0
                )
            }

            // The check icon is hidden outside selection mode, and the card background is reset
            // to the default there.
            if (this@ResourcesListAdapter.isSelectionMode) {
                resourceContent.ivCheck.isVisible = true
                // A selected card gets the grey background and the blue check. An unselected card
                // goes back to the card colour, because the holder may be reused from a row that
                // was selected.
                if (item.isSelected) {
                    resourceContainer.setCardBackgroundColor(App.getClr(R.color.gray_3))
                    resourceContent.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
                } else {
                    resourceContent.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                    resourceContainer.setCardBackgroundColor(App.getClr(R.color.color_card))
                }
            } else {
                resourceContent.ivCheck.isVisible = false
                resourceContainer.setCardBackgroundColor(App.getClr(R.color.color_card))
            }

            resourceContent.root.setOnClickListener {
                // The mode is read when the tap happens, not when the row was bound, so the tap
                // follows the flag's current value.
                if (this@ResourcesListAdapter.isSelectionMode) {
                    this@SourceHolder.onResourceSelect(item)
                } else {
                    this@SourceHolder.onResourceClick(item)
                }
            }
            // Delete goes straight to its callback in either mode.
            clDelete.setOnClickListener { onResourceDelete(item) }
        }

    }

}
