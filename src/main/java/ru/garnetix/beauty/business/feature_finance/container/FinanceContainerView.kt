/*
 * These are the two screens the container view model can choose between.
 */
package ru.garnetix.beauty.business.feature_finance.container

import ru.garnetix.beauty.business.common.core.BaseView

interface FinanceContainerView : BaseView {
    fun showPromo()
    fun showFinance()
}
