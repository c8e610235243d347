/*
 * Screen actions driven by the services view model: opening a service, search or filter, the
 * removal dialog, paging counts and resets, the category highlight, sharing a service link and
 * stopping the refresh indicator.
 */
package ru.garnetix.beauty.business.feature_services

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Service

interface ServicesView : BaseView {
    fun openServiceFragment(service: Service)
    fun showMenuItems(show: Boolean)
    fun openSearchFragment()
    fun showRemoveServiceDialog(service: Service)
    fun updateFilterIcon(visibilityConstant: Int)
    fun openFilterFragment()
    fun updateCheckNextServices()
    fun updatePaging(size: Int)
    fun updateCategorySelection(position: Int)
    fun sendResourcesUpdate()
    fun resetPaging()
    fun shareServiceLink(link: String)
    fun hideRefresh()
}
