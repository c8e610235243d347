/*
 * Navigation callbacks that ArticlesFragment implements: open the filter screen, open the add or
 * edit screen, or return a chosen article, which may be null, to the caller.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.article_list

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi

interface ArticlesView : BaseView {
    fun openFilter(filter: ArticleFilter)

    fun chooseArticle(article: ArticleModelUi?)

    fun addArticle()

    fun openEditArticle(article: ArticleModelUi)
}
