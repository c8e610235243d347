/*
 * Keeps the dialog's services list and publishes it through providerList. readArguments must run
 * before init for anything to load. Each delete click removes an item, sends the new result and
 * closes the view when no items remain.
 */
package ru.garnetix.beauty.business.module.entry.services

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Service

class ServicesInfoViewModel : BaseViewModel<ServicesInfoView>(),
    ServicesInfoViewModelInterface {

    var servicesList: ArrayList<Service>? = ArrayList()
    val providerList = MutableLiveData<ArrayList<Service>>()
    private var startArgs: Bundle? = null

    override fun init() {
        startArgs?.let { args ->
            servicesList = args.getParcelableArrayList("services")
            providerList.postValue(servicesList)
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onItemClick(v: View, position: Int) {
        servicesList?.removeAt(position)
        // The result is sent after the removal, so it lists only the remaining ids.
        getView()?.sendResult()
        servicesList?.let {
            if (it.isEmpty()) {
                getView()?.closeDialog()
            }
        }
        providerList.postValue(servicesList)
    }

}
