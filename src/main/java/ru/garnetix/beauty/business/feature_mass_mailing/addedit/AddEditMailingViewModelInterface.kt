/*
 * Declares the inputs the add/edit mailing screen sends to its view model. These are field
 * updates, click handlers, agreement and mailing type changes. Because it extends FilterCallback
 * and SendingDaysCallback, a single implementation can serve as the listener for the audience
 * filter list and the sending-days list.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.massmailing.MailingTypeItem
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter.FilterCallback
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter.SendingDaysCallback

interface AddEditMailingViewModelInterface : FilterCallback, SendingDaysCallback {
    fun updateMessage(message: String)
    fun updateName(name: String)
    fun updateDateDelay(date: Long)
    fun updateMailingInfo()
    fun updateWhatsAppEndDate(timeUnix: Long)
    fun updateWhatsAppSpeedSending(speed: Int)
    fun updateChatSender(id: Int)

    fun updateFilter(item: ArrayList<FilterItem>)
    fun updateFilters(item: ArrayList<FilterItem>)

    fun onSuccessfulPayment()
    /**
     * The exit flag matches the one in the view's sendUpdateToMassMailingFragment, so a save can
     * tell the list screen whether to leave the editor.
     */
    fun onSaveMailingClicked(isNeedToExit: Boolean)
    fun onResumeOrStopMailingClicked()
    fun onMailingDelayClicked()
    fun onMailingDelayBeginTimeClicked()
    fun onMailingDelayBeginDataClicked()
    fun onChannelDateEndClicked()
    fun onSenderValueClicked()
    fun onSpeedSendingValueClicked()
    fun onAllReceiversClicked()
    fun onBottomReceiversCountClicked()
    fun onTotalReceiversClicked()
    fun onStartMailingClicked()
    fun onMailingEndSendClicked()
    fun onSendingsDaysChecked(isChecked: Boolean)
    fun onSendingTimeStart()
    fun onSendingTimeEnd()
    fun onSaveClickedWithShowingReceivers()
    fun onParamsSendClicked()
    fun onMailingRemoveClicked()
    fun changeAgreement(isChecked: Boolean)
    fun onMailingSafetySend()
    /**
     * The new type id arrives together with the list of per-type settings items to choose from.
     */
    fun updateMailingType(
        typeId: Int,
        mailingTypeSettings: ArrayList<MailingTypeItem>
    )

}
