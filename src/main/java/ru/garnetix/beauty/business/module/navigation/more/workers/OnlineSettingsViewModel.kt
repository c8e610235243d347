/*
 * Holds a worker's online-booking settings while the screen edits them, and saves them through the
 * repository. init must run after worker is set: it publishes the worker to providerWorker and
 * builds the minimum-time options from a string array. Each toggle or selection changes worker in
 * place and posts it again so that observers redraw. onSaveClicked sends the whole worker and
 * passes the response data to the view's goBack.
 */
package ru.garnetix.beauty.business.module.navigation.more.workers

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerResponse

class OnlineSettingsViewModel : BaseViewModel<OnlineSettingsView>(), OnlineSettingsViewModelInterface {
    var worker: Worker? = null
    var minTimes: MutableList<MinTime> = mutableListOf()
    var providerWorker: MutableLiveData<Worker> = MutableLiveData()

    override fun init() {
        providerWorker.postValue(worker)

        // Labels are taken by position from min_time_array. If the context or resources are
        // missing, each label falls back to an empty string.
        val minTransArray: Array<String>? = Beauty.appContext?.resources?.getStringArray(R.array.min_time_array)
        minTimes = mutableListOf(
            MinTime(0, minTransArray?.get(0) ?: ""),
            MinTime(60, minTransArray?.get(1) ?: ""),
            MinTime(120, minTransArray?.get(2) ?: ""),
            MinTime(180, minTransArray?.get(3) ?: ""),
            MinTime(360, minTransArray?.get(4) ?: ""),
            MinTime(720, minTransArray?.get(5) ?: ""),
            MinTime(1440, minTransArray?.get(6) ?: "")
        )
        // This option is appended last, so the option with value 1 comes eighth, after 1440.
        minTimes.add(MinTime(1, minTransArray?.get(7) ?: ""))
    }

    fun getCurrentMinTime(): String{
        var currentMinTimeStr = minTimes.firstOrNull{ it.value == worker?.minimalTime }
        // If minimalTime matches no option value (for example 45, or null), the label of the first
        // option (value 0) is returned.
        return currentMinTimeStr?.label ?: minTimes[0].label
    }

    override fun onOnlineBookClicked() {
        // A value of 1 becomes 0, and any other value becomes 1; nothing changes when worker is
        // null.
        worker?.online = if (worker?.online == 1) 0 else 1
        worker?.onlineRecord?.isEnabled = if (worker?.onlineRecord?.isEnabled == true) false else true
        providerWorker.postValue(worker)
    }

    override fun onSaveClicked() {
        showProgressDialog()
        if (worker != null) {
            executeQuery(
                repository.apiUpdateWorker(
                    worker?.id ?: 0,
                    WorkerSaveRequest(
                        worker = worker!!
                    )
                ),
                Consumer<WorkerResponse> { response ->
                    hideProgressDialog()
                    // On success the dialog is hidden and the worker data from the response goes
                    // back to the view.
                    getView()?.goBack(response.data)
                },
                Consumer<Throwable> { onError(it) }
            )
        }
    }

    override fun onOptimalTimeClicked() {
        worker?.optimal = if (worker?.optimal == 1) 0 else 1
        providerWorker.postValue(worker)
    }

    override fun onFixedTimeClicked() {
        getView()?.openFixedTimeSettings(worker?.id ?: 0)
    }

    override fun onMinTimeClicked() {
        getView()?.showMinTimePopup(worker?.minimalTime ?: 0, minTimes)
    }

    override fun onMinTimeSelected(itemId: Int) {
        // itemId is stored directly as minimalTime, so it must be one of the MinTime values for
        // getCurrentMinTime to find its label.
        worker?.minimalTime = itemId
        providerWorker.postValue(worker)
    }

    class MinTime(val value: Int, val label: String)
}
