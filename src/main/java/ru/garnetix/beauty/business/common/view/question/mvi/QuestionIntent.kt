/*
 * Two intents: send a text, or set an effort string.
 */
package ru.garnetix.beauty.business.common.view.question.mvi

sealed class QuestionIntent {
    class Send(val text : String) : QuestionIntent()
    class SetEffort(val effort : String) : QuestionIntent()
}
