/*
 * Admin day view of the journal, built on AbsDayMode's paging. If the adapter has no pages it
 * loads data for selectedDate; otherwise it only rebuilds the tabs. Initialization and quantum
 * moves run the base step first and then update(), so the refresh sees the new dates. Filter
 * changes store the show-active preference and refresh the page for the given date.
 */
package ru.garnetix.beauty.business.feature_journal.day

import android.os.Bundle
import android.view.View

import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil

class AdminDayModeFragment : AbsDayMode() {

    // ---------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Журнал: день, администатор", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Intensity is not shown in the admin tabs.
        tabAdapter.hasIntensity = false
        val currentAdapter = adapter
        if (currentAdapter?.count == 0) {
            initData(selectedDate)
        } else {
            setupTabLayout()
        }
        binding?.pagerJournalDay?.visibility = View.VISIBLE
    }

    private fun initData(selectedDate: String?) {
        // A missing date falls back to the current time.
        if (selectedDate == null) {
            initFragmentData(System.currentTimeMillis())
        } else {
            initFragmentData(DateUtil.getMillis(selectedDate))
        }
    }

    fun updateCachedFragments(showActive: Boolean, date: String?) {
        // This stores the opposite of the argument: the eye in the grid's corner passes the current
        // preference to flip it, filterApllied passes its opposite to keep it.
        Preferences.getInstance().isShowActive = !showActive
        // Only the cached page for that date is refreshed; with a null date nothing is updated.
        val fragment = date?.let { adapter?.getItem(it) } as AdminJournalPage?
        fragment?.update()
    }

    override fun initFragmentData(date: Long) {
        super.initFragmentData(date)
        update()
    }

    override fun loadNextQuantum() {
        super.loadNextQuantum()
        update()
    }

    override fun loadPreviousQuantum() {
        super.loadPreviousQuantum()
        update()
    }

    override fun isFragmentInit(workerID: Int) =
            workerID != 0 && dates.isNotEmpty() && isAdded

    override fun filterApllied() {
        // Called after a filter change to refresh the page for selectedDate.
        updateCachedFragments(!Preferences.getInstance().isShowActive, selectedDate)
    }
}
