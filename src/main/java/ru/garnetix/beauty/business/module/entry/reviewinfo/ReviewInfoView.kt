/*
 * Lets the review view model ask its screen to show images starting at a position.
 */
package ru.garnetix.beauty.business.module.entry.reviewinfo

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.image.Image

interface ReviewInfoView : BaseView {
  fun showImage(images: ArrayList<Image>, position : Int)
}
