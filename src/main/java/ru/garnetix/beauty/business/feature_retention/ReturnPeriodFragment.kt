/*
 * Lets the user pick the period for the client-return report. A ViewPager shows the pages from
 * PeriodPagesReturnAdapter and opens at the group saved in Preferences. A page-change listener
 * records the current page in group. A toolbar menu click reads that page's primary and comparison
 * positions, saves them with the group and pops back. The adapter is created in onCreate, before
 * the view exists, so it is ready when onViewCreated attaches it.
 */
package ru.garnetix.beauty.business.feature_retention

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
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.databinding.FragmentDashboardPeriodBinding

class ReturnPeriodFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    private var binding: FragmentDashboardPeriodBinding? = null

    private var adapter: PeriodPagesReturnAdapter? = null
    /**
     * Index of the selected page. The listener is added before setCurrentItem, so restoring a
     * nonzero saved group also updates this value.
     */
    private var group: Int = 0

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsHelper.sendView("Возвращаемость клиента: Выбор периода", this)

        context?.setCurrentTitle(Beauty.getStr(R.string.choose_period))

        (context as? DrawerImpl)?.disableDrawer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = PeriodPagesReturnAdapter(childFragmentManager)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        context?.toolbar?.setOnMenuItemClickListener(this)

        context?.toolbar?.inflateMenu(R.menu.dashboard_period_menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        binding = FragmentDashboardPeriodBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val groupPosition: Int = Preferences.getInstance().returnGroup

        val pager = binding?.pager
        binding?.indicator?.visibility = View.GONE

        pager?.adapter = adapter
        // Keeps up to three pages on each side alive, so page fragments and their selections
        // survive swiping.
        pager?.offscreenPageLimit = 3
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                group = position
            }
        })

        pager?.setCurrentItem(groupPosition, false)

        binding?.indicator?.setViewPager(pager)
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val primaryPosition = adapter?.getItem(group)?.primaryPosition
        val comparedPosition = adapter?.getItem(group)?.comparedPosition

        // If the adapter is missing, the null positions are saved as 0.
        Preferences.getInstance().saveReturnFilter(group, primaryPosition ?: 0, comparedPosition ?: 0)
        parent?.popBackStack()
        return true
    }
}
