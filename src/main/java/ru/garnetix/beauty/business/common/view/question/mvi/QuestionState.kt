/*
 * Holds one effort string, which defaults to null.
 */
package ru.garnetix.beauty.business.common.view.question.mvi

data class QuestionState(
    val effort: String? = null
)
