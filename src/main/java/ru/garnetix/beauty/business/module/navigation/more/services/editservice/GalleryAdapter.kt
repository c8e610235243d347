/*
 * Shows a service's images in a RecyclerView with one extra leading cell for adding an image.
 * Adapter position 0 is the add cell and positions 1..n map to items[position - 1]. Binding and
 * click handlers therefore subtract one before calling the GalleryCallback, so callers receive
 * item indices. Assigning items redraws the whole list.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.image.ImageAdapter
import ru.garnetix.beauty.business.databinding.ListItemServicePhotoBinding

class GalleryAdapter<T : ImageAdapter>(
    private var listener: GalleryCallback,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assignment triggers a redraw; changing the current list in place does not notify the
     * adapter.
     */
    var items: ArrayList<T> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view type equals the position, so only position 0 gets the add holder; both holders
        // inflate the same layout.
        return if (viewType == 0) {
            NoItemHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_service_photo, parent, false)
            )
        } else {
            GalleryVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_service_photo, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Converts to an item index: adapter position 3 renders items[2], and the add cell gets
        // -1, which NoItemHolder does not use.
        holder.render(position - 1)
    }

    override fun getItemCount(): Int {
        // One extra cell for the add button, so an empty gallery still shows one cell.
        return items.size + 1
    }
    /**
     * Returning the position gives each row its own view type, so a holder is reused only at the
     * same position and 0 alone marks the add cell.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class GalleryVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemServicePhotoBinding.bind(containerView)

        override fun render(pos: Int) {
            val image = items[pos]
            Glide.with(itemView.context).load(image.getBig())
                .apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(Beauty.getDimen(R.dimen.button_padding))
                    )
                )
                .into(binding.ivImageService)
            // Reads bindingAdapterPosition when tapped rather than the bound pos, so the reported
            // index matches the holder's current position.
            containerView.setOnClickListener {
                listener.onImageClick(bindingAdapterPosition - 1)
            }
            with(binding.ivDelete) {
                setOnClickListener {
                    listener.onDeleteImageClick(bindingAdapterPosition - 1)
                }
            }
        }
    }

    inner class NoItemHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemServicePhotoBinding.bind(containerView)

        override fun render(pos: Int) {
            with(binding.ivImageService) {
                setImageResource(R.drawable.ic_empty_image_service_700dp_x_700dp)
            }
            with(binding.ivDelete) {
                // The add cell has no image to delete, so its delete icon is hidden.
                visibility = View.GONE
            }
            containerView.setOnClickListener {
                listener.onAddImageClick()
            }
        }
    }
}
