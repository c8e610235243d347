/*
 * Shows a paged, filterable list of clients and the bulk actions on selected ones. Pages come from
 * the repository: a plain search in selection mode, or the clients use case with filter, group and
 * referral filter otherwise. Each page is appended to `clients` and published through the
 * `provider*` LiveData that the view observes. Search, filter and reload all go through
 * `resetAndLoad`, which only clears state and calls `view?.invalidate()`; it never fetches.
 * Results from other screens arrive as Intents and edit the cached list in place, and `init` must
 * run before loading because it fixes `selectClientMode`.
 */
package ru.garnetix.beauty.business.feature_clients.list

import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._client.AddClientsToGroupsUseCase
import ru.garnetix.beauty.business.common._domain._client.GetClientsUseCase
import ru.garnetix.beauty.business.common.base.Quadruple
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.RestoringRemoteClient
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsStatisticsResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.entity.Pagination
import ru.garnetix.beauty.business.common.entity.client.ClientStatistic
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.referral.ReferralFilter
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_clients.R

class ClientsViewModel : BaseViewModel<ClientsView>(), ClientsViewModelInterface {

    private val addClientsToGroupsUseCase = AddClientsToGroupsUseCase(repository = repository)
    private val getClientsUseCase = GetClientsUseCase(repository = repository)

    /**
     * Set only by `setVisibilityRestoreBtn`. It is true when every selected id matches a loaded
     * client flagged `isDelete`.
     */
    var isVisibilityRestoreBtn = MutableLiveData(false)

    var group: Group? = null
    /**
     * The single target group for `onAddAllClicked` and `onAddChosenClicked`. Loading uses
     * `group?.id` instead.
     */
    var groupId = 0
    var chooseClient = false

    var providerChooseMode = MutableLiveData(false)
    var providerGroup = MutableLiveData<Group?>()
    var providerClients = MutableLiveData<List<Client>>()
    var providerFilter = MutableLiveData(ClientsFilter())
    var providerStats = MutableLiveData<ClientStatistic?>()
    var providerSelectedClients = MutableLiveData<List<Long>>(emptyList())
    var providerReferralFilter = MutableLiveData<ReferralFilter>()
    var providerShowMenu = MutableLiveData(false)
    /**
     * Computed in `init`. When true, loading uses the plain search call and item clicks select a
     * client instead of opening it.
     */
    internal var selectClientMode = false

    /**
     * Holds all loaded pages in order. The same mutable instance is posted to `providerClients`
     * after each change.
     */
    var clients = mutableListOf<Client>()
    var response: ClientsResponse? = null
    var providerResponse = MutableLiveData<ClientsResponse?>()

    private var filterThrottle: Job? = null
    var needCloseMenu = false

    /**
     * Starts from `providerFilter`'s initial fresh `ClientsFilter`. The filter handlers then keep
     * this field and `providerFilter` in step.
     */
    var filter = providerFilter.value ?: ClientsFilter()
    /**
     * Null means the count is not known yet, and the title then shows the downloading text.
     */
    var clientsAmount: Int? = null
    var searchQuery = ""

    var lastClickedClient: Client? = null

    /**
     * Emits nothing until all four sources have a value. `providerGroup` and
     * `providerReferralFilter` start empty, so the flow waits until something is posted to each.
     */
    val providerLLInCollapsingVisibility: Flow<Quadruple<Group?, Boolean, ClientsFilter, ReferralFilter?>> = combine(
        providerGroup.asFlow(),
        providerChooseMode.asFlow(),
        providerFilter.asFlow(),
        providerReferralFilter.asFlow()
    ) { group, mode, filter, referralFilter ->
        Quadruple(group, mode, filter, referralFilter)
    }

    var referralFilter: ReferralFilter? = null

    override fun init() {
        selectClientMode = chooseClient || root !is DrawerImpl

        // The flag is set by `onOperationSuccessCodeReceived` and consumed here once, so choose
        // mode is disabled a single time.
        if (needCloseMenu) {
            view?.disableChooseMode()
            needCloseMenu = false
        }
    }

    override fun loadClients(
        limit: Int,
        offset: Int
    ) {
        // A first-page request with a cached list reuses it without a network call. For example,
        // 40 cached clients produce `updatePaging(40)` and return.
        if (clients.isNotEmpty() && offset == 0) {
            view?.updatePaging(clients.size)
            return
        }

        // The progress bar is shown only for the first page; later pages rely on the paging UI.
        if (offset == 0) showProgressBar()
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall(
                {

                    when {
                        selectClientMode -> {
                            repository.apiGetClients(
                                query = searchQuery,
                                limit = limit,
                                offset = offset
                            )
                        }
                        else -> {
                            // With no group set, 0 is sent as the group id.
                            getClientsUseCase(
                                query = searchQuery,
                                pagination = Pagination(
                                    limit = limit,
                                    offset = offset
                                ),
                                dashBoardDisabled = 1,
                                filter = filter,
                                groupId = group?.id ?: 0,
                                referralFilter = referralFilter
                            )
                        }
                    }
                }, {
                    // The call runs on `Dispatchers.IO`, so view and field updates are moved to
                    // the UI thread here.
                    runOnUi {
                        view?.hideProgressBar()
                        view?.hideErrorView()
                        view?.hideRefresh()
                        response = it

                        providerResponse.postValue(it)

                        if (offset == 0) {
                            // Reposting the unchanged group re-notifies its observers and the
                            // combined flow after every first page.
                            providerGroup.postValue(providerGroup.value)

                            // Statistics are fetched only for the first page, outside selection
                            // mode and with an empty search.
                            if (!selectClientMode && searchQuery.isEmpty())
                                getStatistics()
                        }

                        // A null client list appends nothing and reports 0 to paging.
                        it.data.clients?.forEach { client -> clients.add(client) }
                        clientsAmount = it.data.count
                        // With a referral filter, `getTitle` shows a referral label, so the count
                        // title is not pushed.
                        if (referralFilter == null)
                            updateClientsAmountTitle()
                        providerClients.postValue(clients)
                        view?.updatePaging(it.data.clients?.size ?: 0)

                        // A banner is shown only on a non-empty first page. Before it is shown,
                        // the entry with the same id gets the current time as `timeShowed` and the
                        // banner list is saved back as JSON.
                        if (offset == 0 && clients.isNotEmpty()) {
                            val banner =
                                Preferences.getInstance().banners.find { it.position == "clients" }
                            if (banner != null && banner.showBanner) {
                                Preferences.getInstance().banners.let {
                                    it.find { it.position == "clients" && it.id == banner.id }?.timeShowed =
                                        System.currentTimeMillis()
                                    Preferences.getInstance().setBanners(Gson().toJson(it))
                                }
                                view?.showBanner(banner)
                            }
                        }
                    }
                },
                {
                    // The flag tells the error handler whether the failed request was the first
                    // page.
                    onPagingError(it, offset == 0)
                }
            )
        }
    }

    override fun getStatistics() {
        safeApiCall(
            call = { repository.getStatisticsForClients() },
            onSuccess = {
                val resp = it.data as ClientsStatisticsResponse.Statistics
                providerStats.postValue(resp.getStatistic())
            },
            onError = {
                onError(it)
            }
        )
    }

    override fun onClientClicked(position: Int) {
        view?.openClientFragment(clients[position])
    }

    override fun onRetentionClicked() {
        view?.openRetention()
    }

    override fun onGroupsClicked() {
        view?.openGroups()
    }

    override fun onAddClientClicked() {
        view?.openNewClientFragment(searchQuery)
    }

    override fun onFilterClicked() {
        view?.openFilter(filter, group)
    }

    override fun onDeleteCodeReceived(data: Intent?) {
        // A missing Intent or missing `client_id` extra yields 0.
        onClientDeleted(data?.getIntExtra("client_id", 0) ?: 0)
    }

    override fun deleteClient(id: Int) {
        // Id 0 is treated as "no client", so nothing is requested.
        if (id != 0) {
            showProgressDialog()
            viewModelScope.launch(Dispatchers.IO) {
                safeApiCall(
                    call = { Repository.instance.apiDeleteClient(id) },
                    onSuccess = {
                        runOnUi {
                            hideProgressDialog()
                            onClientDeleted(id)
                        }
                    },
                    onError = {
                        onError(it)
                    }
                )
            }
        }
    }

    override fun onClientDeleted(id: Int) {
        clients.removeIf { it.id == id }

        // A null count stays null because of the safe call.
        clientsAmount = clientsAmount?.minus(1)

        updateClientsAmountTitle()

        providerClients.postValue(clients)
    }

    override fun onAddClientReceived(data: Intent?) {
        data?.getParcelableExtra<Client>("client")?.let {
            // A newly created client is inserted at the top and the count grows by one.
            clients.add(0, it)

            clientsAmount = clientsAmount?.plus(1)

            updateClientsAmountTitle()

            providerClients.postValue(clients)
        }
    }

    override fun onUpdateClientReceived(data: Intent?) {
        data?.getParcelableExtra<Client>("client")?.let { client ->
            clients.forEachIndexed { index, e ->
                if (client.id == e.id)
                    clients[index] = client
            }

            providerClients.postValue(clients)
        }
    }

    override fun onContactsReceived(data: Intent?) {
        data?.getParcelableArrayListExtra<Client>("clients")
            ?.let {
                // Contacts are prepended without changing `clientsAmount` or the title.
                clients.addAll(0, it)
                providerClients.postValue(clients)
            }
    }

    override fun onCategoryClicked(dashId: String) {
        // This mutates the current filter object in place rather than replacing it, then reposts
        // it and reloads.
        filter.dashboardFilter.isEnabled = true
        filter.dashboardFilter.dashType = dashId

        providerFilter.postValue(filter)

        resetAndLoad()
    }

    override fun onFilterCodeReceived(data: Intent?) {
        data?.getParcelableExtra<ClientsFilter>("filter")?.let {
            filter = it
            providerFilter.postValue(it)
            resetAndLoad()
        }
    }

    override fun onFilterCancel() {
        filter = ClientsFilter()
        providerFilter.postValue(filter)
        resetAndLoad()
    }

    /**
     * True when a search query is present or the filter is enabled.
     */
    fun isSmthApplied() = searchQuery.isNotEmpty() || filter.isEnabled

    override fun onSearchQuerySubmit() {
        // Debounces submits: each submit cancels the pending job, so a reset runs only 200 ms
        // after the last one. Three submits within 100 ms cause a single reset.
        filterThrottle?.cancel()
        filterThrottle = viewModelScope.launch {
            delay(200)
            resetAndLoad()
        }
    }

    override fun onReload() {
        resetAndLoad()
        view?.hideRefresh()
    }

    /**
     * Title precedence: the group name first; then, under a drawer root, the count title or a
     * referral label chosen by type "referral"; otherwise the choose-client text.
     */
    override fun getTitle() = group?.let { it.name.toString() } ?: when {
        root is DrawerImpl -> {
            if (referralFilter == null)
                getClientsAmountTitle()
            else if (referralFilter!!.type == "referral")
                App.getStr(R.string.referral_analytics_engagements)
            else
                App.getStr(R.string.referral_analytics_recomendators)
        }
        else -> App.getStr(R.string.choose_client)
    }

    /**
     * For example, a count of 12 gives the clients label followed by " 12", and a count of 0 gives
     * the label alone.
     */
    override fun getClientsAmountTitle() = when (clientsAmount) {
        null -> App.getStr(R.string.text_downloading)
        0 -> App.getStr(R.string.clients)
        else -> "${App.getStr(R.string.clients)} $clientsAmount"
    }

    override fun updateClientsAmountTitle() {
        // The toolbar shows the count only under a drawer root with no group open.
        if (group == null && root != null && root is DrawerImpl)
            view?.updateToolbarTitle(getClientsAmountTitle())
    }

    override fun onAddButtonClicked() {
        // Without a group a popup offers ways to add a client; inside a group the chooser opens
        // for that group's id.
        if (group == null) {
            view?.showAddClientPopup()
        } else group?.let { group ->
            view?.openClientsChoose(group.id)
        }
    }

    override fun onAddAllClicked() {
        view?.showProgressDialog()
        safeApiCall(
            {
                // An empty id list is passed together with the current filter, whereas
                // `onAddChosenClicked` passes the selected ids.
                addClientsToGroupsUseCase.invoke(
                    filter,
                    emptyList(),
                    listOf(groupId)
                )
            },
            {
                runOnUi {
                    view?.hideProgressDialog()
                    // The screen closes only after the request succeeds.
                    view?.goBack()
                }
            },
            {
                onError(it)
            }
        )
    }

    override fun onAddChosenClicked() {
        view?.showProgressDialog()
        safeApiCall(
            {
                addClientsToGroupsUseCase.invoke(
                    filter,
                    providerSelectedClients.value ?: emptyList(),
                    listOf(groupId)
                )
            },
            {
                runOnUi {
                    view?.hideProgressDialog()
                    view?.goBack()
                }
            },
            {
                onError(it)
            }
        )
    }

    override fun onGroupEditCodeReceived() {
        if (group != null) {
            resetAndLoad()
        }
    }

    override fun onCheckMenuClicked() {
        view?.setSelectionEnabled(true)
    }

    override fun onBonusesAllClicked() {
        view?.openBonusesFragment(filter, searchQuery, emptyList(), group)
    }

    override fun onBonusesSelectedClicked() {
        view?.openBonusesFragment(filter, searchQuery, providerSelectedClients.value, group)
    }

    override fun onAddToGroupsClicked() {
        view?.openGroupInEditMode(providerSelectedClients.value ?: emptyList(), true)
    }

    override fun onMassMailingsClicked() {
        view?.openMassMailingFragment()
    }

    override fun onDeleteFromGroupsClicked() {
        view?.openGroupInEditMode(providerSelectedClients.value ?: emptyList(), false)
    }

    override fun onRestoreFromGroupsClicked() {
        // The inner launch is joined, so `resetAndLoad` runs only after the restoring call has
        // finished.
        viewModelScope.launch {
            launch {
                repository.restoring(RestoringRemoteClient(providerSelectedClients.value as List<Long>))
            }.join()
            resetAndLoad()
        }
    }

    override fun onRestoreFromGroupsClicked(id: Long) {
        viewModelScope.launch {
            launch {
                repository.restoring(RestoringRemoteClient(listOf(id)))
            }.join()
            resetAndLoad()
        }
    }

    override fun setVisibilityRestoreBtn() {
        // Selected ids are Longs and are compared through `toInt()`. For example, selected [5, 7]
        // with both loaded and deleted gives true; any unloaded or non-deleted id gives false; a
        // null selection gives false.
        isVisibilityRestoreBtn.value = providerSelectedClients.value?.all { id -> clients.any { it.id == id.toInt() && it.isDelete } } ?: false
    }

    override fun onOperationSuccessCodeReceived() {
        needCloseMenu = true
    }

    override fun resetAndLoad() {
        // Clearing `clients` also bypasses the cached-list shortcut in `loadClients`, so the next
        // first-page load goes to the network.
        response = null
        providerResponse.postValue(null)
        clients.clear()
        providerStats.postValue(null)
        providerClients.postValue(arrayListOf())
        // Reloading is left to the view, which is told to invalidate.
        view?.invalidate()
    }

    override fun onItemClicked(position: Int) {
        // An out-of-range position sets `lastClickedClient` to null and the click is ignored.
        lastClickedClient = clients.getOrNull(position)
        clients.getOrNull(position)?.let {
            if (selectClientMode) {
                view?.selectClient(it)
            } else {
                view?.openClientFragment(it)
            }
        }
    }

    override fun onPopupClicked(position: Int, v: View) {
        // Unlike `onItemClicked`, this indexes directly without a bounds check.
        lastClickedClient = clients[position]
        view?.shopClientPopup(v, clients[position])
    }

    override fun onItemChecked(selectedItems: ArrayList<Long>) {
        providerSelectedClients.postValue(selectedItems)

        // The menu is hidden only when the selection is empty and the menu is currently shown.
        // `providerShowMenu.value` is read directly, so a `postValue` still pending is not seen
        // yet.
        if (selectedItems.isEmpty() && providerShowMenu.value == true) {
            providerShowMenu.postValue(false)
            view?.disableAnim()
        }
    }
}
