/*
 * Screen for choosing the visit and return periods of the retention report, laid out as ViewPager
 * pages with a page indicator. It opens on the page stored in Preferences returnGroup and records
 * page changes in group. A tap on a toolbar menu item reads the saved retention period pair from
 * the view-model repository, sends it to the parent's child fragments as a fragment result, and
 * pops back. The pager adapter is created in onCreate and attached to the pager in onViewCreated.
 */
package ru.garnetix.beauty.business.feature_retention.period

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

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_retention.databinding.FragmentRetentionPeriodBinding
import ru.garnetix.beauty.business.feature_retention.period.adapter.PeriodPagesReturnAdapter

class ReturnPeriodFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    private var binding: FragmentRetentionPeriodBinding? = null
    private var adapter: PeriodPagesReturnAdapter? = null
    /**
     * Set from the pager's onPageSelected callback, which is registered in onViewCreated.
     */
    private var group = 0

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Возвращаемость клиента: Выбор периода", this)

        // The drawer is disabled only when context implements DrawerImpl.
        context?.setCurrentTitle(App.getStr(R.string.choose_period))
        if (context is DrawerImpl)
            (context as DrawerImpl?)?.disableDrawer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses childFragmentManager so the page fragments belong to this fragment. Because it is
        // built in onCreate, the same adapter is reattached whenever the view is recreated.
        adapter = PeriodPagesReturnAdapter(childFragmentManager)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // The menu is inflated onto the host toolbar rather than into the menu argument. Its taps
        // arrive in onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        context?.toolbar?.inflateMenu(R.menu.dashboard_period_menu)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        binding = FragmentRetentionPeriodBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val returnGroup = Preferences.getInstance().returnGroup
        binding?.pager?.adapter = adapter
        // Keeps up to three pages on each side of the current page alive, so their fragments stay
        // in memory while the user swipes.
        binding?.pager?.offscreenPageLimit = 3
        binding?.pager?.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                group = position
            }
        })
        // The listener is added before this call, so a page change caused by jumping to the saved
        // group also passes through onPageSelected. Passing false skips the scroll animation.
        binding?.pager?.setCurrentItem(returnGroup, false)
        // Bound only after the pager has its adapter and starting page.
        binding?.indicator?.setViewPager(binding?.pager)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Every menu item is handled the same way, because item is never inspected. In the saved pair,
     * first is the visit period and second is the return period.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val repository = viewModel.repository
        val dates = repository.savedRetentionPeriod

        val periodVisit = dates.first
        val periodReturn = dates.second


        // The result is sent only if parent exists. The bundle keys and the result key must match
        // the strings the receiving fragment reads.
        parent?.apply {
            val bundle = Bundle()
            bundle.putParcelable("BUNDLE_KEY_RETENTION_VISIT", periodVisit)
            bundle.putParcelable("BUNDLE_KEY_RETENTION_RETURN", periodReturn)
            sendResultToChildFragments("FRAGMENT_RESULT_RETENTION_PERIOD", bundle)
        }

        parent?.popBackStack()

        return true
    }
}
