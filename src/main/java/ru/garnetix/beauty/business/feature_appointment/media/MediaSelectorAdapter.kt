/*
 * Shows the media sources (camera, gallery, file) as clickable rows and reports the chosen
 * MediaTypeValue through the callback given to the constructor. The adapter passes that same
 * callback to every Holder it creates. Each bind sets the row label from the item's type and
 * installs a click listener that forwards that type. List diffing compares items only by equality.
 */
package ru.garnetix.beauty.business.feature_appointment.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.entry.MediaType
import ru.garnetix.beauty.business.common.entity.entry.MediaTypeValue
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.MediaPopupSelectorItemBinding

class MediaSelectorAdapter constructor(
    private val onItemSelect: (type: MediaTypeValue) -> Unit
) : ListAdapter<MediaType, MediaSelectorAdapter.Holder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<MediaType>() {

        /**
         * Identity and contents both use equals, so an item whose fields change is diffed as a
         * removal plus an insertion, not an in-place update.
         */
        override fun areItemsTheSame(oldItem: MediaType, newItem: MediaType): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: MediaType, newItem: MediaType): Boolean = oldItem == newItem

    }

    class Holder constructor(
        private val binding: MediaPopupSelectorItemBinding,
        private val onItemSelect: (type: MediaTypeValue) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MediaType) {
            with(binding) {
                // This when is an expression with no else, so it must cover every MediaTypeValue;
                // adding a new value will not compile until it gets a label here.
                itemName.text = when (item.type) {
                    MediaTypeValue.CAMERA -> App.getStr(R.string.camera)
                    MediaTypeValue.GALLERY -> App.getStr(R.string.gallery)
                    MediaTypeValue.FILE -> App.getStr(R.string.file)
                }
                // The listener is replaced on every bind, so a recycled row always reports the
                // type of the item it currently shows.
                root.setOnClickListener {
                    onItemSelect.invoke(item.type)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The view is not attached to the parent here because RecyclerView attaches it itself.
        val binding = MediaPopupSelectorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding, onItemSelect)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size

}
