/*
 * Loads the details of every service passed in through arguments, one request per service, and
 * publishes the details and a formatted total through LiveData. readArguments must run before
 * init, which reads the bundle only once, so a later init keeps the current list. Tapping an item
 * removes it from both the service list and the detail list, notifies the view, and reposts both
 * LiveData values.
 */
package ru.garnetix.beauty.business.module.entry.services.workers

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo

class ServicesMastersViewModel :
    BaseViewModel<ServicesMastersView>(),
    ServicesMastersViewModelInterface {

    var services: ArrayList<Service> = ArrayList()
    private var startArgs: Bundle? = null
    var servicesInfo: ArrayList<ServiceInfo> = ArrayList()

    // Providers
    val providerServices: MutableLiveData<ArrayList<ServiceInfo>> = MutableLiveData(ArrayList())
    val providerTotalSum: MutableLiveData<String> = MutableLiveData()

    override fun init() {
        getView()?.showProgressDialog()
        getView()?.hideContent()
        startArgs?.let {
            // A missing key yields an empty list, which sends init to the branch that only hides
            // progress and shows content.
            services = it.getParcelableArrayList("services") ?: ArrayList()
            startArgs = null
        }
        // Skips reloading if details were already loaded or there are no services.
        if (servicesInfo.isEmpty() && services.isNotEmpty()) {
            // Counts responses across all requests, failed ones included; lists are posted only
            // once every service has answered.
            var count = 0
            fun answered() {
                // Example: with three services, both values are posted once, on the third answer,
                // whether it succeeded or failed.
                if (++count == services.size) {
                    providerServices.postValue(servicesInfo)
                    providerTotalSum.postValue(getTotalSumUI())
                }
            }
            services.forEach {
                executeQuery(
                    RepositoryImpl.getInstance().apiServiceInfo(it.id),
                    {
                        if (it.error?.code != "0") {
                            onGlobalError(it.error)
                        }
                        // Details are appended in the order responses arrive, not in the order of
                        // services.
                        servicesInfo.add(it.data)
                        answered()
                        getView()?.hideProgressDialog()
                        getView()?.showContent()
                    },

                    {
                        onGlobalError(it)
                        answered()
                        getView()?.hideProgressDialog()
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
        // Matches by serviceId because the two lists can be in different orders; first throws if
        // no service has that id.
        val service = services.first { it.id == servicesInfo[position].serviceId }
        services.remove(service)
        getView()?.sendRemovedServices()
        servicesInfo.removeAt(position)
        providerServices.postValue(servicesInfo)
        providerTotalSum.postValue(getTotalSumUI())
    }

    private fun getTotalSumUI(): String {
        var sum = 0f
        servicesInfo.forEach {
            // Each cost is converted to a float, and a null cost throws. Example: costs 500 and
            // 250.5 give a sum of 750.5.
            sum += it.cost?.toFloat()!!
        }

        // Puts the item count and the sum into the short summary string.
        return Beauty.getStr(
            R.string.text_short_service_sum, servicesInfo.size.toString(), sum.toString()
        )
    }
}
