/*
 * Hosts a bottom-navigation screen that swaps a sales analytics child and a sales list child
 * inside one container, handing each child the current filter list and selected period as
 * arguments. The active tab lives in SalesNavigationViewModel's LiveData: bottom-nav taps write to
 * it, and an observer registered on each resume reacts by replacing the child fragment. The tab is
 * stored through RepositoryImpl on pause and read back on resume, so the repository's value
 * decides which child shows when the screen returns. Filters arrive as a fragment result on the
 * activity's manager, and the period through setPeriod or saved state; both reach a child only
 * when it is next replaced.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.databinding.FragmentSalesNavigationBinding
import ru.garnetix.beauty.business.module.entry.sale.SaleFragment
import ru.garnetix.beauty.business.module.navigation.more.sales.analytics.SalesAnalyticsFragment
import ru.garnetix.beauty.business.module.navigation.more.sales.list.SalesListFragment
import java.util.ArrayList
import java.util.Calendar

class SalesNavigationFragment : BaseAppFragment() {
    override val viewModel: SalesNavigationViewModel by lazy {
        ViewModelProvider(this)[SalesNavigationViewModel::class.java]
    }

    private var binding: FragmentSalesNavigationBinding? = null

    private var filters = ArrayList<FilterItem>()
    private var selectedPeriod: MainPeriod = NowPeriod(Calendar.getInstance())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered on the activity's fragment manager rather than childFragmentManager, so
        // results set there under this key reach this fragment once it is at least started.
        requireActivity().supportFragmentManager.setFragmentResultListener("FRAGMENT_RESULT_FILTER", this) { _, bundle ->
            getFilters(bundle)
        }
    }

    /**
     * An empty list in the bundle resets filters to a fresh list; otherwise the received list is
     * kept as is.
     */
    private fun getFilters(bundle: Bundle) {
        val currentFilters = bundle.getParcelableArrayListExtra("BUNDLE_KEY_FILTERS", FilterItem::class.java)
        if (currentFilters.isEmpty()) {
            filters = ArrayList()
        } else {
            filters = currentFilters
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSalesNavigationBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onResume() {
        super.onResume()

        (requireActivity() as BeautyActivity).disableDrawer()

        // onResume can run many times for one view, and initObservers adds an observer on every
        // call; removing the old ones first leaves only one, so each tab change replaces the child
        // once.
        viewModel.selectedTab.removeObservers(viewLifecycleOwner)
        // Setting the stored tab before observing means the new observer receives it at once,
        // which puts the matching child in the container on every resume.
        viewModel.restoreTab(RepositoryImpl.getInstance().getSalesActiveTab())

        initViews()
        initListeners()
        initObservers()
    }

    override fun onPause() {
        super.onPause()

        // Falls back to the analytics key when no tab has been set.
        RepositoryImpl.getInstance().setSalesActiveTab(viewModel.selectedTab.value ?: "sales_tab_analytics")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("BUNDLE_KEY_PERIOD", selectedPeriod)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Without a saved period, the period already held is kept.
        savedInstanceState?.getParcelableExtra("BUNDLE_KEY_PERIOD", MainPeriod::class.java)?.let { selectedPeriod = it }
    }

    private fun initViews() {
        binding?.bottomNavigationView?.background = null
        // Index 1 is the second menu item; disabling it keeps it from being selected.
        binding?.bottomNavigationView?.menu?.getItem(1)?.isEnabled = false

        binding?.bottomNavigationView?.selectedItemId
    }

    private fun initListeners() {
        // Returning true marks the tapped item as selected; false for any other id leaves the
        // selection unchanged.
        binding?.bottomNavigationView?.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.analytics -> {
                    viewModel.selectTab("sales_tab_analytics")
                    true
                }
                R.id.sales_list -> {
                    viewModel.selectTab("sales_tab_list")
                    true
                }
                else -> false
            }
        }

        binding?.fab?.setOnClickListener {
            parent?.replaceFragment(
                SaleFragment.newInstance(true)
            )
        }
    }

    private fun initObservers() {
        // Values other than the two tab keys are ignored, leaving the current child in place.
        viewModel.selectedTab.observe(viewLifecycleOwner) {
            when(it) {
                "sales_tab_analytics" -> changeFragment(SalesAnalyticsFragment())
                "sales_tab_list" -> changeFragment(SalesListFragment())
            }
        }
    }

    /**
     * Each call builds a fresh child with the current filters and period as arguments, and replace
     * removes whatever child the container held. commitAllowingStateLoss does not throw if state
     * was already saved, but the transaction may then be lost on restore.
     */
    private fun changeFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putParcelableArrayList("BUNDLE_KEY_FILTERS", filters)
        bundle.putParcelable("BUNDLE_KEY_PERIOD", selectedPeriod)
        fragment.arguments = bundle

        transaction
            .replace(R.id.fragment_container, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    fun clearFilters() {
        filters = ArrayList()
    }

    fun setPeriod(period: MainPeriod) {
        selectedPeriod = period
    }

    /**
     * Setting selectedItemId goes through the item-selected listener as a tap would, so this also
     * updates the tab and swaps the child; it does nothing while no view exists.
     */
    fun changeSelection(tabId: Int) {
        binding?.bottomNavigationView?.selectedItemId = tabId
    }

    companion object {
        fun newInstance(args: Bundle): Fragment =
            SalesNavigationFragment().apply {
                arguments = args
            }
    }
}
