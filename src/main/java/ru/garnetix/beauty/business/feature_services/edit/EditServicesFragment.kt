/*
 * Shows the services linked to either a resource or a worker, with search, paging,
 * pull-to-refresh, multi-select removal and a route to add more services. The factory arguments
 * set the view model's resource or workerId in onCreate, and that choice picks the titles, texts
 * and result keys used later. Paging asks the view model for pages through loadServices, and the
 * view model reports the page size back through updatePaging. One collector in setObservers turns
 * each emitted services list and search string into list, placeholder, add-button and menu
 * visibility. The toolbar edit item switches delete mode, which the adapter, the view model and
 * the check-all and delete controls all share.
 */
package ru.garnetix.beauty.business.feature_services.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.ServicesFragment
import ru.garnetix.beauty.business.feature_services.databinding.FragmentServicesResourceMvvmBinding
import ru.garnetix.beauty.business.feature_services.service.workerservice.WorkerServiceFragment

class EditServicesFragment : BaseAppFragment(), EditServicesView, Toolbar.OnMenuItemClickListener,
    View.OnClickListener, ErrorView.ErrorListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through safe calls
     * and callbacks that arrive after the view is gone do nothing.
     */
    var binding: FragmentServicesResourceMvvmBinding? = null
    private var editServicesAdapter: EditServicesAdapter? = null
    private var paging: Paging? = null
    /**
     * Captured in onCreateOptionsMenu and stays null until then, so visibility updates made before
     * the menu exists are dropped.
     */
    var editMenuItem: MenuItem? = null

    /**
     * Created on first access and scoped to this fragment, so it keeps the loaded list and modes
     * while the view is recreated.
     */
    override val viewModel: EditServicesViewModel by lazy {
        ViewModelProvider(this).get(EditServicesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServicesResourceMvvmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null resource means worker mode. When the resource factory is used, the "worker_id"
        // key is absent and Bundle.getInt gives 0, so workerId is 0 rather than null.
        viewModel.resource = arguments?.getParcelable("resource")
        viewModel.workerId = arguments?.getInt("worker_id")

        // The adapter reports item taps straight to the view model, which must implement
        // EditServicesItemSelectListener or this cast throws.
        editServicesAdapter = EditServicesAdapter(viewModel as EditServicesItemSelectListener)
        // Paging supplies limit and offset, and each request goes to the view model. The loaded
        // size returns through updatePaging.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadServices(limit, offset)
            }
        }
    }

    /**
     * The analytics screen name and the toolbar title both follow the resource-or-worker mode. The
     * result listeners are set again on each resume, and each key replaces the earlier listener.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView(
            if (viewModel.resource == null)
                "Услуги сотрудника" else "Услуги ресурса",
            this
        )
        context?.setCurrentTitle(
            App.getStr(
                if (viewModel.resource == null)
                    R.string.worker_services else R.string.resource_title_services
            )
        )
        setResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before paging binds to the list, so the first page has somewhere
        // to render.
        binding?.rvServices?.adapter = editServicesAdapter
        binding?.rvServices?.isNestedScrollingEnabled = false
        binding?.rvServices?.applyClipToPadding(
            App.getDimen(R.dimen.size_36dp)
        )
        // These views receive extra margin from the navigation-bar helper. The add button also
        // gets two extra 16dp margins.
        binding?.deleteArea?.applyNavigationBarMargin()
        binding?.servicesRelativeContainer?.applyNavigationBarMargin()
        binding?.rvServices?.let { paging?.bindRecyclerView(it) }
        binding?.addServices?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )
        // The header title and the empty-state description use resource wording when a resource is
        // set and worker wording otherwise.
        binding?.tvTitleServicesResources?.text = if (viewModel.resource != null)
            App.getStr(R.string.text_resource_services)
        else
            App.getStr(R.string.worker_services)

        binding?.tvServicesResourcesDescription?.text = if (viewModel.resource != null)
            App.getStr(R.string.text_resource_services_description_placeholder)
        else
            App.getStr(R.string.text_services_placeholder_description_specialist)

        setListeners()
        setObservers()
    }

    fun setListeners() {
        binding?.checkAllResources?.setOnClickListener(this)
        binding?.delete?.setOnClickListener(this)
        binding?.addServices?.setOnClickListener(this)
        binding?.ivClose?.setOnClickListener(this)
        binding?.btnAddResourceService?.setOnClickListener(this)
        binding?.tvResetWorkerMode?.setOnClickListener(this)
        // Resets the scroll position to the top when the view is built.
        binding?.scrollView?.fullScroll(ScrollView.FOCUS_UP)

        // A pull reloads from the first page and stops the spinner at once instead of waiting for
        // the data, since hideRefresh does nothing.
        binding?.refreshLayout?.setOnRefreshListener {
            resetPaging()
            binding?.refreshLayout?.isRefreshing = false
        }

        binding?.etSearchResourceServices?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Every edit sends the query to the view model. A fresh page load starts only on the
            // keyboard search action or the close button.
            override fun afterTextChanged(s: Editable) {
                viewModel.searchByResource(s.toString())
            }
        })

        binding?.etSearchResourceServices?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                resetPaging()

            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            false
        }

        binding?.rvServices?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (binding?.addServices != null) {
                    // Because && binds tighter than ||, this hides the add button on any downward
                    // scroll. For example, dy=5 hides it, and dy=-3 hides it only while it is
                    // shown.
                    if (dy > 0 || dy < 0 && binding?.addServices?.isShown == true) binding?.addServices?.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The add button comes back only when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding?.addServices?.show()
                }
            }
        })
        binding?.refreshLayout?.setOnChildScrollUpCallback(object : SwipeRefreshLayout.OnChildScrollUpCallback {
            override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
                // Lets the swipe gesture start only when the list cannot scroll further up. If
                // rvServices is null, the elvis returns false from the method.
                return binding != null && binding?.rvServices != null && binding?.rvServices
                        ?.canScrollVertically(-1) ?: return false
            }
        })
    }

    private fun setObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting in the view lifecycle scope stops when the view is destroyed.
            // collectLatest drops an update still being applied when a newer one arrives.
            viewModel.providerServicesAndSearchString.collectLatest { (services, searchString, serviceDTO) ->
                val servicesList = services as ArrayList<Service>
                // The add button shows only when there are services and the query is empty. For
                // example, 3 services with query "" show it, and query "a" hides it.
                binding?.addServices?.visibility = if (servicesList.isNotEmpty()
                    && searchString != null && searchString.isEmpty()
                )
                    View.VISIBLE else View.GONE

                // The "no services yet" placeholder needs loaded owner data, an empty list and an
                // empty query.
                binding?.servicesRelativeContainer?.visibility = if (serviceDTO != null
                    && servicesList.isEmpty()
                    && searchString != null && searchString.isEmpty()
                )
                    View.VISIBLE else View.GONE

                // "Nothing found" shows for an empty list when the query is null or non-empty. So
                // an empty list with query "abc" shows this, not the placeholder.
                binding?.nothingFound?.visibility = if (servicesList.isEmpty() && (searchString == null ||
                            !TextUtils.isEmpty(
                                searchString
                            ))
                )
                    View.VISIBLE else View.GONE

                binding?.rvServices?.visibility = if (servicesList.isNotEmpty())
                    View.VISIBLE else View.GONE

                (binding?.rvServices?.adapter as EditServicesAdapter?)?.setAll(servicesList)
                // setText only runs when the text differs, because setText would fire the
                // TextWatcher and send the same query back to the view model again.
                if (binding?.etSearchResourceServices?.text.toString() != searchString) binding?.etSearchResourceServices?.setText(
                    searchString
                )

                // The clear button appears only while there is a query to clear.
                binding?.ivClose?.visibility = if (searchString != null
                    && !TextUtils.isEmpty(searchString)
                )
                    View.VISIBLE else View.GONE

                editMenuItem?.isVisible = servicesList.isNotEmpty()
            }
        }

        // The main content stays hidden until the view model has published a non-null owner
        // object.
        viewModel.providerServiceDTO.observe(viewLifecycleOwner) { visible ->
            binding?.content?.visibility = if (visible != null) View.VISIBLE else View.GONE
        }

        viewModel.providerRemoveMode.observe(viewLifecycleOwner) { deleteMode ->
            binding?.deleteArea?.visibility = if (deleteMode) View.VISIBLE else View.GONE
        }

        // A true value means "select all" is offered. False means a selection exists and a reset
        // is offered. In resource mode, workerId is 0, so both controls stay hidden.
        viewModel.providerCheckAll.observe(viewLifecycleOwner) { all ->
            binding?.checkAllResources?.visibility =
                if (all && (viewModel.workerId == null || viewModel.workerId != 0))
                    View.VISIBLE else View.GONE
            binding?.tvResetWorkerMode?.visibility =
                if (!all && (viewModel.workerId == null || viewModel.workerId != 0))
                    View.VISIBLE else View.GONE
            binding?.checkAllResources?.text =
                if (all) App.getStr(R.string.select_all) else App.getStr(R.string.reset)
        }
    }

    /**
     * This fragment handles clicks on the activity toolbar. The edit item's title reads "change"
     * while remove mode is off and "cancel" otherwise, and the delete item stays hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.service_item_menu, menu)
        editMenuItem = menu.findItem(R.id.edit)
        menu.findItem(R.id.edit).title =
            App.getStr(if (viewModel.providerRemoveMode.value == false) R.string.change else R.string.cancel)
        menu.findItem(R.id.delete).isVisible = false
    }

    /**
     * The current mode is read from the title. For example, a title of "change" gives false, the
     * title becomes "cancel" and delete mode turns on. The adapter enters choose mode, "select
     * all" is offered and the selection is cleared.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        if (menuItem?.itemId == R.id.edit) {
            var deleteMode =
                menuItem.title == App.getStr(R.string.cancel)
            menuItem.title = App.getStr(if (deleteMode) R.string.change else R.string.cancel)
            deleteMode = !deleteMode
            // postValue delivers on the main thread later, so observers see the new mode after
            // this handler returns.
            viewModel.providerRemoveMode.postValue(deleteMode)
            editServicesAdapter?.chooseMode = deleteMode
            viewModel.providerCheckAll.postValue(deleteMode)
            viewModel.isAllServicesSelected = !deleteMode
            editServicesAdapter?.clearSelection()

            return true
        }

        return false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.add_services,
            R.id.btnAddResourceService -> addServices()
            R.id.ivClose -> {
                viewModel.providerSearchString.value = ""
                resetPaging()
            }
            R.id.check_all_resources -> {
                // When "select all" is offered, every id held in providerServices is selected,
                // with Int ids widened to Long. Otherwise the selection is cleared.
                if (viewModel.providerCheckAll.value == true) {
                    editServicesAdapter?.selectedItems =
                        viewModel.providerServices.value
                            ?.map { x -> x.id.toLong() } as ArrayList<Long>
                } else
                    editServicesAdapter?.clearSelection()

                viewModel.isAllServicesSelected = viewModel.providerCheckAll.value == true
                // Redraws all rows so the checkboxes match the new selection. The view model then
                // recomputes the check state.
                editServicesAdapter?.notifyDataSetChanged()
                viewModel.updateCheckState()
            }
            R.id.tvResetWorkerMode -> {
                // The reset control does nothing but show a message when nothing is selected.
                if (editServicesAdapter != null && editServicesAdapter?.selectedCount == 0) {
                    showMessage(App.getStr(R.string.no_services_checked))
                    return
                }
                editServicesAdapter?.clearSelection()
            }
            R.id.delete -> {
                // Removal with an empty selection shows a message instead of calling the view
                // model.
                if (editServicesAdapter != null && editServicesAdapter?.selectedItems?.size == 0) {
                    showMessage(App.getStr(R.string.no_services_checked))
                    return
                }
                viewModel.removeServices(editServicesAdapter?.selectedItems ?: ArrayList())
            }
        }
    }

    /**
     * Both lists are cleared before paging restarts, so the first page does not append to stale
     * items. The load call triggers onLoadMore and then loadServices.
     */
    override fun resetPaging() {
        editServicesAdapter?.clear()
        viewModel.providerServices.value?.clear()
        paging?.reset()
        paging?.load()
    }

    /**
     * Both result keys reload from scratch and drop the "all selected" flag. Either could signal
     * changes made on the add or edit screens.
     */
    fun setResultListeners() {
        val fm = requireActivity().supportFragmentManager
        fm.setFragmentResultListener("update_services", this) { _, _ ->
            viewModel.isAllServicesSelected = false
            resetPaging()
        }
        requireActivity().supportFragmentManager
            .setFragmentResultListener("update_resource_services", this) { _, _ ->
                viewModel.isAllServicesSelected = false
                resetPaging()
            }
    }

    /**
     * The error view's retry asks Paging to load again without clearing what is already loaded.
     */
    override fun onReloadView() {
        paging?.load()
    }

    /**
     * The view model reports how many items came back, and Paging uses that to update its state.
     */
    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    override fun hideRefresh() {
    }

    /**
     * Opens the service picker in choose mode for the same owner. The owner is sent as "worker_id"
     * or as the resource id under "resource", with 0 when the value is missing.
     */
    override fun addServices() {
        val bundle = Bundle()
        if (viewModel.resource == null)
            bundle.putInt("worker_id", viewModel.workerId ?: 0)
        else
            bundle.putInt("resource", viewModel.resource?.id ?: 0)
        bundle.putBoolean("CHOOSE_MODE", true)
        parent?.replaceFragment(ServicesFragment.newInstance(bundle))
    }

    /**
     * Offers "select all" only when nothing is selected. If the adapter is null, this posts false.
     */
    override fun checkSelection() {
        viewModel.providerCheckAll
            .postValue(editServicesAdapter != null && editServicesAdapter?.selectedItems?.size == 0)
    }

    override fun clearSelection() {
        editServicesAdapter?.clearSelection()
    }

    override fun openEditWorkerServiceDialog(service: Service, worker: Worker) {
        parent?.replaceFragment(WorkerServiceFragment.newInstance(service, worker))
    }

    override fun showEditMenuItem(show: Boolean) {
        editMenuItem?.isVisible = show
    }

    /**
     * The binding is released before the view is torn down.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Resource mode: onCreate reads this "resource" key.
         */
        fun newInstance(resource: Resource): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("resource", resource)
            val instance = EditServicesFragment()
            instance.arguments = bundle
            return instance
        }

        /**
         * Worker mode: onCreate reads this "worker_id" key, and resource stays null.
         */
        fun newInstance(workerId: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("worker_id", workerId)
            val instance = EditServicesFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
