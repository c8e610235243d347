/*
 * Actions that the operation screen's view model handles: clicks on its fields, the article picked
 * on another screen, and saving, plus list item clicks.
 */
package ru.garnetix.beauty.business.feature_finance.operation

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi

interface OperationVMInterface : SimpleItemClickListener {
    fun onAddClicked()
    fun onArticleReceived(article: ArticleModelUi)
    fun onArticleClicked()
    fun onDateClicked()
    fun onCashBoxClicked()
    fun onPayerClicked()
    fun onSaveClicked()
}
