/*
 * Routes each list intent to the handler for its kind and passes along the fields that intent
 * carries.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListIntent

internal suspend fun ResourcesViewModel.processIntentsAction(intent: ResourcesListIntent) {
    // Every handler is a suspend call, so this returns only after the chosen handler finishes.
    when (intent) {
        is ResourcesListIntent.ResetPaging -> processResetPaging()
        is ResourcesListIntent.OnResourceClick -> processOnResourceClick(intent.resource)
        is ResourcesListIntent.OnResourceDelete -> processOnResourceDelete(intent.resource)
        is ResourcesListIntent.OnResourceSelect -> processOnResourceSelect(intent.resource)
        is ResourcesListIntent.InitParams -> processInitParams(intent.serviceId, intent.isSelection, intent.editingServicesId)
        is ResourcesListIntent.OnSearchChanged -> processOnSearchChanged(intent.query)
        is ResourcesListIntent.OpenLink -> processOpenLink()
        is ResourcesListIntent.OnFabClick -> processOnFabClick()
        is ResourcesListIntent.OnReadyClick -> processOnReadyClick()
        is ResourcesListIntent.LoadResources -> loadResources(intent.limit, intent.offset)
        is ResourcesListIntent.OnAddResourcesToServiceClick -> processOnAddResourcesToServiceClick()
    }
}
