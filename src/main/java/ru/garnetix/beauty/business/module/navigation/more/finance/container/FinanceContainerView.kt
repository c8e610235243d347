/*
 * Callbacks the finance view model uses to pick which screen to show.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.container

import ru.garnetix.beauty.business.common.core.BaseView

interface FinanceContainerView: BaseView {
    fun showPromo()
    fun showFinance()
}
