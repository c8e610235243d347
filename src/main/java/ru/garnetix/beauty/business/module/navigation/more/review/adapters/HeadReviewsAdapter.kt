/*
 * Builds the header of the reviews screen as a RecyclerView of up to three fixed rows: a rating
 * statistic, an awards card and a presents card. The row index doubles as the view type, so each
 * position always gets the same holder class. Every holder reads the shared reviewsData when it
 * renders. Assigning reviewsData redraws all rows, and taps go to the callback without a position
 * because each row kind appears once.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.adapters

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.legacy.databinding.ListItemReviewsHeadAwardsBinding
import ru.garnetix.beauty.business.legacy.databinding.ListItemReviewsHeadStatisticBinding

class HeadReviewsAdapter(private val callback: HeadReviewsCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        private const val ITEM_TYPE_STATISTIC = 0
        private const val ITEM_TYPE_AWARDS = 1
    }

    /**
     * Starts as a default ReviewsData, and each assignment rebinds every header row through
     * notifyDataSetChanged.
     */
    var reviewsData: ReviewsResponse.ReviewsData = ReviewsResponse.ReviewsData()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View
        return when (viewType) {
            ITEM_TYPE_STATISTIC -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_reviews_head_statistic, parent, false)
                StatisticVH(view)
            }
            ITEM_TYPE_AWARDS -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_reviews_head_awards, parent, false)
                AwardsVH(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_reviews_head_awards, parent, false)
                PresentsVH(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        holder.render(position)

    /**
     * A non-null awards url adds a third row at position 2, which getItemViewType routes to
     * PresentsVH.
     */
    override fun getItemCount(): Int =
        // когда количество равно 2 = пользователь не получил ни одной награды
        if (reviewsData.awards.url == null) 2 else 3


    /**
     * The position is returned as the view type, so 0 maps to StatisticVH, 1 to AwardsVH and 2 to
     * the else branch in onCreateViewHolder, and holders are never recycled across row kinds.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * The text is set before measuring, so the gradient width matches exactly the string being
     * shown.
     */
    private fun makeTextColourful(textView: TextView, text: String) {
        textView.text = text
        val textPaint = textView.paint
        val width = textPaint.measureText(text)
        // The gradient runs from the left edge to the measured text width and down by the text
        // size, so it lies diagonally, and CLAMP holds the end colour beyond those bounds; for
        // example, text measuring 60 px at a 40 px size blends across a 60 by 40 box.
        val textShader: Shader = LinearGradient(
            0f,
            0f,
            width,
            textView.textSize,
            Beauty.getClr(R.color.color_review_gradient_start),
            Beauty.getClr(R.color.color_review_gradient_end),
            Shader.TileMode.CLAMP
        )
        // The shader stays on the TextView's paint after this call, so text later drawn in that
        // view keeps the gradient until the shader is cleared.
        textPaint?.shader = textShader
    }


    inner class StatisticVH(override val containerView: View) :
        BaseViewHolder(containerView) {


        val binding = ListItemReviewsHeadStatisticBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                callback.onStatisticClicked()
            }
        }

        override fun render(pos: Int) {
            makeTextColourful(
                binding.tvRatingNumber,
                reviewsData.statistic.rating.toString()
            )
            binding.tvPublicReviewsNumber.text = reviewsData.publicCount.toString()
            // Shown beside the public count, so a public count of 12 and a total of 30 render as
            // 12 and /30.
            binding.tvAllReviewsNumber.text = "/" + reviewsData.total
        }
    }

    inner class AwardsVH(override val containerView: View) :
        BaseViewHolder(containerView) {


        val binding = ListItemReviewsHeadAwardsBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                callback.onAwardsClicked()
            }
        }


        override fun render(pos: Int) {
            binding.tvTitle.text = reviewsData.awards.title
            binding.tvDescription.text = reviewsData.awards.cause
            if (reviewsData.awards.isDone) {
                makeTextColourful(
                    binding.tvDescription,
                    reviewsData.awards.cause ?: ""
                )
            } else {
                // The shader has to be cleared for the gray colour to show, because a shader left
                // from an earlier isDone render takes over the text colour.
                binding.tvDescription.paint.shader = null
                binding.tvDescription.setTextColor(Beauty.getClr(R.color.gray_2))
            }
        }
    }

    inner class PresentsVH(override val containerView: View) :
        BaseViewHolder(containerView) {


        val binding = ListItemReviewsHeadAwardsBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                callback.onPresentsClicked()
            }
        }


        override fun render(pos: Int) {
            binding.tvTitle.text = Beauty.getStr(R.string.text_awards)
            binding.tvDescription.text = Beauty.getStr(R.string.text_for_all_the_time)
            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.noTransformation())
                .load(reviewsData.awards.rewardIcon)
                .into(binding.ivLogo)
        }
    }

}
