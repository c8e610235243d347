/*
 * Lists reviews in a RecyclerView with one row per Review, and each row holds its own nested list
 * of attached images. ReviewVH fills in the text, rating, reviewer avatar and the answer block,
 * and it wires taps to ReviewsCallback using the holder's current adapter position.
 * ReviewImagesAdapter is an inner class, so its holders reach the same callback and report the
 * whole image list together with the tapped index. Assigning items redraws every row.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.databinding.ListItemReviewNewBinding
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemReviewImagesBinding

class ReviewsAdapter(
    private val callback: ReviewsCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Each assignment replaces the list and rebinds all rows, and render looks up its review by
     * position in this list.
     */
    var items = arrayListOf<Review>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * There is only one row layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_review_new, parent, false)
        return ReviewVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        holder.render(position)

    override fun getItemCount(): Int = items.size

    inner class ReviewVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemReviewNewBinding.bind(containerView)

        /**
         * Each row holder keeps one images adapter for its whole life and feeds it whichever
         * review it is currently bound to.
         */
        private var imagesAdapter = ReviewImagesAdapter()

        override fun render(pos: Int) {
            val review = items[pos]
            binding.tvReviewText.text = review.reviewText
            binding.rbRating.setRating(review.rating)
            binding.tvReviewerName.text = review.reviewerName
            binding.tvReviewDate.text = review.getUIDate()
            binding.tvFlagPublic.visibility = if (review.isPublic) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Listeners are set again on each render and read bindingAdapterPosition at tap time,
            // so the reported position follows later inserts or removals rather than the pos used
            // by this render.
            binding.tvReviewerIcon.setOnClickListener {
                callback.onClientClicked(bindingAdapterPosition)
            }

            binding.tvReviewerName.setOnClickListener {
                callback.onClientClicked(bindingAdapterPosition)
            }

            binding.rvImages.adapter = imagesAdapter
            // The image list is hidden when images is null or empty, and the nested adapter then
            // keeps the previous review's images, which stay out of sight.
            binding.rvImages.isVisible = review.images.isNullOrEmpty().not()
            if (review.images.isNullOrEmpty().not()) {
                imagesAdapter.images = review.images ?: arrayListOf()
            }
            // Both branches load into the avatar, so a recycled row never keeps the previous
            // reviewer's picture, and a null or empty icon falls back to the placeholder drawable.
            if (review.icon?.isNotEmpty() == true) {
                Glide.with(containerView)
                    .applyDefaultRequestOptions(
                        RequestOptions.circleCropTransform()
                    )
                    .load(review.icon)
                    .into(binding.tvReviewerIcon)
            } else {
                Glide.with(containerView)
                    .applyDefaultRequestOptions(
                        RequestOptions.circleCropTransform()
                    )
                    .load(R.drawable.ic_empty_client_image)
                    .into(binding.tvReviewerIcon)
            }
            setupAnswer(review)
            // These binding fields are nullable, which in view binding means the views are missing
            // from some layout variant, and the safe calls skip them there; edit and remove appear
            // only once an answer exists.
            binding.tvRemoveReview?.isVisible = review.answer != null
            binding.tvEditReview?.isVisible = review.answer != null

            binding.tvEditReview?.setOnClickListener {
                callback.onAnswerEditClicked(bindingAdapterPosition)
            }

            // Adding a first answer and editing an existing one report the same callback method.
            binding.tvAnswerAction.setOnClickListener {
                callback.onAnswerEditClicked(bindingAdapterPosition)
            }

            binding.tvRemoveReview?.setOnClickListener {
                callback.onAnswerRemoveClicked(bindingAdapterPosition)
            }
        }

        private fun setupAnswer(review: Review) {
            // Either the add-answer action or the answer block is shown, never both, depending on
            // whether answer is null.
            binding.tvAnswerAction.isVisible = review.answer == null
            binding.clAnswer.isVisible = review.answer != null
            if (review.answer != null) {
                binding.answerDate.text = review.answer?.getUIDate()
                // The trim affects only what is displayed, and the answer text stored in the
                // Review is left as it was.
                binding.tvAnswerText.text = review.answer?.answerText?.trim()
            }
        }
    }

    inner class ReviewImagesAdapter : RecyclerView.Adapter<ReviewImagesAdapter.ReviewImagesVH>() {
        var images = arrayListOf<Image>()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewImagesVH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_review_images, parent, false)
            return ReviewImagesVH(view)
        }

        override fun onBindViewHolder(holder: ReviewImagesVH, position: Int) =
            holder.render(position)

        override fun getItemCount(): Int = images.size


        inner class ReviewImagesVH(override val containerView: View) :
            BaseViewHolder(containerView) {

            val binding = ListItemReviewImagesBinding.bind(containerView)

            /**
             * Set once per holder, the listener reads images only when tapped, so it passes the
             * list this adapter holds at that moment.
             */
            init {
                binding.ivImage.setOnClickListener {
                    callback.onImageClicked(images, bindingAdapterPosition)
                }
            }

            override fun render(pos: Int) {
                // The image is looked up by position in the current list, and its small url is
                // loaded circle-cropped.
                val image = images[pos]
                Glide.with(containerView)
                    .applyDefaultRequestOptions(
                        RequestOptions.circleCropTransform()
                    )
                    .load(image.small)
                    .into(binding.ivImage)
            }
        }
    }
}
