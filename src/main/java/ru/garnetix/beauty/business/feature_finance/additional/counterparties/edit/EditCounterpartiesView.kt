/*
 * Requests the counterparty edit view model sends to its screen: show the type list, show the
 * phones dialog, and report a saved payer together with an insert flag.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.edit

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem

interface EditCounterpartiesView : BaseView {

    fun openTypes(types: ArrayList<SimpleItem>)

    fun showPhonesDialog()

    fun onSaved(payer: Payer, insert: Boolean)
}
