/*
 * Maps a network article to its UI model, marking system articles as not editable.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models

import java.util.regex.Pattern

import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.ArticlesResponse

fun ArticlesResponse.Article.toArticleModelUi() =
    ArticleModelUi(
        id, name, type, owner, canEdit = !isSystem,
        colorHex = if (Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$").matcher(color).matches())
            color
        else "#000000"
    )
