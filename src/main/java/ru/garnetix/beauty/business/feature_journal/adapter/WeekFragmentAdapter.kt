/*
 * Supplies one WeekPage fragment per entry of weeks. Each page gets its week, the week's start
 * date and the worker as arguments. Created pages are cached by startWeek so getItem(date) can
 * find them later, and clear tears down every fragment the manager holds.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.Week
import ru.garnetix.beauty.business.feature_journal.week.WeekPage

class WeekFragmentAdapter(
    private val worker: Worker?,
    private val weeks: ArrayList<Week>,
    val manager: FragmentManager
) : FragmentPagerAdapter(manager) {


    /**
     * Keyed by startWeek, so two weeks with the same start share one cached page.
     */
    private val fragmentList = HashMap<String?, WeekPage>()

    override fun getItem(i: Int): WeekPage {
        val key = weeks[i].startWeek
        // The cache is checked first, so a week already created is never rebuilt while it remains
        // in fragmentList.
        return fragmentList[key] ?: instantiatePage(weeks[i])
    }

    private fun instantiatePage(week: Week): WeekPage {
        val bundle = Bundle().apply {
            putParcelable("week", week)
            putString("date", week.startWeek)
            putParcelable("worker", worker)
        }
        return WeekPage().apply {
            arguments = bundle
            fragmentList[week.startWeek] = this
        }
    }

    fun getItem(date: String?): WeekPage? = fragmentList[date]

    override fun getCount() = weeks.size

    /**
     * Each cached page is removed and then detached, every fragment still in manager is removed,
     * and the cache is emptied. The commits run immediately and allow state loss, so this also
     * works after state has been saved.
     */
    fun clear() {
        fragmentList.values.forEach {
            manager.beginTransaction()
                .remove(it)
                .commitNowAllowingStateLoss()
            manager.beginTransaction()
                .detach(it)
                .commitNowAllowingStateLoss()
        }
        manager.fragments.forEach {
            manager.beginTransaction()
                .remove(it)
                .commitNowAllowingStateLoss()
        }
        fragmentList.clear()
    }
}
