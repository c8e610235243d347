/*
 * Lists every input the support review flow can receive: setup from a Feedback and a starting
 * rating, rating, option, user and text edits, save and close, and a rating result for one manager
 * by id.
 */
package ru.garnetix.beauty.business.feature_chat.support.review.mvi

import ru.garnetix.beauty.business.common.entity.Feedback

sealed class SupportReviewIntent {
    data class InitParameters(val feedback: Feedback, val rating: Int) : SupportReviewIntent()
    data object SaveClick : SupportReviewIntent()
    data object Close : SupportReviewIntent()
    data class ChangeRating(val rating: Int) : SupportReviewIntent()
    data class OptionClick(val option: Feedback.Option) : SupportReviewIntent()
    data class UserClick(val user: Feedback.User) : SupportReviewIntent()
    data class EditText(val text: String) : SupportReviewIntent()
    data class ManagerRateResult(val id: Int, var rating: Int) : SupportReviewIntent()
}
