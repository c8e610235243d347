/*
 * Loads dialogs page by page for a DialogsViewModel and orders them for display. The loader shows
 * a progress indicator, requests a page with the view model's current filters and hides both
 * indicators once the request finishes. On success, the last dialog's update time becomes the
 * start of the next page; on failure, the error goes to the view model. The comparator ranks
 * favorite and garnetix dialogs above the rest and puts newer dialogs first within a tier.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs

import java.util.Comparator

import ru.garnetix.beauty.business.common.data.network.entity.request.DialogsRequest
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.utils.Pager

class DialogPager(private val viewModel: DialogsViewModel) : Pager<Dialog, Long>(12) {
    override suspend fun loader(nextPageTime: Long?): List<Dialog>? {

        // The first load shows the progress bar, and a reload from the start shows the progress
        // dialog; later pages show neither.
        if (!isLoaded)
            viewModel.showProgressBar()
        else if (nextPageTime == null) viewModel.showProgressDialog()

        viewModel.repository.apiLoadDialogs(
            DialogsRequest(nextPageTime ?: 0, false, filters = viewModel.state.value?.filters),
            3
        ).onSuccess {
            // Both indicators are hidden, since either one may be showing.
            viewModel.hideProgressBar()
            viewModel.hideProgressDialog()
            // The next page starts at the last dialog's update time, in seconds
            if (it.data.dialogs.lastOrNull()?.updated.let { it ?: 0 } != 0L) {
                // Milliseconds are divided into seconds, so an update time of 5000 gives a next
                // page of 5.
                nextPage = it.data.dialogs.last().updated.let { it ?: 0 } / 1000
            } else endReached = true
            return it.data.dialogs
        }.onFailure {
            viewModel.hideProgressBar()
            viewModel.hideProgressDialog()
            viewModel.onGlobalError(it)
            return null
        }
        return null
    }

    override fun sortWith(): Comparator<in Dialog> = Comparator { dialog1, dialog2 ->
        when {
            // Each check also requires that the other dialog fails the same test, so two dialogs
            // in one tier fall through to later checks; of two favorite garnetix dialogs, the one
            // with badges comes first.
            dialog1.isGarnetix && dialog1.isFavorite && (!dialog2.isGarnetix || !dialog2.isFavorite) -> -1 // Favorite garnetix dialogs first
            dialog2.isGarnetix && dialog2.isFavorite && (!dialog1.isGarnetix || !dialog1.isFavorite) -> 1
            dialog1.isFavorite && dialog1.badges > 0 && (!dialog2.isFavorite || dialog2.badges <= 0) -> -1 // Favorite dialogs with badges next
            dialog2.isFavorite && dialog2.badges > 0 && (!dialog1.isFavorite || dialog1.badges <= 0) -> 1
            dialog1.isFavorite && !dialog2.isFavorite -> -1 // Favorite dialogs
            dialog2.isFavorite && !dialog1.isFavorite -> 1
            dialog1.isGarnetix && !dialog2.isGarnetix -> -1 // Garnetix dialogs
            dialog2.isGarnetix && !dialog1.isGarnetix -> 1
            else -> dialog2.updated.compareTo(dialog1.updated) // Sort by updated timestamp descending
        }
    }
}
