/*
 * Pairs a display title and selection flag with the recipient it stands for.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models

data class ArticleRecipientFilterItem(
    val title: String,
    val selected: Boolean,
    val type: ArticleRecipient
)
