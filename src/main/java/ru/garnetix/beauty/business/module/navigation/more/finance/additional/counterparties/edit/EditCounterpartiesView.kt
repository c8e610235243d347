/*
 * Calls the counterparty edit screen takes: show type choices or a phones dialog, and report a
 * saved payer together with an insert flag.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.edit

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem

interface EditCounterpartiesView : BaseView {
    fun openTypes(types: ArrayList<SimpleItem>)
    fun onSaved(payer: Payer?, insert: Boolean)
    fun showPhonesDialog()
}
