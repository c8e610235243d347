/*
 * Shows the media sources as a list of localized labels (camera, gallery, file) and reports the
 * tapped source's MediaTypeValue through onItemSelect. The ListAdapter holds the items, and each
 * Holder sets its label and a click listener that passes the item's type back.
 */
package ru.garnetix.beauty.business.module.entry.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.entry.MediaType
import ru.garnetix.beauty.business.common.entity.entry.MediaTypeValue
import ru.garnetix.beauty.business.databinding.MediaPopupSelectorItemBinding

class MediaSelectorAdapter(
        private val onItemSelect: (MediaTypeValue) -> Unit
) : ListAdapter<MediaType, MediaSelectorAdapter.Holder>(
        DiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MediaPopupSelectorItemBinding.inflate(inflater, parent, false)

        return Holder(
                binding,
                onItemSelect
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size


    /**
     * Both checks compare by equality, so any changed item is handled as a removal plus an
     * insertion rather than as an in-place change.
     */
    class DiffCallback : DiffUtil.ItemCallback<MediaType>() {

        override fun areItemsTheSame(oldItem: MediaType, newItem: MediaType): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MediaType, newItem: MediaType): Boolean {
            return oldItem == newItem
        }
    }

    class Holder(
            private val binding: MediaPopupSelectorItemBinding,
            private val onItemSelect: (MediaTypeValue) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MediaType) {

            // This is an exhaustive when over the three values, so a new MediaTypeValue will not
            // compile until it gets a label here.
            binding.itemName.text = when (item.type) {
                MediaTypeValue.CAMERA -> Beauty.getStr(R.string.camera)
                MediaTypeValue.GALLERY -> Beauty.getStr(R.string.gallery)
                MediaTypeValue.FILE -> Beauty.getStr(R.string.file)
            }

            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows.
            binding.root.setOnClickListener {
                onItemSelect.invoke(item.type)
            }
        }
    }
}
