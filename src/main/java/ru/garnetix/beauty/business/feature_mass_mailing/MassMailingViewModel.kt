/*
 * Holds the paged mailing list, its filter and its search text, and handles list actions for the
 * mass-mailing screen. loadMailings fetches a page through LoadMailingListUseCase using the
 * current filter and search string, appends the results to the shared mailings list and tells the
 * view how many arrived. providerAll merges the filter, list, search, last response and loaded
 * flag into one stream. Deletion goes through a confirmation on the view before removeMailing
 * calls the repository and drops the item locally.
 */
package ru.garnetix.beauty.business.feature_mass_mailing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common._domain._mailing.LoadMailingListUseCase
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.MassMailingListResponse
import ru.garnetix.beauty.business.common.entity.massmailing.Mailing
import ru.garnetix.beauty.business.common.entity.massmailing.MailingListFilter
import ru.garnetix.beauty.business.common.entity.massmailing.toMailing

class MassMailingViewModel : BaseViewModel<MassMailingView>(), MassMailingViewModelInterface {

    private val loadMassMailingsUseCase = LoadMailingListUseCase(repository)

    val providerMassMailingData = MutableLiveData(MassMailingListResponse.Data())

    val providerSearchString = MutableLiveData<String?>(null)

    var mailingListFilter: MailingListFilter = MailingListFilter()
    val providerFilter = MutableLiveData(mailingListFilter)

    var mailings: ArrayList<Mailing> = ArrayList()
    /**
     * Posts the same ArrayList instance that loadMailings and removeMailing change, so observers
     * always receive one shared list object.
     */
    val providerMailings = MutableLiveData(mailings)

    val isLoaded = MutableStateFlow(false)

    /**
     * combine emits only after each of the five sources has produced a value, and then on every
     * change. It emits a list in the order filter, mailings, search, response data, loaded.
     */
    val providerAll = combine(
        providerFilter.asFlow(),
        providerMailings.asFlow(),
        providerSearchString.asFlow(),
        providerMassMailingData.asFlow(),
        isLoaded
    ) { filter, list, search, data, loaded ->
        listOf(filter, list, search, data, loaded)
    }

    val infoLink = Extensions.applyLinkParams("https://salon-app.example/link/mailing/")

    override fun init() {
        providerFilter.postValue(mailingListFilter)
    }

    fun loadMailings(limit: Int, offset: Int) {
        // No request is made unless the last response said more pages exist.
        if (providerMassMailingData.value?.more == true) {
            // A first-page request while items are already held skips the network and reports the
            // current count to paging instead.
            if (mailings.isNotEmpty() && offset == 0) {
                view?.updatePaging(mailings.size)
                return
            }

            if (offset == 0 && mailings.isEmpty()) view?.showProgressBar()

            // Errors go to onPagingError with a flag saying whether the failed page was the first
            // one.
            safeApiCall(
                call = {
                    loadMassMailingsUseCase.invoke(
                        limit,
                        offset,
                        mailingListFilter,
                        providerSearchString.value ?: ""
                    )
                },
                onSuccess = {
                    runOnUi {
                        view?.hideProgressBar()
                        view?.hideProgressDialog()

                        providerMassMailingData.postValue(it.data)

                        val usersList = it.data.list
                        // Appends rather than replaces, so pages accumulate; updatePaging gets the
                        // size of this page, not the total.
                        usersList.forEach { mailing -> mailings.add(mailing.toMailing()) }
                        providerMailings.postValue(mailings)
                        isLoaded.value = true

                        view?.updatePaging(usersList.size)
                    }
                },
                onError = {
                    onPagingError(it, offset == 0)
                }
            )
        }
    }

    override fun searchByResource(string: String?) {
        // Null input is ignored; postValue delivers the new text to observers later, on the main
        // thread.
        if (string != null) providerSearchString.postValue(string)
    }

    override fun onMailingItemClick(id: Int) {
        view?.openMailing(id)
    }

    override fun onCreateMailingClicked() {
        view?.createMailing()
    }

    override fun onInfoClicked() {
        view?.openInfoMailing(infoLink)
    }

    override fun onClearSearchClicked() {
        // setValue applies immediately and must run on the main thread, unlike the postValue calls
        // elsewhere.
        providerSearchString.value = null
        view?.clearSearch()
    }

    override fun updateFilter(mailingListFilter: MailingListFilter) {
        // The stored filter is what the next loadMailings call sends; resetPaging asks the view to
        // restart paging.
        this.mailingListFilter = mailingListFilter

        providerFilter.postValue(mailingListFilter)
        view?.resetPaging()
    }

    override fun onMailingArchive(id: Int) {

    }

    override fun onMailingDelete(id: Int) {
        view?.openRemoveMailingConfirm(id)
    }

    override fun removeMailing(id: Int) {
        view?.showProgressDialog()

        safeApiCall(
            call = {
                repository.apiRemoveMailing(
                    id
                )
            },
            onSuccess = {
                runOnUi {
                    view?.hideProgressDialog()

                    // Runs only after the server call succeeds, and removes every held mailing
                    // with that id.
                    mailings.removeIf { it.id == id }
                    providerMailings.postValue(mailings)
                }
            },
            onError = {
                onError(it)
            }
        )
    }

}
