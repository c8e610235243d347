/*
 * Declares the review screen's view-model contract: reading Bundle arguments, saving or removing
 * an answer, plus the inherited ReviewsCallback.
 */
package ru.garnetix.beauty.business.module.entry.reviewinfo

import android.os.Bundle
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.ReviewsCallback

interface ReviewInfoViewModelInterface : ReviewsCallback {
    fun readArguments(arguments: Bundle)
    fun saveAnswer()
    fun removeAnswer()
}
