/*
 * Holds one worker's online-booking settings while they are edited. Toggles and selections change
 * the shared worker in place and repost it through providerWorker so the observing screen redraws.
 * Navigation and popups go to the view. init must run after worker is set, because it posts the
 * worker and builds the choices read by getCurrentMinTime and onMinTimeClicked.
 */
package ru.garnetix.beauty.business.feature_worker

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.entity.MinTime
import ru.garnetix.beauty.business.common.entity.Worker

class OnlineSettingsViewModel : BaseViewModel<OnlineSettingsView>(),
    OnlineSettingsViewModelInterface {

    var worker: Worker? = null
    var minTimes = mutableListOf<MinTime>()
    var providerWorker = MutableLiveData<Worker?>()

    override fun init() {
        providerWorker.postValue(worker)
        val array = App.appContext?.resources?.getStringArray(R.array.min_time_array)
        // Each value is paired with the array label at the same index, e.g. 2 * 60 = 120 with the
        // third string; a null array yields empty labels.
        minTimes = mutableListOf(
            MinTime(0, array?.get(0) ?: ""),
            MinTime(60, array?.get(1) ?: ""),
            MinTime(2 * 60, array?.get(2) ?: ""),
            MinTime(3 * 60, array?.get(3) ?: ""),
            MinTime(6 * 60, array?.get(4) ?: ""),
            MinTime(12 * 60, array?.get(5) ?: ""),
            MinTime(24 * 60, array?.get(6) ?: "")
        )
        // Appended after the others, so value 1 is offered last although it is smaller than all
        // but the first.
        minTimes.add(MinTime(1, array?.get(7) ?: ""))
    }

    /**
     * Falls back to the first label when worker is null or its minimalTime matches no entry;
     * before init the list is empty and indexing it throws.
     */
    fun getCurrentMinTime() =
        minTimes.find { it.value == worker?.minimalTime }?.label ?: minTimes[0].label

    override fun onOnlineBookClicked() {
        // Any online value other than 1 becomes 1.
        worker?.let { it.online = if (it.online == 1) 0 else 1 }
        // A null isEnabled counts as false and so turns true; a null onlineRecord is left
        // untouched.
        worker?.onlineRecord?.isEnabled = !(worker?.onlineRecord?.isEnabled ?: false)
        providerWorker.postValue(worker)
    }

    override fun onSaveClicked() {
        showProgressDialog()
        if (worker != null) {
            safeApiCall({
                repository.apiUpdateWorker(worker?.id ?: 0, WorkerSaveRequest(worker!!))
            }, {
                // The success callback hides the dialog and hands the returned data to the view on
                // the UI thread.
                runOnUi {
                    hideProgressDialog()
                    view?.goBack(it.data)
                }
            }, {
                onError(it)
            })
        }
    }

    override fun onOptimalTimeClicked() {
        worker?.let { it.optimal = if (it.optimal == 1) 0 else 1 }
        providerWorker.postValue(worker)
    }

    override fun onFixedTimeClicked() {
        view?.openFixedTimeSettings(worker?.id ?: 0)
    }

    override fun onMinTimeClicked() {
        view?.showMinTimePopup(worker?.minimalTime ?: 0, minTimes)
    }

    override fun onMinTimeSelected(itemId: Int) {
        worker?.minimalTime = itemId
        providerWorker.postValue(worker)
    }

}
