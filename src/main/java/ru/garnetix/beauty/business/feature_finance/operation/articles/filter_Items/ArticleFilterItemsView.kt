/*
 * Screen actions for the filter-items screen: return the edited filter, ask whether to save
 * changes, or leave without a result.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.filter_Items

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleFilter

interface ArticleFilterItemsView : BaseView {

    fun saveNewFilterAndGoBack(articleFilter: ArticleFilter)
    fun showConfirmDialog()
    fun goBack()
}
