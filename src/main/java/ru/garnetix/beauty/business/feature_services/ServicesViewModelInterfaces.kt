/*
 * The services view model contract. It receives clicks from both adapters' callbacks, and loads,
 * filters and deletes services and saves the checked ones for a worker or a resource.
 */
package ru.garnetix.beauty.business.feature_services

import android.os.Bundle
import ru.garnetix.beauty.business.common.entity.Service

interface ServicesViewModelInterfaces : ServicesAdapter.ServiceCallback, CategoriesCallback {
    fun deleteService(service: Service)
    fun loadCategoriesAndServices(limit: Int, offset: Int)
    fun clearFilter()
    fun updateCheckState()
    fun updateFilter(bundle: Bundle)
    fun saveWorkerServices(checkedList: ArrayList<Service>)
    fun saveResourceServices(checkedList: ArrayList<Service>)
}
