package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Payer

/**
 * updatePaging receives the count of rows of the page just loaded. invalidate restarts loading
 * from the first page.
 */
interface PayerView : BaseView {
    fun updatePaging(size: Int)
    fun invalidate()
    fun checkPayer(payer: Payer?)
}
