/*
 * Declares what the add/edit mailing screen must do for its presenter. That covers showing time
 * and date pickers and spinners, opening filter, receiver, payment and channel screens, rendering
 * statistics, and reporting saves or removals back to the mailing list screen.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.massmailing.MailingStatistic

interface AddEditMailingView: BaseView {
    fun showTime(hour: Int, minute: Int, text: String)
    /**
     * The picked date is delivered through onSubmit rather than returned, so the caller decides
     * how to store it.
     */
    fun showDate(time: Long, onSubmit: (date: Long) -> Unit)
    fun renderMenuSaveButton()
    fun openFilterSettings(filter: FilterItem)
    fun showSpeedSendingSpinner()
    fun showSendersSpinner(index: Int)
    fun openFilterFragment(array: ArrayList<FilterItem>)
    fun openMailingPayment(paymentUrl: String)
    fun openSendingChannels(mailingType: Int?)

    fun setUpStatistic(mailingStatistic: MailingStatistic)
    fun showSaveAlertDialog()
    fun openReceiversFragment(mailingId: Int, canEdit: Boolean) //canEdit - если переходим в получатели со статусом редактирования
    fun sendUpdateToMassMailingFragment(isNeedToExit: Boolean)
    fun removeMailing(id: Int)
}
