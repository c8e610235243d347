/*
 * Shows a project's services in a category strip and a paged service list, and routes taps on
 * buttons, menu items and list items to the editing, filtering, searching or choosing screens. The
 * view model holds the filter values, the loaded services and several observable providers; this
 * fragment observes them and only switches visibility and feeds the two adapters. In choose mode,
 * the resource and worker arguments decide whether the selection made here is saved to a resource,
 * saved to a worker, or handed on to the masters screen. Other screens talk back through
 * activity-level fragment results keyed by the companion's constants, which reset paging, change
 * the filter or restore the selection.
 */
package ru.garnetix.beauty.business.module.navigation.more.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.databinding.FragmentServicesMvvmBinding
import ru.garnetix.beauty.business.module.entry.services.ServicesInfoDialog
import ru.garnetix.beauty.business.module.entry.services.workers.ServicesMastersFragment
import ru.garnetix.beauty.business.module.navigation.more.services.categories.CategoriesFragment
import ru.garnetix.beauty.business.module.navigation.more.services.editservice.AddEditServiceFragment
import ru.garnetix.beauty.business.module.navigation.more.services.filter.ServiceFilterFragment
import ru.garnetix.beauty.business.module.navigation.more.services.search.SearchFragment

class ServicesFragment : BaseAppFragment(), ServicesView, Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener {

    /**
     * Created lazily on first access and scoped to this fragment, so it is shared by onCreate, the
     * observers and every callback below.
     */
    override val viewModel: ServicesViewModel by lazy { ViewModelProvider(this).get(ServicesViewModel::class.java) }

    /**
     * Both adapters are built once in onCreate and outlive the view; they are reattached in
     * onViewCreated and detached in onDestroyView.
     */
    private var categoriesAdapter: CategoriesAdapter? = null
    private var servicesAdapter: ServicesAdapter? = null

    /**
     * Captured in onCreateOptionsMenu and null before the menu exists, so calls such as
     * showMenuItems or updateFilterIcon made earlier change nothing.
     */
    private var filterMenuItem: MenuItem? = null
    private var searchMenuItem: MenuItem? = null
    private var nextMenuItem: MenuItem? = null

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access goes through
     * safe calls.
     */
    var binding: FragmentServicesMvvmBinding? = null
    private var paging: Paging? = null
    private var project: Project? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the value null, and every later check treats null as not
        // choose mode.
        viewModel.providerChooseMode.value = arguments?.getBoolean("CHOOSE_MODE")
        // A missing key yields 0, and 0 is read throughout as "no resource"; the same holds for
        // the worker id below.
        viewModel.resourceId = arguments?.getInt("resource") ?: 0
        viewModel.workerId = arguments?.getInt("worker_id") ?: 0
        // Read once, so the freelancer flag and project name used later come from this snapshot,
        // not from later changes.
        project = RepositoryImpl.instance.checkedProject
        categoriesAdapter = CategoriesAdapter(viewModel)
        // Choose mode is passed in at creation, so a later change to providerChooseMode does not
        // reach the adapter.
        servicesAdapter = ServicesAdapter(
            viewModel,
            project?.isFreelancer == true,
            viewModel.providerChooseMode.value
                ?: false
        )
        servicesAdapter?.binderHelper?.setOpenOnlyOne(true)
        // Each page request from the list's scrolling is forwarded as limit and offset to the view
        // model; updatePaging later reports the received size back.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadCategoriesAndServices(limit, offset)
            }
        }
        // Registered in onCreate with this fragment as owner, so the listeners are set up once per
        // instance rather than once per view.
        setResultListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServicesMvvmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("\u0423\u0441\u043b\u0443\u0433\u0438", this)
        disableDrawer()
        context?.setCurrentTitle(getString(R.string.services))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reattached on every new view because onDestroyView clears both adapters.
        binding?.rvCategories?.adapter = categoriesAdapter
        binding?.rvServices?.adapter = servicesAdapter
        binding?.rvServices?.isNestedScrollingEnabled = true
        // Binds paging to the services list so that scrolling it triggers onLoadMore.
        binding?.rvServices?.let { paging?.bindRecyclerView(it) }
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

        // Posting true makes the providerCheckAll observer swap which of the two labels is
        // visible, but only when a worker or resource id is set.
        binding?.tvResetFilter?.setOnClickListener {
            viewModel.providerCheckAll.postValue(true)
            servicesAdapter?.clearSelection()
        }

        binding?.tvCheckAllServices?.setOnClickListener {
            // When the flag is true every loaded service id is selected, otherwise the selection
            // is cleared; allServicesSelected then mirrors the flag before the view model
            // recomputes the check state.
            if (viewModel.providerCheckAll.value == true) {
                servicesAdapter?.setSelectedItems(viewModel.services?.map { it.id.toLong() } as ArrayList<Long>)
            } else {
                servicesAdapter?.clearSelection()
            }
            viewModel.allServicesSelected = viewModel.providerCheckAll.value == true
            servicesAdapter?.notifyDataSetChanged()
            viewModel.updateCheckState()
        }

        binding?.llShowSelected?.setOnClickListener {
            // The selection is computed at tap time, so the dialog shows what is checked at that
            // moment.
            ServicesInfoDialog.newInstance(checkedServices)
                .show(childFragmentManager)
        }

        binding?.placeholder?.btnAddServicePlaceHolder?.setOnClickListener {
            AnalyticsHelper.logEvent("click_services_add")
            openServiceFragment(Service())
        }
    }

    private fun setObservers() = viewModel.run {

        // The main layout stays hidden until the first services response arrives.
        providerServiceDTO.observe(viewLifecycleOwner) {
            binding?.clMain?.visibility = if (it != null) View.VISIBLE else View.GONE
        }

        providerCategoriesCount.observe(viewLifecycleOwner) {
            binding?.tvCategoriesCount?.text = "$it"
        }

        providerCategories.observe(viewLifecycleOwner) {
            binding?.tvServices?.visibility =
                if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding?.rvCategories?.run {
                if (it != null) {
                    (adapter as CategoriesAdapter).setItems(it)
                }
            }
        }

        // Collected in the view's lifecycle scope so collection stops with the view; collectLatest
        // drops an unfinished handler when a newer pair arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            providerCategoriesFilterAndCategories.collectLatest { pair ->
                val filterResource = pair.first
                val allCategories = pair.second
                // For example, filterResource false hides the strip whatever the categories; true
                // with an empty list also hides it; true with categories shows it.
                binding?.rvCategories?.visibility =
                    when {
                        !filterResource -> View.GONE
                        !allCategories.isNullOrEmpty() -> View.VISIBLE
                        else -> View.GONE
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            providerCategoriesCountAndServices.collectLatest { pair ->
                val categoriesCount = pair.first
                val services = pair.second
                // With a categories count of 0 the list stays hidden even if services exist; the
                // placeholder appears only when both are empty and showPlaceHolder is set.
                binding?.rvServices?.visibility =
                    if (categoriesCount != 0 && !services.isNullOrEmpty()) View.VISIBLE else View.GONE
                val showNoServices = categoriesCount == 0
                        && services.isNullOrEmpty()
                        && viewModel.showPlaceHolder
                binding?.placeholder?.root?.visibility =
                    if (showNoServices) View.VISIBLE else View.GONE
            }
        }

        providerShowFab.observe(viewLifecycleOwner) {
            binding?.fabAddServices?.visibility = if (it) View.VISIBLE else View.GONE
        }

        providerServices.observe(viewLifecycleOwner) {
            binding?.tvEmpty?.visibility =
                if (!it.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding?.rvServices?.run {
                if (it != null) {
                    (adapter as ServicesAdapter).setItems(it)
                }
            }
            // The "no services" placeholder appears only for an empty list with a resource or
            // worker id; for example an empty list with workerId 5 shows it, an empty list with
            // both ids 0 hides it.
            val showNoServicesAdd =
                !it.isNullOrEmpty() || resourceId == 0 && workerId == 0
            binding?.viewPlaceholderNoServicesChoose?.root?.visibility =
                if (showNoServicesAdd) View.GONE else View.VISIBLE
        }

        providerChooseMode.observe(viewLifecycleOwner) {
            binding?.filterLayout?.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // With both ids 0 show is false, so the reset label is visible and the check-all label
        // hidden whatever the provider holds.
        providerCheckAll.observe(viewLifecycleOwner) { it ->
            val show = if (
                workerId != 0 || resourceId != 0
            ) {
                it
            } else {
                false
            }
            binding?.tvResetFilter?.visibility = if (show) View.GONE else View.VISIBLE
            binding?.tvCheckAllServices?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Unset filters are passed as 0, and the current selection goes along so the search screen
     * starts from it.
     */
    override fun openSearchFragment() {
        val fragment = SearchFragment.newInstance(
            viewModel.providerFilterStatus.value ?: 0,
            viewModel.providerFilterWorker.value?.id ?: 0,
            viewModel.providerFilterCategory.value?.id ?: 0,
            checkedServices
        )
        // Uses the parent's child manager and container, with the class name as back-stack and tag
        // name; commitAllowingStateLoss lets the commit run even after state is saved, at the cost
        // of losing it on restore.
        parent?.childFragmentManager?.beginTransaction()?.apply {
            addToBackStack(fragment::class.java.simpleName)
            setCustomAnimations(
                R.anim.fadein,
                R.anim.fadeout
            )
            replace(
                R.id.container,
                fragment,
                fragment::class.java.simpleName
            )
            commitAllowingStateLoss()
        }
    }

    /**
     * Walks the loaded services in load order and adds each one once for every matching selected
     * id, so the result follows list order, not selection order, and selected ids absent from the
     * loaded list are dropped. It is rebuilt on every read.
     */
    private val checkedServices: ArrayList<Service>
        get() {
            val navigate = ArrayList<Service>()
            viewModel.services?.forEach { service ->
                servicesAdapter?.selectedItems
                    ?.filter { service.id.toLong() == it }
                    ?.forEach {
                        navigate.add(service)
                    }
            }

            return navigate
        }

    override fun openServiceFragment(service: Service) {
        // A freelancer always edits the services of their own (first) worker
        val freelancerWorkerId = if (project?.isFreelancer == true) {
            GlobalScope.workers[0].id
        } else {
            0
        }
        // For example, a freelancer whose first worker has id 7 gets 7; a non-freelancer, or a
        // first worker with id 0, falls back to the view model's worker id.
        val workerId = if (freelancerWorkerId == 0) viewModel.workerId else freelancerWorkerId
        val fragment: Fragment = AddEditServiceFragment.newInstance(service, workerId)
        parent?.run {
            replaceFragment(fragment)
        }
    }

    override fun openFilterFragment() {
        parent?.let {
            // Passes the current filter values so the filter screen opens with them already set.
            val fragment: Fragment = ServiceFilterFragment.newInstance(
                project?.isFreelancer ?: false,
                viewModel.providerFilterStatus.value!!,
                viewModel.providerFilterCategory.value,
                viewModel.providerFilterWorker.value
            )
            it.replaceFragment(fragment)
        }
    }

    override fun updateFilterIcon(visibilityConstant: Int) {
        filterMenuItem?.actionView?.findViewById<View>(R.id.ivFilterDot)?.visibility =
            visibilityConstant
    }

    /**
     * Clears every copy of the loaded services (the response, the adapter, the view model list and
     * the observed list) before resetting paging and loading the first page again, so old rows
     * cannot mix with new ones.
     */
    override fun resetPaging() {
        viewModel.providerServiceDTO.value?.servicesResponse?.data?.services = ArrayList()
        servicesAdapter?.clear()
        viewModel.services?.clear()
        viewModel.providerServices.postValue(ArrayList())
        paging?.reset()
        paging?.load()
    }

    override fun updateCategorySelection(position: Int) {
        categoriesAdapter?.setSelection(position)
        binding?.rvCategories?.scrollToPosition(position)
    }

    /**
     * Returns GONE only when no worker, no category and status 0 are set; any one filter shows the
     * dot.
     */
    private fun showFilterSet(): Int {
        return if ((viewModel.providerFilterWorker.value == null)
            && (viewModel.providerFilterCategory.value == null)
            && (viewModel.providerFilterStatus.value == 0)
        ) View.GONE else View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Toolbar item clicks come here, while the filter item's action view gets its own click
        // listener further down.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.menu_services_next, menu)
        // The next item exists only in choose mode.
        menu.findItem(R.id.next).isVisible = viewModel.providerChooseMode.value == true
        filterMenuItem = menu.findItem(R.id.filter)
        searchMenuItem = menu.findItem(R.id.search)
        nextMenuItem = menu.findItem(R.id.next)

        // Search and filter are hidden while the placeholder is shown.
        showMenuItems(!viewModel.showPlaceHolder)

        filterMenuItem?.actionView?.findViewById<View>(R.id.ivFilterDot)?.visibility =
            showFilterSet()
        filterMenuItem?.actionView?.setOnClickListener { openFilterFragment() }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.search) {
            openSearchFragment()
            return true
        }
        if (item?.itemId == R.id.next) {
            // A resource id takes precedence over a worker id; with neither, the selection is
            // passed to the masters screen under the key "services".
            if (checkedServices.isEmpty())
                Beauty.showToast(R.string.select_least_at_one_service)
            else {
                val bundle = Bundle()
                if (viewModel.resourceId != 0) {
                    viewModel.saveResourceServices(checkedServices)
                } else {
                    if (viewModel.workerId != 0) {
                        viewModel.saveWorkerServices(checkedServices)
                    } else {
                        bundle.putSerializable("services", checkedServices)
                        parent?.replaceFragment(ServicesMastersFragment.newInstance(bundle))
                    }
                }
            }
        }
        return false
    }

    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    override fun onReloadView() {
        paging?.load()
    }

    override fun hideRefresh() {

    }

    override fun sendResourcesUpdate() {
        // Notifies listeners of both keys, then returns to the previous screen.
        requireActivity().supportFragmentManager.setFragmentResult(UPDATE_SERVICES, Bundle())
        requireActivity().supportFragmentManager.setFragmentResult(UPDATE_RESOURCE_SERVICES, Bundle())
        parent?.popBackStack()
    }

    override fun shareServiceLink(link: String) {
        val shareLinkStr =
            Beauty.getStr(R.string.text_share_link, link, project?.projectName)

        Beauty.shareUserAction(shareLinkStr, context)
    }

    override fun showRemoveServiceDialog(service: Service) {
        TwoButtonsDialog.Builder()
            .title(Beauty.getStr(R.string.attention))
            .description(Beauty.getStr(R.string.service_delete_notification))
            .positiveText(Beauty.getStr(R.string.ok))
            .positiveAction {
                viewModel.deleteService(service)
            }
            .negativeText(Beauty.getStr(R.string.cancel))
            .build()
            .show(childFragmentManager)
    }

    override fun showMenuItems(show: Boolean) {
        searchMenuItem?.isVisible = show
        filterMenuItem?.isVisible = show
    }

    override fun updateCheckNextServices() {
        // Selects every currently loaded service.
        servicesAdapter?.setSelectedItems(viewModel.services?.map { it.id.toLong() } as ArrayList<Long>)
    }

    /**
     * All listeners sit on the activity's fragment manager, so results set there by any screen
     * reach this fragment while it is at least started; each key keeps only one listener, and
     * registering again replaces it.
     */
    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            CLEAR_FILTER,
            this
        ) { _, _ ->
            viewModel.clearFilter()
            // After the filter is cleared the category selection is set to position -1 and the
            // strip scrolls to it.
            updateCategorySelection(-1)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            UPDATE_FILTER,
            this
        ) { _, bundle ->
            viewModel.updateFilter(bundle)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            UPDATE_SERVICES,
            this
        ) { _, _ ->
            resetPaging()
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "selected_services",
            this
        ) { _, bundle ->
            val selected = ArrayList<Long>()
            // Ids arrive as strings and are parsed with toLong, so a non-numeric entry throws; the
            // previous selection is replaced, not merged.
            bundle.getStringArrayList("selected_services")?.forEach { selected.add(it.toLong()) }
            servicesAdapter?.clearSelection()
            servicesAdapter?.setSelectedItems(selected)
        }
    }

    companion object {
        /**
         * Arguments are attached only when given; without them the fragment has none and onCreate
         * falls back to its defaults.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment: Fragment = ServicesFragment()
            args?.run { fragment.arguments = args } ?: run { Bundle() }
            return fragment
        }

        /**
         * Result keys shared with the screens that send or receive these fragment results.
         */
        const val CLEAR_FILTER = "clear_filter"
        const val UPDATE_FILTER = "update_filter"
        const val UPDATE_SERVICES = "update_services"
        const val UPDATE_RESOURCE_SERVICES = "update_resource_services"
        const val UPDATE_WORKER = "update_worker"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapters and dropping the binding keeps the destroyed view hierarchy from
        // being held while the fragment itself lives on in the back stack.
        binding?.rvCategories?.adapter = null
        binding?.rvServices?.adapter = null
        binding = null
    }
}
