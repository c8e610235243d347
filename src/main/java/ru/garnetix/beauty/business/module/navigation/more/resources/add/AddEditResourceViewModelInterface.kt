/*
 * Contract for the add/edit resource screen: saving, deleting, detaching a service and editing
 * fields.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.add

interface AddEditResourceViewModelInterface {

    fun saveResource()
    fun removeResource()
    fun removeServiceResource()
    fun updateResourceTitle(title: String)
    fun updateResourceStatus(isActive: Boolean)
    fun updateShowInRecords(showInRecords: Boolean)
}
