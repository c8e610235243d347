/*
 * Operations a counterparty screen offers its view model: returning a chosen payer, paging
 * updates, delete confirmation tied to a result signal, opening a card and a full reload.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.counterpartier

import androidx.fragment.app.Fragment

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Payer

interface CounterpartierView : BaseView {
        fun checkPayer(payer: Payer)
        fun updatePaging(size: Int)
        fun showRemoveDialog(signal: String?)
        fun subscribeForRemove(signal: String?)
        fun openPayer(openingCard: Fragment?)
        fun invalidate()
}
