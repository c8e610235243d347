/*
 * Lets the user pick the dashboard grouping and periods in a ViewPager with one page per group,
 * then saves the choice from a toolbar menu. group follows the selected page and compareEnabled
 * starts from the stored flag. Results with key TOGGLE_SIGNAL change compareEnabled and pass the
 * new state to the adapter. Clicking a menu item writes group, the page's two positions and the
 * compare flag to Preferences, then pops back to the dashboard.
 */
package ru.garnetix.beauty.business.module.navigation.more.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.databinding.FragmentDashboardPeriodBinding

class DashboardPeriodFragment: BaseAppFragment(), Toolbar.OnMenuItemClickListener {
    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var binding: FragmentDashboardPeriodBinding? = null

    /**
     * Changed only through changeState and saved only when a menu item is clicked, so leaving
     * without clicking discards the toggle.
     */
    private var compareEnabled = Preferences.getInstance().isCompareEnabled

    /**
     * Stays 0 until a page is selected. Stored group 0 already matches this value.
     */
    private var group = 0

    override fun getViewModel(): BlankViewModel {
        return blankViewModel
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Dashboard: Выбор периода", this)

        context?.currentTitle = Beauty.getStr(R.string.choose_period)
        if (activity is DrawerImpl) (activity as DrawerImpl?)?.disableDrawer()
    }

    private var adapter: PeriodPagesAdapter?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made in onCreate on childFragmentManager, so the same adapter is reused if the view is
        // recreated.
        adapter = PeriodPagesAdapter(childFragmentManager)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // The listener does not check which item was clicked, so every item in the inflated menu
        // triggers the same save.
        context?.toolbar?.setOnMenuItemClickListener(this)
        context?.toolbar?.inflateMenu(R.menu.dashboard_period_menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        binding = FragmentDashboardPeriodBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dashGroup = Preferences.getInstance().dashGroup
        val pager = binding?.pager
        binding?.pager?.adapter = adapter
        // Keeps up to three pages on each side alive while swiping.
        binding?.pager?.offscreenPageLimit = 3
        // Registered before setCurrentItem, so moving to a stored dashGroup other than 0 fires
        // onPageSelected and updates group.
        binding?.pager?.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                group = position
            }
        })
        binding?.pager?.setCurrentItem(dashGroup, false)
        binding?.indicator?.setViewPager(pager)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Both positions fall back to 0 if the adapter, the page or the value is null.
        val pos1 = adapter?.getItem(group)?.primaryPosition?:0
        val pos2 = adapter?.getItem(group)?.comparedPosition?:0
        Preferences.getInstance().saveDashFilter(group, pos1, pos2)
        Preferences.getInstance().setDashCompareEnabled(compareEnabled)
        parent?.popBackStack()
        return true
    }

    override fun onReceiveResult(resultKey: String, data: Bundle) {
        // Other result keys are ignored. A missing boolean is read as false.
        if (resultKey == "TOGGLE_SIGNAL") {
            changeState(data.getBoolean("BUNDLE_KEY_BOOLEAN_STATE"))
        }
    }

    /**
     * Updates the local flag and the pages together, so the adapter matches what onMenuItemClick
     * will save.
     */
    fun changeState(state: Boolean) {
        compareEnabled = state
        adapter?.changeComparingState(state)
    }
}
