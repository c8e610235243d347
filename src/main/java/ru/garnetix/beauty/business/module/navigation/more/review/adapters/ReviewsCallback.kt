/*
 * Receives taps from ReviewsAdapter rows; positions are adapter positions read at tap time, and
 * images come with the tapped index.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.adapters

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.image.Image

interface ReviewsCallback {
    fun onImageClicked(images: ArrayList<Image>, position: Int)
    fun onAnswerEditClicked(position: Int)
    fun onAnswerRemoveClicked(position: Int)
    fun onClientClicked(position: Int)
}
