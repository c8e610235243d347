/*
 * Pairs a display title and selection flag with the article type it stands for.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models

data class ArticleTypeFilterItem(
    val title: String,
    val selected: Boolean,
    val type: ArticleType
)
