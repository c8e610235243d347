/*
 * Routes each resources-list intent to the view model handler for that case, and passes only the
 * fields that handler needs. The call returns when the chosen handler returns.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListIntent

/**
 * Each branch calls exactly one handler. No state is read or changed here directly.
 */
internal suspend fun ResourcesViewModel.processIntents(intent: ResourcesListIntent) {
    // LoadResources passes limit and offset straight through, so paging comes from the sender. For
    // example, the reload-after-delete path sends limit 20 and offset 0.
    when (intent) {
        is ResourcesListIntent.LoadResources -> loadResources(intent.limit, intent.offset)
        is ResourcesListIntent.InitParams -> processInitParams(intent.serviceId, intent.isSelection)
        is ResourcesListIntent.OnFabClick -> processOnFabClick()
        is ResourcesListIntent.OnResourceClick -> processOnResourceClick(intent.resource)
        is ResourcesListIntent.OnResourceSelect -> processOnResourceSelect(intent.resource)
        is ResourcesListIntent.OnResourceDelete -> processOnResourceDelete(intent.resource)
        is ResourcesListIntent.ResetPaging -> processResetPaging()
        is ResourcesListIntent.OnAddResourcesToServiceClick -> processOnAddResourcesToServiceClick()
        is ResourcesListIntent.OnSearchChanged -> processOnSearchChanged(intent.query)
        is ResourcesListIntent.OnReadyClick -> processOnReadyClick()
        is ResourcesListIntent.OpenLink -> processOpenLink()
    }
}
