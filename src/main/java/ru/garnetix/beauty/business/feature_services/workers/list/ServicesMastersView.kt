/*
 * Callbacks the view model uses to drive the services screen: it hands over loaded service info,
 * reports a removal and shows or hides the content.
 */
package ru.garnetix.beauty.business.feature_services.workers.list

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.ServiceInfo

interface ServicesMastersView : BaseView {

    fun setServices(servicesInfo: ArrayList<ServiceInfo>)

    fun sendRemovedServices()

    fun showContent()

    fun hideContent()
}
