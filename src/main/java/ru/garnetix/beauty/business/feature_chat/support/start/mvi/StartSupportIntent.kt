/*
 * Lists the actions the start-support screen can receive: load a feedback, change the rating, or
 * close.
 */
package ru.garnetix.beauty.business.feature_chat.support.start.mvi

import ru.garnetix.beauty.business.common.entity.Feedback

sealed class StartSupportIntent {
    data class InitParameters(val feedback: Feedback) : StartSupportIntent()
    data class ChangeRating(val rating: Int) : StartSupportIntent()
    data object Close : StartSupportIntent()
}
