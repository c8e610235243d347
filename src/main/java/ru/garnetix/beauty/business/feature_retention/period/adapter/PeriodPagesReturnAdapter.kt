/*
 * Builds the two fixed pages of a period pager: a simple page at index 0 and a custom page at
 * index 1. The page count comes from `titles`. Each page is created once in the constructor and
 * handed out again by `getItem`. `saveState` and `restore` keep those page fragments across
 * recreation. They do this by writing them to the bundle through the stored `FragmentManager`
 * under keys made of a class name and an index.
 */
package ru.garnetix.beauty.business.feature_retention.period.adapter

import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_retention.period.page.AbsPeriodPage
import ru.garnetix.beauty.business.feature_retention.period.page.CustomPeriodPage
import ru.garnetix.beauty.business.feature_retention.period.page.SimplePeriodPage

class PeriodPagesReturnAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    /**
     * Page order follows this list: index 0 becomes the simple page and index 1 the custom page.
     */
    private val titles = object : ArrayList<String?>() {
        init {
            add(App.getStr(R.string.month))
            add(App.getStr(R.string.custom_period))
        }
    }

    var pagerFragments: ArrayList<AbsPeriodPage> = ArrayList()

    private val manager: FragmentManager

    init {
        manager = fragmentManager
        // Pages are built once here, and `getItem` returns these same instances instead of
        // creating new fragments.
        pagerFragments = createPages()
    }

    private fun createPages(): ArrayList<AbsPeriodPage> {
        var primary = createPeriods()
        val pages = ArrayList<AbsPeriodPage>()

        for (i in titles.indices) {
            val page: AbsPeriodPage
            // Only the page at index 1 is custom. Every other index reads `primary.get(i)`, so any
            // further non-custom title would index past the single list that `createPeriods`
            // returns and throw.
            if (i == 1) {
                page = CustomPeriodPage()
            } else {
                page = SimplePeriodPage()
                page.setPrimaryPeriods(primary.get(i))
                // Both selections are read from stored preferences. They are set before the
                // fragment's `onCreate`, which copies `compared` into the list's initial
                // selection.
                page.primary = Preferences.getInstance().returnPrimary
                page.compared = Preferences.getInstance().returnVisit
            }

            pages.add(page)
            // Every page, simple or custom, gets the switch hidden and the same two label strings.
            page.hideSwitch()

            page.setLabels(App.getStr(R.string.the_period_of_recurrence), App.getStr(R.string.filter_settings_visit_period))
        }
        return pages
    }

    private fun createPeriods(): ArrayList<ArrayList<MainPeriod>> {
        val result = ArrayList<ArrayList<MainPeriod>>()
        // All three periods share one Calendar taken at the current time, so they are all measured
        // from the same moment.
        val startCalendar = Calendar.getInstance()
        val periods = ArrayList<MainPeriod>()

        periods.add(Last30DaysPeriod(startCalendar))
        periods.add(CurrentMonthPeriod(startCalendar))
        periods.add(PastMonthPeriod(startCalendar))

        result.add(periods)

        return result
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(i: Int): AbsPeriodPage {
        return pagerFragments[i]
    }

    override fun getCount(): Int {
        if (pagerFragments == null) return 0
        return pagerFragments.size
    }

    /**
     * Discards the current pages and rebuilds the list from the bundle, in index order up to the
     * stored size.
     */
    fun restore(savedInstanceState: Bundle) {
        pagerFragments = ArrayList()

        // Reads back the keys written by saveState: "SimplePeriodPage" or "CustomPeriodPage" plus index, below "size".
        // Each stored fragment must be an AbsPeriodPage or the cast throws.
        var size = savedInstanceState.getInt("size")
        for (i in 0 until size) {
            // Tries the simple-page key first and falls back to the custom-page key when no
            // fragment comes back for it.
            val page = manager.getFragment(savedInstanceState, "SimplePeriodPage" + i)
                ?: manager.getFragment(savedInstanceState, "CustomPeriodPage" + i)
            pagerFragments.add(page as AbsPeriodPage)
        }
    }

    fun saveState(outState: Bundle) {
        // Keys are the fragment's class simple name plus its index in the manager's fragment list.
        // With a simple page at 0 and a custom page at 1, this writes "SimplePeriodPage0" and
        // "CustomPeriodPage1".
        val fragments = manager.fragments
        val size = fragments.size

        for (i in 0 until size) {
            val fragment = fragments[i]
            if (fragment != null) {
                manager.putFragment(outState, fragment.javaClass.simpleName + i, fragment)
            }
        }

        // The stored size is the page count, and `restore` loops over it to read the keys back.
        outState.putInt("size", pagerFragments.size)
    }
}
