/*
 * Keeps a sliding window of 50 consecutive months behind the journal's horizontal month navigation
 * bar, and shifts that window when a click lands near either edge. initFragmentData,
 * loadPreviousQuantum and loadNextQuantum each recompute startMonth and endMonth and set
 * loadingMode. Each then calls initMonthModel to rebuild months and tabMonths, and setupTabLayout
 * to hand them to the adapter, pick the selected position and report it through tabsCallback.
 * Clicks flow from onNavItemClicked into selectMonth, which either moves the selection in place or
 * shifts the window through checkNeededNewQuantum. The window fields, loadingMode and
 * selectedMonth survive recreation via the instance state bundle.
 */
package ru.garnetix.beauty.business.feature_journal.month

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.common.entity.journal.JournalMonth
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_journal.BaseJournal
import ru.garnetix.beauty.business.feature_journal.JournalMode
import ru.garnetix.beauty.business.feature_journal.adapter.JournalNavigationListener
import ru.garnetix.beauty.business.feature_journal.adapter.MonthsAdapter

@Suppress("PrivatePropertyName")
abstract class AbsNavMonth : BaseAppFragment(), JournalNavigationListener, JournalMode {
    /**
     * Window bounds in epoch millis. endMonth is one month past the last built month, because
     * initMonthModel counts only 50 months from startMonth.
     */
    protected var startMonth: Long = 0
    protected var endMonth: Long = 0

    protected var loadingMode: Int = 0

    /**
     * Month keys kept index-parallel to tabMonths, so a key's index in months is also its tab
     * position.
     */
    protected var months = arrayListOf<String>()
    protected var tabMonths = arrayListOf<JournalMonth>()

    /**
     * Key of the highlighted month, matched against entries of months; it starts as the current
     * month.
     */
    protected var selectedMonth: String = DateUtil.createMonth(System.currentTimeMillis())

    /**
     * Receives the selected index, every tab as a Year, and init = true only for an INIT_LOADING
     * build.
     */
    interface TabsCallback {
        fun onTabsUpdated(currentPosition: Int, years: List<Year>, init: Boolean)
    }

    var tabsCallback: TabsCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        baseParent?.binding?.journalToolbar?.binding?.navigationBar?.adapter = navAdapter
        navAdapter.hasIntensity = false
        // The lazy adapter can outlive the view, so existing tabs are rebound rather than rebuilt;
        // an empty adapter with no restored months means a first build around the current time.
        if (navAdapter.itemCount == 0 && months.isEmpty()) {
            initFragmentData(System.currentTimeMillis())
        } else {
            loadingMode = INIT_LOADING
            setupTabLayout()
        }
    }

    val baseParent: BaseJournal?
        get() {
            return this.parentFragment as BaseJournal?
        }

    override val navAdapter: MonthsAdapter by lazy {
        MonthsAdapter(this)
    }

    /**
     * A missing "mode" reads as 0, which is INIT_LOADING. Missing months leave an empty list, so
     * onViewCreated builds a fresh window.
     */
    fun restoreState(savedState: Bundle) {
        startMonth = savedState.getLong("start", startMonth)
        endMonth = savedState.getLong("end", endMonth)
        months = savedState.getStringArrayList("months") ?: arrayListOf()
        tabMonths =
            Extensions.getParcelableArrayListExtra(savedState, "tab", JournalMonth::class.java)
        loadingMode = savedState.getInt("mode")
        selectedMonth = savedState.getString("selected_month")
            ?: DateUtil.createMonth(System.currentTimeMillis())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("start", startMonth)
        outState.putLong("end", endMonth)
        outState.putStringArrayList("months", months)
        outState.putParcelableArrayList("tab", tabMonths)
        outState.putInt("mode", loadingMode)
        outState.putString("selected_month", selectedMonth)
    }

    /**
     * The selection is updated first, then the parent journal's calendar is moved to the clicked
     * date.
     */
    override fun onNavItemClicked(view: View?, monthDate: String, date: Long) {
        selectMonth(monthDate, date)
        baseParent?.moveCalendar(date)
    }

    /**
     * Example: the selection sits at index 10 and index 3 is clicked, so dX is -1. If the first
     * fully visible tab is at index 4 or lower, the window moves 40 months back, the clicked month
     * becomes index 43, and INIT_LOADING selects it.
     */
    fun selectMonth(selected: String, date: Long) {
        // If selectedMonth is outside the window this is -1, so any in-window click counts as
        // forward.
        val oldPosition = months.indexOf(selectedMonth)
        if (!months.contains(selected)) {
            selectedMonth = selected
            initFragmentData(date)

        } else {
            val position = months.indexOf(selected)
            val isForwardAnimation: Boolean = oldPosition < position
            if (checkNeededNewQuantum(
                    baseParent?.binding?.journalToolbar?.binding?.navigationBar,
                    if (isForwardAnimation) 1 else -1
                )
            ) {
                selectedMonth = selected
                // The new window can leave out the clicked month; then it is rebuilt around it.
                if (months.contains(selected)) {
                    loadingMode = INIT_LOADING
                    setupTabLayout()
                } else {
                    initFragmentData(date)
                }
                updateNowText()
                return
            }
            // No window shift was needed, so only the selection and scroll position change.
            selectedMonth = months[position]
            navAdapter.selectedPosition = position
            baseParent?.binding?.journalToolbar?.binding?.navigationBar?.layoutManager?.scrollToPosition(
                position
            )
            updateNowText()
        }
    }

    /**
     * @return true, если подгружаем новый квант
     * false в противонм случае
     */
    protected fun checkNeededNewQuantum(rvNavigationBar: RecyclerView?, dX: Int): Boolean {
        // Without a navigation bar the window never shifts.
        rvNavigationBar ?: return false
        val layoutManager = rvNavigationBar.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        if (lastVisiblePosition != RecyclerView.NO_POSITION
            && firstVisiblePosition != RecyclerView.NO_POSITION
            && dX != 0
        ) {
            when {
                // With 50 tabs, the window shifts back when the first fully visible index is 0 to
                // 4, and forward when the last is 45 or above.
                firstVisiblePosition <= 4 && dX < 0 -> {
                    loadPreviousQuantum()
                    return true
                }
                lastVisiblePosition >= tabMonths.size - 5 && dX > 0 -> {
                    loadNextQuantum()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Does nothing while the fragment is detached. It must run after initMonthModel so the adapter
     * receives the new list instance.
     */
    protected fun setupTabLayout() {
        if (!this.isAdded) {
            return
        }
        navAdapter.tabMonths = this.tabMonths

        // Nothing is selected or reported while the navigation bar is not laid out
        val layoutManager =
            baseParent?.binding?.journalToolbar?.binding?.navigationBar?.layoutManager ?: return

        var currentPosition: Int
        when (loadingMode) {
            INIT_LOADING -> {
                currentPosition = months.indexOf(selectedMonth)
                navAdapter.selectedPosition = currentPosition
                this.tabsCallback?.onTabsUpdated(
                    currentPosition,
                    tabMonths.map { Year(it.month + 1, it.year) },
                    true
                )
                layoutManager.scrollToPosition(currentPosition)
            }
            PAST_LOADING -> {
                // loadPreviousQuantum starts the window 40 months earlier, so old index 4, the
                // back-shift threshold, becomes 50 - 6 = 44.
                currentPosition = tabMonths.size - 6
                navAdapter.selectedPosition = currentPosition
                this.tabsCallback?.onTabsUpdated(
                    currentPosition,
                    tabMonths.map { Year(it.month + 1, it.year) },
                    false
                )
                layoutManager.scrollToPosition(currentPosition)
            }
            FUTURE_LOADING -> {
                // loadNextQuantum starts the window 40 months later, so old index 45, the
                // forward-shift threshold, becomes 5.
                currentPosition = 5
                navAdapter.selectedPosition = currentPosition
                this.tabsCallback?.onTabsUpdated(
                    currentPosition,
                    tabMonths.map { Year(it.month + 1, it.year) },
                    false
                )
                layoutManager.scrollToPosition(currentPosition)
            }
        }
    }

    /**
     * Centres a new window on the given time. For month M, startMonth becomes M-25 and endMonth
     * M+25, the built months run M-25 to M+24, and M lands at index 25.
     */
    protected fun initFragmentData(selectedTime: Long) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = selectedTime
        // Moving to day 1 first keeps the month arithmetic from clamping days such as the 31st.
        cal.set(Calendar.DAY_OF_MONTH, 1)

        cal.add(Calendar.MONTH, -25)
        startMonth = cal.timeInMillis

        cal.add(Calendar.MONTH, 50)
        endMonth = cal.timeInMillis

        loadingMode = INIT_LOADING
        initMonthModel()
        setupTabLayout()
    }

    /**
     * The new window ends 10 months after the old start and begins 40 months before it. The old
     * indexes 0 to 9 therefore reappear as 40 to 49, keeping the visible tabs in the list.
     */
    protected fun loadPreviousQuantum() {
        val cal = Calendar.getInstance()
        cal.timeInMillis = startMonth
        cal.set(Calendar.DAY_OF_MONTH, 1)

        cal.add(Calendar.MONTH, 10)
        endMonth = cal.timeInMillis

        cal.add(Calendar.MONTH, -50)
        startMonth = cal.timeInMillis

        loadingMode = PAST_LOADING
        initMonthModel()
        setupTabLayout()
    }

    /**
     * The new window begins 10 months before the old end, which is 40 months after the old start,
     * so the old indexes 40 to 49 reappear as 0 to 9.
     */
    protected fun loadNextQuantum() {
        val cal = Calendar.getInstance()
        cal.timeInMillis = endMonth
        cal.set(Calendar.DAY_OF_MONTH, 1)

        cal.add(Calendar.MONTH, -10)
        startMonth = cal.timeInMillis

        cal.add(Calendar.MONTH, 50)
        endMonth = cal.timeInMillis

        loadingMode = FUTURE_LOADING
        initMonthModel()
        setupTabLayout()
    }

    /**
     * Replaces both lists with new instances rather than clearing them, so the adapter keeps its
     * old list until setupTabLayout assigns the new one.
     */
    protected fun initMonthModel() {
        months = ArrayList()
        tabMonths = ArrayList()
        val cal = Calendar.getInstance()
        for (i in 0 until 50) {
            cal.set(Calendar.DAY_OF_MONTH, 1)
            // Each month is offset from startMonth afresh rather than stepped from the previous
            // month. startMonth is set on day 1 by every window method above.
            cal.timeInMillis = startMonth
            cal.add(Calendar.MONTH, i)
            val monthDate = DateUtil.createMonth(cal.timeInMillis)
            months.add(monthDate)
            val month = JournalMonth(cal, monthDate)
            tabMonths.add(month)
        }
    }

    companion object {
        /**
         * INIT_LOADING also serves as the default when no mode is restored.
         */
        const val INIT_LOADING = 0
        const val FUTURE_LOADING = 1
        const val PAST_LOADING = 2
    }
}
