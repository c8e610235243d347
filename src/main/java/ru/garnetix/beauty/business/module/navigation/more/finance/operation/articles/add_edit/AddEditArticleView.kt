/*
 * Callbacks that the add/edit article view model calls on its screen. They report a finished save
 * or delete, move back, open the color, type and recipient pickers with the current value, and ask
 * to confirm leaving with unsaved edits.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.add_edit

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi

interface AddEditArticleView : BaseView {

    fun onSuccessArticleSave()

    fun onSuccessArticleDelete(article: ArticleModelUi)

    fun goBack()

    fun openColorDialog(color: String)

    fun openArticleTypeSelector(selectedMenu: String)

    fun openArticleRecipientSelector(selectedMenu: String)

    fun showConfirmDialog()
}
