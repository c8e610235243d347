/*
 * Holds the edited price, duration and online-booking setting of one worker's service, and exposes
 * each value through LiveData for the screen. The host passes a Bundle to setArguments, and init
 * must run after that call: init reads the "service" and "worker" parcelables, copies the worker's
 * current values and posts them. User edits go through the update methods. saveSettings then sends
 * an edit request or returns the values to the view, and deleteService sends a delete request.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workerservice

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.request.DeleteMasterServiceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditMasterServiceRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse

class WorkerServiceViewModel : BaseViewModel<WorkerServiceView>(),
    WorkerServiceViewModelInterface {

    var startArgs: Bundle? = null
    var service: Service? = null
    var worker: Worker? = null
    /**
     * This LiveData is created while service is still null, so observers see null until init posts
     * the loaded service.
     */
    val providerService = MutableLiveData(service)
    val providerWorker = MutableLiveData(worker)
    /**
     * init copies the worker's cost fields into this object instead of sharing the worker's Cost
     * object, and saveSettings later writes this object back into the worker.
     */
    var cost: Cost? = Cost()
    val providerCost = MutableLiveData(cost)
    var time: Time? = Time()
    val providerTime = MutableLiveData(time)
    var isOnlineRecord = false
    val providerIsOnlineRecord = MutableLiveData(isOnlineRecord)
    /**
     * Starts as false; init replaces it with the "BUNDLE_KEY_IS_SERVICE_FREE" flag, which
     * isValidWorker reads to decide whether a zero price is allowed.
     */
    val providerIsForFree = MutableLiveData(false)

    override fun setArguments(args: Bundle?) {
        startArgs = args
    }

    override fun init() {
        // Without arguments nothing is loaded, and the fields keep their defaults: an empty Cost,
        // an empty Time and online record off.
        startArgs?.let { args ->
            service = args.getParcelable("service")
            worker = args.getParcelable("worker")
            service?.let { providerService.postValue(it) }
            // A missing worker, service or value falls back to 0, false and 0, so the screen still
            // gets a concrete cost and duration.
            cost?.value = worker?.service?.cost?.value ?: 0f
            cost?.isFloating = worker?.service?.cost?.isFloating ?: false
            time?.value = worker?.service?.time?.value ?: 0
            time?.isFloating = worker?.service?.time?.isFloating ?: false
            isOnlineRecord = (worker?.service?.isOnlineRecord ?: false)
            providerIsForFree.postValue(args.getBoolean("BUNDLE_KEY_IS_SERVICE_FREE"))
            // These calls keep the same objects but post them, so observers receive the initial
            // values.
            updateCost(cost)
            updateTime(time)
            updateOnlineRecord(isOnlineRecord)
            providerWorker.postValue(worker)
        }
        worker?.let { view?.setWorkerIcon(it) }
    }

    /**
     * Changes only the stored amount and posts nothing, so providerCost observers are not notified
     * of this change.
     */
    override fun updateServiceCost(costValue: Float) {
        cost?.value = costValue
    }

    override fun saveSettings() {
        // A loaded service means the change is saved on the server; otherwise the values go back
        // to the view through sendArgsToService.
        if (service != null) {
            showProgressDialog()
            // The edits are written into the worker's service before the request is built, so the
            // request carries the current cost, time and online flag.
            worker?.service?.cost = cost
            worker?.service?.time = time
            worker?.service?.isOnlineRecord = isOnlineRecord
            val request = EditMasterServiceRequest(worker, service?.id!!)
            executeQuery(RepositoryImpl.getInstance().doUpdateMasterServiceApiCall(
                request.getUrl(),
                request.requestBody
            ), Consumer { response: SuccessResponse ->
                hideProgressDialog()
                if (response.isError) {
                    onError(response.error)
                    return@Consumer
                }
                // Only success equal to 1 shows the server message and reports success; any other
                // value just leaves the progress dialog hidden.
                if (response.data.success == 1) {
                    view?.showMessage(response.data.message)
                    view?.onEditSuccess()
                    return@Consumer
                }

            }, Consumer {
                onError(it)
            })
        } else {
            view?.sendArgsToService(cost, time, isOnlineRecord)
        }
    }

    override fun deleteService() {
        showProgressDialog()
        val request = DeleteMasterServiceRequest(service?.id!!, worker?.id!!)
        executeQuery(RepositoryImpl.getInstance().doDeleteMasterServiceApiCall(
            request.getUrl(),
            request.requestBody
        ), Consumer { response: SuccessResponse ->
            hideProgressDialog()
            if (response.isError) {
                onError(response.error)
                return@Consumer
            }
            // Handles the result the same way as saveSettings: a server error goes to onError, and
            // success 1 shows the message and calls onEditSuccess.
            if (response.data.success == 1) {
                view?.showMessage(response.data.message)
                view?.onEditSuccess()
                return@Consumer
            }

        }, Consumer {
            onError(it)
        })
    }

    override fun updateCostFloating() {
        // Flips the floating flag and posts the whole Cost so observers redraw it.
        cost?.isFloating = !cost?.isFloating!!
        providerCost.postValue(cost)
    }

    override fun sendAddEditFragmentArgs() {
        // Does nothing when no service was loaded, so the add/edit screen opens only for an
        // existing service.
        service?.let {
            view?.openAddEditServiceFragment(it, worker?.id!!)
        }
    }

    override fun updateDuration(hour: Int, minute: Int) {
        // Stores the total in minutes and posts it; for example, 1 hour 30 minutes gives 90.
        time?.value = getMinutes(hour, minute)
        providerTime.postValue(time)
    }

    override fun isValidWorker(): Boolean {
        // The price check applies only when the service is not marked free, but a free service
        // with a duration of 0 still fails the check below.
        if (providerIsForFree.value == false && cost?.value == 0f) {
            view?.showMessage(Beauty.getStr(R.string.add_service_error_empty_price))
            return false
        }

        if (time?.value == 0) {
            view?.showMessage(Beauty.getStr(R.string.add_service_error_empty_duration))
            return false
        }

        return true
    }

    override fun updateCost(cost: Cost?) {
        this.cost = cost
        providerCost.postValue(cost)
    }

    override fun updateTime(time: Time?) {
        this.time = time
        providerTime.postValue(time)
    }

    override fun updateOnlineRecord(isOnline: Boolean) {
        isOnlineRecord = isOnline
        providerIsOnlineRecord.postValue(isOnline)
    }

    /**
     * Treats a negative hour or minute as 0; for example, hour 2 and minutes -5 give 120.
     */
    private fun getMinutes(hour: Int, minutes: Int): Int {
        var minutesString = if (hour > 0) hour * 60 else 0
        minutesString = if (minutes > 0) minutesString + minutes else minutesString
        return minutesString
    }
}
