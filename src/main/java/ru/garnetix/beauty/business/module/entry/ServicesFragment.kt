/*
 * Shows a paged, searchable list of services loaded from the server, narrowed by worker, discount
 * and a "not free" flag taken from the fragment arguments. The user can pick several services
 * through the inherited action-mode selection. A Paging object drives loading: its callback calls
 * executeQuery, which appends each page to items, rebuilds searchedItems as a copy of items and
 * pushes the page into listAdapter. A new search clears both lists and the adapter and resets
 * paging before loading again. Results from child screens arrive in onActivityResult and patch
 * both lists in place, while selection changes, the chosen services and the final count go to the
 * parent fragment, the fragment-result API or EditWorkerFragment through request codes.
 */
package ru.garnetix.beauty.business.module.entry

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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.retrofit.request.ServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.legacy.adapter.DropDownServicesAdapter
import ru.garnetix.beauty.business.legacy.adapter.ServicesAdapter
import ru.garnetix.beauty.business.legacy.dialog.WorkerServiceDialog
import ru.garnetix.beauty.business.legacy.fragment.ActionModeSelection
import ru.garnetix.beauty.business.module.navigation.more.discount.DiscountsWrapper
import ru.garnetix.beauty.business.module.navigation.more.services.editservice.AddEditServiceFragment
import ru.garnetix.beauty.business.module.navigation.more.workers.EditWorkerFragment

/**
 * items, searchedItems, checkedItems, listAdapter, parent, isChoosing and fragmentView are not
 * declared in this class; they are used here as shared list and selection state.
 */
class ServicesFragment : ActionModeSelection<Service, ServicesAdapter, DropDownServicesAdapter>(), ErrorView.ErrorListener {

    /**
     * The lazy delegate creates the ViewModel on first access, and ViewModelProvider(this) scopes
     * it to this fragment.
     */
    private val viewModelLazy by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    override fun getViewModel() = viewModelLazy

    /**
     * Created in onCreate, so every use goes through a safe call.
     */
    private var paging: Paging? = null
    /**
     * Stored already trimmed and with spaces replaced by '+', exactly as it is sent in the
     * request.
     */
    private var searchQuery = ""
    /**
     * Both ids stay 0 unless the arguments supply them in onViewCreated; a non-zero workerId
     * switches the title and makes onDestroy report back to EditWorkerFragment.
     */
    private var discountId = 0
    private var workerId = 0
    private var showOnlyNotFree = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pages of 30 rows are requested; the callback ignores its own limit and offset, because
        // executeQuery reads both from paging.
        paging = Paging(createPagingCallback()).apply {
            setLimit(30)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_services, container, false)
            .also { fragmentView = it }
    }

    override fun onResume() {
        super.onResume()
        if (isChoosing) {
            context?.currentTitle = Beauty.getStr(R.string.choose_services)
            AnalyticsHelper.sendView("Выбор услуг", this)
        } else {
            setupTitle()
        }
    }

    private fun setupTitle() {
        if (workerId != 0) {
            context?.currentTitle = Beauty.getStr(R.string.worker_services)
            AnalyticsHelper.sendView("Услуги сотрудника", this)
        } else {
            context?.currentTitle = Beauty.getStr(R.string.services)
            AnalyticsHelper.sendView("Услуги компании", this)
        }
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return object : Paging.PagingCallback {
            override fun onNextPartNeed(limit: Int, offset: Int) {
                executeQuery()
            }
        }
    }

    override fun executeQuery() {
        paging?.setLoading()
        // If paging were null, offset and limit would both fall back to 0.
        val request = ServicesRequest(workerId, paging?.offset ?: 0, paging?.limit ?: 0)
        request.dealId = discountId
        request.query = searchQuery
        request.showOnlyNotFree = showOnlyNotFree
        showProgressBar()
        viewModel.executeQuery(
            RepositoryImpl.getInstance().getServicesApiCall(request.params),
            { response: ServicesResponse ->
                if (response.isError) {
                    // On error the loaded rows are kept; the second argument tells the view model
                    // whether anything has been shown yet.
                    viewModel.onPagingError(response.error, items.isEmpty())
                    return@executeQuery
                }
                hideProgressBar()
                hideErrorView()
                // The server total is stored in paging, and it is also the number onDestroy later
                // reports as service_count.
                paging?.count = response.data.total
                // A null service list is treated as an empty page, so updateState receives 0.
                val services = response.data.services ?: arrayListOf()
                items.addAll(services)
                // searchedItems becomes a fresh copy of everything loaded, because searching is
                // done on the server through request.query.
                searchedItems = ArrayList(items)
                // With an active query an empty result shows "nothing found"; otherwise it shows
                // "no services".
                setupMessage(searchedItems, if (searchQuery.isNotEmpty()) R.string.nothing_is_founded else R.string.no_services)
                // Only the new page is appended to the adapter, while items and searchedItems hold
                // every page so far.
                listAdapter?.addAll(services)
                // Runs after the adapter has received the page, so selection state can be applied
                // to the rows just added.
                readSelection()
                paging?.updateState(services.size)
            },
            { viewModel.onPagingError(it, items.isEmpty()) }
        )
    }

    override fun onCreateAdapter(itemClick: SimpleItemClickListener): ServicesAdapter {
        return ServicesAdapter(itemClick, RepositoryImpl.getInstance().checkedProject.currency).also {
            // The add row is hidden when this list is embedded in DiscountsWrapper.
            it.showAdd = parentFragment !is DiscountsWrapper
            // Missing arguments or missing keys make both flags false.
            val menuVisibility = arguments?.getBoolean("menu") ?: false
            val settingsVisibility = arguments?.getBoolean("settings") ?: false
            it.menuVisibility = menuVisibility
            it.settingsVisibility = settingsVisibility
        }
    }

    override fun onSingleClick(view: View, position: Int) {
        val access = RepositoryImpl.getInstance().checkedProject.access
        // Editing is refused only when access rules exist for services and deny update; a null
        // access or null services entry allows it.
        if (access?.services != null && !access.services.update) {
            return
        }
        // position indexes searchedItems, which is the list last given to the adapter.
        parent?.replaceFragment(AddEditServiceFragment.newInstance(searchedItems[position], workerId))
    }

    override fun onMultiClick(view: View, position: Int) {
        when {
            view.id == R.id.rlAddService -> {
                addService()
            }
            view.id == R.id.setting_button -> {
                startEditService(position)
            }
            else -> {
                actionClicked = true
                // The action mode is started once, on the first multi-click, even if the position
                // later turns out to be invalid.
                if (actionMode == null) {
                    actionMode = context?.toolbar?.startActionMode(this)
                }
                if (position < 0) return
                val service = searchedItems[position]
                // A service whose masters is 0 cannot be selected; the user gets a toast instead.
                if (service.masters != 0) {
                    toggleSelection(service.id)
                    // The parent is notified after toggling, so isSelected in sendActionsToWrapper
                    // already reflects the new state.
                    sendActionsToWrapper(service)
                    listAdapter?.notifyDataSetChanged()
                } else {
                    Beauty.showToast(Beauty.getStr(R.string.service_has_no_workers))
                }
            }
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.hint_button -> {
                addService()
            }
        }
    }

    private fun addService() {
        // Only in discount mode does the result carry the loaded items; otherwise the parent
        // receives null data.
        val data: Intent? = if (discountId != 0) {
            Intent().apply {
                putParcelableArrayListExtra("services", items)
            }
        } else {
            null
        }
        // Only inside CreateEntryWrapper does this open the editor, with a new Service whose
        // masters field holds workerId.
        if (parentFragment != null && parentFragment is CreateEntryWrapper) {
            val service = Service().apply {
                masters = workerId
            }
            parent?.replaceFragment(AddEditServiceFragment.newInstance(service, workerId))
        }
        // The parent receives request code 233 in every case, after the editor may already have
        // been pushed.
        parentFragment?.onActivityResult(233, Activity.RESULT_OK, data)
    }

    private fun sendActionsToWrapper(service: Service) {
        val data = Intent()
        data.putExtra("service", service)
        // First click on a service selects it and sends 666; a second click deselects it and sends
        // 444.
        if (listAdapter?.isSelected(service.id) == true) {
            parentFragment?.onActivityResult(666, Activity.RESULT_OK, data)
        } else {
            parentFragment?.onActivityResult(444, Activity.RESULT_OK, data)
        }
    }

    private fun startEditService(position: Int) {
        val dialog = WorkerServiceDialog()
        val bundle = Bundle().apply {
            putParcelable("service", searchedItems[position])
            putBoolean("type", false)
        }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, WorkerServiceDialog::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key yields 0 from getInt, which leaves the discount and worker filters off.
        discountId = arguments?.getInt("discount_id") ?: 0
        workerId = arguments?.getInt("worker_id") ?: 0
        showOnlyNotFree = arguments?.getBoolean("SHOW_ONLY_NOT_FREE_SERVICES", false) ?: false
        // Services passed in as arguments become the pre-checked selection.
        checkedItems = arguments?.let { Extensions.getParcelableArrayListExtra(it, "services", Service::class.java) }
        // State is restored before the list setup, so setupViews can show the restored rows
        // without a new request.
        savedInstanceState?.let {
            restoreState(it)
        }
        fragmentView.findViewById<View>(R.id.hint_button).setOnClickListener(this)
        // This must run after workerId is read above, because setupList uses it to hide the worker
        // column.
        setupList()
        setupRecyclerView()
        setupViews()
    }

    private fun setupRecyclerView() {
        val rv = fragmentView.findViewById<RecyclerView>(R.id.general_list)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = listAdapter
        val headersDecor = StickyRecyclerHeadersDecoration(listAdapter as StickyRecyclerHeadersAdapter)
        rv.addItemDecoration(headersDecor)
        // Sticky headers are cached by the decoration, so they are invalidated on every full data
        // change to match the current categories.
        listAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        })
        // Bound last, once the adapter and layout manager are attached.
        paging?.bindRecyclerView(rv)
    }

    private fun setupViews() {
        // Only restored items are shown here; a fresh start stays empty until paging loads the
        // first page.
        if (items.isNotEmpty()) {
            fragmentView.findViewById<View>(R.id.list_area).visibility = View.VISIBLE
            searchedItems = ArrayList(items)
            listAdapter?.setAll(searchedItems)
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        newSearch(query)
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Only clearing the field reloads; typed text waits for submit.
        if (query == "") {
            newSearch("")
        }
        return true
    }

    private fun newSearch(query: String) {
        // spaces are sent to the server as '+'
        searchQuery = query.trim { it <= ' ' }.replace(" ", "+")
        items.clear()
        searchedItems.clear()
        (listAdapter as ServicesAdapter).clear()
        // Both lists and the adapter are emptied before reset, so the first page of the new search
        // appends to an empty list; load then reaches executeQuery through the callback.
        paging?.reset()
        paging?.load()
    }

    override fun getIdFromItem(item: Service): Long {
        // The id is the key used by the selection logic.
        return item.id
    }

    override fun getTitleFromItem(item: Service): String {
        return item.title ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both lists are saved so restoreState can show them after recreation without another
        // request.
        outState.putParcelableArrayList("services", items)
        outState.putParcelableArrayList("searched", searchedItems)
    }

    fun restoreState(savedState: Bundle) {
        // The superclass restores its own selection state first, then both lists are replaced from
        // the bundle.
        super.restore(savedState)
        items = Extensions.getParcelableArrayListExtra(savedState, "services", Service::class.java)
        searchedItems = Extensions.getParcelableArrayListExtra(savedState, "searched", Service::class.java)
    }

    private fun setupList() {
        (listAdapter as? ServicesAdapter)?.workersVisibility = (workerId == 0)
        (listAdapter as? ServicesAdapter)?.setChoosing()
    }

    override fun getActionTitleId() = R.string.services_selected

    override fun getActionButtonText(): String {
        // When embedded in a parent fragment the button reads "next", otherwise "ok".
        return Beauty.getStr(if (parentFragment != null) R.string.next else R.string.ok)
    }

    override fun onDestroyActionMode() {
        // Every close of the action mode reports 555 to the parent, with no data.
        parentFragment?.onActivityResult(555, Activity.RESULT_OK, null)
    }

    override fun getHintImage(): Int {
        return R.drawable.hint_add_entry
    }

    override fun onCreateDropDownAdapter(click: SimpleItemClickListener): DropDownServicesAdapter {
        return DropDownServicesAdapter(click, RepositoryImpl.getInstance().checkedProject.currency)
    }

    override fun onDropDownDelete(id: Long, position: Int) {
        // Removing a service from the drop-down is reported with code 444, the same code a
        // deselection sends, and only when a parent exists.
        parentFragment?.let {
            val data = Intent().apply {
                putExtra("service", findItemByID(id))
            }
            it.onActivityResult(444, Activity.RESULT_OK, data)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each code is checked separately, so a given request code runs exactly one branch.
        if (requestCode == 3213231) {
            enableDestroySelectionOnPause()
        }
        if (requestCode == 1221) {
            data?.let { Extensions.getParcelable(it, "service", Service::class.java) }?.let { onAddCodeReceived(it) }
        }
        if (requestCode == 2112) {
            // Code 2112 is forwarded to the parent before the local lists are updated.
            parentFragment?.onActivityResult(requestCode, resultCode, data)
            onEditCodeReceived(data)
        }
        if (requestCode == 2121) {
            onDeleteCodeReceived(data)
        }
        if (requestCode == 233) {
            onAddServicesCodeReceived(data)
        }
    }

    private fun onAddServicesCodeReceived(data: Intent?) {
        data?.let { Extensions.getParcelableArrayList(it, "services", Service::class.java) }?.let {
            for (service in it) {
                // A masters value of 0 is raised to 1, so the added service passes the check in
                // onMultiClick and can be selected.
                if (service.masters == 0) {
                    service.masters = 1
                }
                onAddCodeReceived(service)
            }
        }
    }

    /**
     * Inserts the service before the first entry of the same category so that category's rows stay
     * together under one sticky header. With no matching category it is appended. For items, the
     * total count grows by one either way.
     */
    private fun addToList(itemList: ArrayList<Service>, service: Service) {
        // Example: for [A Hair, B Nails, C Hair], a new Hair service D is inserted at 0, giving
        // [D, A, B, C].
        for (i in itemList.indices) {
            if (service.categoryName == itemList[i].categoryName) {
                itemList.add(i, service)
                // Reference equality limits the count change to the items list, so adding to
                // searchedItems does not count twice.
                if (itemList === items) paging?.increaseCount(1)
                return
            }
        }
        itemList.add(service)
        if (itemList === items) paging?.increaseCount(1)
    }

    private fun onEditCodeReceived(data: Intent?) {
        val extra = data?.let { Extensions.getParcelable(it, "service", Service::class.java) }
        editInList(items, extra)
        editInList(searchedItems, extra)
        listAdapter?.setAll(searchedItems)
    }

    private fun editInList(itemList: ArrayList<Service>, service: Service?) {
        for (i in itemList.indices) {
            if (service != null && service.id == itemList[i].id) {
                // The incoming service is rebuilt with the category of the existing entry, so it
                // stays under the same sticky header.
                val editedService = Service(service)
                editedService.categoryID = itemList[i].categoryID
                editedService.categoryName = itemList[i].categoryName
                // The loop does not stop at the first hit, so every entry with that id is
                // replaced.
                itemList[i] = editedService
            }
        }
    }

    private fun onDeleteCodeReceived(data: Intent?) {
        val extra = data?.let { Extensions.getParcelable(it, "service", Service::class.java) }
        deleteInList(items, extra)
        deleteInList(searchedItems, extra)
        listAdapter?.setAll(searchedItems)
        // The empty message is chosen from items, not from searchedItems.
        setupMessage(items, R.string.no_services)
        paging?.decreaseCount(1)
    }

    private fun deleteInList(itemList: ArrayList<Service>, service: Service?) {
        for (i in itemList.indices) {
            if (service != null && itemList[i].id == service.id) {
                // The loop breaks right after removal, so shifted indices are never read.
                itemList.removeAt(i)
                break
            }
        }
    }

    private fun onAddCodeReceived(service: Service) {
        addToList(items, service)
        val title = service.title
        // The stored query has '+' turned back into spaces and both sides lower-cased; "hair+cut"
        // matches the title "Hair cut men".
        if (searchQuery.isNotEmpty()
                && FormatUtils.toLowerCase(title ?: "").contains(FormatUtils.toLowerCase(searchQuery.replace("+", " ")))) {
            addToList(searchedItems, service)
        } else {
            // Without a query, or when the title does not match, searchedItems is rebuilt from all
            // items.
            searchedItems = ArrayList(items)
        }
        listAdapter?.setAll(searchedItems)
        setupMessage(items, R.string.no_services)
    }

    override fun onNextClick(view: View) {
        val parent = parent
        val data = Intent().apply {
            // The checked services are delivered twice: to the parent with code 567, and below as
            // the fragment result "SERVICES" under "SERVICES_CODE".
            putParcelableArrayListExtra("services", checkedItems)
        }
        parent?.onActivityResult(567, Activity.RESULT_OK, data)
        // The back stack is popped before the fragment result is set.
        parent?.popBackStack()

        (activity as? BaseActivity)?.supportFragmentManager?.let {
            val bundle = Bundle()
            bundle.putParcelableArrayList("SERVICES_CODE", checkedItems)
            it.setFragmentResult("SERVICES", bundle)
        }
    }

    override fun onDestroy() {
        // Only a worker's list reports back, sending the worker id and the paging count, which
        // grows with adds and shrinks with deletes.
        if (workerId != 0) {
            val data = Intent()
            data.putExtra("worker_id", workerId)
            data.putExtra("service_count", paging?.count)
            context?.sendResultToTarget(EditWorkerFragment::class.java, 2121, Activity.RESULT_OK, data)
        }
        super.onDestroy()
    }

    /**
     * Retrying reruns the query at the current paging offset.
     */
    override fun onReloadView() {
        executeQuery()
    }

    companion object {
        /**
         * The keys "project", "worker_list", "hide_add_button", "drawer_state" and "mode" set by
         * these factories are not read anywhere in this class.
         */
        fun newInstance(services: ArrayList<Service>, projectId: Int, workerId: Int, workerList: ArrayList<Worker>, hideAddButton: Boolean): Fragment {
            val bundle = Bundle().apply {
                putParcelableArrayList("services", services)
                putInt("project", projectId)
                putInt("worker_id", workerId)
                putParcelableArrayList("worker_list", workerList)
                putBoolean("hide_add_button", hideAddButton)
            }

            return ServicesFragment().apply { arguments = bundle }
        }

        fun newInstance(services: ArrayList<Service>, workerID: Int): Fragment {
            val bundle = Bundle().apply {
                putParcelableArrayList("services", services)
                putInt("worker_id", workerID)
            }

            return ServicesFragment().apply { arguments = bundle }
        }

        fun newInstance(services: ArrayList<Service>, drawerState: Boolean): Fragment {
            val bundle = Bundle().apply {
                putSerializable("services", services)
                putBoolean("drawer_state", drawerState)
            }

            return ServicesFragment().apply { arguments = bundle }
        }

        fun newInstance(mode: Int, services: ArrayList<Service>, onlyNotFree: Boolean = false): Fragment {
            val bundle = Bundle().apply {
                putParcelableArrayList("services", services)
                putInt("mode", mode)
                putBoolean("SHOW_ONLY_NOT_FREE_SERVICES", onlyNotFree)
            }

            return ServicesFragment().apply { arguments = bundle }
        }

        /**
         * A null bundle is replaced by an empty one, so every argument read falls back to its
         * default.
         */
        fun newInstance(args: Bundle?): Fragment {
            return ServicesFragment().apply {
                arguments = args ?: Bundle()
            }
        }
    }
}
