/*
 * Shows the business's workers in a sticky-header list. Depending on the parent it is used either
 * to manage workers (add, edit, open schedules) or to pick workers for an appointment or a filter.
 * The list is first seeded from GlobalScope.workers or the saved state, then replaced whenever
 * loadWorkers succeeds. Worker categories and roles are fetched once and passed on to the
 * add-worker and worker-click screens. Results from child screens arrive through onActivityResult
 * and change items and searchedItems in place. Clicks and selection changes are reported back
 * through parent.onActivityResult, and the final selection through the "workers" fragment result.
 */
package ru.garnetix.beauty.business.feature_worker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.adapter.CategoryWorkerAdapter
import ru.garnetix.beauty.business.common.base.adapter.DropDownWorkersAdapter
import ru.garnetix.beauty.business.common.base.fragment.ActionModeSelection
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.screen.workerGraphicsDialog.OpenWorkerGraphicsDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.EntrySignals
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.WorkerSignals
import ru.garnetix.beauty.business.feature_fixtime.FixTimeFragment
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment
import ru.garnetix.beauty.business.feature_worker.databinding.FragmentWorkersBinding
import ru.garnetix.beauty.business.module.navigation.control.workers.WorkersContainer

class WorkersFragment : ActionModeSelection<Worker, CategoryWorkerAdapter, DropDownWorkersAdapter>(),
    ErrorView.ErrorListener {

    /**
     * Worker categories from apiGetWorkerCategories; while it is empty, setupContent and
     * onReloadView fetch it again.
     */
    private var categoriesList = ArrayList<CategoryCountedNM>()

    /**
     * View binding; it is non-null only between onCreateView and onDestroyView, so every access
     * uses ?. calls.
     */
    private var binding: FragmentWorkersBinding? = null

    /**
     * Search text kept across state saves; adding a worker resets it to empty because
     * searchedItems is then rebuilt from the full list.
     */
    private var currentQuery: String? = ""

    /**
     * Roles are fetched once after the categories and handed to child screens together with them.
     */
    private var roles = ArrayList<Role>()
    private var clickedPosition = 0
    /**
     * Latest sorted worker list, which loadWorkers copies into both items and searchedItems.
     */
    private var refreshList: ArrayList<Worker> = ArrayList()

    // Workers whose last work day has already passed go to the end of the list
    private fun setRefreshList(value: ArrayList<Worker>) {
        // sortedBy on a Boolean key puts false before true, and the sort is stable, so each group
        // keeps its server order. Example: for [A ended yesterday, B ends next week, C ended last
        // month] the result is [B, A, C].
        refreshList = ArrayList(value.sortedBy { DateUtil.getMillis(it.lastWorkDay) < System.currentTimeMillis() })
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created on first use and
     * kept across configuration changes.
     */
    private val lazyViewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * Set by the "worker_fix_time" result; once true, a single click opens FixTimeFragment instead
     * of reporting the worker to the parent.
     */
    private var fixTimeMode = false

    override val viewModel: BlankViewModel get() {
        return lazyViewModel
    }

    /**
     * Results are handled only when resultCode is RESULT_OK; any other code, and any request code
     * not listed, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                WorkerSignals.ADD_WORKER -> onAddCodeReceived(data)
                WorkerSignals.EDIT_WORKER -> onEditCodeReceived(data)
                WorkerSignals.DELETE_WORKER -> onDeleteReceived(data)
                WorkerSignals.COUNT_CODE -> onCountCodeReceived(data)
                EntrySignals.STEP_CHANGE -> enableDestroySelectionOnPause()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is only wanted when the fragment sits in the workers section.
        if (parent is WorkersContainer) {
            setHasOptionsMenu(true)
        }
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // the result can come from any screen while this fragment is at least started. The flag is
        // never reset to false in this class.
        requireActivity().supportFragmentManager.setFragmentResultListener("worker_fix_time", this) { _, _ ->
            fixTimeMode = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWorkersBinding.inflate(inflater, container, false)
        // fragmentView is kept for the base class, which works with the root view.
        fragmentView = binding?.root
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragmentResultDialog()
        // Selection is kept across pauses by default; the STEP_CHANGE result turns destruction on
        // pause back on.
        disableDestroySelectionOnPause()
        setupView()
        if (savedInstanceState == null) {
            // Applies the same ordering as setRefreshList, so workers whose last work day has
            // passed end up last before the network load returns.
            items = ArrayList(GlobalScope.workers.sortedBy { DateUtil.getMillis(it.lastWorkDay) < System.currentTimeMillis() })
            searchedItems = ArrayList(this.items)
            // Initial selection comes from the arguments; a missing key gives an empty list.
            checkedItems = arguments?.getParcelableArrayListExtra("checked", Worker::class.java) ?: ArrayList()
        } else {
            // restore requires every key written in onSaveInstanceState, because it unwraps each
            // list with !!.
            restore(savedInstanceState)
        }
        // Runs after items and searchedItems are set, so the adapter is filled with the right
        // list.
        setupContent()
    }

    override fun getHintImage() = R.drawable.hint_add_worker

    override fun onResume() {
        super.onResume()
        // The load is asynchronous; when it succeeds it overwrites refreshList, items and
        // searchedItems, including any "worker_list" argument applied just below.
        loadWorkers()
        arguments?.getParcelableArrayListExtra("worker_list", Worker::class.java)?.let {
            if (it.isNotEmpty()) {
                setRefreshList(it)
            }
        }
        if (parent is WorkersContainer) {
            AnalyticsHelper.sendView("Мастера", this)
            context?.setCurrentTitle(App.getStr(R.string.workers))
            // In the workers section a second load is started after refreshList is cleared.
            refreshWorkers()
        } else {
            AnalyticsHelper.sendView("Запись: выбор мастеров", this)
            context?.setCurrentTitle(App.getStr(R.string.choose_worker))
        }
        // The drawer is disabled on every resume, in both modes.
        disableDrawer()
    }

    private fun onCountCodeReceived(data: Intent?) {
        // A missing Intent or extra gives 0 for both values, so no worker with a real id is
        // matched.
        val workerID = data?.getIntExtra("worker_id", 0) ?: 0
        val serviceCount = data?.getIntExtra("service_count", 0) ?: 0
        // Both lists are updated because either one may be shown; when they hold the same Worker
        // objects, the second pass writes the same value again.
        updateServiceCount(this.items, workerID, serviceCount)
        updateServiceCount(this.searchedItems, workerID, serviceCount)
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * Updates every worker with a matching id, not only the first one.
     */
    private fun updateServiceCount(workerArrayList: ArrayList<Worker>, workerID: Int, servicesCount: Int) {
        for (worker in workerArrayList) {
            if (worker.id == workerID) {
                worker.serviceCount = servicesCount
            }
        }
    }

    private fun onAddCodeReceived(data: Intent?) {
        val worker = data?.getParcelable("worker", Worker::class.java)
        worker?.let {
            // The new worker is put at the top of items, ahead of the date ordering used
            // elsewhere.
            items.add(0, worker)
        }
        currentQuery = ""
        // Any search is dropped and the whole list is shown, so the new worker is visible.
        searchedItems = ArrayList(items)
        listAdapter?.setAll(searchedItems)
        binding?.messageLayout?.messageText?.visibility = View.GONE
    }

    private fun onEditCodeReceived(data: Intent?) {
        val worker = data?.getParcelable("worker", Worker::class.java)
        if (worker != null) {
            // Replaces every entry with the worker's id; indexOf returns the first equal element,
            // which is the current item when entries are distinct.
            for (item in items) {
                if (item.id == worker.id) {
                    val indexOfProject = items.indexOf(item)
                    items[indexOfProject] = worker
                }
            }
            // Only the first match in searchedItems is replaced. Its index is used for the adapter
            // too, because the adapter shows searchedItems position for position.
            val searchedIndex = searchedItems.indexOfFirst { it.id == worker.id }
            if (searchedIndex >= 0) {
                searchedItems[searchedIndex] = worker
                listAdapter?.set(searchedIndex, worker)
            }
        }
    }

    private fun onDeleteReceived(data: Intent?) {
        // The Intent must not be null here: !! throws when it is. A missing extra gives id 0.
        deleteWorkerFromProject(data!!.getIntExtra("worker_id", 0))
    }

    private fun deleteWorkerFromProject(workerID: Int) {
        deleteWorkerFromWorkerList(workerID, this.items)
        deleteWorkerFromWorkerList(workerID, this.searchedItems)
        listAdapter?.setAll(searchedItems)
        // The empty-state message depends on the full list, not on the search results.
        if (this.items.isEmpty()) {
            binding?.messageLayout?.root?.visibility = View.VISIBLE
            binding?.messageLayout?.messageText?.visibility = View.VISIBLE
        }
    }

    private fun deleteWorkerFromWorkerList(workerID: Int, workersList: ArrayList<Worker>) {
        val size = workersList.size
        // The loop stops right after removeAt. Without the break, indexes up to the old size would
        // run past the shrunken list, so only the first matching worker is removed.
        for (i in 0 until size) {
            if (workersList[i].id == workerID) {
                workersList.removeAt(i)
                break
            }
        }
    }

    override fun onNextClick(view: View) {
        Intent().putExtra("workers", checkedItems as Serializable)

        // The selection is published only when the fragment has a parent fragment. It goes under
        // request key "workers" and bundle key "WORKERS_CODE".
        parentFragment?.let {
            requireActivity().supportFragmentManager.setFragmentResult(
                "workers",
                Bundle().apply {
                    putParcelableArrayList("WORKERS_CODE", checkedItems)
                }
            )
        }
        destroyManually()
        // Inside an appointment flow the parent keeps this screen on its back stack; otherwise it
        // is popped after the selection is sent.
        if (parent !is AppointmentImpl) {
            parent?.popBackStack()
        }
    }

    override fun onCreateAdapter(itemClick: SimpleItemClickListener): CategoryWorkerAdapter {
        // Management mode is on whenever the parent is not an appointment flow.
        val workersMode = (parent !is AppointmentImpl)
        return CategoryWorkerAdapter(itemClick) {
            // The adapter's callback ends any selection before it opens the schedule of the worker
            // whose id it receives.
            finishActionMode()
            context?.apply {
                val bundle = bundleOf(
                    "OUT_OF_MAIN_SCREEN" to true,
                    "worker_id" to it.toInt()
                )
                replaceFragment(WorkerScheduleFragment.newInstance(bundle))
            }
        }.apply {
            this.workersMode = workersMode
        }
    }

    override fun onSingleClick(view: View, position: Int) {
        // Ignores positions outside searchedItems, such as a stale click after the list has
        // shrunk.
        if (position < 0 || position >= this.searchedItems.size) return
        val item = this.searchedItems[position]
        if (!fixTimeMode) {
            val intent = Intent()
                .putExtra("categories", categoriesList as Serializable)
                .putExtra("roles", roles as Serializable)
                .putExtra("worker", item as Parcelable)

            // Sends the tapped worker together with the loaded categories and roles, which may
            // still be empty if their requests have not finished.
            parent?.onActivityResult(WorkerSignals.WORKER_CLICK, Activity.RESULT_OK, intent)
        }else{

            val bundle = bundleOf(
                "worker_id" to item.id
            )
            parent?.replaceFragment(FixTimeFragment.newInstance(bundle))

        }
    }

    override fun onMultiClick(view: View, position: Int) {
        // Outside a drawer activity, an unavailable worker cannot be selected; the worker's
        // graphics dialog is shown instead, and it can send "OPEN_GRAPHICS" back.
        if (activity !is DrawerImpl &&  !this.searchedItems[position].isAvailable) {
            OpenWorkerGraphicsDialog.newInstance(this.searchedItems[position].id)
                .show(parentFragmentManager, OpenWorkerGraphicsDialog::class.java.simpleName)
            return
        }
        actionClicked = true
        if (actionMode == null) {
            // The action mode is started lazily on the first selection and reused after that.
            actionMode = context?.toolbar?.startActionMode(this)
        }
        if (position >= 0) {
            val intent = Intent()
            val item = this.searchedItems[position]
            // Toggles first, then reads isSelected, so the parent gets ADD_WORKER when the worker
            // has just been selected and REMOVE_WORKER when it has just been deselected.
            toggleSelection(item.id.toLong())

            intent.putExtra("worker", item as Parcelable)
            parent?.onActivityResult(
                if (listAdapter?.isSelected(item.id.toLong()) == true) EntrySignals.ADD_WORKER
                else EntrySignals.REMOVE_WORKER,
                Activity.RESULT_OK,
                intent
            )
        }
    }

    private fun setFragmentResultDialog() {
        // Bound to viewLifecycleOwner, so the listener is registered again for each new view and
        // removed when the view is destroyed. A missing "worker_id" reads as 0.
        parentFragmentManager.setFragmentResultListener("OPEN_GRAPHICS", viewLifecycleOwner) { _, bundle ->
            val workerId = bundle.getInt("worker_id")
            context?.apply {
                val args = bundleOf(
                    "OUT_OF_MAIN_SCREEN" to true,
                    "worker_id" to workerId
                )
                replaceFragment(WorkerScheduleFragment.newInstance(args))
            }
        }
    }

    private fun setupContent() {
        // After a restore that included categories, the views are built at once; otherwise they
        // are built in the categories request's success callback.
        if (categoriesList.isEmpty()) {
            executeQuery()
        } else {
            setupContentViews()
        }
    }

    override fun executeQuery() {

        viewModel.safeApiCall(
            { Repository.getInstance().apiGetWorkerCategories() },
            {
                // The response is unwrapped with !!, so a null response on the success path
                // throws.
                categoriesList = ArrayList(it!!.data)

                setupContentViews()

                // Roles are requested only after the categories succeed, and only while roles is
                // empty; the call passes 1 as its argument.
                if (this.roles.isEmpty()) {
                    viewModel.safeApiCall({
                        Repository.getInstance().getRolesApiCall(1)
                    }, {
                        roles = ArrayList(it!!.data)
                    }, {
                        viewModel.onError(it)
                    })

                }
            },
            {
                viewModel.onError(it)
            }
        )
    }

    private fun setupView() {
        binding?.workerList?.applyClipToPadding(App.getDimen(R.dimen.margin_8dp))
        binding?.addWorker?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp), App.getDimen(R.dimen.margin_16dp))
        // Pull-to-refresh clears refreshList and reloads; loadWorkers stops the spinner on every
        // outcome.
        binding?.refreshLayout?.setOnRefreshListener {
            refreshWorkers()
        }
    }

    /**
     * Reads the same keys that onSaveInstanceState writes; each list key must be present or !!
     * throws.
     */
    override fun restore(savedState: Bundle) {
        super.restore(savedState)
        roles = savedState.getParcelableArrayListExtra("roles", Role::class.java)!!
        items = savedState.getParcelableArrayListExtra("workers", Worker::class.java)!!
        clickedPosition = savedState.getInt("project_clicked")
        categoriesList = savedState.getParcelableArrayListExtra("categories", CategoryCountedNM::class.java)!!
        searchedItems = savedState.getParcelableArrayListExtra("searched", Worker::class.java)!!
        currentQuery = savedState.getString("search")
    }

    override fun getActionButtonText(): String {
        return App.getStr(R.string.next)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("roles", roles)
        outState.putParcelableArrayList("workers", this.items)
        outState.putInt("project_clicked", clickedPosition)
        outState.putParcelableArrayList("categories", this.categoriesList)
        outState.putParcelableArrayList("searched", this.searchedItems)
        outState.putString("search", currentQuery)
    }

    override fun onDestroyActionMode() {
        // Closing the action mode tells the parent to drop every selected entry, with no Intent.
        parent?.onActivityResult(EntrySignals.REMOVE_ALL_ENTRIES, Activity.RESULT_OK, null)
    }

    override fun onCreateDropDownAdapter(listener: SimpleItemClickListener) = DropDownWorkersAdapter(listener)

    /**
     * Reports the worker with ADD_WORKER or REMOVE_WORKER, chosen by whether the adapter still has
     * its id selected.
     */
    override fun onDropDownDelete(id: Long, position: Int) {
        val intent = Intent()
        intent.putExtra("worker", findItemByID(id))
        parent?.onActivityResult(
            if (listAdapter?.isSelected(id) == true) EntrySignals.ADD_WORKER
            else EntrySignals.REMOVE_WORKER,
            Activity.RESULT_OK, intent
        )
    }

    override fun getActionTitleId(): Int {
        return R.string.checked
    }

    override fun getIdFromItem(item: Worker): Long {
        return item.id.toLong()
    }

    override fun getTitleFromItem(item: Worker): String {
        // A worker with no username gets an empty title.
        return item.username ?: ""
    }

    private fun refreshWorkers() {
        // Clearing refreshList first means the list that onResume may have taken from the
        // "worker_list" argument is dropped before the reload.
        refreshList.clear()
        loadWorkers()
    }

    private fun loadWorkers() {
        showProgressBar()
        viewModel.safeApiCall(
            {
                // Loads workers from the server, passing 2 as the argument.
                Repository
                    .getInstance()
                    .apiLoadWorkers(2)
            },

            {
                // The response can carry an error on the success path; it then goes to the global
                // error handler, like a failed call.
                if (it.isError) {
                    hideProgressBar()
                    binding?.refreshLayout?.setRefreshing(false)
                    viewModel.onGlobalError(it.error)
                } else {
                    hideErrorView()
                    hideProgressBar()
                    // A null worker list from the server becomes an empty list, and setRefreshList
                    // moves workers whose last work day has passed to the end.
                    setRefreshList(ArrayList((it.data as WorkersResponse.WorkersData).workers ?: emptyList()))
                    binding?.refreshLayout?.setRefreshing(false)
                    this.searchedItems.clear()
                    // Both lists are rebuilt from refreshList, so any search filter is dropped and
                    // each reload shows every worker.
                    searchedItems = ArrayList(refreshList)
                    items = ArrayList(refreshList)
                    listAdapter?.setAll(this.searchedItems)
                    // The empty-state layout is shown when the server list is null or empty.
                    binding?.messageLayout?.root?.visibility =
                        if ((it.data as WorkersResponse.WorkersData).workers?.isEmpty() == false) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
            },
            {
                hideProgressBar()
                binding?.refreshLayout?.setRefreshing(false)
                viewModel.onGlobalError(it)
            })
    }

    private fun setupContentViews() {
        // The cast needs listAdapter to exist and to implement StickyRecyclerHeadersAdapter;
        // setupContentViews runs only after onCreateAdapter has supplied it.
        val decoration = StickyRecyclerHeadersDecoration(
            listAdapter!! as StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?>
        )

        binding?.workerList?.addItemDecoration(decoration)
        // Headers are cached by the decoration; onChanged fires on whole-list change notifications
        // and drops the cache so headers match the new data.
        listAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        })
        setupFabScrolling()
        binding?.addWorker?.setOnClickListener {
            startAddWorker()
        }

        binding?.messageLayout?.message?.text = App.getStr(R.string.empty_list)
        binding?.messageLayout?.hintButton?.text = App.getStr(R.string.add_workers)
        binding?.messageLayout?.hintButton?.setOnClickListener {
            startAddWorker()
        }

        binding?.workerList?.setAdapter(listAdapter)
        // Runs before the adapter is filled, so the add-worker screen can open straight away on
        // the first-worker path.
        detectAutoStartAddWorker()
        listAdapter?.setAll(searchedItems)
        // Reapplies the stored selection after setAll, so the selected workers are those in the
        // freshly set list.
        readSelection()
        binding?.messageLayout?.messageText?.visibility = if (searchedItems.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setupFabScrolling() {
        if (parent is WorkersContainer) {
            binding?.workerList?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // && binds tighter than ||, so the button hides on any downward scroll, and on
                    // an upward scroll only while it is shown.
                    if (dy > 0 || dy < 0 && binding?.addWorker?.isShown == true)
                        binding?.addWorker?.hide()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The button comes back whenever scrolling stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding?.addWorker?.show()
                    }
                }
            })
        }
    }

    private fun detectAutoStartAddWorker() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.getBoolean("first_worker")) {
                startAddWorker()
                // The flag is cleared in the arguments, so coming back to this screen does not
                // open the add screen again.
                bundle.putBoolean("first_worker", false)
            }
        }
    }

    private fun startAddWorker() {
        AnalyticsHelper.logEvent("click_employees_add")
        // Passes the current categories and roles, which are empty if their requests have not
        // finished yet.
        parent?.replaceFragment(EditWorkerFragment.newInstance(categoriesList, roles))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Retry from the error view: reloads the workers and fetches the categories again only if they
     * are missing.
     */
    override fun onReloadView() {
        loadWorkers()
        if (categoriesList.isEmpty()) {
            executeQuery()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            filter: ClientsFilter,
            mode: Int,
            drawerState: Boolean
        ): Fragment {
            val bundle = Bundle()
            // The "mode" and "drawer_state" values are only written here; no code in this class
            // reads them.
            bundle.putInt("mode", mode)
            // The checked workers come from the filter and are stored under "checked", the key
            // read back in onViewCreated.
            bundle.putSerializable(
                "checked",
                filter.workersFilter.getData().getParcelableArrayList("workers", Worker::class.java) as Serializable?
            )
            // The drawer flag is stored as given by the caller.
            bundle.putBoolean("drawer_state", drawerState)
            val fragment: Fragment = WorkersFragment()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            // A null bundle gives empty arguments, so each argument lookup finds nothing and the
            // fragment starts with no checked workers.
            val args = bundle ?: Bundle()
            val fragment: Fragment = WorkersFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
