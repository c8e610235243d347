/*
 * Callbacks that the article filter items screen provides to its view model: closing, asking
 * whether to save changes, and returning the new filter before closing.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter_Items

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter

interface ArticleFilterItemsView : BaseView {

    fun goBack()

    fun showConfirmDialog()

    fun saveNewFilterAndGoBack(articleFilter: ArticleFilter)
}
