/*
 * Loads per-service repeat-visit settings from the repository, holds them as a LiveData list and
 * sends the edited list back on save. The list items are never changed in place: each UI action
 * (check toggle, per-row period, apply-to-all) posts a new list of copies, so observers always
 * receive a fresh list. The sendAll flag and the shared period fields are state kept across calls;
 * saveRecordConfigDetail reads them to choose between one shared period for every service or each
 * row's own values. getRecordConfigDetail must have filled the list first, or a save sends no
 * services.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RepeatVisitDetailResponse
import ru.garnetix.beauty.business.common.entity.PeriodType
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail
import ru.garnetix.beauty.business.common.entity.toRepeatVisitDetail
import ru.garnetix.beauty.business.common.preferences.Preferences

class RepeatVisitDetailedSettingsViewModel : BaseViewModel<BaseView>() {

    /**
     * Null until the first load finishes; every reader falls back to an empty list with ?:
     * emptyList().
     */
    private val _settingsList = MutableLiveData<List<RepeatVisitDetail>>()
    val settingsList: LiveData<List<RepeatVisitDetail>> = _settingsList


    /**
     * When true, saving ignores each row's own period and check state and sends the shared period
     * with every service checked.
     */
    var sendAll = false

    var periodForAllType : PeriodType = PeriodType.DAY
    var periodForAllValue : Int = 1


    /**
     * Only non-null arguments become parameters, so with both null the request is sent with an
     * empty map.
     */
    fun getRecordConfigDetail(query: String?, categoryId: Int?) {
        view?.showProgressDialog()
        val param: HashMap<String, String> = HashMap<String, String>()
        query?.let { param["query"] = it }
        categoryId?.let { param["category_id"] = categoryId.toString() }

        // The response data is cast to RepeatVisitDetailData; if it holds no network models, null
        // is posted and later reads treat the list as empty.
        safeApiCall(
            call = { repository.getRecordConfigDetail(param) },
            onSuccess = {
                runOnUi {
                    view?.hideProgressDialog()
                }
                _settingsList.postValue((it.data as RepeatVisitDetailResponse.RepeatVisitDetailData).repeatVisitDetailNetworkModel?.map { model -> model.toRepeatVisitDetail() })
            },
            onError = { onError(it) })
    }


    /**
     * Builds bracketed form keys per serviceId; for example serviceId 7 with WEEK and count 2
     * gives repeat_visit[7][type]=2, repeat_visit[7][count]=2 and repeat_visit[7][check]=1 (or 0
     * when unchecked in per-row mode).
     */
    fun saveRecordConfigDetail(services: List<RepeatVisitDetail>) {
        view?.showProgressDialog()
        val param: HashMap<String, String> = HashMap<String, String>()
        if(sendAll){
            services.forEach {
                // Period types map to codes DAY=1, WEEK=2, MONTH=3; the same mapping is used in
                // the per-row branch below.
                param["repeat_visit[${it.serviceId}][type]"] = when(periodForAllType){
                    PeriodType.DAY -> "1"
                    PeriodType.WEEK -> "2"
                    PeriodType.MONTH -> "3"
                }
                param["repeat_visit[${it.serviceId}][count]"] = periodForAllValue.toString()
                param["repeat_visit[${it.serviceId}][check]"] = 1.toString()
            }
        }
        else {
            services.forEach {
                param["repeat_visit[${it.serviceId}][type]"] = when(it.repeatVisitType){
                    PeriodType.DAY -> "1"
                    PeriodType.WEEK -> "2"
                    PeriodType.MONTH -> "3"
                }
                param["repeat_visit[${it.serviceId}][count]"] = it.repeatVisitCount.toString()
                param["repeat_visit[${it.serviceId}][check]"] = if(it.isChecked) 1.toString() else 0.toString()
            }
        }
        // On success it clears the repeat-visit default-settings flag in Preferences and tells the
        // fragment, if the view is that fragment.
        safeApiCall(
            call = { repository.saveRecordConfigDetail(param) },
            onSuccess = {
                runOnUi {
                    view?.hideProgressDialog()
                }
                Preferences.getInstance().setRepeatVisitDefaultSettings(false)
                (view as? RepeatVisitDetailedSettingsFragment)?.onSuccessSaveDetails()
            },
            onError = { onError(it) })
    }


    fun onSaveClick() {
        saveRecordConfigDetail(settingsList.value ?: emptyList())
    }


    /**
     * The shared period is stored even when sendAll is off, so a later onSetAll(true) applies it;
     * the fragment is notified in both cases.
     */
    fun setPeriodForAll(periodType: PeriodType, periodValue: Int) {
        periodForAllType = periodType
        periodForAllValue = periodValue
        if(sendAll){
            val list = settingsList.value ?: emptyList()
            _settingsList.postValue(list.map { it.copy(repeatVisitCount = periodForAllValue, repeatVisitType = periodForAllType, isChecked = true) })
        }
        (view as? RepeatVisitDetailedSettingsFragment)?.setPeriodForAll(periodType, periodValue)
    }

    fun updateItem(item: RepeatVisitDetail, periodType: PeriodType, periodValue: Int) {
        val list = settingsList.value ?: emptyList()
        _settingsList.postValue(list.map {
            // Rows are matched by equality, so the item must equal the one currently in the list;
            // identical rows would all be replaced. The check state is kept.
            if (it == item) {
                item.copy(repeatVisitCount = periodValue, repeatVisitType = periodType)
            } else it
        })
    }

    fun onToggleChecked(item: RepeatVisitDetail, checked: Boolean) {
        val list = settingsList.value ?: emptyList()
        _settingsList.postValue(list.map {
            if (it == item) item.copy(isChecked = checked) else it
        })
    }

    /**
     * Turning on copies the shared period into every row and checks it; turning off only unchecks
     * every row and keeps each row's period.
     */
    fun onSetAll(checked: Boolean) {
        sendAll = checked
        if(checked){
            val list = settingsList.value ?: emptyList()
            _settingsList.postValue(list.map { it.copy(repeatVisitCount = periodForAllValue, repeatVisitType = periodForAllType, isChecked = true) })
            return
        }
        val list = settingsList.value ?: emptyList()
        _settingsList.postValue(list.map { it.copy(isChecked = false) })
    }


}
