/*
 * Actions the resources list screen sends to its handler: setup through InitParams, page loads by
 * limit and offset, paging reset, taps on rows and their delete areas, search text changes, and
 * presses on the link, add, ready and floating buttons.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi

sealed class ResourcesListIntent {
    data object OpenLink : ResourcesListIntent()

    data class InitParams(val serviceId: Int, val isSelection: Boolean) : ResourcesListIntent()
    data class LoadResources(val limit: Int, val offset: Int) : ResourcesListIntent()

    data class OnResourceSelect(val resource: ResourceUi) : ResourcesListIntent()
    data class OnResourceClick(val resource: ResourceUi) : ResourcesListIntent()
    data class OnResourceDelete(val resource: ResourceUi) : ResourcesListIntent()
    data class OnSearchChanged(val query: String) : ResourcesListIntent()

    data object ResetPaging : ResourcesListIntent()
    data object OnAddResourcesToServiceClick : ResourcesListIntent()
    data object OnReadyClick : ResourcesListIntent()
    data object OnFabClick : ResourcesListIntent()
}
