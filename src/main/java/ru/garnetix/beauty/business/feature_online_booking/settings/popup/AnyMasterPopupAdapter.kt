/*
 * Lists integer option codes in a popup. Each code is shown as a fixed label, the code equal to
 * selectedId is drawn in blue, and a tap passes the code to onItemSelect. DiffCallback treats each
 * code as both its own identity and its own content.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.popup

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.AnyMasterPopupSelectorItemBinding

class AnyMasterPopupAdapter(
    private val onItemSelect: (Int) -> Unit
) : ListAdapter<Int, AnyMasterPopupAdapter.Holder>(DiffCallback()) {

    /**
     * Read only inside bind, so changing it does not recolour rows that are already bound until
     * they are bound again.
     */
    var selectedId = 0

    inner class Holder(
        private val binding: AnyMasterPopupSelectorItemBinding,
        private val onItemSelect: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Stores the row's original colour list when the holder is created, so a recycled holder
         * that was highlighted before can be reset.
         */
        private val defaultColors = binding.itemName.textColors

        fun bind(item: Int) {
            // Codes 0 to 5 each have their own label; any other value, for example -1, shows the
            // not-selected label.
            binding.itemName.text =
                when (item) {
                    0 -> App.getStr(R.string.disable)
                    1 -> App.getStr(R.string.any_worker_random)
                    2 -> App.getStr(R.string.any_worker_service_is_cheaper)
                    3 -> App.getStr(R.string.any_worker_service_is_expensive)
                    4 -> App.getStr(R.string.any_worker_less_busy)
                    5 -> App.getStr(R.string.any_worker_more_busy)
                    else -> App.getStr(R.string.not_selected)
                }
            // With selectedId 3, only the "service is expensive" row turns blue.
            if (item == selectedId)
                binding.itemName.setTextColor(App.getClr(R.color.blue))
            else
                binding.itemName.setTextColor(defaultColors)

            // A new listener is set on every bind, so a recycled row reports the code it currently
            // shows.
            binding.root.setOnClickListener {
                onItemSelect(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = AnyMasterPopupSelectorItemBinding.inflate(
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

    class DiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }
    }

}
