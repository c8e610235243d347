/*
 * Shows a searchable, paged list of resources that can be opened, selected or deleted, either as
 * the general list, as the list for one service, or as a picker. Every user action becomes a
 * ResourcesListIntent sent to ResourcesViewModel, and the UI is redrawn from that view model's
 * state LiveData. Arguments written by newInstance are read in onCreate and passed on as
 * InitParams. Once onStateReady reports true, a Paging object is created whose load-more calls
 * return as LoadResources intents. The UPDATE_RESOURCES fragment result links sendEditingResult to
 * resetPaging.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.FragmentResourcesMvvmBinding
import ru.garnetix.beauty.business.feature_services.resources.list.adapter.ResourcesListAdapter
import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListIntent

class ResourcesFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Set to null in onDestroyView; every use goes through ?., so calls made after the view is
     * gone do nothing.
     */
    private var binding: FragmentResourcesMvvmBinding? = null

    /**
     * Scoped with ViewModelProvider(this), so the view model and its state outlive view and
     * configuration recreation, while plain fields such as paging start over with each new
     * fragment instance.
     */
    override val viewModel: ResourcesViewModel by lazy {
        ViewModelProvider(this)[ResourcesViewModel::class.java]
    }

    /**
     * Stays null until onStateReady reports true, so resetPaging, updatePaging and onReloadView do
     * nothing before then.
     */
    var paging: Paging? = null

    /**
     * Overwritten in onCreate, and null only when the fragment has no arguments; 0 selects the
     * general resources title.
     */
    var serviceId: Int? = 0

    /**
     * Stays null until onCreateOptionsMenu runs, so state emitted earlier leaves the info and
     * ready items as the menu resource defines them.
     */
    var menu: Menu? = null

    var isSelection: Boolean? = false

    /**
     * Held by the fragment rather than the view, so the same adapter is attached to each new
     * RecyclerView; its callbacks only forward to the view model.
     */
    private val resourcesAdapter = ResourcesListAdapter(
        onResourceClick = { resource ->
            viewModel.sendIntent(ResourcesListIntent.OnResourceClick(resource))
        },
        onResourceSelect = { resource ->
            viewModel.sendIntent(ResourcesListIntent.OnResourceSelect(resource))
        },
        onResourceDelete = { resource ->
            viewModel.sendIntent(ResourcesListIntent.OnResourceDelete(resource))
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt and getBoolean return 0 and false for missing keys, so any non-null arguments
        // send InitParams; newInstance() with its empty Bundle gives serviceId 0, isSelection
        // false and editingServicesId 0.
        serviceId = arguments?.getInt("service_id")
        isSelection = arguments?.getBoolean("RESOURCES_SELECTION", false)
        // сразу инициализируем viewModel если есть нужные аргументы
        if (serviceId != null && isSelection != null) {
            viewModel.sendIntent(
                ResourcesListIntent.InitParams(
                    serviceId = serviceId ?: 0,
                    isSelection = isSelection == true,
                    editingServicesId = arguments?.getInt("editing_service_id") ?: 0
                )
            )
        }

        setResultListeners()
    }

    private fun setResultListeners() {
        // Bound to this fragment's lifecycle, so the result is delivered once it is at least
        // STARTED and the listener goes away on destroy; sendEditingResult sets the same key.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "UPDATE_RESOURCES",
            this
        ) { _, _ ->
            resetPaging()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentResourcesMvvmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setListeners()
        setObservers()
    }

    private fun initViews() {
        binding?.rvResources?.applyClipToPadding()
        binding?.fabAddResource?.applyNavigationBarMargin(
            additionalBottomMargin = App.getDimen(R.dimen.margin_16dp),
            horizontalMargin = App.getDimen(R.dimen.margin_16dp)
        )

        binding?.rvResources?.isNestedScrollingEnabled = false
        binding?.rvResources?.adapter = resourcesAdapter
        // With no item animator, list updates from submitList appear without change animations.
        binding?.rvResources?.itemAnimator = null
        // Paging is null on a first view; for a fragment returning from the back stack, the kept
        // paging is bound to the new RecyclerView here.
        binding?.rvResources?.let { paging?.bindRecyclerView(it) }

        // Keeps MarginDecoration and BottomSpacer from being added a second time if this runs
        // again on the same RecyclerView.
        if ((binding?.rvResources?.itemDecorationCount ?: 0) < 2) {
            binding?.rvResources?.addItemDecoration(
                MarginDecoration(requireContext(), 4)
            )
            binding?.rvResources?.addItemDecoration(BottomSpacer(82))
        }
    }

    fun setListeners() {
        binding?.etSearchResources?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // Fires on every edit, including text set by the state observer; the comparison
                // before setText stops that echo from looping.
                viewModel.sendIntent(ResourcesListIntent.OnSearchChanged(s.toString()))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding?.etSearchResources?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showProgressDialog()
                resetPaging()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the reload starts.
            false
        }

        binding?.fabAddResource?.setOnClickListener {
            AnalyticsHelper.logEvent("click_resources_add")
            viewModel.sendIntent(ResourcesListIntent.OnFabClick)
        }

        binding?.viewMainPlaceholderResources?.btnAddResource?.setOnClickListener {
            AnalyticsHelper.logEvent("click_resources_add")
            viewModel.sendIntent(ResourcesListIntent.OnFabClick)
        }

        binding?.clearSearch?.setOnClickListener {
            // The field is emptied by the state observer once the view model's searchString
            // becomes empty.
            viewModel.sendIntent(ResourcesListIntent.OnSearchChanged(""))
        }

        binding?.viewMainPlaceholderResources?.tvMore?.setOnClickListener {
            viewModel.sendIntent(ResourcesListIntent.OpenLink)
        }

        binding?.viewPlaceholderResourcesFromServices?.btnAddResourceService?.setOnClickListener {
            viewModel.sendIntent(ResourcesListIntent.OnAddResourcesToServiceClick)
        }
    }

    private fun setObservers() {
        viewModel.onStateReady.observe(viewLifecycleOwner) { ready ->
            // A paging kept from an earlier view was already bound again in initViews.
            if (ready && paging == null) {
                // Its load-more requests reach the view model as LoadResources(limit, offset).
                paging = object : Paging() {
                    override fun onLoadMore(limit: Int, offset: Int) {
                        viewModel.sendIntent(ResourcesListIntent.LoadResources(limit, offset))
                    }
                }
                // The first page comes from resetPaging, which processInitParams calls next, so
                // binding only attaches the scroll listener.
                paging?.loading = true
                binding?.rvResources?.let { paging?.bindRecyclerView(it) }
            }
        }

        // The title prefers selection mode from state, then uses this fragment's own serviceId, so
        // a non-zero id shows the per-service title.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            // title
            if (state.isSelectionMode) {
                context?.setCurrentTitle(App.getStr(R.string.resources_choose))
            } else if (serviceId == 0) {
                context?.setCurrentTitle(App.getStr(R.string.resources))
            } else {
                context?.setCurrentTitle(App.getStr(R.string.resources_for_the_service))
            }

            // selection mode
            if (resourcesAdapter.isSelectionMode != state.isSelectionMode) {
                // Assigned only on a real change, so the adapter's setter does not run on every
                // state emission.
                resourcesAdapter.isSelectionMode = state.isSelectionMode
            }

            // clear search
            binding?.clearSearch?.isVisible = state.searchString.isNotEmpty()

            // search text
            if (binding?.etSearchResources?.text?.toString() != state.searchString) {
                // Without this check, setText would fire afterTextChanged, resend the same search
                // string and reset the cursor on every emission.
                binding?.etSearchResources?.setText(state.searchString)
            }

            // resources list
            binding?.rvResources?.isVisible = state.resourcesList.isNotEmpty()
            (binding?.rvResources?.adapter as ResourcesListAdapter)
                .submitList(state.resourcesList)

            // viewPlaceholder
            binding?.fabAddResource?.isVisible = state.showFab
            // Visibility of the FAB, both placeholders and the empty text is taken as given from
            // state; the fragment combines none of these flags.
            binding?.viewMainPlaceholderResources?.root?.isVisible = state.showPlaceHolder
            binding?.viewPlaceholderResourcesFromServices?.root?.isVisible = state.showPlaceHolderServices
            binding?.tvEmpty?.isVisible = state.showEmpty

            // menu
            menu?.findItem(R.id.info)?.isVisible = state.menuInfoVisible
            // The ready item is shown only in selection mode, where OnReadyClick finishes the
            // choice.
            menu?.findItem(R.id.ready)?.isVisible = state.isSelectionMode
        }
    }

    override fun onResume() {
        super.onResume()
        // Branches are checked in order, so selection mode wins even when a service id is also
        // set.
        when {
            isSelection == true -> {
                AnalyticsHelper.sendView("Выбор ресурса", this)
                disableDrawer()
                context?.setCurrentTitle(App.getStr(R.string.resources_choose))
            }
            serviceId != 0 -> {
                AnalyticsHelper.sendView("Ресурсы по услуге", this)
                (context as? DrawerImpl)?.disableDrawer()
                context?.setCurrentTitle(App.getStr(R.string.resources_for_the_service))
            }
            else -> {
                AnalyticsHelper.sendView("Ресурсы", this)
                disableDrawer()
                context?.setCurrentTitle(App.getStr(R.string.resources))
            }
        }
    }

    override fun onDestroy() {
        // With no state value, isSelectionMode == false is false and nothing is sent; with
        // serviceId 5, no selection and 3 resources, the parent receives RESOURCES_COUNT = 3 under
        // RESOURCES_CODE.
        if (viewModel.state.value?.serviceId != 0 && viewModel.state.value?.isSelectionMode == false) {
            parent?.let { parent ->
                val bundle = Bundle()
                bundle.putInt("RESOURCES_COUNT", viewModel.state.value?.resourcesList?.size ?: 0)
                parent.sendResultToChildFragments("RESOURCES_CODE", bundle)
            }
        }

        // Runs in onDestroy rather than onDestroyView, so the title is cleared and the count sent
        // only when the fragment itself ends, not when it merely goes to the back stack.
        context?.setCurrentTitle("")
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.info_menu, menu)
        context?.toolbar?.setOnMenuItemClickListener { menuItem ->
            if (menuItem?.itemId == R.id.info) {
                AnalyticsHelper.logEvent("click_resources_details")
                viewModel.sendIntent(ResourcesListIntent.OpenLink)
            }
            if (menuItem?.itemId == R.id.ready) {
                viewModel.sendIntent(ResourcesListIntent.OnReadyClick)
            }
            true
        }
        this.menu = menu
    }

    fun resetPaging() {
        // reset comes before load, so the search action and the UPDATE_RESOURCES result restart
        // paging from its reset state.
        paging?.reset()
        paging?.load()
    }

    fun sendEditingResult() {
        // Goes through the activity's fragment manager, the same one setResultListeners registers
        // on, before the back stack is popped.
        requireActivity().supportFragmentManager.setFragmentResult(
            "UPDATE_RESOURCES",
            Bundle()
        )
        parent?.popBackStack()
    }

    fun showSearchBar(show: Boolean) {
        binding?.clSearch?.isVisible = show
    }

    fun updatePaging(itemsCount: Int) {
        // Passes the number of loaded items to paging; it is a no-op while paging is null.
        paging?.updateState(itemsCount)
    }

    override fun onReloadView() {
        // Retry from the error view loads again without reset, so paging continues from its
        // current state.
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding is not kept past its view; the fragment, adapter and
        // paging stay alive.
        binding = null
    }

    fun somethingLoaded() {
        // Shows the main layout once some data has arrived.
        binding?.clMain?.isVisible = true
    }

    companion object {
        /**
         * An empty Bundle still makes arguments non-null, so onCreate sends InitParams with every
         * value at its default.
         */
        fun newInstance(): Fragment = ResourcesFragment().apply {
            arguments = Bundle()
        }

        fun newInstance(
            serviceId: Int = 0,
            isSelectionMode: Boolean = false,
            editingServiceId: Int = 0
        ): Fragment = ResourcesFragment().apply {
            arguments = Bundle().apply {
                // These keys must match the ones read in onCreate; a mismatch silently falls back
                // to 0 or false.
                putInt("service_id", serviceId)
                putInt("editing_service_id", editingServiceId)
                putBoolean("RESOURCES_SELECTION", isSelectionMode)
            }
        }
    }
}
