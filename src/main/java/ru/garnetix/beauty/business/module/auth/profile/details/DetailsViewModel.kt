/*
 * Holds the project-detail groups and the user's choices for DetailsFragment. init loads the
 * groups once through executeQuery and hands them to providerDetailItems and to the view.
 * onDetailListItemClicked edits isSelected flags in place and recomputes providerHasSelection.
 * onContinueClicked passes that same list, flags included, to the view.
 */
package ru.garnetix.beauty.business.module.auth.profile.details

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.DetailListItem
import ru.garnetix.beauty.business.common.entity.toDetailsItems

class DetailsViewModel : BaseViewModel<DetailsView>(), DetailsViewModelInterface {

    /**
     * Replaced by the first successful load, so until init posts, providerDetailItems still holds
     * the initial empty list.
     */
    var detailsItems = ArrayList<DetailItem>()

    val providerDetailItems = MutableLiveData(detailsItems)
    val providerHasSelection = MutableLiveData(false)

    override fun init() {
        // The details are fetched only once. Later calls repost the cached list and hand it to the
        // current view.
        if (detailsItems.isEmpty()) {
            executeQuery(
                repository.getProjectDetails(),
                { response ->
                    if (response.isError) {
                        // After an error the list stays empty, so the next init, for example from
                        // onReloadView, queries again.
                        onError(response.error)
                    } else {
                        detailsItems = response.data.list.toDetailsItems() as ArrayList<DetailItem>
                        providerDetailItems.postValue(detailsItems)
                        view?.setUpList(detailsItems)
                    }
                },
                { onError(it) }
            )
        } else {
            providerDetailItems.postValue(detailsItems)
            view?.setUpList(detailsItems)
        }
    }

    override fun onContinueClicked() {
        view?.openCreateProjectFragment(detailsItems)
    }

    override fun onDetailListItemClicked(
        detailListItem: DetailListItem,
        listItemId: String,
        isSelected: Boolean
    ) {
        // Clears the whole group first, so at most one item per group stays selected, and
        // isSelected false leaves the group with none. Groups are matched with ==, so a group not
        // equal to one in detailsItems changes nothing.
        detailsItems.find { it == detailListItem }?.list?.onEach { it.isSelected = false }
        // For example, with three groups and a choice in two, the count is 2 against a size of 3,
        // so continue stays disabled. An empty list gives 0 == 0 and posts true.
        detailsItems.find { it == detailListItem }?.list?.find { it.id == listItemId }?.isSelected =
            isSelected
        // Continue is allowed only when every detail group has a selected item
        providerHasSelection.postValue(detailsItems.count { it.list.any { listItem -> listItem.isSelected } } == detailsItems.size)
    }
}
