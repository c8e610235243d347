/*
 * Keeps the state of one mass mailing while it is being created or edited, and keeps the screen in
 * step with it. Loading starts in initMailing. A non-zero id fetches the mailing and then its
 * channel settings. Id 0 fetches the channel settings and then the price and recipient count. Most
 * edits change the shared mailing object in place and post it again through providerMailing, and
 * changes to filters, channel or agreement also request the price and count again. Saving checks
 * the name and text, sends the mailing, and rebuilds the state from the response while keeping the
 * local filters and channel.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common._domain._mailing.GetMailingPriceAndRecipientsCountUseCase
import ru.garnetix.beauty.business.common._domain._mailing.SaveMailingUseCase
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.entity.massmailing.Mailing
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel.ChannelSettingName
import ru.garnetix.beauty.business.common.entity.massmailing.MailingTypeItem
import ru.garnetix.beauty.business.common.entity.massmailing.toMailing
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Every action reads and changes the single mailing property, and any call that replaces that
 * object must post the new instance to providerMailing, as each such path here does.
 */
class AddEditMailingViewModel : BaseViewModel<AddEditMailingView>(), AddEditMailingViewModelInterface {

    /**
     * Both use cases are built over the repository inherited from BaseViewModel when the view
     * model is created.
     */
    val saveMailingUseCase = SaveMailingUseCase(repository)
    val getMailingPriceAndRecipientsCountUseCase =
        GetMailingPriceAndRecipientsCountUseCase(repository)

    /**
     * String snapshot of the mailing. It is set once, after the first price load finishes, and set
     * again after each successful save. While it is non-empty, initMailing(id) returns at once, so
     * loading runs only once per view model.
     */
    var initMailing = ""

    /**
     * Read once when the view model is created. Its countyId decides how the mailing setter treats
     * checkAgreement.
     */
    val project: Project = repository.getCheckedProject()

    // For country "185" the agreement check is on unless set explicitly; elsewhere it is always off
    var mailing: Mailing = Mailing(checkAgreement = if (project.countyId == "185") 1 else 0)
        set(value) {
            // The setter runs only when the whole mailing is assigned. For example, a loaded
            // mailing with checkAgreement null becomes 1 in the first branch, and an explicit 0
            // stays 0. Code that sets mailing.checkAgreement directly, as changeAgreement does,
            // does not pass through this setter.
            field = if (project.countyId == "185") {
                value.copy(checkAgreement = value.checkAgreement ?: 1)
            } else {
                value.copy(checkAgreement = 0)
            }
        }

    /**
     * Starts out holding the first mailing instance, so each later assignment of mailing has to be
     * followed by postValue.
     */
    val providerMailing = MutableLiveData(mailing)

    /**
     * Set to true only on the new-mailing path in getTypeInfoAndPrice, right after the price
     * request is started and before it finishes. The existing-mailing path never sets it.
     */
    var isLoaded = false

    fun initMailing(mailingId: Int) {

        if (initMailing.isNotEmpty())
            return

        // The id is written before any request because getMailingInfo and getTypeInfoAndPrice both
        // read mailing.id.
        mailing.id = mailingId

        // A non-zero id loads an existing mailing and returns. Id 0 goes on to load channel
        // settings and the price for a new one.
        mailingId.takeIf { it != 0 }?.let {
            getMailingInfo()
            return
        }
        getTypeInfoAndPrice()
    }

    private fun getMailingInfo() {
        safeApiCall(
            { repository.getMailingInfo(mailing.id) },
            {
                runOnUi {
                    view?.hideProgressDialog()
                    // This assignment goes through the setter, so checkAgreement is normalized
                    // before the mailing is posted.
                    mailing = it.data.toMailing()
                    providerMailing.postValue(mailing)
                    // This path loads channel settings but not the price, so initMailing stays
                    // empty until a later price request or save finishes.
                    getInfo()
                }
            }, ::onGlobalError
        )
    }

    private fun getMailingPriceAndRecipientsCount() {
        view?.showProgressDialog()

        safeApiCall(
            {
                // Sends the channel id, the current filters and the agreement flag as a string, or
                // null when the flag is unset.
                getMailingPriceAndRecipientsCountUseCase.invoke(
                    mailing.mailingChannel.id,
                    mailing.filters,
                    mailing.checkAgreement?.toString()
                )
            },
            {
                runOnUi {
                    view?.hideProgressDialog()
                    // The price info is written into the existing mailing object, not into a copy.
                    mailing.mailingPriceInfo = it.data
                    // The snapshot is taken only on the first successful load, so later price
                    // refreshes do not move the baseline.
                    if (initMailing.isEmpty()) {
                        initMailing = mailing.toString()
                    }
                    providerMailing.postValue(mailing)
                    mailing.statistic?.let { view?.setUpStatistic(it) }
                    view?.renderMenuSaveButton()
                }
            }, ::onGlobalError
        )
    }

    private fun getTypeInfoAndPrice() {
        if (mailing.id == 0) {
            view?.showProgressDialog()
        }
        // The channel settings must arrive before the price request, because that request reads
        // mailing.mailingChannel.id.
        safeApiCall(
            { repository.getMailingTypeSettings(mailing.mailingChannel.name) },
            {
                view?.hideProgressDialog()
                // applySettings fills the current channel with the settings list from the
                // response, and only then is the price request chained.
                mailing.mailingChannel.applySettings(it.data as ArrayList<MailingTypeItem>)
                getMailingPriceAndRecipientsCount()
                isLoaded = true
            }, ::onGlobalError
        )
    }

    /**
     * Same settings load as getTypeInfoAndPrice, but it posts the mailing instead of asking for
     * the price. It is used after an existing mailing is fetched.
     */
    private fun getInfo() {
        if (mailing.id == 0) {
            view?.showProgressDialog()
        }

        safeApiCall(
            { repository.getMailingTypeSettings(mailing.mailingChannel.name) },
            {
                view?.hideProgressDialog()
                mailing.mailingChannel.applySettings(it.data as ArrayList<MailingTypeItem>)
                providerMailing.postValue(mailing)
            }, ::onGlobalError
        )
    }

    override fun onAllReceiversClicked() {
        view?.openFilterFragment(mailing.filters)
    }

    override fun onTotalReceiversClicked() {
        // The editable flag is passed so the receivers screen can match the mailing's edit state.
        view?.openReceiversFragment(mailing.id, mailing.isEnableForEdit)
    }

    /**
     * execute true starts sending instead of only saving. openPaymentLinkAfterSave opens the
     * returned payment URL instead of a message, openReceivers opens the receivers screen
     * afterwards, and withExit is passed on to sendUpdateToMassMailingFragment.
     */
    private suspend fun startSaveMailing(
        execute: Boolean,
        openPaymentLinkAfterSave: Boolean = false,
        openReceivers: Boolean = false,
        withExit: Boolean = false
    ) {
        // Validation runs first. A non-empty alert stops the save before any progress dialog or
        // request.
        val alert = getAlert()
        if (alert.isNotEmpty()) {
            view?.showMessage(alert)
            return
        }
        view?.showProgressDialog()

        safeApiCall(
            { saveMailingUseCase.invoke(execute, mailing) },
            {
                runOnUi {
                    view?.hideProgressDialog()
                    view?.sendUpdateToMassMailingFragment(withExit)
                    // Server fields replace the local ones, except filters and channel, which keep
                    // the local objects. The assignment passes through the setter.
                    mailing = it.data.toMailing().copy(
                        filters = mailing.filters,
                        mailingChannel = mailing.mailingChannel
                    )
                    // The saved state becomes the new baseline snapshot.
                    initMailing = mailing.toString()
                    providerMailing.postValue(mailing)
                    mailing.statistic?.let { view?.setUpStatistic(it) }
                    view?.renderMenuSaveButton()
                    // When payment was requested but the response has no paymentUrl, neither the
                    // payment screen nor a message is shown.
                    if (openPaymentLinkAfterSave)
                        mailing.paymentUrl?.let { view?.openMailingPayment(it) }
                    else {
                        view?.showMessage(
                            App.getStr(
                                if (execute) R.string.mailing_started
                                else R.string.changes_successful_saved
                            )
                        )
                    }
                    // Runs after the mailing is replaced, so the receivers screen gets the id
                    // returned by the save.
                    if (openReceivers)
                        onTotalReceiversClicked()
                }
            }, ::onError
        )
    }

    /**
     * Builds the prefix, a space and the name of the first empty field. The name is checked after
     * trimming and the description is not. An empty result means both are filled.
     */
    private fun getAlert(): String {
        var alert = "${App.getStr(R.string.text_fill_the_field)} "
        alert += when {
            mailing.name.trim().isEmpty() -> App.getStr(R.string.name_mass_mailings)
            mailing.description.isEmpty() -> App.getStr(R.string.mailing_text_message)
            else -> ""
        }
        // When nothing was added, the length is the prefix plus one space. For example, a
        // 7-character prefix gives length 8, which is 7 + 1, so the alert is cleared.
        if (alert.length == App.getStr(R.string.text_fill_the_field).length + 1) {
            alert = ""
        }
        return alert
    }

    override fun onSaveMailingClicked(withExit: Boolean) {
        // startSaveMailing is a suspend function, so it is launched in viewModelScope on the main
        // dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            startSaveMailing(false, withExit = withExit)
        }
    }

    override fun onStartMailingClicked() {
        viewModelScope.launch(Dispatchers.Main) {
            // The second argument, openPaymentLinkAfterSave, is true only when the channel name is
            // "chat".
            startSaveMailing(
                true,
                mailing.mailingChannel.name == "chat"
            )
        }
    }

    override fun onMailingDelayClicked() {
        // Only the local flag is toggled. No request is made.
        mailing.sendDelayInfo.isDelayed = !mailing.sendDelayInfo.isDelayed
        providerMailing.postValue(mailing)
    }

    override fun changeAgreement(value: Boolean) {
        // Ignored when the mailing is not editable. The flag is written straight onto the object,
        // and the price is requested again because it depends on the agreement.
        if (mailing.isEnableForEdit) {
            mailing.checkAgreement = if (value) 1 else 0
            providerMailing.postValue(mailing)
            getMailingPriceAndRecipientsCount()
        }
    }

    override fun onMailingDelayBeginDataClicked() {
        // The date picker starts from the current delay start, and the chosen date goes to
        // updateDateDelay.
        view?.showDate(
            DateUtil.getMillisWithTime(mailing.sendDelayInfo.startDelay),
            ::updateDateDelay
        )
    }

    override fun onMailingDelayBeginTimeClicked() {
        // The time picker starts from the hour and minute of the current delay start. The tag
        // names the update the view should report back.
        view?.showTime(
            DateUtil.getHourFromDate(
                DateUtil.getMillisWithTime(mailing.sendDelayInfo.startDelay)
            ),
            DateUtil.getMinutesFromDate(
                DateUtil.getMillisWithTime(mailing.sendDelayInfo.startDelay)
            ),
            "TIME_DELAY_UPDATE"
        )
    }

    override fun onParamsSendClicked() {
        view?.openSendingChannels(mailing.mailingChannel.id)
    }

    override fun updateName(text: String) {
        // Name and message edits only post the mailing and redraw the save button. They do not
        // request the price again.
        mailing.name = text
        providerMailing.postValue(mailing)
        view?.renderMenuSaveButton()
    }

    override fun updateMessage(description: String) {
        mailing.description = description
        providerMailing.postValue(mailing)
        view?.renderMenuSaveButton()
    }

    /**
     * Each incoming filter is merged into mailing.filters by the check method for its type. The
     * price and count are then requested again.
     */
    override fun updateFilters(filters: ArrayList<FilterItem>) {
        filters.forEach { filterItem ->
            when (filterItem) {
                is FilterSingle -> checkFilterWithSelection(filterItem)
                is FilterMulti -> checkFilterWithSelection(filterItem)
                is FilterIntRange -> checkIntRangeFilter(filterItem)
                is FilterInt -> checkIntFilter(filterItem)
                is FilterDateRange -> checkBirthDateFilter(filterItem)
            }
        }
        // Drops every "multi" or "single" filter that has no selected value, including one whose
        // filterValues is null, because find then returns null.
        mailing.filters = mailing.filters.filter { item ->
            !(item.filterValues?.find { it.isSelected } == null &&
                (item.type == "multi" || item.type == "single"))
        } as ArrayList<FilterItem>
        getMailingPriceAndRecipientsCount()
    }

    override fun updateMailingType(id: Int, settings: ArrayList<MailingTypeItem>) {
        // The channel becomes a copy of the stored type with the matching id, or a default
        // MailingChannel when none matches. The given settings are then applied to it.
        mailing.mailingChannel = Preferences.getInstance().mailingTypes.find {
            it.id == id
        }?.copy() ?: MailingChannel()
        mailing.mailingChannel.applySettings(settings)
        providerMailing.postValue(mailing)
        getMailingPriceAndRecipientsCount()
    }

    override fun updateDateDelay(date: Long) {
        // Keeps the current time of day and replaces the date. It relies on startDelay holding a
        // date and a time separated by a space, because it reads index 1 of the split. Seconds are
        // always written as ":00".
        mailing.sendDelayInfo.startDelay = "${DateUtil.createDate(date)} ${
            DateUtil.createUnixTimeWithoutAmPmFormat(
                DateUtil.getMinutesFromTime(
                    mailing.sendDelayInfo.startDelay.split(" ")[1]
                )
            )
        }:00"
        providerMailing.postValue(mailing)
    }

    fun updateTimeDelay(hour: Int, minute: Int) {
        // Keeps the date part and replaces the time with the normalized hour and minute plus
        // ":00".
        mailing.sendDelayInfo.startDelay =
            "${mailing.sendDelayInfo.startDelay.split(" ").first()} ${
                DateUtil.normalizeValue(hour)
            }:${
                DateUtil.normalizeValue(minute)
            }:00"
        providerMailing.postValue(mailing)
    }

    private fun checkBirthDateFilter(filterItem: FilterItem) {
        // The old entry with the same apiName is always removed. The range is added back only when
        // both from and to are non-empty, so a range with one side missing drops the filter.
        mailing.filters.removeIf { it.apiName == (filterItem as FilterDateRange).apiName }
        (filterItem as FilterDateRange).filterListItem?.let {
            if (!it.from.isNullOrEmpty() && !it.to.isNullOrEmpty()) {
                mailing.filters.add(filterItem)
            }
        }
    }

    private fun checkIntFilter(filterItem: FilterItem) {
        // The filter is added back only when its value is neither null nor empty.
        mailing.filters.removeIf { it.apiName == (filterItem as FilterInt).apiName }
        (filterItem as FilterInt).filterListItem?.value?.ifEmpty { null }?.let {
            mailing.filters.add(filterItem)
        }
    }

    private fun checkIntRangeFilter(filterItem: FilterItem) {
        // Unlike the date range, one non-empty bound is enough to keep this filter.
        mailing.filters.removeIf { it.apiName == (filterItem as FilterIntRange).apiName }

        if (!(filterItem as FilterIntRange).filterListItem?.from.isNullOrEmpty() ||
            !filterItem.filterListItem?.to.isNullOrEmpty()
        ) {
            mailing.filters.add(filterItem)
        }
    }

    private fun checkFilterWithSelection(filterItem: FilterItem) {
        // Nothing is removed here. An incoming filter with no values, or with none selected,
        // returns early and leaves any existing entry as it was. Otherwise it is added, or its
        // values are copied onto the existing entry.
        mailing.filters
            .find { it.apiName == filterItem.apiName }
            .also { existFilter ->
                if (filterItem.filterValues.isNullOrEmpty()) return
                if (filterItem.filterValues?.none { it.isSelected } == true) return
                if (existFilter == null) {
                    mailing.filters.add(filterItem)

                } else {
                    mailing.filters.find {
                        it.apiName == filterItem.apiName
                    }?.filterValues = filterItem.filterValues
                }
            }
    }

    override fun onFilterClicked(item: FilterItem?) {
        // Filters open only while the mailing is editable. A null item opens the full filter list,
        // and any other item opens its own settings.
        if (!mailing.isEnableForEdit) {
            return
        }
        if (item == null) {
            view?.openFilterFragment(mailing.filters)

        } else {
            view?.openFilterSettings(item)
        }
    }

    override fun onFilterRemoveClicked(filterName: String) {
        if (mailing.isEnableForEdit) {
            // Removing a filter changes the audience, so the price and count are requested again.
            mailing.filters.removeIf { it.apiName == filterName }
            getMailingPriceAndRecipientsCount()
        }
    }

    override fun onFilterEditTextClicked(filterName: String, text: String) {
        // first throws when no filter has this apiName, and the match must be a FilterInt. The
        // value is stored without asking for the price again.
        mailing.filters.first {
            it.apiName == filterName
        }.also {
            (it as FilterInt).filterListItem?.value = text
        }
        providerMailing.postValue(mailing)
    }

    override fun onSendingDayClicked(dayId: String?) {
        if (!mailing.isEnableForEdit) {
            return
        }
        // Toggles the day's value: "1" becomes "0", and any other value, null included, becomes
        // "1". A null dayId does nothing and posts nothing.
        dayId?.let {
            mailing.mailingChannel
                .getItemById(ChannelSettingName.WEEK_DAYS.settingName)
                .defaultValues.find { it.id == dayId }
                .also {
                    it?.value = if (it?.value == "1") "0" else "1"
                }
            providerMailing.postValue(mailing)
        }
    }

    override fun onMailingEndSendClicked() {
        // Toggles the end-date setting on or off. The date value itself is left unchanged.
        mailing.mailingChannel
            .getItemById(ChannelSettingName.END_DATE.settingName).isSelected =
            !mailing.mailingChannel
                .getItemById(ChannelSettingName.END_DATE.settingName).isSelected

        providerMailing.postValue(mailing)
    }

    override fun onSendingsDaysChecked(isChecked: Boolean) {
        // Sets the week-days flag to the given state rather than toggling it.
        mailing.mailingChannel
            .getItemById(ChannelSettingName.WEEK_DAYS.settingName).isSelected =
            isChecked
        providerMailing.postValue(mailing)
    }

    override fun onMailingSafetySend() {
        // Toggles the safe-send setting.
        mailing.mailingChannel
            .getItemById(ChannelSettingName.SAFE_SEND.settingName).isSelected =
            !mailing.mailingChannel
                .getItemById(ChannelSettingName.SAFE_SEND.settingName).isSelected

        providerMailing.postValue(mailing)
    }

    override fun onChannelDateEndClicked() {
        // The picker starts from the stored end date, and the chosen date goes to
        // updateWhatsAppEndDate.
        view?.showDate(
            DateUtil.getMillis(
                mailing.mailingChannel
                    .getItemById(ChannelSettingName.END_DATE.settingName).singleItem.value
            ), ::updateWhatsAppEndDate
        )
    }

    override fun onSendingTimeStart() {
        // The start time is turned into minutes and split into hour and minute. For example, 570
        // minutes gives 570 / 60 = 9 and 570 % 60 = 30.
        view?.showTime(
            DateUtil.getMinutesFromTime(
                mailing.mailingChannel
                    .getItemById(ChannelSettingName.SEND_TIME.settingName).singleItem.from
            ) / 60,
            DateUtil.getMinutesFromTime(
                mailing.mailingChannel
                    .getItemById(ChannelSettingName.SEND_TIME.settingName).singleItem.from
            ) % 60,
            "START_TIME_UPDATE"
        )
    }

    override fun onSendingTimeEnd() {
        // Same split as the start time, applied to the end of the sending window.
        view?.showTime(
            DateUtil.getMinutesFromTime(
                mailing.mailingChannel
                    .getItemById(ChannelSettingName.SEND_TIME.settingName).singleItem.to
            ) / 60,
            DateUtil.getMinutesFromTime(
                mailing.mailingChannel
                    .getItemById(ChannelSettingName.SEND_TIME.settingName).singleItem.to
            ) % 60,
            "END_TIME_UPDATE"
        )
    }

    fun updateWhatsAppStartTime(hour: Int, minute: Int) {
        // Stores the window start as text built by DateUtil.createTime.
        mailing.mailingChannel.getItemById(ChannelSettingName.SEND_TIME.settingName)
            .singleItem.from = DateUtil.createTime(hour, minute)
        providerMailing.postValue(mailing)
    }

    fun updateWhatsAppEndTime(hour: Int, minute: Int) {
        // Stores the window end in the same format as the start.
        mailing.mailingChannel.getItemById(ChannelSettingName.SEND_TIME.settingName)
            .singleItem.to = DateUtil.createTime(hour, minute)
        providerMailing.postValue(mailing)
    }

    override fun updateWhatsAppEndDate(date: Long) {
        // Stores the end date as text from DateUtil.createDate.
        mailing.mailingChannel.getItemById(ChannelSettingName.END_DATE.settingName)
            .singleItem.value = DateUtil.createDate(date)
        providerMailing.postValue(mailing)
    }

    override fun updateWhatsAppSpeedSending(index: Int) {
        // Speed holds exactly one default value. The list is cleared, and then the value at index
        // is added, so index must fall inside values.
        mailing.mailingChannel.getItemById(ChannelSettingName.SPEED.settingName)
            .defaultValues.clear()
        mailing.mailingChannel.getItemById(ChannelSettingName.SPEED.settingName)
            .defaultValues.add(
                mailing.mailingChannel.getItemById(ChannelSettingName.SPEED.settingName)
                    .values[index]
            )
        providerMailing.postValue(mailing)
    }

    override fun updateChatSender(index: Int) {
        // Works like the speed setting, but for selectedValues of the sender setting: one sender
        // remains selected.
        mailing.mailingChannel.getItemById(ChannelSettingName.EMPLOYEE_ID.settingName)
            .selectedValues.clear()
        mailing.mailingChannel.getItemById(ChannelSettingName.EMPLOYEE_ID.settingName)
            .selectedValues.add(
                mailing.mailingChannel.getItemById(ChannelSettingName.EMPLOYEE_ID.settingName)
                    .values[index]
            )
        providerMailing.postValue(mailing)
    }

    override fun onSpeedSendingValueClicked() {
        view?.showSpeedSendingSpinner()
    }

    override fun onSenderValueClicked() {
        // A null sender list gives a spinner size of 0.
        view?.showSendersSpinner(mailing.mailingChannel.getSendersValues()?.size ?: 0)
    }

    override fun onSuccessfulPayment() {
        // The mailing is loaded from the server again after payment.
        getMailingInfo()
    }

    override fun updateFilter(filters: ArrayList<FilterItem>) {
        // Only the first element is used. It is matched by id, unlike the other filter updates,
        // which match by apiName, and the price is not requested again.
        if (filters.isEmpty())
            return
        mailing.filters.find { it.id == filters[0].id }?.filterValues = filters[0].filterValues
        providerMailing.postValue(mailing)
    }

    override fun onMailingRemoveClicked() {
        view?.removeMailing(mailing.id)
    }

    override fun onResumeOrStopMailingClicked() {
        view?.showProgressDialog()

        // 1 resumes a disabled (or unknown) mailing, 0 stops an active one
        val status = when (mailing.externalStatus) {
            null, "disabled" -> 1
            else -> 0
        }

        safeApiCall(
            { repository.stopMailing(mailing.id, status) },
            {
                runOnUi {
                    view?.hideProgressDialog()
                    // The local status is flipped only after the server accepts the change,
                    // without loading the mailing again.
                    mailing.externalStatus = when (mailing.externalStatus) {
                        null, "disabled" -> "active"
                        else -> "disabled"
                    }
                    providerMailing.postValue(mailing)
                }
            }, ::onGlobalError
        )
    }

    override fun onBottomReceiversCountClicked() {
        view?.showSaveAlertDialog()
    }

    override fun onSaveClickedWithShowingReceivers() {
        viewModelScope.launch(Dispatchers.Main) {
            // Saves without starting, then opens the receivers screen for the saved mailing.
            startSaveMailing(false, openReceivers = true)
        }
    }

    override fun updateMailingInfo() {
        // Loads the whole mailing from the server again and replaces the local state.
        getMailingInfo()
    }

    override fun onCleared() {
        super.onCleared()
    }
}
