/*
 * Sealed set of events for the resources list: start-up parameters, limit/offset page loads,
 * search text changes, a paging reset, and actions on individual resources and on other controls.
 * Events with a payload are data classes, and payload-free ones are data objects.
 */
package ru.garnetix.beauty.business.feature_services.resources.list.mvi

sealed class ResourcesListIntent {
    data class InitParams(val serviceId: Int, val isSelection: Boolean, val editingServicesId: Int) : ResourcesListIntent()
    /**
     * Asks for a page given as its size and its starting offset.
     */
    data class LoadResources(val limit: Int, val offset: Int) : ResourcesListIntent()
    data class OnSearchChanged(val query: String) : ResourcesListIntent()
    data object ResetPaging : ResourcesListIntent()
    data object OnFabClick : ResourcesListIntent()
    data object OpenLink : ResourcesListIntent()
    data object OnReadyClick : ResourcesListIntent()
    data object OnAddResourcesToServiceClick : ResourcesListIntent()
    data class OnResourceSelect(val resource: ResourceUi) : ResourcesListIntent()
    data class OnResourceClick(val resource: ResourceUi) : ResourcesListIntent()
    data class OnResourceDelete(val resource: ResourceUi) : ResourcesListIntent()

}
