/*
 * Shows a tabbed pager of period groups and saves the user's choice when a toolbar menu item is
 * clicked. onCreate builds the page adapter, and onActivityCreated later attaches it to the pager,
 * so that order must hold. The page last saved in Preferences is opened first. Page changes are
 * tracked in the group field. A menu click reads the primary and compared positions from that
 * group's page, stores them with the group in Preferences, and pops back to the previous screen.
 */
package ru.garnetix.beauty.business.fragment.returnAbility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.returnAbility.PeriodPagesReturnAdapter
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.view.SlidingTabLayout

class ReturnPeriodFragment : ChildFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Index of the selected pager page, written only by onPageSelected and read by onMenuItemClick
     * to pick which page's positions get saved; starts at 0.
     */
    private var group: Int = 0

    private lateinit var fragmentView: View
    private lateinit var adapter: PeriodPagesReturnAdapter

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the title and the disabled drawer are
        // restored after another screen changed them.
        this.setHasOptionsMenu(true)
        GoogleAnalyticsHelper.sendView("Возвращаемость клиента: Выбор периода")
        getContext()?.setCurrentTitle(Beauty.getStr(R.string.choose_period))
        if (getContext() is BeautyActivity) {
            (getContext() as BeautyActivity).disableDrawer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Created here so it already exists when onActivityCreated and onMenuItemClick use it; the
        // pages are nested fragments, hence childFragmentManager.
        adapter = PeriodPagesReturnAdapter(childFragmentManager)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // The menu is inflated into the activity's toolbar rather than the passed menu, so clicks
        // reach onMenuItemClick through this listener.
        getContext()?.toolbar?.setOnMenuItemClickListener(this)
        getContext()?.toolbar?.inflateMenu(R.menu.dashboard_period_menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_dashboard_period, container, false)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Local value that shadows the field; it only chooses the starting page.
        val group = Preferences.getInstance().returnGroup

        val pager = fragmentView.findViewById<ViewPager>(R.id.pager)
        pager.adapter = adapter
        pager.offscreenPageLimit = 3
        // Registered before setCurrentItem so the jump to the saved page also updates the field.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                this@ReturnPeriodFragment.group = position
            }
        })
        pager.setCurrentItem(group, false)

        val indicator = fragmentView.findViewById<SlidingTabLayout>(R.id.indicator)
        indicator.setViewPager(pager)

    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Both positions come from the page at the tracked group index.
        val primaryPosition = adapter.getItem(group).primaryPosition
        val comparedPosition = adapter.getItem(group).comparedPosition

        Preferences.getInstance()
                .saveReturnFilter(group, primaryPosition, comparedPosition)

        // Returns to the previous screen right away; returning true marks the click as consumed.
        popBackStackImmediate()
        return true
    }
}
