/*
 * Shows a service's images in a RecyclerView with a leading add-image tile, so adapter position 0
 * is the add slot and position n shows items[n - 1]. Replacing items redraws the whole list.
 * Clicks go to the GalleryCallback: the add tile calls onAddImageClick, an image calls
 * onImageClick, and its delete button calls onDeleteImageClick, both with the index into items.
 */
package ru.garnetix.beauty.business.feature_services.service

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.image.ImageAdapter
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.ListItemServicePhotoBinding

class GalleryAdapter<T : ImageAdapter>(private var listener: GalleryCallback) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Assigning a new list triggers notifyDataSetChanged; changing the current list in place does
     * not notify.
     */
    var items: ArrayList<T> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // getItemViewType returns the position itself, so only position 0 gets a NoItemHolder and
        // every other position has its own view type with a GalleryVH; holders are reused only at
        // the same position.
        if (viewType == 0) {
            return NoItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_service_photo,
                    parent,
                    false))
        } else {
            return GalleryVH(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_service_photo,
                    parent,
                    false))
        }
    }

    // position 0 is the add-image slot, so items are shifted by one
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position - 1)

    /**
     * Example: 3 images give 4 rows, and an empty list still gives 1, the add tile.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = position

    inner class NoItemHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding: ListItemServicePhotoBinding = ListItemServicePhotoBinding.bind(containerView)

        /**
         * pos arrives as -1 here and is not used.
         */
        override fun render(pos: Int) {
            binding.let {
                it.ivImageService.setImageResource(R.drawable.ic_empty_image_service_700dp_x_700dp)
                it.ivDelete.visibility = View.GONE
            }
            containerView.setOnClickListener { listener.onAddImageClick() }
        }
    }


    inner class GalleryVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding: ListItemServicePhotoBinding = ListItemServicePhotoBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = items[pos]

            // The big image is loaded center-cropped, with corners rounded by the 8dp dimension.
            Glide.with(itemView.context).load(item.big).apply(RequestOptions()
                .transforms(CenterCrop(), RoundedCorners(App.getDimen(R.dimen.margin_8dp))))
                .into(binding.ivImageService)

            // Positions are read at click time and shifted back by one, so row 2 reports index 1.
            containerView.setOnClickListener { listener.onImageClick(bindingAdapterPosition-1) }
            binding.ivDelete.let {
                it.setOnClickListener { listener.onDeleteImageClick(bindingAdapterPosition-1) }
            }

        }

    }
}
