/*
 * Shows a paged, searchable list of the project's services, optionally narrowed to one worker, and
 * lets the user pick up to five of them. Each page comes from GetServicesUseCase when Paging asks
 * for more. The page is appended to items, items is copied into searchedItems, and the page is
 * pushed into the adapter, so these three must stay in step. Selection changes, additions and
 * removals are reported to the parent fragment through its onActivityResult with EntrySignals and
 * RequestCodes codes. Results arriving with those codes update the local lists and Paging's count,
 * and onNextClick hands the checked services back and pops the screen.
 */
package ru.garnetix.beauty.business.feature_appointment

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
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.adapter.DropDownServicesAdapter
import ru.garnetix.beauty.business.common.base.adapter.ServicesAdapter
import ru.garnetix.beauty.business.common.base.fragment.ActionModeSelection
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.EntrySignals
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.WorkerSignals
import ru.garnetix.beauty.business.feature_appointment.dialog.WorkerServiceDialog
import ru.garnetix.beauty.business.feature_services.service.AddEditServiceFragment
import ru.garnetix.beauty.business.feature_worker.EditWorkerFragment

class ServicesFragment : ActionModeSelection<Service, ServicesAdapter, DropDownServicesAdapter>(), ErrorView.ErrorListener {

    /**
     * Used here only for safeApiCall, runOnUi and onPagingError.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private val getServicesUseCase: GetServicesUseCase by lazy {
        GetServicesUseCase(Repository.getInstance())
    }

    /**
     * Holds the query as built by newSearch: trimmed, with spaces turned into '+'.
     * onAddCodeReceived turns '+' back into spaces before matching titles.
     */
    private var searchQuery: String = ""

    /**
     * Zero means no worker filter. The title and analytics then describe company services, the
     * workers column is shown, and onDestroy sends no count.
     */
    private var workerId: Int = 0

    override fun getHintImage(): Int = R.drawable.hint_add_entry

    /**
     * Sent as dealId with every query. When it is non-zero, addService attaches the full item list
     * to its result.
     */
    private var discountId = 0L

    /**
     * Read from the SHOW_ONLY_NOT_FREE_SERVICES argument in onViewCreated, defaulting to false,
     * and passed to each query.
     */
    private var showOnlyNotFree: Boolean = false

    private var paging: Paging? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before onViewCreated binds it to the RecyclerView, with 30 services
        // per page.
        paging = Paging(createPagingCallback()).apply {
            limit = 30
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_services, container, false)
        return fragmentView
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return object : Paging.PagingCallback {
            /**
             * The callback's limit and offset are not used; executeQuery reads both from paging
             * itself.
             */
            override fun onNextPartNeed(limit: Int, offset: Int) {
                executeQuery()
            }
        }
    }

    /**
     * Marks paging as loading and fetches one page with the current query, worker, deal and
     * free-service filter. If paging is null, offset and limit both fall back to 0.
     */
    override fun executeQuery() {
        paging?.setLoading()

        val offset = paging?.offset ?: 0
        val limit = paging?.limit ?: 0

        showProgressBar()
        viewModel.safeApiCall(
            call = {
                getServicesUseCase.invoke(
                    workerIds = emptyList(),
                    offset = offset,
                    limit = limit,
                    workerId = workerId,
                    dealId = discountId,
                    query = searchQuery,
                    showOnlyNotFree = showOnlyNotFree
                )
            },
            onSuccess = { result ->
                viewModel.runOnUi {
                    // Both failure paths pass whether nothing has been loaded yet, so a failed
                    // first page and a failed later page reach onPagingError differently.
                    if (result.isError) {
                        viewModel.onPagingError(result.error, items.isEmpty())
                    } else {
                        hideProgressBar()
                        hideErrorView()

                        // The server total becomes Paging's count. Local add and delete results
                        // adjust it, and onDestroy reports it as service_count.
                        paging?.count = result.data.total

                        // A missing services field is treated as an empty page.
                        val workerList = result.data.services ?: arrayListOf()
                        items.addAll(workerList)

                        // searchedItems becomes a full copy of items with no local filtering,
                        // because the query was already applied on the server.
                        searchedItems = ArrayList(items)
                        setupMessage(searchedItems, if (searchQuery.isNotEmpty()) R.string.nothing_is_founded else R.string.no_services)

                        // Only the new page is appended to the adapter, while searchedItems holds
                        // every loaded row.
                        listAdapter?.addAll(workerList)
                        readSelection()

                        paging?.updateState(workerList.size)
                    }
                }
            },
            onError = { errorInfo ->
                viewModel.onPagingError(errorInfo, items.isEmpty())
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // In choosing mode the title is always choose_services, whatever workerId is.
        if (isChoosing()) {
            context?.setCurrentTitle(App.getStr(R.string.choose_services))
            AnalyticsHelper.sendView("Выбор услуг", this)
        } else {
            setupTitle()
        }


        if(!items.isEmpty()) {
            readSelection()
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

    /**
     * Uses the checked project's currency. Missing menu or settings arguments default to hidden.
     */
    override fun onCreateAdapter(itemClick: SimpleItemClickListener): ServicesAdapter {
        val currency = Repository.getInstance().checkedProject.currency
        val adapter = ServicesAdapter(itemClick, currency)
        adapter.showAdd = true

        val hasMenu = arguments?.getBoolean("menu") ?: false
        val hasSettings = arguments?.getBoolean("settings") ?: false

        adapter.setMenuVisibility(hasMenu)
        adapter.setSettingsVisibility(hasSettings)
        return adapter
    }

    /**
     * Editing is refused only when an access.services block exists and its update flag is false; a
     * null block allows it.
     */
    override fun onSingleClick(view: View, position: Int) {
        val services = Repository.getInstance().checkedProject.access?.services
        if (services != null && !services.update) return

        parent?.replaceFragment(AddEditServiceFragment.newInstance(searchedItems[position], workerId))
    }

    /**
     * The five-service limit is checked before the view id is dispatched, so at the limit the add
     * and settings buttons are blocked too. With five selected, tapping a selected row passes and
     * deselects it, while tapping an unselected row shows the snack. A position outside the list
     * gives a null id, which counts as not selected.
     */
    override fun onMultiClick(view: View, position: Int) {
        if (listAdapter?.isSelected(searchedItems.getOrNull(position)?.id?.toLong()) != true
            && (listAdapter?.selectedCount ?: 0) >= 5) {

            showSnack(R.string.you_can_choose_only_five_services)
            return
        }

        if (view.id == R.id.rlAddService) {
            addService()
        } else if (view.id == R.id.setting_button) {
            startEditService(position)
        } else {
            this.actionClicked = true

            if (actionMode == null) {
                actionMode = context?.toolbar?.startActionMode(this)
            }

            // A negative position still starts action mode but toggles nothing.
            if (position >= 0) {
                val service = searchedItems[position]
                // Services with no masters cannot be selected.
                if (service.masters == 0) {
                    App.showToast(App.getStr(R.string.service_has_no_workers))
                    return
                }

                // Toggles first, so sendActionsToWrapper sees the new state, then redraws the
                // whole list.
                toggleSelection(service.id.toLong())
                sendActionsToWrapper(service)
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Always sends ADD_SERVICES to the parent, with null data unless discountId is non-zero.
     * Inside a parent fragment whose context is an AppointmentImpl, it first opens the editor for
     * a blank Service.
     */
    private fun addService() {
        var data: Intent? = null

        if (discountId != 0L) {
            data = Intent()
            data.putParcelableArrayListExtra("services", items)
        }

        if (parentFragment != null && context is AppointmentImpl) {
            val s = Service()
            s.masters = workerId

            parent?.replaceFragment(AddEditServiceFragment.newInstance(s, workerId))
        }

        parentFragment?.onActivityResult(RequestCodes.ADD_SERVICES, Activity.RESULT_OK, data)
    }

    // 666 - service selected, 444 - service deselected
    private fun sendActionsToWrapper(service: Service) {
        val intent = Intent().apply {
            putExtra("service", service)
        }

        // Chooses the signal from the state after toggling: selected means add, otherwise remove.
        if (listAdapter?.isSelected(service.id.toLong()) == true) {
            parentFragment?.onActivityResult(
                EntrySignals.ADD_SERVICE,
                Activity.RESULT_OK,
                intent
            )
        } else {
            parentFragment?.onActivityResult(
                EntrySignals.REMOVE_SERVICE,
                Activity.RESULT_OK,
                intent
            )
        }
    }

    /**
     * Opens WorkerServiceDialog as a child dialog with the row's service and a false type flag.
     */
    private fun startEditService(position: Int) {
        val args = Bundle()
        args.putParcelable("service", searchedItems[position])
        args.putBoolean("type", false)
        val dialog = WorkerServiceDialog()
        dialog.arguments = args
        dialog.show(childFragmentManager, "WorkerServiceDialog")
    }

    /**
     * Arguments are read before restoring state, so saved lists replace nothing that came from
     * arguments except items and searchedItems. setupList must run before the adapter is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workerId = arguments?.getInt("worker_id") ?: 0
        showOnlyNotFree = arguments?.getBoolean("SHOW_ONLY_NOT_FREE_SERVICES", false) ?: false

        val checkedServices = arguments?.let {
            Extensions.getParcelableArrayListExtra(it, "services", Service::class.java)
        }
        // Services passed in the arguments start out as checked selections, not as list rows.
        checkedItems = checkedServices ?: ArrayList()

        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }

        fragmentView?.findViewById<View>(R.id.hint_button)?.setOnClickListener {
            addService()
        }
        setupList()
        setupRecyclerView()
        setupViews()
    }

    private fun setupRecyclerView() {
        val list = fragmentView?.findViewById<RecyclerView>(R.id.general_list)
        list?.applyClipToPadding()
        list?.layoutManager = LinearLayoutManager(context)
        list?.adapter = listAdapter
        // The non-null assertion requires listAdapter to exist by now. Sticky headers are
        // invalidated on every full data change so regrouped rows get correct headers.
        val decoration = StickyRecyclerHeadersDecoration(listAdapter!!)
        list?.addItemDecoration(decoration)
        listAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        })

        paging?.bindRecyclerView(list)
    }

    private fun setupViews() {
        // After a restore, items is already filled, so the saved rows are shown directly.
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
        // Only clearing the field triggers a reload; other text waits for submit.
        if (query == "") {
            newSearch("")
        }
        return true
    }

    private fun newSearch(query: String) {
        // For example, "  hair cut " becomes "hair+cut". The trim removes every character up to
        // and including a space.
        searchQuery = query.trim { it <= ' ' }.replace(" ", "+")

        items.clear()
        searchedItems.clear()
        listAdapter?.clear()

        // Resetting before loading restarts from the first page with the new query.
        paging?.reset()
        paging?.load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Uses the same "services" key as the arguments; restoreState reads both saved lists back.
        outState.putParcelableArrayList("services", items)
        outState.putParcelableArrayList("searched", searchedItems)
    }

    override fun getActionTitleId(): Int = R.string.services_selected

    /**
     * Shows "next" inside a parent fragment and "ok" otherwise.
     */
    override fun getActionButtonText(): String =
        if (parentFragment != null) App.getStr(R.string.next) else App.getStr(R.string.ok)

    fun restoreState(savedState: Bundle) {
        // Lets the base class restore its own state before the two lists are replaced.
        super.restore(savedState)
        items = Extensions.getParcelableArrayListExtra(savedState, "services", Service::class.java)
        searchedItems = Extensions.getParcelableArrayListExtra(savedState, "searched", Service::class.java)
    }

    private fun setupList() {
        // The workers column is shown only when the list is not filtered by a worker.
        listAdapter?.setWorkersVisibility(workerId == 0)
        listAdapter?.setChoosing()
    }

    override fun onDestroyActionMode() {
        // Closing action mode tells the parent to drop every selected entry.
        parentFragment?.onActivityResult(EntrySignals.REMOVE_ALL_ENTRIES, Activity.RESULT_OK, null)
    }

    override fun onCreateDropDownAdapter(listener: SimpleItemClickListener): DropDownServicesAdapter = DropDownServicesAdapter(listener, Repository.getInstance().checkedProject.currency)

    /**
     * Reports a removal only when there is a parent to receive it.
     */
    override fun onDropDownDelete(id: Long, position: Int) {
        if (parentFragment != null) {
            val service = findItemByID(id)
            val intent = Intent().apply {
                putExtra("service", service)
            }
            parentFragment?.onActivityResult(EntrySignals.REMOVE_SERVICE, Activity.RESULT_OK, intent)
        }
    }

    override fun onDestroy() {
        // In worker mode, sends EditWorkerFragment the worker id and the current service count,
        // which is null if paging is null.
        if (workerId != 0) {
            val intent = Intent().apply {
                putExtra("worker_id", workerId)
                putExtra("service_count", paging?.count)
            }
            context?.sendResultToTarget(EditWorkerFragment::class.java, WorkerSignals.COUNT_CODE, Activity.RESULT_OK, intent)
        }

        super.onDestroy()
    }

    /**
     * Each code is tested separately. For EDIT_SERVICE the parent is informed before the local
     * lists are updated, and STEP_CHANGE arms selection clearing on pause.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == EntrySignals.STEP_CHANGE) enableDestroySelectionOnPause()

        if (requestCode == RequestCodes.ADD_SERVICE) {
            val service = data?.let { Extensions.getParcelable(it, "service", Service::class.java) }
            if (service != null) onAddCodeReceived(service)
        }

        if (requestCode == RequestCodes.EDIT_SERVICE) {
            parentFragment?.onActivityResult(requestCode, resultCode, data)
            onEditCodeReceived(data)
        }

        if (requestCode == RequestCodes.DELETE_SERVICE) {
            onDeleteCodeReceived(data)
        }

        if (requestCode == RequestCodes.ADD_SERVICES) { //Добавление услуг
            onAddServicesCodeReceived(data)
        }
    }

    private fun onAddServicesCodeReceived(data: Intent?) {
        val services = data?.let { Extensions.getParcelableArrayList(it, "services", Service::class.java) }

        // A master count of 0 is raised to 1 before adding, since onMultiClick refuses to select
        // services with no masters.
        services?.forEach(action = {
            if (it.masters == 0) it.masters = 1
            onAddCodeReceived(it)
        })
    }

    /**
     * Inserts before the first row with the same category name, keeping each category together for
     * the sticky headers, and appends otherwise. For [A(X), B(Y)], adding C(Y) gives [A, C, B].
     * Every call raises Paging's count by one.
     */
    private fun addToList(itemList: ArrayList<Service>, service: Service) {
        for (i in itemList.indices) {
            if (service.categoryName == itemList[i].categoryName) {
                itemList.add(i, service)
                paging?.increaseCount(1)
                return
            }
        }

        itemList.add(service)
        paging?.increaseCount(1)
    }

    private fun onEditCodeReceived(data: Intent?) {
        val edited = data?.let { Extensions.getParcelable(it, "service", Service::class.java) }

        // The edited service replaces rows with the same id in both lists and in checkedItems. A
        // missing extra leaves the lists unchanged.
        editInList(items, edited)
        editInList((searchedItems), edited)
        listAdapter?.setAll(searchedItems)

        checkedItems = checkedItems.map { item ->
            if (edited != null && item.id == edited.id) edited else item
        }.toCollection(arrayListOf())
        listAdapter?.notifyDataSetChanged()
    }

    private fun editInList(itemList: ArrayList<Service>, service: Service?) {
        for (i in itemList.indices) {
            if (service != null) {
                if (service.id == itemList[i].id) {
                    itemList[i].categoryID = service.categoryID
                    itemList[i].categoryName = service.categoryName
                    itemList[i].breakDuration = service.breakDuration
                    // The category and break fields are copied onto the old object before its slot
                    // is replaced, so anything still holding that object also sees them.
                    itemList[i] = service
                }
            }
        }
    }

    private fun onDeleteCodeReceived(data: Intent?) {
        val deletedService = data?.let { Extensions.getParcelable(it, "service", Service::class.java) }

        deleteInList(items, deletedService)
        deleteInList(searchedItems, deletedService)
        listAdapter?.setAll(searchedItems)

        // The empty message follows items, not the searched subset.
        setupMessage(items, R.string.no_services)
        paging?.decreaseCount(1)
    }

    private fun deleteInList(itemList: ArrayList<Service>, service: Service?) {
        for (i in itemList.indices) {
            //Если код удадяемой услуги находится в списке, то удаляем
            if (service != null) {
                if (itemList[i].id == service.id) {
                    // Only the first row with a matching id is removed, and break stops the loop
                    // before it runs past the shortened list.
                    itemList.removeAt(i)
                    break
                }
            }
        }
    }

    /**
     * The service always enters items. With a query active, it also joins searchedItems if its
     * title contains the query, ignoring case and with '+' read as a space. For example,
     * "hair+cut" matches "Hair cut long".
     */
    private fun onAddCodeReceived(service: Service) {
        addToList(items, service)
        if (searchQuery.isEmpty()) {
            searchedItems = ArrayList(items)
        } else if (FormatUtils.toLowerCase(service.title ?: "").contains(FormatUtils.toLowerCase(searchQuery.replace("+", " ")))) {
            addToList(searchedItems, service)
            // The total already grew when the service was added to items.
            paging?.decreaseCount(1)
        }

        listAdapter?.setAll(searchedItems)
        setupMessage(items, R.string.no_services)
    }

    /**
     * Selection is keyed by the service id widened to Long.
     */
    override fun getIdFromItem(item: Service): Long = item.id.toLong()

    override fun getTitleFromItem(item: Service): String = item.title ?: ""

    /**
     * The checked services reach the parent twice: through onActivityResult with SERVICES_CODE
     * before the pop, and as a fragment result to its children after it.
     */
    override fun onNextClick(view: View) {
        val fragmentResult = Bundle().apply {
            putParcelableArrayList("BUNDLE_KEY_SERVICES_CODE", checkedItems)
        }

        val parentResult = Intent().apply {
            putParcelableArrayListExtra("services", checkedItems)
        }

        parent?.onActivityResult(RequestCodes.SERVICES_CODE, Activity.RESULT_OK, parentResult)
        parent?.popBackStack()
        parent?.sendResultToChildFragments("FRAGMENT_RESULT_SERVICES", fragmentResult)
    }

    /**
     * Retrying reruns the query with the current paging offset.
     */
    override fun onReloadView() {
        executeQuery()
    }

    companion object {

        /**
         * The given services become the initial checked selections, and workerID sets the worker
         * filter.
         */
        fun newInstance(services: ArrayList<Service>, workerID: Int): Fragment {
            val args = Bundle()
            args.putParcelableArrayList("services", services)
            args.putInt("worker_id", workerID)
            val f = ServicesFragment()
            f.arguments = args
            return f
        }

        /**
         * Null arguments become an empty bundle, so every setting takes its default.
         */
        fun newInstance(args: Bundle?): Fragment {
            val bundle = args ?: Bundle()
            val f = ServicesFragment()
            f.arguments = bundle
            return f
        }

        /**
         * Of these arguments, only services and worker_id are read in this class.
         */
        fun newInstance(
            services: ArrayList<Service>, projectId: Int,
            workerId: Int, workerList: ArrayList<Worker>, hideAddButton: Boolean
        ): Fragment {
            val args = Bundle()
            args.putParcelableArrayList("services", services)
            args.putInt("project", projectId)
            args.putInt("worker_id", workerId)
            args.putParcelableArrayList("worker_list", workerList)
            args.putBoolean("hide_add_button", hideAddButton)
            val f = ServicesFragment()
            f.arguments = args
            return f
        }

        fun newInstance(services: ArrayList<Service>, drawerState: Boolean): Fragment {
            val args = Bundle()
            // Here services are stored with putSerializable, and drawer_state is not read in this
            // class.
            args.putSerializable("services", services)
            args.putBoolean("drawer_state", drawerState)
            val f = ServicesFragment()
            f.arguments = args
            return f
        }
    }
}
