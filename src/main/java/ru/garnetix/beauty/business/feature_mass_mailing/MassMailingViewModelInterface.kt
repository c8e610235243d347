/*
 * View-model actions for the mass-mailing screen: row callbacks plus search, filtering, the info
 * link and confirmed removal.
 */
package ru.garnetix.beauty.business.feature_mass_mailing

import ru.garnetix.beauty.business.common.entity.massmailing.MailingListFilter

interface MassMailingViewModelInterface : MailingCallBack {
    fun searchByResource(string: String?)
    fun onCreateMailingClicked()
    fun onInfoClicked()
    fun onClearSearchClicked()
    fun updateFilter(mailingListFilter: MailingListFilter)
    fun removeMailing(id: Int)
}
