/*
 * Keeps the dialog's working list of services and exposes it as LiveData. Arguments are only
 * stored at first and are parsed into the list when init runs. Each item click removes one
 * service, reports the remaining ids, closes the dialog once the list is empty, and republishes
 * the list.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Service

class ServicesInfoViewModel : BaseViewModel<ServicesInfoView>(), ServicesInfoViewModelInterface {

    private var servicesList: ArrayList<Service>? = arrayListOf()

    private var startArgs: Bundle? = null

    val providerList = MutableLiveData<ArrayList<Service>>()

    override fun init() {
        startArgs?.apply {
            // If the bundle has no "services" entry, servicesList becomes null and null is posted.
            servicesList = this.getParcelableArrayList("services")
            providerList.postValue(servicesList)
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    fun getServicesList(): ArrayList<Service>? = servicesList

    fun setServicesList(list: ArrayList<Service>) {
        servicesList = list
    }

    override fun onItemClick(v: View, position: Int) {
        // For example, with 3 services, clicking position 0 sends the 2 remaining ids. Clicking
        // the last item sends an empty list and then closes the dialog.
        servicesList?.removeAt(position)
        getView()?.sendResult()
        if (servicesList?.isEmpty() == true) {
            getView()?.closeDialog()
        }
        providerList.postValue(servicesList)
    }

}
