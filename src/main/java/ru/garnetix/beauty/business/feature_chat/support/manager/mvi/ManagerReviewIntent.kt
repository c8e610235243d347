/*
 * Defines the closed set of intents a manager review screen sends, each carrying only what its
 * action needs.
 */
package ru.garnetix.beauty.business.feature_chat.support.manager.mvi

import ru.garnetix.beauty.business.common.entity.Feedback

sealed class ManagerReviewIntent {
    data class InitParameters(val user: Feedback.User) : ManagerReviewIntent()
    data object Close : ManagerReviewIntent()
    data class ChangeRating(val rating: Int) : ManagerReviewIntent()
}
