/*
 * Declares the callbacks for the article filter screen: return a saved filter, open the type or
 * recipient selector with the current filter, ask for confirmation, or leave.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.filter

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter

interface ArticleFilterView : BaseView {

    fun saveFilterAndGoBack(filter: ArticleFilter)

    fun openArticleTypeSelector(filter: ArticleFilter)

    fun openRecipientSelector(filter: ArticleFilter)

    fun showConfirmDialog()

    fun goBack()
}
