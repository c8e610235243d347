/*
 * Actions the add/edit resource screen triggers: field setters plus save, remove and
 * service-unlink requests.
 */
package ru.garnetix.beauty.business.feature_services.resources.add

interface AddEditResourceViewModelInterface {

    fun updateResourceTitle(title: String)

    fun updateResourceStatus(isActive: Boolean)

    fun updateShowInRecords(showInRecords: Boolean)

    fun removeResource()

    fun saveResource()

    fun removeServiceResource()
}
