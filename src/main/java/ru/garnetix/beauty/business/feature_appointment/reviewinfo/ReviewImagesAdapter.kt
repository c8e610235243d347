/*
 * Shows a review's photos as a list of circle-cropped thumbnails and reports taps to the callback
 * given to the constructor. Assigning images replaces the whole list and redraws every row. Each
 * holder loads its image's small version by position, and a tap passes the full list and the
 * tapped position to onImageClicked.
 */
package ru.garnetix.beauty.business.feature_appointment.reviewinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemReviewImagesBinding

class ReviewImagesAdapter(private val reviewImageListener: ReviewsCallback) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replacing the list calls notifyDataSetChanged, so every visible row is rebound. Changing the
     * list in place does not notify the adapter.
     */
    var images: ArrayList<Image> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_review_images, parent, false)
        return ReviewImagesVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    inner class ReviewImagesVH(view: View) : BaseViewHolder(view), View.OnClickListener {

        override val containerView: View = view
        /**
         * The click listener is attached once, when the holder is created, and not on every bind.
         */
        val binding = ListItemReviewImagesBinding.bind(containerView)

        init {
            binding.ivImage.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val image = images[pos]

            Glide.with(itemView.context)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(image.small)
                .into(binding.ivImage)
        }

        override fun onClick(view: View) {
            // bindingAdapterPosition is read at click time, so the index matches the row's current
            // place in images.
            reviewImageListener.onImageClicked(images, bindingAdapterPosition)
        }

    }

}
