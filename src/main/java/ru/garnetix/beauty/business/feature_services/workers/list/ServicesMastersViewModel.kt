/*
 * Loads detailed info for each service passed in through the start arguments, then publishes the
 * list and a formatted cost summary through LiveData. readArguments must run before init. init
 * takes the "services" list from the stored bundle once, clears the bundle, and issues one request
 * per service. Each answer is counted, errors included, and once all have answered
 * providerServices and providerTotalSum are posted. Clicking an item removes it from both lists,
 * tells the view, and reposts both values.
 */
package ru.garnetix.beauty.business.feature_services.workers.list

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceInfoResponse
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.feature_services.R

class ServicesMastersViewModel : BaseViewModel<ServicesMastersView>(),
    ServicesMastersViewModelInterface {

    /**
     * Held from readArguments until init consumes it. It is then set to null so a later init does
     * not reload services from the bundle.
     */
    private var startArgs: Bundle? = null

    var services: ArrayList<Service> = arrayListOf()
    var servicesInfo: ArrayList<ServiceInfo> = arrayListOf()

    val providerServices = MutableLiveData<ArrayList<ServiceInfo>>(arrayListOf())
    val providerTotalSum = MutableLiveData<String>()

    override fun init() {
        getView()?.showProgressDialog()
        getView()?.hideContent()
        startArgs?.let {
            services = it.getParcelableArrayList("services") ?: arrayListOf()
            startArgs = null
        }
        // Loading runs only while servicesInfo is empty and there are services, so calling init
        // again keeps info that is already loaded.
        if (servicesInfo.isNullOrEmpty() && services.isNotEmpty()) {
            // Counts answered calls, failed ones included; results are published once every
            // service has answered
            var count = 0
            fun answered() {
                // With 3 services, the third answer makes count 3 and posts the results, whatever
                // the order and even if some calls failed. A failed service simply has no entry in
                // servicesInfo.
                if (++count == services.size) {
                    providerServices.postValue(servicesInfo)
                    providerTotalSum.postValue(getTotalSumUI())
                }
            }
            services.forEach { service ->
                safeApiCall(
                    { Repository.getInstance().apiServiceInfo(service.id) },
                    { response: ServiceInfoResponse ->
                        runOnUi {
                            servicesInfo.add(response.data)
                            answered()
                            getView()?.hideProgressDialog()
                            getView()?.showContent()
                        }
                    },
                    {
                        runOnUi {
                            onGlobalError(it)
                            answered()
                            getView()?.hideProgressDialog()
                        }
                    }
                )
            }

        } else {
            getView()?.hideProgressDialog()
            getView()?.showContent()
        }
    }

    override fun readArguments(args: Bundle) {
        startArgs = args
    }

    override fun onItemClick(v: View, position: Int) {
        // Finds the Service whose id matches the clicked info's serviceId. first throws if none
        // matches, and only the first of any duplicate ids is removed.
        services.first { service -> (service.id == servicesInfo[position].serviceId) }
            .apply {
                services.remove(this)
                getView()?.sendRemovedServices()
            }
        servicesInfo.removeAt(position)
        providerServices.postValue(servicesInfo)
        providerTotalSum.postValue(getTotalSumUI())
    }


    /**
     * Sums every cost as a Float and formats it with the item count. For example, costs 100 and
     * 250.5 give "2" and "350.5". A null cost throws at the !! operator.
     */
    private fun getTotalSumUI(): String {
        var sum = 0f
        servicesInfo.forEach { sum += it.cost!!.toFloat() }
        return App.getStr(
            R.string.text_short_service_sum,
            servicesInfo.size.toString(),
            sum.toString()
        )
    }
}
