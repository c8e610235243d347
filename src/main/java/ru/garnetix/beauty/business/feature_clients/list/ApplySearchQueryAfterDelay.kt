/*
 * Waits one second, then stores the text as the view model's search query and submits it.
 */
package ru.garnetix.beauty.business.feature_clients.list

import kotlinx.coroutines.delay

suspend fun ClientsFragment.applySearchQueryAfterDelay(newText: String) {
    delay(1000)
    viewModel.searchQuery = newText
    viewModel.onSearchQuerySubmit()
}
