package ru.garnetix.beauty.business.feature_services.resources.list

import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse

/** Notify fragment about loaded page. */
internal fun ResourcesViewModel.notifyFragmentPageLoaded(
    response: ServiceResourcesResponse
) {
    (view as? ResourcesFragment)?.updatePaging(response.data.resources?.size ?: 0)
    (view as? ResourcesFragment)?.somethingLoaded()
}
