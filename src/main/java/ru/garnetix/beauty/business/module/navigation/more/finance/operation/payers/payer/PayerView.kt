package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Payer

interface PayerView : BaseView {
    fun checkPayer(payer: Payer?)
    /**
     * Drops the shown items and restarts paging from the first page.
     */
    fun invalidate()
    /**
     * Receives the size of the last page, not the total number of items loaded so far.
     */
    fun updatePaging(size: Int)
}
