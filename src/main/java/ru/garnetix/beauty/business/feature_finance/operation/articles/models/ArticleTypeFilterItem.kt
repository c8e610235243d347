/*
 * One selectable filter row pairing a display title with an ArticleType.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.models

data class ArticleTypeFilterItem(
    val title: String,
    val selected: Boolean,
    val type: ArticleType
)
