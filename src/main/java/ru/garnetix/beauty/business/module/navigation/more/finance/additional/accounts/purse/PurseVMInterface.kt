/*
 * Declares what the view forwards to its view model: list item clicks, phone code clicks, save,
 * and the responsible-person pick.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.purse

import ru.garnetix.beauty.business.feature_finance.common.FinancePhoneView
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface PurseVMInterface : SimpleItemClickListener, FinancePhoneView.OnCodeClickListener{

    fun onSaveClicked()

    fun onResponsibleClicked()

}
