/*
 * Callbacks the finance operation view model handles: item clicks, plus add, date, cash box,
 * article, payer and save actions, and receipt of a chosen article.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi

interface OperationVMInterface : SimpleItemClickListener {
    fun onAddClicked()
    fun onDateClicked()
    fun onCashBoxClicked()
    fun onArticleClicked()
    fun onPayerClicked()
    fun onSaveClicked()
    fun onArticleReceived(article: ArticleModelUi)
}
