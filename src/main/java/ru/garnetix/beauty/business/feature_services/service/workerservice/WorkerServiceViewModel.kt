/*
 * Holds the edit state for one worker's service: cost, duration and online-record flag, read from
 * the start bundle and mirrored into LiveData for the screen. setArguments must run before init,
 * which copies the worker's service values into cost and time and posts them. Edits then change
 * those fields. saveSettings either sends them to the server when a service is known or hands them
 * back to the view, and deleteService removes the worker's service.
 */
package ru.garnetix.beauty.business.feature_services.service.workerservice

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.DeleteMasterServiceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditMasterServiceRequest
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_services.R

class WorkerServiceViewModel : BaseViewModel<WorkerServiceView>(), WorkerServiceViewModelInterface {
    /**
     * Both start null, so the two LiveData below begin with null; init posts the bundle values
     * later.
     */
    var service: Service? = null
    var worker: Worker? = null

    private val _providerService = MutableLiveData(service)
    val providerService: MutableLiveData<Service?> get() = _providerService
    private val _providerWorker = MutableLiveData(worker)
    val providerWorker: MutableLiveData<Worker?> get() = _providerWorker

    /**
     * The LiveData holds this same Cost object, so in-place changes such as updateServiceCost
     * alter its value without notifying observers.
     */
    var cost: Cost? = Cost()
    private val _providerCost = MutableLiveData(cost)
    val providerCost: MutableLiveData<Cost?> get() = _providerCost

    var time: Time? = Time()
    private val _providerTime = MutableLiveData(time)
    val providerTime: MutableLiveData<Time?> get() = _providerTime

    var isOnlineRecord: Boolean = false
    private val _providerIsOnlineRecord = MutableLiveData(isOnlineRecord)
    val providerIsOnlineRecord: MutableLiveData<Boolean> get() = _providerIsOnlineRecord

    private val _providerIsForFree = MutableLiveData(false)
    val providerIsForFree: MutableLiveData<Boolean> get() = _providerIsForFree

    var startArgs: Bundle? = null

    override fun setArguments(args: Bundle) {
        startArgs = args
    }

    /**
     * Leaves the fields untouched when setArguments was not called; missing cost or time parts in
     * the bundle's worker default to 0 and false. The worker icon is still set if worker was
     * assigned some other way.
     */
    override fun init() {
        startArgs?.let { args ->
            service = args.getParcelable("service")
            worker = args.getParcelable("worker")

            service?.let {
                _providerService.postValue(it)
            }
            cost?.value = worker?.service?.cost?.value ?: 0f
            cost?.isFloating = worker?.service?.cost?.isFloating ?: false
            time?.value = worker?.service?.time?.value ?: 0
            time?.isFloating = worker?.service?.time?.isFloating ?: false
            isOnlineRecord = worker?.service?.isOnlineRecord ?: false
            _providerIsForFree.postValue(args.getBoolean("BUNDLE_KEY_IS_SERVICE_FREE"))
            updateCost(cost)
            updateTime(time)
            updateOnlineRecord(isOnlineRecord)
            _providerWorker.postValue(worker)
        }
        worker?.let { view?.setWorkerIcon(it) }
    }

    override fun updateServiceCost(costValue: Float) {
        cost?.value = costValue
    }

    override fun saveSettings() {
        service?.let { service ->
            showProgressDialog()
            worker?.service?.cost = cost
            worker?.service?.time = time
            worker?.service?.isOnlineRecord = isOnlineRecord
            // Throws if the service has no id. A response whose success is not 1 only hides the
            // progress dialog.
            val request = EditMasterServiceRequest(worker, service.id!!)
            safeApiCall(
                    {
                        Repository.instance.doUpdateMasterServiceApiCall(request.url, request.requestBody)
                    },
                    {
                        runOnUi {
                            hideProgressDialog()
                            if (it.data.success == 1) {
                                view?.showMessage(it.data.message)
                                view?.onEditSuccess()
                            }
                        }
                    },
                    {
                        onError(it)
                    })
        } ?: run {
            // Without a service no request is made; the current values are handed to the view
            // instead.
            view?.sendArgsToService(cost = cost, time = time, isOnlineRecord = isOnlineRecord)
        }
    }

    override fun deleteService() {
        showProgressDialog()
        // Requires both a service and a worker with ids; otherwise the non-null assertions throw
        // before any request is sent.
        val request = DeleteMasterServiceRequest(service?.id!!, worker?.id!!)
        safeApiCall(
                {
                    Repository.instance.doDeleteMasterServiceApiCall(request.url, request.getRequestBody())
                },
                {
                    runOnUi {
                        hideProgressDialog()
                        if (it.data.success == 1) {
                            view?.showMessage(it.data.message)
                            view?.onEditSuccess()
                        }
                    }
                },
                {
                    onError(it)
                })
    }

    override fun updateCostFloating() {
        cost?.let {
            // Throws if isFloating is null. The same object is posted again so observers see the
            // toggle.
            it.isFloating = !it.isFloating!!
        }
        _providerCost.postValue(cost)
    }

    override fun sendAddEditFragmentArgs() {
        // Does nothing without a service; with one, the worker must have an id.
        service?.let { view?.openAddEditServiceFragment(service = it, workerId = worker?.id!!) }
    }

    override fun updateDuration(hour: Int, minute: Int) {
        time?.let {
            // Example: 1 hour 30 minutes gives 90.
            it.value = getMinutes(hour, minute)
        }
        _providerTime.postValue(time)
    }

    override fun isValidWorker(): Boolean {
        // A null free flag counts as free. Paid services need a nonzero price; every service
        // needs a nonzero duration.
        if (_providerIsForFree.value == false) {
            if (cost?.value == 0F) {
                view?.showMessage(App.getStr(R.string.add_service_error_empty_price))
                return false
            }
        }
        // A null time skips the duration check.
        time?.let { if (it.value == 0) {
            view?.showMessage(App.getStr(R.string.add_service_error_empty_duration))
            return false
        }}

        return true
    }

    override fun updateCost(cost: Cost?) {
        this.cost = cost
        // postValue delivers on the main thread; several posts before that deliver only the last.
        _providerCost.postValue(cost)
    }

    override fun updateTime(time: Time?) {
        this.time = time
        _providerTime.postValue(time)
    }

    override fun updateOnlineRecord(isOnline: Boolean) {
        isOnlineRecord = isOnline
        _providerIsOnlineRecord.postValue(isOnline)
    }

    /**
     * Negative parts count as zero, so hour -1 and 30 minutes give 30.
     */
    private fun getMinutes(hour: Int, minutes: Int): Int {
        var minute = 0
        if (hour > 0) {
            minute = hour * 60
        }

        if (minutes > 0) {
            minute += minutes
        }

        return minute
    }
}
