/*
 * Adds argument handling, answer saving and answer removal to the review callbacks.
 */
package ru.garnetix.beauty.business.feature_appointment.reviewinfo

import android.os.Bundle

interface ReviewInfoViewModelInterface : ReviewsCallback {
    fun readArguments(arguments: Bundle?)
    fun saveAnswer()
    fun removeAnswer()
}
