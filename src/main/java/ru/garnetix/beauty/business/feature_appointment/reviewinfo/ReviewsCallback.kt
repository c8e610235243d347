/*
 * Callbacks for taps on a review's images, its answer edit and remove actions, and its client;
 * each one is given a position.
 */
package ru.garnetix.beauty.business.feature_appointment.reviewinfo

import ru.garnetix.beauty.business.common.entity.image.Image

interface ReviewsCallback {
    fun onImageClicked(images: ArrayList<Image>, position: Int)
    fun onAnswerEditClicked(position: Int)
    fun onAnswerRemoveClicked(position: Int)
    fun onClientClicked(position: Int)
}
