/*
 * Shows a list of review images as circle-cropped thumbnails in a RecyclerView and reports taps
 * through a ReviewsCallback. Setting the images property replaces the whole list and redraws every
 * row. Each row loads the image's small version with Glide, and a tap passes the full list and the
 * tapped row's position to the callback.
 */
package ru.garnetix.beauty.business.module.entry.reviewinfo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.legacy.databinding.ListItemReviewImagesBinding
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.ReviewsCallback

class ReviewImagesAdapter(
  private val reviewImageListener: ReviewsCallback
) :
  RecyclerView.Adapter<BaseViewHolder>() {

  /**
   * Only assigning a new list triggers a redraw; changing this list in place is not reported to
   * the RecyclerView.
   */
  public var images = ArrayList<Image>()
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

  inner class ReviewImagesVH(
    override val containerView: View
  ) : BaseViewHolder(containerView), View.OnClickListener {

    val binding: ListItemReviewImagesBinding = ListItemReviewImagesBinding.bind(containerView)

    init {
      binding.ivImage.setOnClickListener(this)
    }

    @SuppressLint("CheckResult")
    override fun render(pos: Int) {
      val image = images[pos]
      Glide.with(itemView.context)
        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
        .load(image.small)
        .into(binding.ivImage)
    }

    override fun onClick(view: View) {
      // The position is read when the tap happens rather than captured in render, so it follows
      // the row's current binding.
      reviewImageListener.onImageClicked(images, bindingAdapterPosition)
    }
  }
}
