/*
 * Shows a paged, searchable list of services grouped under sticky category headers, and lets the
 * user multi-select them in an action mode, then hands the chosen set back. Paging calls
 * executeQuery, which fetches one page through GetServicesUseCase, filtered by worker, discount
 * and search query. Each page is appended to items, searchedItems is rebuilt from items, and the
 * page is pushed to the adapter. Adapter positions index searchedItems, so results from the add,
 * edit and delete screens must update both lists before the adapter is reset. A new search clears
 * both lists and the adapter, then restarts paging.
 */
package ru.garnetix.beauty.business.feature_clients.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.adapter.DropDownServicesAdapter
import ru.garnetix.beauty.business.common.base.adapter.ServicesAdapter
import ru.garnetix.beauty.business.common.base.fragment.ActionModeSelection
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_clients.R

/**
 * Takes its selection, paging and action-mode plumbing from ActionModeSelection, keyed by service
 * id.
 */
class ServicesFragment : ActionModeSelection<Service, ServicesAdapter, DropDownServicesAdapter>(),
    ErrorView.ErrorListener {

    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * The blank view model supplies safeApiCall, runOnUi and paging error handling for the queries
     * below.
     */
    override val viewModel get() = blankViewModel

    private val servicesUseCase by lazy {
        GetServicesUseCase(Repository.getInstance())
    }

    /**
     * Sent as dealId with every query.
     */
    private var discountId: Long = 0

    private var paging: Paging? = null

    /**
     * Zero means the company-wide list: it picks the title and shows the workers column. It is
     * read from arguments in onViewCreated.
     */
    private var workerId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paging is built in onCreate so it exists before setupRecyclerView binds it. Each request
        // asks for 30 services.
        paging = Paging(createPagingCallback()).apply { limit = 30 }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_services, container, false)
        return fragmentView
    }

    override fun onResume() {
        super.onResume()

        if (isChoosing()) {
            context?.setCurrentTitle(App.getStr(R.string.choose_services))
            AnalyticsHelper.sendView("Выбор услуг", this)
        } else {
            setupTitle()
        }
    }

    private fun setupTitle() {
        if (workerId != 0) {
            context?.setCurrentTitle(App.getStr(R.string.worker_services))
            AnalyticsHelper.sendView("Услуги сотрудника", this)
        } else {
            context?.setCurrentTitle(App.getStr(R.string.services))
            AnalyticsHelper.sendView("Услуги компании", this)
        }
    }

    private fun createPagingCallback() = object : Paging.PagingCallback {
        // The limit and offset passed in are ignored, because executeQuery reads both from paging
        // itself.
        override fun onNextPartNeed(limit: Int, offset: Int) = executeQuery()
    }

    override fun executeQuery() {
        paging?.setLoading()
        // The zero fallbacks apply only when paging is null.
        val offset = paging?.offset ?: 0
        val limit = paging?.limit ?: 0

        showProgressBar()

        viewModel.safeApiCall({
            servicesUseCase(
                emptyList(), offset, limit,
                workerId = workerId, dealId = discountId, query = searchQuery
            )
        }, {
            viewModel.runOnUi {
                hideProgressBar()
                hideErrorView()

                // The paging count is set to the server's total on every page, not summed.
                paging?.count = it.data.total
                // A null service list counts as an empty page, so updateState receives 0.
                val services = it.data.services ?: ArrayList()

                items.addAll(services)

                // Filtering is done by the server through the query, so the visible list is simply
                // a copy of every loaded item.
                searchedItems = ArrayList(items)
                // An empty query shows no_services; any other query shows nothing_is_founded.
                setupMessage(
                    searchedItems,
                    if (searchQuery.isEmpty()) R.string.no_services else R.string.nothing_is_founded
                )

                // Only the new page is appended to the adapter. The full lists are not re-sent.
                listAdapter?.addAll(services)

                // Runs after the page is in the adapter, so newly loaded rows are covered.
                readSelection()
                paging?.updateState(services.size)
            }
        }, {
            // Passes whether nothing has loaded yet, so a failed first page can be handled apart
            // from a failed later page.
            viewModel.onPagingError(it, items.isEmpty())
        })
    }

    override fun onCreateAdapter(itemClick: SimpleItemClickListener): ServicesAdapter {
        val adapter =
            ServicesAdapter(itemClick, Repository.getInstance().getCheckedProject().currency)

        adapter.showAdd = false

        // Missing arguments or keys leave both the menu and settings options hidden.
        val menu = arguments?.getBoolean("menu") ?: false
        val settings = arguments?.getBoolean("settings") ?: false
        adapter.setMenuVisibility(menu)
        adapter.setSettingsVisibility(settings)

        return adapter
    }

    override fun onMultiClick(view: View, position: Int) {
        actionClicked = true
        // Negative positions are ignored, though actionClicked has already been set.
        if (position >= 0) {
            // The position indexes searchedItems, which matches what the adapter shows.
            val service = searchedItems[position]
            // A service with zero masters cannot be selected. The toast returns before any action
            // mode is started.
            if (service.masters == 0) {
                App.showToast(App.getStr(R.string.service_has_no_workers))
                return
            }

            // The action mode is started only on the first valid selection; later clicks reuse it.
            if (actionMode == null) {
                actionMode = context?.toolbar?.startActionMode(this@ServicesFragment)
            }

            // Selection is keyed by the id as Long, the same value getIdFromItem returns.
            toggleSelection(service.id.toLong())
            listAdapter?.notifyDataSetChanged()
        }
    }

    override fun onSingleClick(view: View, position: Int) {}

    override fun onDestroyActionMode() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workerId = arguments?.getInt("worker_id") ?: 0

        // Preselected services come from the arguments; a missing key gives an empty selection.
        val parcelableArrayListExtra = arguments?.getParcelableArrayListExtra("services", Service::class.java) ?: arrayListOf()
        checkedItems = parcelableArrayListExtra

        // Restoring items and searchedItems here, before setupViews, lets a recreated fragment
        // show them again.
        if (savedInstanceState != null) restoreState(savedInstanceState)

        fragmentView?.findViewById<View>(R.id.hint_button)?.setOnClickListener { }
        fragmentView?.findViewById<RecyclerView>(R.id.general_list)?.applyClipToPadding()
        setupList()
        setupRecyclerView()
        setupViews()
    }

    override fun getHintImage() = R.drawable.hint_add_entry

    private fun setupRecyclerView() {
        val recyclerView = fragmentView?.findViewById<RecyclerView>(R.id.general_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = listAdapter
        // listAdapter must already exist here; the not-null assertion throws otherwise.
        val adapter: StickyRecyclerHeadersAdapter<*> = listAdapter!!
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        recyclerView?.addItemDecoration(decoration)
        // Any full data change can regroup categories, so the decoration's cached headers are
        // cleared on every onChanged.
        listAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        })
        paging?.bindRecyclerView(recyclerView)
    }

    private fun setupViews() {
        // Only restored items are shown here; with none, the list waits for paging.
        if (items.isNotEmpty()) {
            fragmentView?.findViewById<View>(R.id.list_area)?.visibility = View.VISIBLE
            searchedItems = ArrayList(items)
            listAdapter?.setAll(searchedItems)
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        newSearch(query)
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Typing alone does not query. Only submitting, or clearing the field to an empty string,
        // starts a new search.
        if (query == "") newSearch(query)
        return true
    }

    override fun onReloadView() {
        executeQuery()
    }

    private var searchQuery = ""

    private fun newSearch(query: String) {
        // Characters up to a space are trimmed from both ends, and each inner space becomes '+'.
        // For example, "  hair cut " becomes "hair+cut", and "a  b" becomes "a++b".
        searchQuery = query.trim { it <= ' ' }.replace(" ", "+")
        items.clear()
        searchedItems.clear()
        listAdapter?.clear()
        // Resetting before load restarts from the first page with the new query.
        paging?.reset()
        paging?.load()
    }

    override fun getIdFromItem(item: Service) = item.id.toLong()

    override fun getTitleFromItem(item: Service) = item.title ?: ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // restoreState reads these same two keys back.
        outState.putParcelableArrayList("services", items)
        outState.putParcelableArrayList("searched", searchedItems)
    }

    // Resolved each time the action mode starts, once the fragment is attached
    override fun getActionButtonText(): String {
        // Shows "next" when nested inside a parent fragment, otherwise "ok".
        return if (parentFragment != null) App.getStr(R.string.next) else App.getStr(R.string.ok)
    }

    override fun getActionTitleId() = R.string.services_selected

    fun restoreState(savedState: Bundle) {
        // The base restore runs first, then both lists are replaced from the bundle.
        super.restore(savedState)
        items = savedState.getParcelableArrayListExtra("services", Service::class.java)
        searchedItems = savedState.getParcelableArrayListExtra("searched", Service::class.java)
    }

    private fun setupList() {
        // The workers column is shown only in the company-wide list.
        listAdapter?.setWorkersVisibility(workerId == 0)
        listAdapter?.setChoosing()
    }

    override fun onCreateDropDownAdapter(listener: SimpleItemClickListener): DropDownServicesAdapter {
        return DropDownServicesAdapter(listener, Repository.getInstance().getCheckedProject().currency)
    }

    // Request codes: 1221 added, 2112 edited, 2121 deleted, 233 several services added
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // These are independent ifs rather than a chain. Each code is checked against every
        // branch.
        if (requestCode == RequestCodes.ADD_SERVICE) {
            val service: Service? = data?.getParcelable("service", Service::class.java)
            if (service != null) onAddCodeReceived(service)
        }
        if (requestCode == RequestCodes.EDIT_SERVICE) {
            // The parent fragment receives the edit result before the local lists are updated.
            parentFragment?.onActivityResult(requestCode, resultCode, data)
            onEditCodeReceived(data)
        }
        if (requestCode == RequestCodes.DELETE_SERVICE) onDeleteCodeReceived(data)
        if (requestCode == RequestCodes.ADD_SERVICES) onAddServicesCodeReceived(data)
    }

    private fun onAddServicesCodeReceived(data: Intent?) {
        val services: ArrayList<Service>? = data?.getParcelableArrayList("services", Service::class.java)
        services?.forEach {
            // A service arriving with zero masters is raised to 1, so onMultiClick will accept it.
            if (it.masters == 0) it.masters = 1
            onAddCodeReceived(it)
        }
    }

    /**
     * A new service is inserted before the first item with the same categoryName, keeping each
     * category contiguous for the sticky headers. With no match it is appended. For items, the
     * paging count grows by one in both cases.
     */
    private fun addToList(itemList: ArrayList<Service>, service: Service) {
        // Example: with items [A(cat X), B(cat Y)], a new C in cat Y goes in at index 1, giving
        // [A, C, B].
        for (i in itemList.indices) {
            if (service.categoryName == itemList[i].categoryName) {
                itemList.add(i, service)
                if (itemList === items) paging?.increaseCount(1)
                return
            }
        }
        itemList.add(service)
        if (itemList === items) paging?.increaseCount(1)
    }

    private fun onEditCodeReceived(data: Intent?) {
        val service: Service? = data?.getParcelable("service", Service::class.java)
        // With a null service, neither list changes, but the adapter is still reset.
        editInList(items, service)
        editInList(searchedItems, service)
        listAdapter?.setAll(searchedItems)
    }

    private fun editInList(itemList: ArrayList<Service>, service: Service?) {
        for (i in itemList.indices) {
            if (service != null && service.id == itemList[i].id) {
                // A copy replaces the entry and keeps the old category id and name, so the row
                // stays under its current header. The loop goes on past a match, so every entry
                // with that id is replaced.
                val s = Service(service)
                s.categoryID = itemList[i].categoryID
                s.categoryName = itemList[i].categoryName
                itemList[i] = s
            }
        }
    }

    private fun onDeleteCodeReceived(data: Intent?) {
        val service: Service? = data?.getParcelable("service", Service::class.java)
        // Only the first entry with a matching id is removed. The early return keeps removeAt from
        // shifting later indices during the loop.
        deleteInList(items, service)
        deleteInList(searchedItems, service)
        listAdapter?.setAll(searchedItems)
        // The empty message is checked against items, not the visible searchedItems.
        setupMessage(items, R.string.no_services)
        paging?.decreaseCount(1)
    }

    private fun deleteInList(itemList: ArrayList<Service>, service: Service?) {
        for (i in itemList.indices) {
            if (service != null && itemList[i].id == service.id) {
                itemList.removeAt(i)
                return
            }
        }
    }

    private fun onAddCodeReceived(service: Service) {
        addToList(items, service)
        // With an active search, the new service joins searchedItems only if its title contains
        // the query, compared in lower case with '+' turned back into spaces. Otherwise, including
        // when no search is active, searchedItems becomes a copy of all items.
        if (searchQuery.isNotEmpty() && FormatUtils.toLowerCase(service.title ?: "").contains(
                FormatUtils.toLowerCase(searchQuery.replace("+", " "))
            )
        ) {
            addToList(searchedItems, service)
        } else {
            searchedItems = ArrayList(items)
        }

        listAdapter?.setAll(searchedItems)
        setupMessage(items, R.string.no_services)
    }

    override fun onNextClick(view: View) {
        val intent = Intent()
        // The checked services go back to the parent through onActivityResult with SERVICES_CODE
        // and RESULT_OK.
        intent.putParcelableArrayListExtra("services", checkedItems)
        parent?.onActivityResult(RequestCodes.SERVICES_CODE, Activity.RESULT_OK, intent)
        parent?.popBackStack()

        // The same selection is also published as the "SERVICES" fragment result, under the key
        // "SERVICES_CODE", for listeners on the activity's fragment manager.
        val activity = activity as BaseActivity?
        if (activity != null) {
            val fm = activity.supportFragmentManager
            if (fm != null) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("SERVICES_CODE", checkedItems)
                fm.setFragmentResult("SERVICES", bundle)
            }
        }
    }

    companion object {
        /**
         * Stores the preselected services and the drawer state in the arguments bundle.
         */
        fun newInstance(services: ArrayList<Service>, drawerState: Boolean): Fragment =
            ServicesFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("services", services)
                    putBoolean("drawer_state", drawerState)
                }
            }
    }
}
