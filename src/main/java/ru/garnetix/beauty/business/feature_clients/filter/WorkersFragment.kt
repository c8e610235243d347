/*
 * Shows a selectable list of workers for a client filter, grouped under sticky category headers,
 * and reports the chosen workers back to the host. When the view is first created, the list comes
 * from GlobalScope.workers and the selection from the arguments; after recreation, all of this is
 * restored from saved state. Categories are then fetched if they are missing, and only after they
 * arrive is the adapter attached and the selection re-applied. Pull-to-refresh and error retry
 * reload the workers from the repository and replace the searched list. A single click forwards
 * one worker to the parent, multi clicks toggle selection in an action mode, and the next button
 * publishes the selection as a fragment result.
 */
package ru.garnetix.beauty.business.feature_clients.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import kotlin.jvm.JvmStatic
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.adapter.CategoryWorkerAdapter
import ru.garnetix.beauty.business.common.base.adapter.DropDownWorkersAdapter
import ru.garnetix.beauty.business.common.base.fragment.ActionModeSelection
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_clients.databinding.FragmentWorkersFilterBinding

class WorkersFragment : ActionModeSelection<Worker, CategoryWorkerAdapter, DropDownWorkersAdapter>(), ErrorView.ErrorListener {

    /**
     * Created through ViewModelProvider(this), so it is scoped to this fragment; it runs every
     * network call here through safeApiCall and posts results with runOnUi.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun getHintImage(): Int = R.drawable.hint_add_worker

    private var binding: FragmentWorkersFilterBinding? = null

    override fun getActionButtonText(): String = App.getStr(R.string.next)

    /**
     * Worker ids become Long because the selection base class keys items by Long; onMultiClick
     * toggles selection with the same conversion.
     */
    override fun getIdFromItem(item: Worker): Long {
        return item.id.toLong()
    }

    /**
     * A null username gives an empty title instead of null.
     */
    override fun getTitleFromItem(item: Worker) = item.username ?: ""

    override fun getActionTitleId(): Int =
        R.string.checked

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept until onDestroyView clears it, and fragmentView gets the same root
        // so the base class sees the inflated view.
        binding = FragmentWorkersFilterBinding.inflate(inflater, container, false)
        fragmentView = binding?.root
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disableDestroySelectionOnPause()

        setupView()

        if (savedInstanceState == null) {
            //setup worker list
            items = GlobalScope.workers
            //create copy for filtering
            searchedItems = ArrayList(items)
            // Initial selection comes from the arguments; with no arguments it is empty.
            checkedItems = arguments?.getParcelableArrayListExtra("checked", Worker::class.java) ?: arrayListOf()
        } else {
            restore(savedInstanceState)
        }
        // Runs after both branches; after a restore, a non-empty categoriesList means no category
        // request is made.
        setupContent()
    }

    override fun onResume() {
        super.onResume()

        // Re-read on every resume; only a non-empty "worker_list" argument replaces refreshList,
        // so an absent or empty list leaves it as it was.
        val workerList = arguments?.getParcelableArrayListExtra("worker_list", Worker::class.java)

        if (workerList?.isNotEmpty() == true) {
            refreshList = workerList
        }

        AnalyticsHelper.sendView("Запись: выбор мастеров", this)

        context?.setCurrentTitle(App.getStr(R.string.choose_worker))

        disableDrawer()
    }

    override fun onNextClick(view: View) {
        Intent().apply {
            putExtra("workers", checkedItems as Serializable)
        }
        // The selection is published only when this fragment is nested. It goes on the activity's
        // fragment manager under request key "workers", with the list under WORKERS_CODE. Either
        // way, the selection is torn down and the parent pops its back stack.
        if (parentFragment != null) {
            val manager = requireActivity().supportFragmentManager
            val bundle = Bundle().apply {
                putParcelableArrayList(WORKERS_CODE, checkedItems)
            }
            manager.setFragmentResult("workers", bundle)
        }
        destroyManually()
        parent?.popBackStack()
    }

    override fun onCreateAdapter(itemClick: SimpleItemClickListener): CategoryWorkerAdapter {
        return CategoryWorkerAdapter(itemClick)
    }

    override fun onDestroyActionMode() {

    }

    override fun onSingleClick(view: View, position: Int) {

        if (position < 0) return
        // Positions index searchedItems, the list currently shown, so an index such as -1 or
        // searchedItems.size returns without notifying the parent.
        if (position !in 0 until searchedItems.size) return

        val worker = searchedItems[position]

        val intent = Intent()
        intent.putExtra("categories", categoriesList as Serializable)
        intent.putExtra("roles", roles as Serializable)
        intent.putExtra("worker", worker as Parcelable)

        // The parent receives WORKER_CLICK with RESULT_OK; roles may still be empty here if their
        // request has not finished.
        parent?.onActivityResult(WORKER_CLICK, Activity.RESULT_OK, intent)
    }

    override fun onMultiClick(view: View, position: Int) {

        // Availability is checked only when the activity is not a DrawerImpl; in that case, an
        // out-of-range position or an unavailable worker shows a toast and nothing is selected.
        if (activity !is DrawerImpl) {
            val item = searchedItems.getOrNull(position)
            if (item == null || item.isAvailable.not()) {
                App.showToast(App.getStr(R.string.worker_is_no_available))
                return
            }
        }

        actionClicked = true
        // The action mode is started once on the toolbar and reused by later clicks until it is
        // destroyed.
        if (actionMode == null) {
            val toolbar = context?.toolbar
            actionMode = toolbar?.startActionMode(this)
        }

        if (position >= 0) {
            val intent = Intent()
            val worker = searchedItems.getOrNull(position)
            toggleSelection((worker?.id ?: 0).toLong())
            intent.putExtra("worker", worker as Parcelable?)
        }
    }

    override fun onDropDownDelete(id: Long, position: Int) {

    }

    /**
     * currentQuery is only written to and read from the saved-state bundle in this class.
     */
    private var currentQuery: String? = ""
    private var roles = arrayListOf<Role>()

    private fun setupContent() {

        // Categories are needed for the sticky headers, so the adapter is not attached until they
        // exist.
        if (categoriesList.isEmpty()) {
            executeQuery()
        } else {
            setupContentViews()
        }
    }

    /**
     * The roles request is nested in the category success callback, so it starts only after
     * categories load and only while roles is empty; its failure goes to onError without undoing
     * the category list.
     */
    override fun executeQuery() {
        viewModel.safeApiCall({
            Repository.instance.apiGetWorkerCategories()
        }, {
            viewModel.runOnUi {
                categoriesList = ArrayList(it.data)
                setupContentViews()
            }
            if (roles.isEmpty()) {
                viewModel.safeApiCall({
                    Repository.instance.getRolesApiCall(1)
                }, {
                    viewModel.runOnUi {
                        roles = ArrayList(it.data)
                    }
                }, {
                    viewModel.onError(it)
                })
            }
        }, {
            viewModel.onError(it)
        })
    }

    private fun setupView() {
        // A swipe clears refreshList and reloads the workers from the repository.
        binding?.refreshLayout?.setOnRefreshListener {
            refreshWorkers()
        }

        binding?.messageLayout?.hintButton?.isVisible = false

        binding?.workerList?.applyClipToPadding(App.getDimen(R.dimen.margin_8dp))

        // A nullable cast, so with no binding the behavior removal below does nothing; clearing
        // the behavior detaches the hidden button from coordinator handling.
        val params = binding?.addWorker?.layoutParams as CoordinatorLayout.LayoutParams?

        binding?.addWorker?.isVisible = false

        params?.behavior = null
    }

    private var refreshList = arrayListOf<Worker>()

    private fun refreshWorkers() {
        refreshList.clear()
        loadWorkers()
    }

    /**
     * Every outcome hides the progress bar and the refresh spinner. On success, the data is cast
     * to WorkersResponse.WorkersData, and refreshList and searchedItems each become a copy of its
     * workers before the adapter gets the new list.
     */
    private fun loadWorkers() {
        showProgressBar()
        viewModel.safeApiCall({
            Repository.instance.apiLoadWorkers(2)
        }, {
            // An error reported inside a returned result goes to onGlobalError with its error
            // field, while a thrown failure reaches the third lambda below.
            if (it.isError) {
                hideProgressBar()
                binding?.refreshLayout?.isRefreshing = false
                viewModel.onGlobalError(it.error)
            } else {
                hideErrorView()
                hideProgressBar()
                refreshList = ArrayList((it.data as WorkersResponse.WorkersData).workers)
                binding?.refreshLayout?.isRefreshing = false

                this.searchedItems.clear()
                this.searchedItems = ArrayList(refreshList)

                listAdapter?.setAll(searchedItems)
                binding?.messageLayout?.messageText?.isVisible = false
            }
        }, {
            hideProgressBar()
            binding?.refreshLayout?.isRefreshing = false
            viewModel.onGlobalError(it)
        })
    }

    private fun setupContentViews() {
        // listAdapter must already exist and implement StickyRecyclerHeadersAdapter; otherwise the
        // !! or the cast throws.
        val adapter = (listAdapter!! as StickyRecyclerHeadersAdapter<*>)
        val decoration = StickyRecyclerHeadersDecoration(adapter)

        binding?.workerList?.addItemDecoration(decoration)

        // Cached headers are invalidated on every onChanged so they follow new data, for example
        // after the adapter is reset in loadWorkers.
        listAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        })

        binding?.workerList?.adapter = listAdapter

        listAdapter?.setAll(searchedItems)

        // Selection is read back only once the adapter holds its items.
        readSelection()

        // The empty message depends on the full items list, not on searchedItems.
        if (items.isEmpty()) {
            binding?.messageLayout?.messageText?.isVisible = true
        }
    }

    /**
     * Each key mirrors one written by onSaveInstanceState; these reads use the Extensions helper
     * and give no fallback value.
     */
    override fun restore(savedState: Bundle) {
        super.restore(savedState)

        roles = savedState.getParcelableArrayListExtra("roles", Role::class.java)

        items = savedState.getParcelableArrayListExtra("workers", Worker::class.java)

        clickedPosition = savedState.getInt("project_clicked")

        categoriesList = savedState.getParcelableArrayListExtra("categories", CategoryCountedNM::class.java)

        searchedItems = savedState.getParcelableArrayListExtra("searched", Worker::class.java)

        currentQuery = savedState.getString("search")
    }

    /**
     * Saving the categories is what lets a recreated fragment skip the category request in
     * setupContent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelableArrayList("roles", roles)

        outState.putParcelableArrayList("workers", items)

        outState.putInt("project_clicked", clickedPosition)

        outState.putParcelableArrayList("categories", categoriesList)

        outState.putParcelableArrayList("searched", searchedItems)

        outState.putString("search", currentQuery)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the view hierarchy is not held past destruction; every later binding access
        // uses ?. and becomes a no-op.
        binding = null
    }

    private var clickedPosition = 0

    override fun onCreateDropDownAdapter(listener: SimpleItemClickListener): DropDownWorkersAdapter {
        return DropDownWorkersAdapter(listener)
    }

    /**
     * Retry from the error view reloads only the workers, not the categories or roles.
     */
    override fun onReloadView() {
        loadWorkers()
    }

    private var categoriesList = arrayListOf<CategoryCountedNM>()

    companion object {

        // In this class, WORKER_CLICK is the request code sent to the parent in onSingleClick, and
        // WORKERS_CODE is the bundle key in onNextClick.
        const val COUNT_CODE = 2121
        const val EDIT_WORKER = 1231
        const val ADD_WORKER = 3522
        const val WORKERS_CODE = "WORKERS_CODE"
        const val DELETE_WORKER = 23123

        const val WORKER_CLICK = 1775

        @JvmStatic
        fun newInstance(
                filter: ClientsFilter,
                mode: Int,
                drawerState: Boolean
        ): Fragment {

            // Of these arguments, the fragment itself reads "checked" in onViewCreated;
            // "worker_list", read in onResume, is not set here.
            val bundle = Bundle().apply {
                putInt("mode", mode)
                // The checked workers are stored as a Serializable under "checked", the key
                // onViewCreated reads.
                putSerializable("checked", Extensions.getParcelableArrayList(filter.workersFilter.getData(), "workers", Worker::class.java) as Serializable)
                putBoolean("drawer_state", drawerState)
            }
            return WorkersFragment().apply {
                arguments = bundle
            }
        }
    }
}
