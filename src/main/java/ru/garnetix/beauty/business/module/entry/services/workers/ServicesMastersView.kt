/*
 * Screen contract for a list of service details: showing them, toggling content visibility and
 * reporting removed services.
 */
package ru.garnetix.beauty.business.module.entry.services.workers

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.ServiceInfo

interface ServicesMastersView : BaseView {
    fun setServices(servicesInfo: ArrayList<ServiceInfo>)
    fun showContent()
    fun hideContent()
    fun sendRemovedServices()
}
