/*
 * Draws the groups as a row of filter cards, with at most one position, the one held in selection,
 * highlighted. A tap stores the tapped position as the selection, which redraws every card, and
 * then reports that position to the listener. Because selection starts at 0, the first card is
 * highlighted before any tap.
 */
package ru.garnetix.beauty.business.feature_company_profile.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.category.GroupUi
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.databinding.ProfileCategoryFilterItemBinding

class HeaderFilterAdapter(private val callback: SimpleItemClickListener) :
    ListAdapter<GroupUi, HeaderFilterAdapter.GroupHolder>(DiffCallback()) {

    /**
     * Any change redraws every row, because both the old and the new highlighted rows need new
     * colors.
     */
    var selection = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GroupHolder(
            binding = ProfileCategoryFilterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            callback = callback
        )

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size

    class DiffCallback : DiffUtil.ItemCallback<GroupUi>() {
        /**
         * Items match only when they are fully equal, so a changed group is treated as removed and
         * inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: GroupUi, newItem: GroupUi): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: GroupUi, newItem: GroupUi): Boolean {
            return oldItem == newItem
        }
    }

    inner class GroupHolder(
        private val binding: ProfileCategoryFilterItemBinding,
        private val callback: SimpleItemClickListener
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GroupUi) {
            // Compares the selection with the holder's current adapter position. For example, with
            // selection 2 only the third card is blue with white text.
            binding.container.setCardBackgroundColor(
                getClr(
                    binding,
                    if (selection == bindingAdapterPosition) R.color.blue else R.color.gray_6
                )
            )
            binding.groupName.setTextColor(
                getClr(
                    binding,
                    if (selection == bindingAdapterPosition) R.color.white else R.color.gray_2
                )
            )
            binding.groupName.text = item.name
            binding.container.setOnClickListener {
                // The selection is set before the callback runs, so it already holds the tapped
                // position when the listener is called.
                selection = bindingAdapterPosition
                callback.onItemClick(it, selection)
            }
        }
    }
}
