/*
 * Builds one journal page per entry in dates: AdminJournalPage when isAdmin is true, otherwise
 * WorkerJournalPage, each with its date as an argument. Pages are recorded in fragmentList as the
 * pager attaches them, which lets getItem(date) find a page. clear removes them all from the
 * manager.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.garnetix.beauty.business.feature_journal.day.AbsJournalPage
import ru.garnetix.beauty.business.feature_journal.day.AdminJournalPage
import ru.garnetix.beauty.business.feature_journal.day.WorkerJournalPage

class WorkersDateTableAdapter(
    val dates: ArrayList<String>, val manager: FragmentManager,
    val isAdmin: Boolean
) : FragmentPagerAdapter(manager) {

    private val fragmentList = HashMap<String, AbsJournalPage>()

    private fun instantiatePage(unixDate: String): AbsJournalPage {
        // The page type is fixed by isAdmin, which cannot change after construction.
        val fragment: AbsJournalPage = if (isAdmin) AdminJournalPage() else WorkerJournalPage()
        val bundle = Bundle().apply {
            putString("date", unixDate)
        }
        fragment.arguments = bundle
        return fragment

    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super.instantiateItem can return a fragment the manager already holds instead of calling
        // getItem. Recording the result here therefore catches restored pages too.
        val fragment = super.instantiateItem(container, position) as AbsJournalPage
        val date = dates[position]
        fragmentList[date] = fragment
        return fragment
    }

    override fun getItem(i: Int): AbsJournalPage {
        val date = dates[i]
        // instantiatePage does not cache its result. The cache is filled only in instantiateItem.
        return fragmentList[date] ?: instantiatePage(date)
    }

    fun getItem(date: String): AbsJournalPage? = fragmentList[date]

    override fun getCount() = dates.size

    /**
     * Removes and then detaches each cached page, removes all remaining fragments from manager,
     * and empties the cache. The commits run immediately and tolerate state loss.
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
