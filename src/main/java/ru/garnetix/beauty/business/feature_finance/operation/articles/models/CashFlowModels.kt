package ru.garnetix.beauty.business.feature_finance.operation.articles.models

import java.util.regex.Pattern

import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.ArticlesResponse

// Colors that are not a valid #RGB / #RRGGBB hex value fall back to black
fun ArticlesResponse.Article.toArticleModelUi() = ArticleModelUi(
    id = id,
    articleTitle = name,
    articleType = type,
    receiverPayer = owner,
    isEditable = isSystem.not(),
    hexColor = if (Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})\$").matcher(color).matches()) color else "#000000"
)
