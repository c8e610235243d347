/*
 * Declares the callbacks an article filter screen implements for going back, confirming, saving a
 * filter and opening its type and recipient selectors with the current filter.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.filter

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleFilter

interface ArticleFilterView: BaseView {
    fun saveFilterAndGoBack(filter: ArticleFilter)
    fun openArticleTypeSelector(filter: ArticleFilter)
    fun openRecipientSelector(filter: ArticleFilter)
    fun showConfirmDialog()
    fun goBack()
}
