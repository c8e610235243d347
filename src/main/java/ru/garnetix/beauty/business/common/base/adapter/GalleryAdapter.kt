/*
 * Shows photos of any ImageAdapter type, each with a delete button, an optional date label and,
 * for Image items, a rejected marker. A photo tap reports the adapter position, while a delete tap
 * reports the image id to PhotoClickListener, so the owner can delete by id and then call
 * removeWithId or removeAt. setImages copies the incoming list, so later edits here leave the
 * caller's list untouched.
 */
package ru.garnetix.beauty.business.common.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.databinding.ListItemPhotoBinding
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.image.ImageAdapter
import ru.garnetix.beauty.business.common.utils.DateUtil

class GalleryAdapter<I : ImageAdapter>(private val listener: PhotoClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private var images: ArrayList<I> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_photo, parent, false)
            .run { ViewHolderPhoto(this) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    fun setImages(images: ArrayList<I>) {
        this.images = ArrayList(images)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        images.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeWithId(id: Long) {
        // Removes every image with that id and refreshes all rows, since the positions that were
        // removed are not tracked.
        images.removeIf { it.id == id }
        notifyDataSetChanged()
    }

    inner class ViewHolderPhoto(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemPhotoBinding.bind(containerView)

        init {
            itemView.findViewById<View>(R.id.delete_button).setOnClickListener(this)
            binding.example.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (view.id == R.id.example) listener.onPhotoClick(bindingAdapterPosition)
            // A delete tap is ignored while the holder has no adapter position, so images is never
            // indexed with NO_POSITION.
            if (view.id == R.id.delete_button && bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onDeleteClick(images[bindingAdapterPosition].id)
        }

        override fun render(pos: Int) {
            val image = images[bindingAdapterPosition]
            (image as? Image)?.also {
                // Only Image items carry the blocked flag: a value of 1 shows the rejected area
                // and any other value hides it, while other ImageAdapter types skip this step.
                if (it.blocked == 1) {
                    binding.rejectedArea.visibility = View.VISIBLE
                } else {
                    binding.rejectedArea.visibility = View.GONE
                }
            }

            if (image.date != null) {
                // The date is shown only when it contains a space, because it is then parsed with
                // getMillisWithTime as a date with a time part; otherwise the label is hidden.
                if (image.date!!.contains(" ")) {
                    binding.tvDate.visibility = View.VISIBLE
                    binding.tvDate.text = DateUtil.createDottedDate(DateUtil.getMillisWithTime(image.date))
                } else {
                    binding.tvDate.visibility = View.GONE
                }
            } else {
                binding.tvDate.visibility = View.GONE
            }
            // Uses the medium size when present and falls back to big, with no Glide
            // transformation applied.
            Glide.with(containerView)
                .load(if (image.medium != null) image.medium else image.big)
                .apply(RequestOptions.noTransformation())
                .into(binding.example)
        }
    }
}
