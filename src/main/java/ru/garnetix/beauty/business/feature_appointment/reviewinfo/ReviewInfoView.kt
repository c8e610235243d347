/*
 * Lets a review screen open a photo preview from a list and a starting position.
 */
package ru.garnetix.beauty.business.feature_appointment.reviewinfo

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.image.Image

interface ReviewInfoView : BaseView {

    fun showImage(images: ArrayList<Image>, position: Int)

}
