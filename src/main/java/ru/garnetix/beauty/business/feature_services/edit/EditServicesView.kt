/*
 * Actions the edit services view model calls on its screen: paging and refresh, adding services,
 * the edit menu item, selection checks and resets, and the worker service dialog.
 */
package ru.garnetix.beauty.business.feature_services.edit

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker

interface EditServicesView : BaseView {
    fun updatePaging(itemCount: Int)
    fun hideRefresh()
    fun addServices()
    fun resetPaging()
    fun showEditMenuItem(show: Boolean)
    fun checkSelection()
    fun clearSelection()
    fun openEditWorkerServiceDialog(service: Service, worker: Worker)

}
