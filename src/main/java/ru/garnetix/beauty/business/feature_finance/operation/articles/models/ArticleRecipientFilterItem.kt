/*
 * One selectable filter row pairing a display title with an ArticleRecipient.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.models

data class ArticleRecipientFilterItem(
    val title: String,
    val selected: Boolean,
    val type: ArticleRecipient
)
