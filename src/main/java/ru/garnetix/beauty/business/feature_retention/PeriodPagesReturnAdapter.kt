/*
 * Supplies the period-selection pages of the client-return screen to a ViewPager, building them
 * once in the constructor from the title list and a set of default periods. Each page has its
 * switch hidden and its labels set, and simple pages also get their saved primary and comparison
 * positions from Preferences. saveState and restore move the child fragments through the
 * FragmentManager so the page list can be rebuilt after recreation.
 */
package ru.garnetix.beauty.business.feature_retention

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList
import java.util.Calendar
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.legacy.fragment.dashboard.AbsPeriodPage
import ru.garnetix.beauty.business.legacy.fragment.dashboard.CustomPeriodPage
import ru.garnetix.beauty.business.legacy.fragment.dashboard.SimplePeriodPage

class PeriodPagesReturnAdapter(private val manager: FragmentManager) : FragmentPagerAdapter(manager) {

    /**
     * Holds one title, so createPages builds one page and the pager shows one tab. The page count
     * follows this list's size.
     */
    private val titles: ArrayList<String> = object : ArrayList<String>() {
        init {
            add(Beauty.getStr(R.string.month))
        }
    }
    private var pagerFragments: ArrayList<AbsPeriodPage>? = ArrayList()

    init {
        pagerFragments = createPages()
    }

    private fun createPages(): ArrayList<AbsPeriodPage> {
        val defaultPeriods = createPeriods()
        val result = ArrayList<AbsPeriodPage>()
        // With a single title only index 0 runs, and it takes the else branch. Index 1 would get a
        // CustomPeriodPage without preset periods.
        for (i in 0 until titles.size) {
            val page: AbsPeriodPage = when (i) {
                1 -> CustomPeriodPage()
                else -> {
                    val simplePage = SimplePeriodPage()
                    simplePage.primaryPeriods = defaultPeriods[i]
                    simplePage.primary = Preferences.getInstance().returnPrimary
                    simplePage.compared = Preferences.getInstance().returnVisit
                    simplePage
                }
            }

            result.add(page)

            page.hideSwitch()
            page.setLabels(
                Beauty.getStr(R.string.the_period_of_recurrence),
                Beauty.getStr(R.string.filter_settings_visit_period)
            )
        }
        return result
    }

    /**
     * Builds one list of three periods anchored to the same current moment: the last 30 days, the
     * current month and the past month. Index 0 of the result feeds the first simple page.
     */
    private fun createPeriods(): ArrayList<ArrayList<MainPeriod>> {
        val defaultPeriods = ArrayList<ArrayList<MainPeriod>>()
        val now = Calendar.getInstance()
        val primary = ArrayList<MainPeriod>()
        primary.add(Last30DaysPeriod(now))
        primary.add(CurrentMonthPeriod(now))
        primary.add(PastMonthPeriod(now))
        defaultPeriods.add(primary)
        return defaultPeriods
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(i: Int): AbsPeriodPage {
        return pagerFragments!![i]
    }

    override fun getCount(): Int {
        return if (pagerFragments != null) pagerFragments!!.size else 0
    }

    /**
     * Rebuilds the pages from keys made of "SimplePeriodPage" plus an index, from 0 up to the
     * saved size. The !! requires every such fragment to be present in the bundle.
     */
    fun restore(savedInstanceState: Bundle) {
        pagerFragments = ArrayList()

        val size = savedInstanceState.getInt("size")

        for (i in 0 until size) {
            val fragment = manager.getFragment(
                savedInstanceState,
                SimplePeriodPage::class.java.simpleName + i
            ) as SimplePeriodPage?
            pagerFragments!!.add(fragment!!)
        }
    }

    /**
     * Keys each fragment by its class's simple name plus its position in manager.fragments. For
     * SimplePeriodPage entries this matches the key form that restore reads.
     */
    fun saveState(outState: Bundle) {
        val fragments = manager.fragments
        var i = 0
        val size = fragments.size
        while (i < size) {
            val fragment = fragments[i]
            if (fragment != null) {
                manager.putFragment(outState, fragment.javaClass.simpleName + i, fragment)
            }
            i++
        }
        outState.putInt("size", pagerFragments!!.size)
    }
}
