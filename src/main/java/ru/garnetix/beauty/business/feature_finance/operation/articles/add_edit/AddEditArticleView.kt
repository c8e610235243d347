/*
 * Callbacks sent to the add/edit article screen: results of save and delete, a confirmation
 * prompt, pickers for color, type and recipient, and going back.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.add_edit

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi

interface AddEditArticleView : BaseView {
    fun onSuccessArticleSave()
    fun onSuccessArticleDelete(article: ArticleModelUi?)
    fun showConfirmDialog()
    fun openColorDialog(color: String?)
    fun openArticleTypeSelector(selectedMenu: String?)
    fun openArticleRecipientSelector(selectedMenu: String?)
    fun goBack()
}
