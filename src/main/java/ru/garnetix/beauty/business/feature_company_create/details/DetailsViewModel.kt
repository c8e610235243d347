/*
 * Holds the detail questions for company creation, loads them from the repository and tracks the
 * chosen option in each. Loaded items go both to providerDetailItems and to the view's setUpList.
 * List clicks change selection flags in place, and providerHasSelection tells the fragment whether
 * continue may be used.
 */
package ru.garnetix.beauty.business.feature_company_create.details

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.DetailListItem
import ru.garnetix.beauty.business.common.entity.toDetailsItems

class DetailsViewModel : BaseViewModel<DetailsView>(), DetailsViewModelInterface {
    
    var detailsItems = arrayListOf<DetailItem>()
    val providerDetailItems = MutableLiveData(detailsItems)
    val providerHasSelection = MutableLiveData(false)
    
    fun initState(companyType: String) {
        // Fetches only while the list is empty, so a retained view model just reposts its items.
        // An empty server result leaves the list empty, and the next call fetches again.
        if (detailsItems.isEmpty()) {
            safeApiCall(
                call = { repository.getProjectDetails(companyType) },
                onSuccess = {
                    runOnUi {
                        val data = it.data.list.toDetailsItems()
                        detailsItems = data as ArrayList<DetailItem>
                        providerDetailItems.postValue(detailsItems)
                        view?.setUpList(detailsItems)
                    }
                },
                onError = {
                    onError(it)
                })
        } else
            providerDetailItems.postValue(detailsItems)
    }

    // Runs once the view is bound, so a recreated fragment gets the list already loaded.
    override fun init() {
        if (detailsItems.isNotEmpty()) view?.setUpList(detailsItems)
    }
    
    override fun onContinueClicked() {
        view?.openCreateProjectFragment(detailsItems)
    }
    
    // Single choice per detail; continue is enabled once every detail has a selection
    override fun onDetailListItemClicked(
        detailListItem: DetailListItem,
        listItemId: String,
        isSelected: Boolean
    ) {
        // Clearing first keeps at most one option selected per detail. Passing isSelected as false
        // therefore leaves that detail with none.
        detailsItems.find { it == detailListItem }?.list?.forEach { it.isSelected = false }
        detailsItems.find { it == detailListItem }?.list?.find { it.id == listItemId }
            ?.isSelected = isSelected
        var count = 0
        detailsItems.forEach {
            if (it.list?.any { it.isSelected } == true) {
                count++
            }
        }
        // Example: with three details of which two have a choice, count is 2 and the result is
        // false. With zero details, 0 equals 0 and the result is true.
        providerHasSelection.postValue(count == detailsItems.size)
    }
    
}
