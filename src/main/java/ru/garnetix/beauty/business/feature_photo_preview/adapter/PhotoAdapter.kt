/*
 * Shows a list of photos in a RecyclerView, loading each item's image by its link through Glide.
 * Each holder keeps its Glide target so it can cancel the earlier load when the holder is rebound.
 * A touch listener decides when the parent may intercept gestures, which lets the image keep
 * pinches and scrolls while plain swipes still go to the parent. Diffing compares whole items by
 * equality.
 */
package ru.garnetix.beauty.business.feature_photo_preview.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.feature_photo_preview.databinding.PhotoItemBinding

class PhotoAdapter : ListAdapter<PhotoUi, PhotoAdapter.Holder>(DiffCallback()) {

    class Holder(private val binding: PhotoItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private var target: CustomTarget<Drawable>? = null

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: PhotoUi) {
            // Cancels the load started for this holder's previous item, so a slow earlier request
            // cannot put the old photo into the view after it is rebound.
            Glide.with(binding.image.context).clear(target)
            target = Glide
                .with(binding.image.context)
                .load(item.link)
                .dontAnimate()
                .apply(RequestOptions.noTransformation())
                .into(object : CustomTarget<Drawable>() {
                    // The drawable is set by hand because a custom target is used instead of
                    // loading straight into the ImageView.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        binding.image.setImageDrawable(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        //do nothing
                    }

                })
            // Let the parent intercept single-finger swipes unless the image itself can scroll both ways
            binding.image.setOnTouchListener { view, event ->
                if (event.pointerCount < 2 && !(view.canScrollHorizontally(1)
                        && view.canScrollHorizontally(-1))
                ) return@setOnTouchListener false

                // This is reached only for multi-touch events, or when the image can scroll both
                // ways. Down and move stop the parent from intercepting and return false, so the
                // image still handles them itself. Up releases the parent and consumes the event.
                // Actions that carry pointer-index bits, such as a second finger going down, fall
                // into the else branch and are consumed without reaching the view.
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        binding.image.parent.requestDisallowInterceptTouchEvent(true)
                        false

                    }
                    MotionEvent.ACTION_UP -> {
                        binding.image.parent.requestDisallowInterceptTouchEvent(false)
                        true
                    }
                    else -> {
                        true
                    }
                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            PhotoItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Binds straight from the list last submitted to the adapter.
        holder.bind(currentList[position])
    }

    override fun getItemCount() = currentList.size

    /**
     * Both checks use full equality, so an item with any changed field is treated as removed and
     * re-inserted rather than updated in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<PhotoUi>() {
        override fun areItemsTheSame(oldItem: PhotoUi, newItem: PhotoUi): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PhotoUi, newItem: PhotoUi): Boolean {
            return oldItem == newItem
        }

    }
}
