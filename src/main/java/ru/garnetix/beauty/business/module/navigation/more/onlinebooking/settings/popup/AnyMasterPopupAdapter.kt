/*
 * Shows the "any master" selection modes in a popup as integer codes, each mapped to a localized
 * label. The row whose code equals selectedId is highlighted blue. Clicking a row only passes its
 * code to onItemSelect. The adapter never updates selectedId itself, so the caller must set it and
 * rebind rows for the highlight to move.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.databinding.AnyMasterPopupSelectorItemBinding

class AnyMasterPopupAdapter(
    private val onItemSelect: (Int) -> Unit
) : ListAdapter<Int, AnyMasterPopupAdapter.Holder>(DiffCallback()) {

    /**
     * The default 0 matches the "disable" code, so that row is highlighted until changed;
     * assigning this notifies nothing.
     */
    var selectedId: Int = 0

    /**
     * Items are the codes themselves, so identity and contents both compare by value; a code kept
     * across resubmitted lists is not rebound even if selectedId changed.
     */
    class DiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = LayoutInflater.from(parent.context)
            .let { AnyMasterPopupSelectorItemBinding.inflate(it, parent, false) }
        return Holder(binding, onItemSelect)
    }

    inner class Holder(
        private val binding: AnyMasterPopupSelectorItemBinding,
        private val onItemSelect: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captures the layout's original color state list before any bind, so a recycled row
         * painted blue can be restored.
         */
        private val defaultColors = binding.itemName.textColors

        fun bind(item: Int) {
            // Codes 0 through 5 have labels; any other value, for example -1 or 6, shows the "not
            // selected" text.
            when (item) {
                0 -> binding.itemName.text = Beauty.getStr(R.string.disable)
                1 -> binding.itemName.text = Beauty.getStr(R.string.any_worker_random)
                2 -> binding.itemName.text = Beauty.getStr(R.string.any_worker_service_is_cheaper)
                3 -> binding.itemName.text = Beauty.getStr(R.string.any_worker_service_is_expensive)
                4 -> binding.itemName.text = Beauty.getStr(R.string.any_worker_less_busy)
                5 -> binding.itemName.text = Beauty.getStr(R.string.any_worker_more_busy)
                else -> binding.itemName.text = Beauty.getStr(R.string.not_selected)
            }

            if (item == selectedId) {
                binding.itemName.setTextColor(Beauty.getClr(R.color.blue))
            } else {
                binding.itemName.setTextColor(defaultColors)
            }

            binding.root.setOnClickListener { onItemSelect(item) }
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = currentList[position]

        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }
}
