package ru.garnetix.beauty.business.feature_services.resources.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse

/** Handle a loaded page: update state, then notify the fragment on the main thread. */
internal suspend fun ResourcesViewModel.loadMoreResponse(
    response: ServiceResourcesResponse
) {
    // State is updated before the fragment is told about the page.
    updateState { state -> applyLoadedPage(state, response) }
    // Fragment calls are posted to the main thread.
    viewModelScope.launch(Dispatchers.Main) {
        notifyFragmentPageLoaded(response)
    }
}
