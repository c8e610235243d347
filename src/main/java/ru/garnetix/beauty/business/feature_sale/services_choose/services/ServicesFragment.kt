/*
 * Shows a paged list of services for the checked project and, in choose mode, lets the user select
 * services by id and pass them on to a masters screen. onCreate copies choose mode, resource id
 * and worker id from the arguments into the view model, then builds the adapter and a Paging
 * object whose load-more requests go to the view model. onViewCreated binds the list and wires the
 * click listeners and the LiveData observers. Selected ids live in the adapter, and
 * getCheckedServices maps them back to Service objects held by the view model. The fragment
 * results "update_services" and "selected_services" on the activity's fragment manager either
 * restart paging or replace the selection.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services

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
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.FragmentServicesMvvm2Binding
import ru.garnetix.beauty.business.feature_sale.services_choose.masters.ServicesMastersFragment
import ru.garnetix.beauty.business.feature_sale.services_choose.services.adapter.ServicesAdapter
import ru.garnetix.beauty.business.feature_sale.services_choose.services.dialog.ServicesInfoDialog

class ServicesFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    companion object {
        /**
         * Arguments are attached only when non-null; otherwise the fragment has no arguments, and
         * onCreate then sees a null choose mode and zero ids.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment = ServicesFragment()
            if (args != null) {
                fragment.arguments = args
            } else {
                Bundle()
            }
            return fragment
        }
    }

    override val viewModel: ServicesViewModel by lazy {
        ViewModelProvider(this)[ServicesViewModel::class.java]
    }

    private var servicesAdapter: ServicesAdapter? = null
    private var project: Project? = null
    private var paging: Paging? = null
    private var nextMenuItem: MenuItem? = null
    private var binding: FragmentServicesMvvm2Binding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.run {
            // With no arguments this is null, and the adapter below then receives false; a missing
            // key in a present bundle gives false.
            providerChooseMode.value = arguments?.getBoolean("CHOOSE_MODE")
            // getInt returns 0 for a missing key, and the elvis covers null arguments, so both ids
            // default to 0; the providerCheckAll observer treats 0 for both as having no resource
            // or worker filter.
            resourceId = arguments?.getInt("resource") ?: 0
            workerId = arguments?.getInt("worker_id") ?: 0
        }
        project = Repository.getInstance().checkedProject

        // The adapter is created once per fragment instance, not per view, so its selection
        // survives view recreation; the freelancer flag and choose mode are fixed at construction.
        servicesAdapter = ServicesAdapter(viewModel, project?.isFreelancer ?: false, viewModel.providerChooseMode.value ?: false)
        servicesAdapter?.binderHelper?.setOpenOnlyOne(true)

        paging = object : Paging() {
            // Paging supplies limit and offset; each request is forwarded unchanged to the view
            // model, whose results come back through providerServices.
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadCategoriesAndServices(limit, offset)
            }
        }

        // Registered with this fragment as lifecycle owner, so results are delivered only while
        // the fragment is at least started.
        setResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServicesMvvm2Binding.inflate(inflater, container, false)
        return binding?.root
    }

   override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Услуги", this)
        disableDrawer()
        context?.setCurrentTitle(getString(R.string.services))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvServices?.adapter = servicesAdapter
        binding?.rvServices?.applyClipToPadding()
        binding?.rvServices?.isNestedScrollingEnabled = true

        // Binding the RecyclerView lets Paging trigger onLoadMore as the user scrolls.
        binding?.rvServices?.let { paging?.bindRecyclerView(it) }
        binding?.filterLayout?.applyNavigationBarMargin()

        setListeners()
        setObservers()
    }

    private fun setListeners() {
        binding?.run {
            // postValue delivers asynchronously; with checkAll true and a non-zero worker or
            // resource id, the observer hides this button and shows the check-all one.
            tvResetFilter.setOnClickListener {
                viewModel.providerCheckAll.postValue(true)
                servicesAdapter?.clearSelection()
            }

            tvCheckAllServices.setOnClickListener {
                // Selects the ids of every service loaded so far, so services on pages not yet
                // fetched stay unselected.
                if (viewModel.providerCheckAll.value == true) {
                    servicesAdapter?.selectedItems = (
                        viewModel.services?.map {
                            it.id.toLong()
                        } as ArrayList<Long>
                    )
                } else {
                    servicesAdapter?.clearSelection()
                }
                // The flag is recorded before the full redraw so the view model's updateCheckState
                // sees the new value.
                viewModel.isAllServicesSelected = viewModel.providerCheckAll.value == true
                servicesAdapter?.notifyDataSetChanged()
                viewModel.updateCheckState()
            }

            llShowSelected.setOnClickListener {
                ServicesInfoDialog.newInstance(getCheckedServices()).show(childFragmentManager)
            }
        }
    }

    private fun setObservers() {
        viewModel.run {
            providerServiceDTO.observe(viewLifecycleOwner) { serviceDTO ->
                binding?.run {
                    // Main content stays hidden until a DTO has arrived.
                    clMain.visibility = if (serviceDTO != null) View.VISIBLE else View.GONE
                }
            }

            providerServices.observe(viewLifecycleOwner) { services ->
                binding?.run {
                    // The empty text and both placeholders are shown for null or empty lists; the
                    // adapter is refilled only for a non-null list.
                    tvEmpty.visibility = if (services.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding?.rvServices?.let {
                        if (services != null) {
                            (it.adapter as ServicesAdapter).setAll(services)
                        }
                    }
                    viewPlaceholderNoServicesChoose.root
                        .visibility = if (services.isNullOrEmpty()) View.VISIBLE else View.GONE
                    placeholder.root
                        .visibility = if (services.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }

            providerChooseMode.observe(viewLifecycleOwner) { selectMode ->
                binding?.run {
                    filterLayout.visibility = if (selectMode == true) View.VISIBLE else View.GONE
                }
            }

            providerCheckAll.observe(viewLifecycleOwner) { checkAll ->
                val isResReset = (viewModel.workerId == 0) && (viewModel.resourceId == 0) || !checkAll
                binding?.run {
                    tvResetFilter.visibility = if (isResReset) View.VISIBLE else View.GONE
                    tvCheckAllServices.visibility = if (isResReset) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * The result keeps the order of viewModel.services; selected ids not found among loaded
     * services are dropped, and a duplicated id adds its service twice.
     */
    private fun getCheckedServices(): ArrayList<Service> {
        val checkedServices = ArrayList<Service>()
        viewModel.services?.forEach { service ->
            servicesAdapter?.selectedItems.orEmpty().forEach { checked ->
                if (service.id.toLong() == checked) {
                    checkedServices += service
                }
            }
        }
        return checkedServices
    }

    /**
     * All cached lists are emptied before paging restarts, so the first new page is not appended
     * to stale rows.
     */
    fun resetPaging() {
        viewModel.providerServiceDTO.value?.servicesResponse?.data?.services = ArrayList()
        servicesAdapter?.clear()
        viewModel.services?.clear()
        viewModel.providerServices.postValue(ArrayList())
        paging?.reset()
        paging?.load()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Item clicks arrive through the host toolbar listener rather than onOptionsItemSelected.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)

        // Next is shown only in choose mode; the mode is read once, when the menu is created.
        menu.findItem(R.id.next).isVisible = (viewModel.providerChooseMode.value == true)
        nextMenuItem = menu.findItem(R.id.next)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.next -> {
                // Moving on requires at least one selected service; the list is rebuilt for the
                // masters screen.
                if (getCheckedServices().isNotEmpty()) {
                    parent?.replaceFragment(ServicesMastersFragment.newInstance(getCheckedServices()))
                } else {
                    App.showToast(R.string.select_at_least_one_service)
                }
            }
        }
        // Returns false for every item, including next.
        return false
    }

    /**
     * Lets callers feed a size into the paging state kept by this fragment.
     */
    fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    /**
     * A retry from the error view loads again from the current paging position.
     */
    override fun onReloadView() {
        paging?.load()
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener("update_services", this) { _, _ ->
            resetPaging()
        }

        requireActivity().supportFragmentManager.setFragmentResultListener("selected_services", this) { _, result ->
            val services = ArrayList<Long>()
            // Ids arrive as strings and are parsed with toLong; a missing list yields an empty
            // selection.
            result.getStringArrayList("selected_services")?.forEach { services.add(it.toLong()) }
            servicesAdapter?.run {
                // The old selection is cleared before the new ids are assigned, so the result
                // replaces it rather than merging.
                clearSelection()
                selectedItems = services
            }

        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter stops the destroyed RecyclerView from staying referenced by the
        // adapter, which lives on in the field for the next view.
        binding?.rvServices?.adapter = null
        binding = null
    }
}
