/*
 * Shows the services linked to either a resource or a worker, depending on which factory method
 * built the fragment, and lets the user search, add and remove them. onCreate copies the arguments
 * into the view model and sets up an adapter and a paging object that asks the view model for
 * pages. onViewCreated then connects the list, listeners and observers. One flow from the view
 * model carries the service list, the search text and a DTO, and it decides which of the list, the
 * empty placeholder, the nothing-found text and the add button are visible. A toolbar edit item
 * switches a removal mode with checkable rows, and fragment results reset the selection and reload
 * from the first page.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservices

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentServicesResourceMvvmBinding
import ru.garnetix.beauty.business.module.navigation.more.services.ServicesFragment
import ru.garnetix.beauty.business.module.navigation.more.services.workerservice.WorkerServiceFragment

class EditServicesFragment : BaseAppFragment(), EditServicesView, Toolbar.OnMenuItemClickListener, View.OnClickListener,
    ErrorView.ErrorListener {
    /**
     * Set to null in onDestroyView; every access goes through ?. so callbacks that run after the
     * view is gone do nothing.
     */
    private var binding: FragmentServicesResourceMvvmBinding? = null

    /**
     * Assigned in onCreateOptionsMenu; until then, visibility changes from the flow or from
     * showEditMenuItem are skipped.
     */
    var editMenuItem: MenuItem? = null
    private var editServicesAdapter: EditServicesAdapter? = null
    private var paging: Paging? = null
    /**
     * Scoped to this fragment and created on first access, which happens in onCreate.
     */
    override val viewModel: EditServicesViewModel by lazy {
        ViewModelProvider(this).get(EditServicesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServicesResourceMvvmBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment was built with a resource, the worker id key is absent and
        // Bundle.getInt returns 0, so workerId is 0 rather than null; the observers below rely on
        // this to tell the modes apart.
        viewModel.resource = arguments?.getParcelable(KEY_RESOURCE)
        viewModel.workerId = arguments?.getInt(WORKER_ID)

        // The view model must also implement EditServicesItemSelectListener, otherwise this cast
        // throws.
        editServicesAdapter = EditServicesAdapter(viewModel as EditServicesItemSelectListener)
        // Each page request is forwarded to the view model with its limit and offset; the loaded
        // size comes back through updatePaging.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) = viewModel.loadServices(limit, offset)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both the analytics screen name and the toolbar title are chosen by whether a resource
        // was passed.
        AnalyticsHelper.sendView(if (viewModel.resource == null) "Услуги сотрудника" else "Услуги ресурса", this)
        context?.setCurrentTitle(Beauty.getStr(if (viewModel.resource == null) R.string.worker_services else R.string.resource_title_services))
        // Runs on every resume; registering again under the same key replaces the earlier
        // listener.
        setResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvServices?.adapter = editServicesAdapter
        binding?.rvServices?.isNestedScrollingEnabled = false
        binding?.rvServices?.let { paging?.bindRecyclerView(it) }

        binding?.tvTitleServicesResources?.text = if (viewModel.resource != null)
            Beauty.getStr(R.string.text_resource_services)
        else Beauty.getStr(R.string.worker_services)
        binding?.tvServicesResourcesDescription?.text = if (viewModel.resource != null)
            Beauty.getStr(R.string.text_resource_services_description_placeholder)
        else Beauty.getStr(R.string.text_services_placeholder_description_specialist)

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
        // Scrolls the surrounding scroll view back to its top.
        binding?.scrollView?.fullScroll(View.FOCUS_UP)
        // A pull to refresh reloads from the first page and hides the spinner at once instead of
        // waiting for the load, which is why hideRefresh is empty.
        binding?.refreshLayout?.setOnRefreshListener {
            resetPaging()
            binding?.refreshLayout?.isRefreshing = false
        }

        binding?.etSearchResourceServices?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each edit sends the text to the view model, while a full reload happens only on the
            // keyboard search action.
            override fun afterTextChanged(str: Editable) {
                viewModel.searchByResource(str.toString())
            }
        })
        binding?.etSearchResourceServices?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetPaging()
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        binding?.rvServices?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // The add button is hidden while the list scrolls and shown again once scrolling stops
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if (binding?.addServices != null) {
                    when {
                        dy > 0 -> this@EditServicesFragment.binding?.addServices?.hide()
                        dy < 0 -> if (this@EditServicesFragment.binding?.addServices?.isShown != true) return else this@EditServicesFragment.binding?.addServices?.hide()
                    }
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding?.addServices?.show()
                }
            }
        })

        // Returning true while the list can still scroll up hands the gesture to the list, so the
        // refresh only triggers once the list is at its top.
        binding?.refreshLayout?.setOnChildScrollUpCallback { parent, child ->
            binding?.rvServices?.canScrollVertically(-1) == true
        }

    }

    private fun setObservers() {

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels work on an older emission when a new one arrives. Example: an
            // empty list, search text "" and a non-null DTO show the placeholder container and
            // hide the add button, the nothing-found text and the list. An empty list with search
            // text "abc" shows nothing-found instead.
            viewModel.providerServicesAndSearchString.collectLatest { (servicesList, searchText, servicesDTO) ->
                    val services = servicesList as ArrayList<Service>

                    binding?.addServices?.visibility = if (services.isNotEmpty() && searchText != null && searchText.isEmpty()) VISIBLE else GONE
                    binding?.servicesRelativeContainer?.visibility = if (servicesDTO != null && services.isEmpty() && searchText != null && searchText.isEmpty()) VISIBLE else GONE
                    binding?.nothingFound?.visibility = if (services.isEmpty() && (searchText == null || (searchText.isNotEmpty()))) VISIBLE else GONE
                    binding?.rvServices?.visibility = if (services.isNotEmpty()) VISIBLE else GONE
                    (binding?.rvServices?.adapter as EditServicesAdapter).setItems(services)
                    // Setting the text fires the watcher, which calls searchByResource again, so
                    // the field is written only when it differs.
                    if (binding?.etSearchResourceServices?.text.toString() != searchText)
                        binding?.etSearchResourceServices?.setText(searchText)
                    binding?.ivClose?.visibility = if (searchText != null && searchText.isNotEmpty() || searchText != null) VISIBLE else GONE
                    editMenuItem?.isVisible = services.isNotEmpty()


            }

        }

        // The main content stays hidden until the view model has a non-null DTO.
        viewModel.providerServiceDTO.observe(viewLifecycleOwner) {
            binding?.content?.visibility = if (it != null) VISIBLE else GONE
        }
        viewModel.providerRemoveMode.observe(viewLifecycleOwner) {
            binding?.deleteArea?.visibility = if (it) VISIBLE else GONE
        }
        viewModel.providerCheckAll.observe(viewLifecycleOwner) {
            val workerId = viewModel.workerId
            // Example: with workerId 0 (resource mode), check-all is always hidden. With workerId
            // 5 or null, it is visible while the flag is true, and the reset text is visible while
            // the flag is false.
            binding?.checkAllResources?.visibility = if (it && (workerId == null || workerId != 0)) VISIBLE else GONE
            binding?.tvResetWorkerMode?.visibility = if (!it && workerId != 0) VISIBLE else GONE
            binding?.checkAllResources?.text = if (it) Beauty.getStr(R.string.select_all) else Beauty.getStr(R.string.reset)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks come from the toolbar reached through context, so this fragment handles them
        // in onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.service_item_menu, menu)
        editMenuItem = menu.findItem(R.id.edit)
        // The title reads change only when remove mode is exactly false; a value that is not yet
        // set yields cancel.
        menu.findItem(R.id.edit).title = if (viewModel.providerRemoveMode.value == false) Beauty.getStr(R.string.change) else Beauty.getStr(R.string.cancel)
        // The delete entry of this shared menu is never shown on this screen.
        menu.findItem(R.id.delete).isVisible = false
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.edit -> {
                // The current title is the state. Example: the title reads change, so dataMode is
                // false. The title becomes cancel, and remove mode, choose mode and check-all all
                // become true. postValue delivers these to observers later, not at once.
                val dataMode = menuItem.title == Beauty.getStr(R.string.cancel)
                menuItem.title = if (dataMode) Beauty.getStr(R.string.change) else Beauty.getStr(R.string.cancel)
                viewModel.providerRemoveMode.postValue(!dataMode)
                editServicesAdapter?.setChooseMode(!dataMode)
                viewModel.providerCheckAll.postValue(!dataMode)

                viewModel.setAllServicesSelected(dataMode)
                editServicesAdapter?.clearSelection()
                return true
            }

            else -> {
            }
        }
        return false
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.delete -> {
                // With nothing checked, only a message is shown and no removal request is sent.
                if (editServicesAdapter?.selectedItems?.size == 0) {
                    showMessage(Beauty.getStr(R.string.no_services_checked))
                } else
                    viewModel.removeServices(editServicesAdapter?.selectedItems ?: ArrayList())
            }
            R.id.check_all_resources -> {

                // A true flag means the button reads select all, so every loaded service id is
                // selected as a Long; otherwise the selection is cleared.
                if (viewModel.providerCheckAll.value == true) {
                    editServicesAdapter?.setSelectedItems((viewModel.providerServices.value as ArrayList<Service>?)?.map { it.id.toLong() } as java.util.ArrayList<Long>)
                } else editServicesAdapter?.clearSelection()
                viewModel.setAllServicesSelected(viewModel.providerCheckAll.value == true)
                editServicesAdapter?.notifyDataSetChanged()
                // The view model is asked to refresh its check state after the adapter has been
                // redrawn.
                viewModel.updateCheckState()
            }
            R.id.ivClose -> {
                // Assigned directly rather than posted, so the value is already empty when the
                // reload below starts.
                viewModel.providerSearchString.value = ""
                resetPaging()
            }
            R.id.btnAddResourceService -> addServices()
            R.id.add_services -> addServices()
            R.id.tvResetWorkerMode -> {
                when {
                    // Shows a message when nothing is selected, and otherwise only clears the
                    // selection.
                    editServicesAdapter?.selectedCount == 0 -> showMessage(Beauty.getStr(R.string.no_services_checked))
                    else -> editServicesAdapter?.clearSelection()
                }
            }
            else -> {
            }
        }
    }

    /**
     * The order matters: first the adapter is emptied, then the view model's cached list is
     * cleared in place without a new emission, and only then does paging restart and request the
     * first page.
     */
    override fun resetPaging() {
        editServicesAdapter?.clear()
        (viewModel.providerServices.value as ArrayList<Service>?)?.clear()
        paging?.reset()
        paging?.load()
    }

    /**
     * With this fragment as lifecycle owner, both listeners are dropped when it is destroyed;
     * either result clears the selection and reloads from the start.
     */
    fun setResultListeners() {

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_services",
            this
        ) { _, _ ->
            viewModel.setAllServicesSelected(false)
            resetPaging()
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_resource_services",
            this
        ) { _, _ ->
            viewModel.setAllServicesSelected(false)
            resetPaging()
        }
    }

    /**
     * Called from the error view; it loads without a reset, so paging keeps its current position,
     * unlike resetPaging.
     */
    override fun onReloadView() {
        paging?.load()
    }


    /**
     * Left empty because the refresh listener already clears the indicator.
     */
    override fun hideRefresh() {

    }

    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    /**
     * Passes either the worker id or the resource id, each defaulting to 0 when missing, and
     * CHOOSE_MODE true, then replaces this screen with the services list.
     */
    override fun addServices() {
        val bundle = Bundle()

        if (viewModel.resource == null) bundle.putInt("worker_id", viewModel.workerId?:0)
        else bundle.putInt("resource", viewModel.resource?.id ?: 0)
        bundle.putBoolean("CHOOSE_MODE", true)
        parent?.replaceFragment(ServicesFragment.newInstance(bundle))
    }

    override fun checkSelection() {

        // Example: with 0 selected items, check-all becomes true and the button reads select all;
        // with any selection, it becomes false and reads reset.
        viewModel.providerCheckAll.postValue(editServicesAdapter?.selectedItems?.size==0)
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


    override fun onDestroyView() {
        // The binding is cleared before super so that no view references outlive the view.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_RESOURCE = "resource"
        private const val WORKER_ID = "worker_id"
        /**
         * Builds the resource mode; the worker id then reads as 0 in onCreate.
         */
        fun newInstance(resource: Resource): Fragment {
            val bundle = Bundle()
            bundle.putParcelable(KEY_RESOURCE, resource)
            val fragment = EditServicesFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds the worker mode, keeping the resource null so that titles and analytics pick the
         * worker texts.
         */
        fun newInstance(workerId: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt(WORKER_ID, workerId)
            val fragment = EditServicesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
