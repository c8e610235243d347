/*
 * A filter editor screen that shows FilterViewModel's filters in a list through FiltersAdapter and
 * passes each check, click and text change back to the view model. The view model's screenState
 * drives the view. Its loading flag shows or hides the progress dialog, and its filter list is
 * rebound on every emission. When isReady is set, the filters are published under
 * "FRAGMENT_RESULT_FILTER" and the screen pops back. A pending navigation opens
 * FilterSelectorFragment, whose choices come back through the "FRAGMENT_RESULT_FILTER_ITEMS"
 * listener.
 */
package ru.garnetix.beauty.business.feature_filter.filter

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_filter.databinding.FragmentFilterBinding
import ru.garnetix.beauty.business.feature_filter.filter.adapter.FiltersAdapter
import ru.garnetix.beauty.business.feature_filter.selector.FilterSelectorFragment

class FilterFragment : BaseAppFragment(),
    ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Created on first access and scoped to this fragment, so ViewModelProvider hands back the
     * same instance across configuration changes.
     */
    override val viewModel: FilterViewModel by lazy {
        ViewModelProvider(this)[FilterViewModel::class.java]
    }

    /**
     * Set only between onCreateView and onDestroyView; initViews returns early and initListeners
     * does nothing while it is null.
     */
    private var binding: FragmentFilterBinding? = null

    /**
     * Built with the fragment rather than the view, so it outlives view recreation and
     * onDestroyView detaches it. A null action type reaches the view model as an empty string.
     */
    val adapter: FiltersAdapter = FiltersAdapter(
        onFilterChecked = { isChecked, filterName ->
            viewModel.onFilterChecked(isChecked, filterName)
        },
        onFilterClick = { filterName, actionType ->
            viewModel.onFilterClick(filterName, actionType.orEmpty())
        },
        onFilterTextChanged = { filterName, value ->
            viewModel.onFilterTextChanged(filterName, value)
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments are read only while the view model has no state yet, so a retained
        // model keeps the user's changes after recreation.
        savedInstanceState?.let { viewModel.restore(it) }
        // Registered with this fragment as lifecycle owner, so the listener is dropped when the
        // fragment is destroyed. Returned selections go through readArguments with load
        // false.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_FILTER_ITEMS",
            this
        ) { _, result ->
            viewModel.readArguments(result, load = false)
        }
        if (viewModel.screenState.value == null) viewModel.readArguments(arguments, load = true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (requireActivity() as BaseActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    /**
     * Only the ready item is handled here; other items return false. The ready click does not
     * close the screen itself, because closing waits for isReady in render.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ready -> {
                viewModel.onReadyClick()
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsHelper.sendView("Фильтр", this)
        // initViews runs before render so the adapter is already attached when the observer
        // delivers the current state.
        initViews()
        render()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        (context as DrawerImpl?)?.disableDrawer()
        (context as BaseActivity?)?.setCurrentTitle(App.getStr(R.string.filter))
    }

    private fun initViews() { with(binding ?: return) {
        reset?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp),
        )

        val offset = App.getDimen(R.dimen.margin_16dp) + App.getDimen(R.dimen.size_36dp)
        filters?.applyClipToPadding(offset)
        filters?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // With no item animator, the full list rebind that happens on each state emission does not
        // play change animations.
        filters?.itemAnimator = null
        filters?.adapter = adapter
    } }

    private fun render() = with(viewModel) {
        // Observed with the view's lifecycle, so updates stop at onDestroyView, before the binding
        // is cleared.
        screenState.observe(viewLifecycleOwner) { state ->
            when (state.isLoading) {
                true -> showProgressDialog()
                false -> hideProgressDialog()
            }

            adapter.setItems(state.filters)

            // Hand the chosen filters back to the caller and close the screen
            if (state.isReady) {
                val response = Bundle()
                // The list is copied into an ArrayList because putParcelableArrayList takes only
                // that type.
                response.putParcelableArrayList("BUNDLE_KEY_FILTERS", ArrayList(state.filters))
                requireActivity().supportFragmentManager.setFragmentResult(
                    "FRAGMENT_RESULT_FILTER", response
                )
                parent?.popBackStack()
            }

            if (state.navigationBundle.navigate) {
                chooseFilterItems(state.navigationBundle.bundle)
                // The flag is cleared after navigating, so a redelivered state, for example on
                // view recreation, does not open the selector again.
                viewModel.clearNavigation()
            }
        }
    }

    private fun initListeners() = binding?.reset?.setOnClickListener {
        viewModel.clearFilters()
    }

    private fun chooseFilterItems(bundle: Bundle?) {
        parent?.replaceFragment(FilterSelectorFragment.newInstance(bundle))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the RecyclerView drop the adapter, which lives longer than the view.
        binding?.filters?.adapter = null
        binding = null
    }

    companion object {
        /**
         * These arguments are read by readArguments in onCreate only while the view model has no
         * state.
         */
        fun newInstance(args: Bundle?): Fragment = FilterFragment().apply { arguments = args }
    }

    /**
     * Triggered from the error view: it hides the error and the progress bar, then asks the view
     * model to load again.
     */
    override fun onReloadView() {
        hideErrorView()
        hideProgressBar()
        viewModel.onReload()
    }
}
