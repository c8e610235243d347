/*
 * Shows the current project's services in a paged list, with a category strip above it and an
 * optional choose mode that selects services for a resource, a worker or a later masters screen.
 * onCreate copies the arguments into the view model and builds both adapters and the pager. The
 * pager forwards each limit/offset request to the view model. Observers and flow collectors then
 * turn the view model's state into visibility changes and adapter contents. Fragment results
 * posted by the filter, edit and selection screens are routed back into the view model or the
 * adapter's selection.
 */
package ru.garnetix.beauty.business.feature_services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_services.databinding.FragmentServicesMvvmBinding
import ru.garnetix.beauty.business.feature_services.filter.ServiceFilterFragment
import ru.garnetix.beauty.business.feature_sale.services_choose.services.dialog.ServicesInfoDialog
import ru.garnetix.beauty.business.feature_services.search.SearchFragment
import ru.garnetix.beauty.business.feature_services.service.AddEditServiceFragment
import ru.garnetix.beauty.business.feature_services.service.categories.CategoriesFragment
import ru.garnetix.beauty.business.feature_services.workers.list.ServicesMastersFragment

/**
 * Also serves as the toolbar's menu click listener, which onCreateOptionsMenu registers, and as
 * the error view's retry listener, which simply asks the pager to load again.
 */
class ServicesFragment : BaseAppFragment(), ServicesView,
    Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * Scoped to this fragment, so the adapters created in onCreate and every observer share one
     * instance that survives configuration changes.
     */
    override val viewModel: ServicesViewModel by lazy {
        ViewModelProvider(this).get(ServicesViewModel::class.java)
    }

    /**
     * Read once in onCreate; its freelancer flag decides the adapter mode, the worker passed when
     * editing a service, and the filter screen's mode.
     */
    private var project: Project? = null
    private var searchMenuItem: MenuItem? = null
    private var filterMenuItem: MenuItem? = null
    private var nextMenuItem: MenuItem? = null
    /**
     * The adapters and the pager are created in onCreate, so they outlive any single view;
     * onDestroyView only detaches them from the recycler views.
     */
    private var servicesAdapter: ServicesAdapter? = null
    private var categoriesAdapter: CategoriesAdapter? = null
    private var paging: Paging? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every access is null-safe, so observer
     * or listener calls outside that window change nothing.
     */
    var binding: FragmentServicesMvvmBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle this stores null, and every reader compares with true, so null
        // behaves like false.
        viewModel.providerChooseMode.value = arguments?.getBoolean("CHOOSE_MODE")
        // A missing key yields 0, and 0 means "no resource" or "no worker". The choose-mode
        // placeholders and the next action branch on that.
        viewModel.resourceId = arguments?.getInt("resource") ?: 0
        viewModel.workerId = arguments?.getInt("worker_id") ?: 0
        project = Repository.getInstance().checkedProject
        categoriesAdapter = CategoriesAdapter(viewModel)
        // The choose-mode flag is read here only once, so later changes to providerChooseMode do
        // not reach this adapter.
        servicesAdapter = ServicesAdapter(
            viewModel,
            project?.isFreelancer ?: false,
            viewModel.providerChooseMode.value ?: false
        )
            .apply {
                // Единовременно открыть можно только один постер с удалением
                binderHelper?.setOpenOnlyOne(true)
            }
        // Each load request from the pager becomes a view-model load with the same limit and
        // offset.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadCategoriesAndServices(limit, offset);
            }
        }

        // Listeners are tied to this fragment's lifecycle, so results are delivered only while it
        // is started and are dropped once it is destroyed.
        setResultListeners()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServicesMvvmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, including returns from the search, filter or edit screens.
        AnalyticsHelper.sendView("Услуги", this)
        disableDrawer()
        (context as BaseActivity?)?.setCurrentTitle(getString(R.string.services))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvCategories?.adapter = categoriesAdapter
        binding?.rvServices?.adapter = servicesAdapter
        binding?.rvServices?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))
        binding?.rvServices?.isNestedScrollingEnabled = true
        // The pager watches this list's scrolling to decide when to request the next page.
        binding?.rvServices?.let { paging?.bindRecyclerView(it) }
        binding?.fabAddServices
            ?.applyNavigationBarMargin(
                App.getDimen(R.dimen.margin_16dp),
                App.getDimen(R.dimen.margin_16dp)
            )

        // The filter layout is visible only in choose mode (see its observer), so it needs the
        // navigation bar margin only then.
        if (viewModel.providerChooseMode.value == true)
            binding?.filterLayout?.applyNavigationBarMargin()

        setListeners()
        setObservers()
    }

    private fun setListeners() {
        binding?.clServicesCategories?.setOnClickListener {
            parent?.replaceFragment(CategoriesFragment.newInstance(Bundle()))
        }
        binding?.fabAddServices?.setOnClickListener {
            AnalyticsHelper.logEvent("click_services_add")
            openServiceFragment(Service())
        }
        binding?.viewPlaceholderNoServicesChoose?.btnAddResourceService?.setOnClickListener {
            AnalyticsHelper.logEvent("click_services_add")
            openServiceFragment(Service())
        }
        binding?.tvResetFilter?.setOnClickListener {
            // Posted, so the check-all observer runs later on the main thread, while the selection
            // is cleared immediately.
            viewModel.providerCheckAll.postValue(true)
            servicesAdapter?.clearSelection()
        }
        binding?.tvCheckAllServices?.setOnClickListener {
            // A true flag selects the ids of all services loaded so far, so pages not yet fetched
            // stay unselected. For loaded ids 3 and 7 the selection becomes [3, 7]. Otherwise the
            // selection is cleared.
            if (viewModel.providerCheckAll.value == true) {
                servicesAdapter?.selectedItems =
                    viewModel.services?.map { it.id.toLong() } as ArrayList<Long>
            } else
                servicesAdapter?.clearSelection()

            // The view model is told the resulting state after the adapter is redrawn, so
            // updateCheckState sees the new selection.
            viewModel.isAllServicesSelected = viewModel.providerCheckAll.value == true
            servicesAdapter?.notifyDataSetChanged()
            viewModel.updateCheckState()
        }
        binding?.llShowSelected?.setOnClickListener {
            // The dialog receives full Service objects, resolved from the selected ids by
            // getCheckedServices.
            ServicesInfoDialog
                .newInstance(getCheckedServices())
                .show(childFragmentManager)
        }
        binding?.placeholder?.btnAddServicePlaceHolder?.setOnClickListener {
            AnalyticsHelper.logEvent("click_services_add")
            openServiceFragment(Service())
        }
    }

    private fun setObservers() {

        viewModel.providerServiceDTO.observe(viewLifecycleOwner, Observer {
            // The whole main area stays hidden until a DTO arrives, and hides again if it becomes
            // null.
            binding?.clMain?.visibility = if (it != null) View.VISIBLE else View.GONE
        })

        viewModel.providerServicesCount.observe(viewLifecycleOwner, Observer {
            categoriesAdapter?.servicesCount = it
        })

        viewModel.providerCategoriesCount.observe(viewLifecycleOwner, Observer {
            binding?.tvCategoriesCount?.text = it.toString()
        })

        viewModel.providerCategories.observe(viewLifecycleOwner, Observer {
            binding?.tvServices?.visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
            // A null list leaves the previous category items in place; it only hides the header.
            binding?.rvCategories?.let { v -> if (it != null) (v.adapter as CategoriesAdapter).items = it }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the handling of an older pair when a newer one arrives. The
            // strip shows only when the filter flag is true and the categories are non-empty.
            viewModel.providerCategoriesFilterAndCategories.collectLatest {
                val categoriesFilterStatus = it.first
                val categories = it.second

                binding?.rvCategories?.visibility =
                    if (categoriesFilterStatus && !categories.isNullOrEmpty()) View.VISIBLE
                    else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerCategoriesCountAndServices.collectLatest {
                val servicesCount = it.first
                val isEmptyServices = it.second.isNullOrEmpty()
                // Parsed as (count == 0) or empty list. A count of 5 with an empty list hides the
                // list; a null count with items shows it.
                binding?.rvServices?.visibility =
                    if (servicesCount != null && servicesCount == 0 || isEmptyServices)
                        View.GONE
                    else View.VISIBLE

                // The placeholder needs a count of exactly 0 and an empty list, and the view model
                // must allow it, so a null count keeps it hidden.
                binding?.placeholder?.root?.visibility =
                    if (servicesCount == 0 && isEmptyServices && viewModel.showPlaceHolder)
                        View.VISIBLE
                    else
                        View.GONE
            }
        }

        viewModel.providerShowFab.observe(viewLifecycleOwner, Observer {
            binding?.fabAddServices?.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.providerServices.observe(viewLifecycleOwner, Observer {
            binding?.tvEmpty?.visibility =
                if (it.isNullOrEmpty())
                    View.VISIBLE
                else View.GONE

            // Null lists are skipped, so the adapter keeps its previous rows.
            binding?.rvServices?.let { _it -> if (it != null) (_it.adapter as ServicesAdapter).setAll(it) }

            // Parsed as non-empty or (no resource and no worker), so the "no services to choose"
            // view appears only for an empty list while a resource or worker is targeted.
            binding?.viewPlaceholderNoServicesChoose?.root?.let { v ->
                v.visibility =
                    if (!it.isNullOrEmpty() || viewModel.resourceId == 0 && viewModel.workerId == 0)
                        View.GONE
                    else
                        View.VISIBLE
            }
        })

        viewModel.providerChooseMode.observe(viewLifecycleOwner, Observer {
            binding?.filterLayout?.visibility = if (it == true) View.VISIBLE else View.GONE
        })

        viewModel.providerCheckAll.observe(viewLifecycleOwner, Observer {
            // Parsed as (no worker and no resource) or flag false. Exactly one of the two buttons
            // is visible: reset when this is true, check-all otherwise.
            val showResetFilter =
                viewModel.workerId == 0
                        && viewModel.resourceId == 0
                        || !it

            binding?.tvResetFilter?.visibility =
                if (showResetFilter) View.VISIBLE else View.GONE
            binding?.tvCheckAllServices?.visibility =
                if (showResetFilter) View.GONE else View.VISIBLE
        })
    }

    override fun openSearchFragment() {
        // The search screen replaces the parent's container within the parent's child fragment
        // manager and is tagged on the back stack with its class name. Committing while allowing
        // state loss means a commit after state saving does not throw.
        val transaction = parent
            ?.childFragmentManager
            ?.beginTransaction()
        // Unset filters are passed as 0, and the current selection travels with the search.
        val fragment =
            SearchFragment.newInstance(
                viewModel.providerFilterStatus.value ?: 0,
                viewModel.providerFilterWorker.value?.id ?: 0,
                viewModel.providerFilterCategory.value?.id ?: 0,
                getCheckedServices()
            )
        transaction?.addToBackStack(fragment.javaClass.simpleName)
        transaction
            ?.setCustomAnimations(R.anim.fadein, R.anim.fadeout)
            ?.replace(R.id.container, fragment, fragment.javaClass.simpleName)
            ?.commitAllowingStateLoss()
    }

    /**
     * Walks the loaded services in their list order and keeps those whose id is selected; selected
     * ids that match no loaded service are dropped.
     */
    private fun getCheckedServices(): ArrayList<Service> {
        val selectedServices = ArrayList<Service>()
        viewModel.services?.forEach { item ->
            servicesAdapter?.selectedItems?.forEach {
                if (item.id.toLong() == it) {
                    selectedServices.add(item)
                }
            }
        }
        return selectedServices
    }

    override fun openServiceFragment(service: Service) {
        // A freelancer project uses the first global worker. If that id is 0, or the project is
        // not a freelancer one, the argument worker id is used, which may itself be 0.
        var workerId = if (project != null && project!!.isFreelancer)
            GlobalScope.workers[0].id
        else 0

        if (workerId == 0)
            workerId = viewModel.workerId

        parent?.replaceFragment(AddEditServiceFragment.newInstance(service, workerId))
    }

    override fun openFilterFragment() {
        parent?.replaceFragment(
            ServiceFilterFragment.newInstance(
                project?.isFreelancer ?: false,
                viewModel.providerFilterStatus.value!!,
                viewModel.providerFilterCategory.value,
                viewModel.providerFilterWorker.value
            )
        )
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the dot
     * on the filter action view.
     */
    override fun updateFilterIcon(visibilityConstant: Int) {
        filterMenuItem?.actionView?.findViewById<View>(R.id.ivFilterDot)?.visibility =
            visibilityConstant
    }

    override fun resetPaging() {
        // Every cached copy of the list is emptied first: the DTO, the adapter and the view model.
        // An empty list is then posted so observers redraw, and only then does the pager restart
        // from the first page.
        viewModel.providerServiceDTO.value?.servicesResponse?.data?.services = ArrayList()
        servicesAdapter?.clear()
        viewModel.services?.clear()
        viewModel.providerServices.postValue(ArrayList())

        paging?.reset()
        paging?.load()
    }

    /**
     * The clear-filter result passes -1 here, meaning no category is selected.
     */
    override fun updateCategorySelection(position: Int) {
        categoriesAdapter?.apply { selection = position; notifyDataSetChanged() }
        binding?.rvCategories?.scrollToPosition(position)
    }

    /**
     * The dot is visible when a worker or category is set, or the status is anything but 0, with
     * null counting as set. Status 0 with neither set gives GONE.
     */
    private val showFilterSet: Int
        get() = if (
            viewModel.providerFilterWorker.value != null
            || viewModel.providerFilterCategory.value != null
            || viewModel.providerFilterStatus.value.let { it == null || it != 0 }
        ) View.VISIBLE
        else View.GONE

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        (context as BaseActivity?)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.menu_services_next, menu)
        menu.findItem(R.id.next).isVisible = viewModel.providerChooseMode.value == true

        filterMenuItem = menu.findItem(R.id.filter)
        searchMenuItem = menu.findItem(R.id.search)
        nextMenuItem = menu.findItem(R.id.next)

        // Search and filter are hidden while the empty placeholder is meant to be shown.
        showMenuItems(!viewModel.showPlaceHolder)

        filterMenuItem?.actionView
            ?.findViewById<View>(R.id.ivFilterDot)
            ?.visibility = showFilterSet

        // The filter item uses a custom action view, so its clicks are handled here rather than
        // through onMenuItemClick.
        filterMenuItem?.actionView?.setOnClickListener {
            openFilterFragment()

        }

    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.search) {
            openSearchFragment()
            return true
        }

        if (item?.itemId == R.id.next) {
            // A resource target takes priority over a worker target. With neither, the selection
            // is serialized under "services" for the masters screen. An empty selection only shows
            // a toast.
            if (getCheckedServices().isNotEmpty()) {
                val bundle = Bundle()
                if (viewModel.resourceId != 0) {
                    viewModel.saveResourceServices(getCheckedServices())
                } else if (viewModel.workerId != 0) {
                    viewModel.saveWorkerServices(getCheckedServices())
                } else {
                    bundle.putSerializable("services", getCheckedServices())
                    parent?.replaceFragment(ServicesMastersFragment.newInstance(bundle))
                }
            } else {
                App.showToast(R.string.select_at_least_one_service)
            }
        }
        return false
    }

    override fun updatePaging(size: Int) {
        // Passes the size of the last loaded page to the pager.
        paging?.updateState(size)
    }

    override fun sendResourcesUpdate() {
        // Both results go through the activity's fragment manager, so any listener registered for
        // these keys, including this class's own UPDATE_SERVICES reload, is notified before the
        // back stack is popped.
        requireActivity().supportFragmentManager
            .setFragmentResult(UPDATE_SERVICES, Bundle())
        requireActivity().supportFragmentManager
            .setFragmentResult(UPDATE_RESOURCE_SERVICES, Bundle())
        parent?.popBackStack()
    }

    override fun shareServiceLink(link: String) {
        App.shareUserAction(
            App.getStr(
                R.string.text_share_link,
                link,
                project?.projectName
            ),
            context
        )
    }

    override fun showRemoveServiceDialog(service: Service) {
        // Deletion runs only from the positive button; cancelling leaves the service untouched.
        TwoButtonsDialog.Builder()
            .title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.service_delete_notification))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction { viewModel.deleteService(service) }
            .negativeText(App.getStr(R.string.cancel))
            .build()
            .show(childFragmentManager)
    }

    override fun showMenuItems(show: Boolean) {
        searchMenuItem?.isVisible = show
        filterMenuItem?.isVisible = show
    }

    override fun updateCheckNextServices() {
        // Selects every loaded service, as the check-all branch does.
        servicesAdapter?.selectedItems = viewModel.services?.map { it.id.toLong() } as ArrayList<Long>
    }

    override fun hideRefresh() {

    }

    override fun onReloadView() {
        // Retries through the pager without resetting it, so loaded rows are kept.
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaching lets each recycler view unregister from adapters that outlive the view, before
        // the binding is dropped.
        binding?.rvCategories?.adapter = null
        binding?.rvServices?.adapter = null
        binding = null

    }

    private fun setResultListeners() {
        // Clearing resets the view-model filter and removes the category highlight via position
        // -1.
        requireActivity().supportFragmentManager
            .setFragmentResultListener(CLEAR_FILTER, this) { _, _ ->
                viewModel.clearFilter()
                updateCategorySelection(-1)
            }
        requireActivity().supportFragmentManager
            .setFragmentResultListener(UPDATE_FILTER, this) { _, result ->
                viewModel.updateFilter(result)
            }
        requireActivity().supportFragmentManager
            .setFragmentResultListener(
                UPDATE_SERVICES,
                this
            ) { _, _ ->
                resetPaging()
            }
        // Ids come back as strings and are parsed with toLong, so a non-numeric entry throws. The
        // old selection is cleared before the parsed list replaces it.
        requireActivity().supportFragmentManager
            .setFragmentResultListener(
                "selected_services",
                this
            ) { _, result ->
                val list = result.getStringArrayList("selected_services")
                val listLong = arrayListOf<Long>()
                list?.forEach {
                    listLong.add(it.toLong())
                }

                servicesAdapter?.clearSelection()
                servicesAdapter?.selectedItems = listLong
            }
    }

    companion object {
        /**
         * These result keys are shared with other screens through the activity's fragment manager;
         * UPDATE_WORKER is not listened to in this class.
         */
        const val UPDATE_SERVICES = "update_services"
        const val UPDATE_WORKER = "update_worker"
        const val UPDATE_RESOURCE_SERVICES = "update_resource_services"
        const val UPDATE_FILTER = "update_filter"
        const val CLEAR_FILTER = "clear_filter"

        fun newInstance(args: Bundle?): Fragment {
            val fragment = ServicesFragment()
            // Arguments are attached only when given; otherwise the fragment has none, and the
            // onCreate reads fall back to null or 0.
            if (args != null) fragment.arguments = args else Bundle()
            return fragment
        }
    }

}
