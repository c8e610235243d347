/*
 * Callbacks the articles view model uses to navigate: adding, editing, filtering and returning a
 * chosen article. ArticlesFragment implements every one of them on top of BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.article_list

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi

interface ArticlesView : BaseView {
    fun addArticle()
    fun chooseArticle(article: ArticleModelUi?)
    fun openEditArticle(article: ArticleModelUi)
    fun openFilter(filter: ArticleFilter)
}
