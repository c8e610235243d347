/*
 * Shows a pageable, searchable list of resources, turning user actions into intents for
 * ResourcesViewModel and drawing each state it emits. onCreate reads the service_id and
 * RESOURCES_SELECTION arguments and sends InitParams. Once the view model reports ready, a Paging
 * object is created whose onLoadMore sends LoadResources with count and skip. Each state sets the
 * title, the adapter mode, the search text and which of the list, FAB, placeholders and menu items
 * are visible. A fragment result under "UPDATE_RESOURCES" restarts paging; sendEditingResult posts
 * that key and then pops back.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentResourcesMvvmBinding
import ru.garnetix.beauty.business.feature_company_profile.category.adapter.VerticalMarginItemDecorator
import ru.garnetix.beauty.business.module.navigation.more.resources.list.adapter.ResourcesListAdapter
import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListIntent

class ResourcesFragment : BaseAppFragment(), ErrorView.ErrorListener {

    private var binding: FragmentResourcesMvvmBinding? = null
    override val viewModel: ResourcesViewModel by lazy { ViewModelProvider(this)[ResourcesViewModel::class.java] }

    /**
     * getInt gives 0 when the key is absent, so this is null only when arguments are null.
     * newInstance() with no parameters therefore yields 0, which the title logic treats as the
     * general list.
     */
    var serviceId: Int? = 0
    /**
     * Stays null until the view model reports ready, so every paging call made before that does
     * nothing.
     */
    var paging: Paging? = null
    var menu: Menu? = null
    var isSelection: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        serviceId = arguments?.getInt("service_id")
        val isSelectionMode = arguments?.getBoolean("RESOURCES_SELECTION", false)

        // getBoolean with a default never returns null, so InitParams is sent whenever arguments
        // exist, including the empty bundle from newInstance(). That bundle gives serviceId 0 and
        // selection off.
        if (serviceId != null && isSelectionMode != null) {
            viewModel.sendIntent(
                ResourcesListIntent.InitParams(
                    serviceId = serviceId ?: 0,
                    isSelectionMode = isSelectionMode
                )
            )
        }
        // This fragment is passed as lifecycle owner, so results are delivered only while it is
        // started, and the listener is removed when it is destroyed.
        setResultListeners()
    }

    /**
     * Built once with the fragment, so it outlives view recreation. Its callbacks only forward the
     * clicked item as intents.
     */
    private val resourcesAdapter = ResourcesListAdapter(
        onClick = { viewModel.sendIntent(ResourcesListIntent.OnResourceClick(it)) },
        onSelect = { viewModel.sendIntent(ResourcesListIntent.OnResourceSelect(it)) },
        onDelete = { viewModel.sendIntent(ResourcesListIntent.OnResourceDelete(it)) }
    )


    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            //именнованный ключ с которого будем воспринимать данные
            "UPDATE_RESOURCES",  //Request Key
            this
        ) { key, data ->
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
        binding?.rvResources?.isNestedScrollingEnabled = false
        binding?.rvResources?.adapter = resourcesAdapter
        binding?.rvResources?.itemAnimator = null
        // If the ready signal has not arrived yet, paging is null here and the RecyclerView is not
        // bound.
        binding?.rvResources?.let { paging?.bindRecyclerView(it) }

        // Limits decorations to the two added below: a first call sees 0 and adds both, and a
        // repeat on the same view sees 2 and adds none.
        if ((binding?.rvResources?.itemDecorationCount ?: 0) < 2) {
            binding?.rvResources?.addItemDecoration(
                VerticalMarginItemDecorator(
                    requireContext(),
                    4
                )
            )
            binding?.rvResources?.addItemDecoration(
                BottomSpacer(82) //заглушка чтобы fab не перекрывал старые данные
            )
        }
    }

    fun setListeners() {
        binding?.etSearchResources?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(char: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(char: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Fires on programmatic setText too. The check before setText in the state observer
            // stops this from looping.
            override fun afterTextChanged(text: Editable?) {
                viewModel.sendIntent(ResourcesListIntent.OnSearchChanged(text.toString()))
            }
        })

        // Returning false lets the default editor-action handling run after the reload.
        binding?.etSearchResources?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showProgressDialog()
                resetPaging()
            }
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
            // The field is cleared only indirectly, when the state observer writes the new empty
            // search string back into it.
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
        viewModel.getOnStateReady().observe(viewLifecycleOwner) { isReady ->
            if (isReady) {
                // A fresh Paging is created on each true emission, replacing any earlier one.
                paging = object : Paging() {
                    override fun onLoadMore(count: Int, skip: Int) {
                        viewModel.sendIntent(ResourcesListIntent.LoadResources(count, skip))
                    }
                }
            }
        }

        viewModel.getState().observe(viewLifecycleOwner) { state ->
            if (state.isSelectionMode){
                context?.setCurrentTitle(Beauty.getStr(R.string.resources_choose))
            } else {
                // serviceId 0 is the general list; any other value is the list tied to one
                // service.
                if (serviceId == 0) context?.setCurrentTitle(Beauty.getStr(R.string.resources))
                else context?.setCurrentTitle(Beauty.getStr(R.string.resources_for_the_service))
            }

            if(resourcesAdapter.isSelectionMode != state.isSelectionMode) {
                resourcesAdapter.isSelectionMode = state.isSelectionMode
            }

            binding?.clearSearch?.visibility =
                if (state.searchString.isNotEmpty()) View.VISIBLE else View.GONE

            // Only writes when the text differs; otherwise the watcher above would resend the same
            // string and reset the cursor.
            if (binding?.etSearchResources?.text?.toString() != state.searchString) {
                binding?.etSearchResources?.setText(state.searchString)
            }

            binding?.rvResources?.visibility = if (state.resourcesList.isNotEmpty()) View.VISIBLE else View.GONE
            (binding?.rvResources?.adapter as ResourcesListAdapter).submitList(state.resourcesList)
            binding?.fabAddResource?.visibility = if (state.showFab) View.VISIBLE else View.GONE
            binding?.viewMainPlaceholderResources?.root?.visibility = if (state.showPlaceHolder) View.VISIBLE else View.GONE
            binding?.viewPlaceholderResourcesFromServices?.root?.visibility = if (state.showPlaceHolderServices) View.VISIBLE else View.GONE
            binding?.tvEmpty?.visibility = if (state.showEmpty) View.VISIBLE else View.GONE
            // menu is null until onCreateOptionsMenu runs, so states emitted before that leave
            // both items untouched until the next emission.
            menu?.findItem(R.id.info)?.isVisible = state.menuInfoVisible

            menu?.findItem(R.id.ready)?.isVisible = state.isSelectionMode

        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the title choice from the state observer on each resume. In the service branch
        // the drawer is disabled only when the host is a BeautyActivity.
        if(isSelection == true){
            AnalyticsHelper.sendView("Выбор ресурса", this)
            disableDrawer()
            context?.setCurrentTitle(Beauty.getStr(R.string.resources_choose))
        } else {
            if (serviceId == 0) {
                AnalyticsHelper.sendView("Ресурсы", this)
                disableDrawer()
                context?.setCurrentTitle(Beauty.getStr(R.string.resources))
            } else {
                AnalyticsHelper.sendView("Ресурсы по услуге", this)
                if (context is BeautyActivity) (context as BeautyActivity).disableDrawer()
                context?.setCurrentTitle(Beauty.getStr(R.string.resources_for_the_service))
            }
        }
    }

    override fun onDestroy() {
        // With no state yet, the first test passes but the second fails, so nothing is sent.
        // Example: service 5, not selecting, 3 loaded items sends RESOURCES_COUNT 3, which is the
        // size of the loaded list.
        if (viewModel.getState().value?.serviceId != 0 && viewModel.getState().value?.isSelectionMode == false) {
            parent?.sendResultToChildFragments(
                "RESOURCES_CODE", bundleOf(
                    "RESOURCES_COUNT" to (viewModel.getState().value?.resourcesList?.size ?: 0)
                )
            )
        }
        // Clears the title set in onResume and in the state observer.
        context?.setCurrentTitle("")
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.info_menu, menu)
        (context)?.toolbar?.setOnMenuItemClickListener { item ->
            if (item?.itemId == R.id.info) {
                AnalyticsHelper.logEvent("click_resources_details")
                viewModel.sendIntent(ResourcesListIntent.OpenLink)
            }
            if (item?.itemId == R.id.ready) {
                viewModel.sendIntent(ResourcesListIntent.OnReadyClick)
            }
            true
        }
        this.menu = menu
    }

    /**
     * Reset then load restarts the list from its first page.
     */
    fun resetPaging() {
        paging?.reset()
        paging?.load()
    }

    /**
     * Posted on the activity's fragment manager under the key heard in setResultListeners, so a
     * ResourcesFragment registered there restarts its paging.
     */
    fun sendEditingResult() {
        requireActivity().supportFragmentManager.setFragmentResult(
            //именнованный ключ под которым будем передавать данные
            "UPDATE_RESOURCES",  //Request Key
            Bundle()
        )
        parent?.popBackStack()
    }

    fun showSearchBar(show: Boolean) {
        binding?.clSearch?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Passes the size on to paging; does nothing while paging is null.
     */
    fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    /**
     * A retry from the error view loads again without resetting, so paging continues from its
     * current position.
     */
    override fun onReloadView() {
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding. The observers stop with viewLifecycleOwner, while the adapter
        // and paging are kept.
        binding = null
    }

    fun somethingLoaded() {
        binding?.clMain?.visibility =  View.VISIBLE
    }



    companion object {
        /**
         * The empty bundle makes onCreate send InitParams with serviceId 0 and selection off.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = ResourcesFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Keys must match those read in onCreate; isSelectionMode defaults to false.
         */
        fun newInstance(serviceId: Int, isSelectionMode : Boolean = false): Fragment {
            val fragment = ResourcesFragment()
            val args = Bundle()
            args.putInt("service_id", serviceId)
            args.putBoolean("RESOURCES_SELECTION", isSelectionMode)
            fragment.arguments = args
            return fragment
        }
    }
}
