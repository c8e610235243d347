/*
 * Supplies the four period pages to the ViewPager, building them once from the period lists and
 * the initial selection. Pages 0 to 2 are SimplePeriodPage with their own list, and page 3 is
 * CustomPeriodPage holding the first entry of the last list. instantiateItem swaps in the fragment
 * the FragmentManager actually attaches, so getItem and changeComparingState act on live pages.
 */
package ru.garnetix.beauty.business.feature_dashboard

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_dashboard.page.AbsPeriodPage
import ru.garnetix.beauty.business.feature_dashboard.page.CustomPeriodPage
import ru.garnetix.beauty.business.feature_dashboard.page.SimplePeriodPage

class PeriodPagesAdapter(
    val initSelection: DashboardPeriodFragment.DashBoardSelection,
    manager: FragmentManager,
    val periods: ArrayList<ArrayList<MainPeriod>>
) :
    FragmentPagerAdapter(manager) {


    fun changeComparingState(state: Boolean) {
        // map is used only for its side effect; the resulting list is discarded.
        pagerFragments.map {
            it.changeCompareState(state)
        }
    }

    /**
     * The titles count drives createPages, so periods needs at least four lists.
     */
    private val titles = arrayListOf<String>(
        App.getStr(R.string.day),
        App.getStr(R.string.week),
        App.getStr(R.string.month),
        App.getStr(R.string.custom_period)
    )

    /**
     * Declared after titles because property initializers run in order, and createPages would
     * otherwise read titles before it is set.
     */
    private var pagerFragments = createPages()

    private fun createPages(): ArrayList<AbsPeriodPage> {
        val pages = ArrayList<AbsPeriodPage>()
        titles.forEachIndexed { index, _ ->
            if (index == 3) {
                pages.add(CustomPeriodPage().apply {
                    period = periods[index][0]
                    pageIndex = 3
                    dashBoardSelection = initSelection
                })
            } else {
                pages.add(SimplePeriodPage().apply {
                    dashBoardSelection = initSelection
                    pageIndex = index
                    primaryPeriods = periods[index]
                })
            }
        }

        return pages
    }


    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): AbsPeriodPage {
        return pagerFragments[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position) as AbsPeriodPage
        // The FragmentManager may return a restored fragment instead of the one built here, so the
        // stored entry is replaced to keep it pointing at the attached page.
        pagerFragments[position] = page
        return page
    }

    override fun getCount(): Int {
        return pagerFragments.size
    }
}
