/*
 * Calls the view model makes back to the screen: return a chosen payer, open a card, reset the
 * list, confirm and listen for removal, and report loaded page sizes.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.counterpartier

import androidx.fragment.app.Fragment
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Payer

interface CounterpartierView : BaseView {

    fun checkPayer(payer: Payer)

    fun openPayer(openingCard: Fragment?)

    fun invalidate()

    fun showRemoveDialog(signal: String?)

    fun updatePaging(size: Int)

    fun subscribeForRemove(signal: String?)
}
