/*
 * Shows the gallery photos of type I, each row with the picture, an optional date label, a
 * rejected overlay and a delete button. The adapter keeps its own list, which callers replace with
 * setImages or shrink with removeAt or removeWithId. Clicks go out through PhotoClickListener: a
 * photo tap reports its position, while a delete tap reports the image id, so the caller picks
 * what to remove and then calls a remove method.
 */
package ru.garnetix.beauty.business.legacy.adapter.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.image.ImageAdapter
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemPhotoBinding
import ru.garnetix.beauty.business.legacy.listener.PhotoClickListener

class GalleryAdapter<I : ImageAdapter>(
    private val listener: PhotoClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Owned by the adapter: setImages copies the caller's list, so later changes to that list do
     * not reach the rows until setImages is called again.
     */
    private var images = ArrayList<I>()

    fun setImages(images: ArrayList<I>) {
        this.images = ArrayList(images)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        // Position must be a valid index; the single-item notification lets RecyclerView animate
        // only this row.
        images.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeWithId(id: Long) {
        // Removes every item with this id, so duplicates all go at once; a full refresh is used
        // because how many rows went is not tracked.
        images.removeIf { it.id == id }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_photo, parent, false)
        return ViewHolderPhoto(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = images.size

    inner class ViewHolderPhoto(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {
        val binding: ListItemPhotoBinding = ListItemPhotoBinding.bind(containerView)

        init {
            itemView.findViewById<View>(R.id.delete_button).setOnClickListener(this)
            binding.example.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = bindingAdapterPosition
            // A click can arrive while the row has no adapter position, such as right after a
            // removal; indexing images with NO_POSITION (-1) would throw.
            if (position == RecyclerView.NO_POSITION) return
            when {
                view.id == R.id.example -> listener.onPhotoClick(position)
                view.id == R.id.delete_button -> listener.onDeleteClick(images[position].id)
            }
        }

        override fun render(pos: Int) {
            val image = images[bindingAdapterPosition]
            if (image is Image) {
                // Only Image items carry the blocked flag; a value of 1 shows the rejected
                // overlay, and both branches set visibility so a recycled row does not keep the
                // old state.
                if (image.blocked == 1) {
                    binding.rejectedArea.visibility = View.VISIBLE
                } else {
                    binding.rejectedArea.visibility = View.GONE
                }
            }

            if (image.date != null) {
                // The date is shown only when the string contains a space; it is parsed to millis
                // and then formatted as a dotted date.
                if (image.date?.contains(" ") == true || image.date == null) {
                    binding.tvDate.visibility = View.VISIBLE
                    binding.tvDate.text =
                        DateUtil.createDottedDate(DateUtil.getMillisWithTime(image.date))
                } else {
                    binding.tvDate.visibility = View.GONE
                }
            } else {
                binding.tvDate.visibility = View.GONE
            }

            // Loads the medium size and falls back to big when medium is null, with no
            // transformation applied to the bitmap.
            Glide.with(containerView)
                .load(image.medium ?: image.big)
                .apply(RequestOptions.noTransformation())
                .into(binding.example)
        }
    }
}
