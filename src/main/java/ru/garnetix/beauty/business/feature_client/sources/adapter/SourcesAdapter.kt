/*
 * Shows a list of client acquisition sources, each row with a title, a selection check circle and
 * edit and delete buttons, and passes taps to three callbacks the caller supplies. When a new list
 * is submitted, ListAdapter works out the changes with DiffCallback. onCreateViewHolder hands the
 * callbacks to each SourceHolder. bind then fills the row from the item, chooses the background
 * shape from the item's place in currentList and wires the listeners. SourceHolder is an inner
 * class so it can read the adapter's currentList and itemCount.
 */
package ru.garnetix.beauty.business.feature_client.sources.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.entity.clients.SourceUi
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.databinding.ClientSourceListItemWithSwipeBinding

class SourcesAdapter(
    private val onClick: (SourceUi) -> Unit,
    private val onEditClick: (SourceUi) -> Unit,
    private val onDeleteClick: (SourceUi) -> Unit,
) : ListAdapter<SourceUi, SourcesAdapter.SourceHolder>(DiffCallback()) {

    /**
     * The binding is inflated with attachToRoot false because RecyclerView attaches the row view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceHolder {
        return SourceHolder(
            ClientSourceListItemWithSwipeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClick,
            onEditClick,
            onDeleteClick
        )
    }

    override fun onBindViewHolder(holder: SourceHolder, position: Int) {
        // The holder receives the item, not the position, so it has to find the row's place by
        // looking the item up again.
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    inner class SourceHolder(
        private val binding: ClientSourceListItemWithSwipeBinding,
        private val onClick: (SourceUi) -> Unit,
        private val onEditClick: (SourceUi) -> Unit,
        private val onDeleteClick: (SourceUi) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SourceUi) {
            binding.content.title.text = item.title

            // The size is read from the adapter on every bind, so the shapes stay correct as the
            // list grows or shrinks.
            val itemCount = this@SourcesAdapter.itemCount
            binding.content.root.apply {
                // Round the corners of the first and last rows of the list
                val backgroundRes = when {
                    itemCount == 1 -> R.drawable.background_item_clicked
                    // indexOf returns the first element equal to the item, so the position comes
                    // from an equality search and not from the holder's adapter position.
                    currentList.indexOf(item) == 0 -> R.drawable.background_rounded_top
                    currentList.indexOf(item) == itemCount - 1 -> R.drawable.background_rounded_bottom
                    else -> R.drawable.background_item_clicked_on_dialog
                }
                setBackgroundResource(backgroundRes);
                // The tint is applied after the background has been replaced, so it acts on the
                // drawable chosen just above.
                setTint(R.color.color_card)
            }

            if (item.isSelected) {
                binding.content.checkBox.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
            } else {
                binding.content.checkBox.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }

            // The listeners are set again on every bind because holders are recycled, and each
            // lambda captures the item bound this time.
            binding.content.root.setOnClickListener {
                onClick(item)
            }

            binding.edit.setOnClickListener {
                onEditClick(item)
            }

            binding.delete.setOnClickListener {
                onDeleteClick(item)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<SourceUi>() {
        /**
         * Both checks compare whole values, so any field change, such as isSelected, makes
         * DiffUtil treat the row as removed and inserted rather than changed.
         */
        override fun areItemsTheSame(oldItem: SourceUi, newItem: SourceUi): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SourceUi, newItem: SourceUi): Boolean {
            return oldItem == newItem
        }
    }
}
