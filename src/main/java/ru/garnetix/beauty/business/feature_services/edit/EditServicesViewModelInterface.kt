/*
 * The edit services view model contract. It acts as the adapter's click listener, loads pages,
 * searches, removes services by id and fetches worker info for a service.
 */
package ru.garnetix.beauty.business.feature_services.edit

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.Service

interface EditServicesViewModelInterface : EditServicesItemSelectListener {
    fun loadServices(limit: Int, offset: Int)
    fun searchByResource(text: String)
    fun updateCheckState()
    fun removeServices(selectedIds: ArrayList<Long>)
    fun getWorkerInfo(service: Service)
}
