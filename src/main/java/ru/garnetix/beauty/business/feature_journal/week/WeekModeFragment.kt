/*
 * Shows a journal as a horizontally paged strip of weeks, with a tab bar in the parent journal's
 * toolbar kept in step with a ViewPager. The weeks form a window built around an anchor date,
 * reaching 112 days on either side of it. When the user nears either end of the window, the whole
 * list is rebuilt around a new anchor 42 days past the old edge, and both adapters are recreated.
 * This can happen through the pager, a tab scroll or a tab tap. loadingMode records why the list
 * was rebuilt, and setupTabLayout uses it to choose the week to show next. Results from entry and
 * schedule screens go to the page of the week that contains the affected date.
 */
package ru.garnetix.beauty.business.feature_journal.week

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.Week
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.ScheduleSignals
import ru.garnetix.beauty.business.feature_journal.BaseJournal
import ru.garnetix.beauty.business.feature_journal.JournalMode
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.adapter.WeekFragmentAdapter
import ru.garnetix.beauty.business.feature_journal.adapter.WeekTabAdapter
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentJournalWeekModeBinding

open class WeekModeFragment : BaseAppFragment(), JournalMode, SimpleItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a null-safe
     * call.
     */
    private var binding: FragmentJournalWeekModeBinding? = null

    /**
     * createTabs replaces this with a new list on each rebuild, so anything holding the old list
     * must be handed the new one. For the adapters, updateAdapters does this.
     */
    private var weeks: ArrayList<Week> = arrayListOf()

    /**
     * The parent journal shows this adapter through navAdapter.
     */
    private val tabAdapter by lazy { return@lazy WeekTabAdapter(this@WeekModeFragment) }

    var worker: Worker? = null

    companion object {
        // Number of days loaded on each side of the anchor date
        private const val SEMI_STEP = 112

        /**
         * These values are kept in loadingMode and saved under "mode". setupTabLayout uses them to
         * choose which index to select after a rebuild.
         */
        protected const val INIT_LOADING = 0
        protected const val PAST_LOADING = 2
        protected const val FUTURE_LOADING = 1

        /**
         * onCreate reads back only "worker". The project field is taken from the repository's
         * checked project instead.
         */
        fun newInstance(worker: Worker?, project: Project?): WeekModeFragment {
            val args = Bundle()
            args.putParcelable("project", project)
            args.putParcelable("worker", worker)
            val fragment = WeekModeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * Bounds of the loaded window, set by calculateStart and calculateEnd. The quantum loaders
     * step 42 days beyond them to find the next anchor.
     */
    protected var startDate: Long = 0L
    protected var endDate: Long = 0
    /**
     * Set to the anchor's week when a window is built, and to each page as it is selected. It
     * drives the toolbar month text and selectedPeriod.
     */
    protected var selectedWeek: Week? = null

    val project = Repository.getInstance().checkedProject

    /**
     * Start of today in millis, fixed when the fragment is created. backToday uses it rather than
     * the live clock.
     */
    private val now = DateUtil.getMillis(DateUtil.createDate(System.currentTimeMillis()))

    var adapter: WeekFragmentAdapter? = null
    private var loadingMode = 0

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.entries)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingMode = INIT_LOADING
        // Requires a worker in the arguments, because the non-null assertion throws otherwise.
        worker = arguments?.getParcelable<Worker>("worker")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Режим неделя", this)
        binding = FragmentJournalWeekModeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * After a restore, the saved weeks are reused and only the adapters and selection are rebuilt.
     * With no weeks, a fresh window is built around the current time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) restore(savedInstanceState)
        tabAdapter.weekArrayList = weeks
        // Replaced again in updateAdapters each time the tab layout is set up.
        adapter = WeekFragmentAdapter(worker, weeks, childFragmentManager)
        binding?.weekPager?.addOnPageChangeListener(InternalViewPagerListener())
        binding?.weekPager?.adapter = adapter
        if (weeks.isEmpty()) initFragmentData(System.currentTimeMillis())
        else {
            // A view recreated with the weeks kept selects the week shown before, not the edge
            // index of the last window load.
            if (savedInstanceState == null) loadingMode = INIT_LOADING
            setupTabLayout()
        }
    }

    /**
     * Saves the whole window, so a recreated fragment can show the same weeks without rebuilding
     * them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("worker", worker)
        outState.putParcelableArrayList("weeks", weeks)
        outState.putLong("start_date", startDate)
        outState.putLong("end_date", endDate)
        outState.putParcelable("selected", selectedWeek)
        outState.putInt("mode", loadingMode)
    }

    /**
     * Reads back each key that onSaveInstanceState writes. A missing weeks list becomes empty,
     * which makes onViewCreated build a fresh window.
     */
    fun restore(savedState: Bundle) {
        worker = savedState.getParcelable<Worker>("worker")!!
        weeks = savedState.getParcelableArrayList<Week>("weeks") ?: arrayListOf()
        startDate = savedState.getLong("start_date")
        endDate = savedState.getLong("end_date")
        selectedWeek = savedState.getParcelable("selected")
        loadingMode = savedState.getInt("mode")
    }

    /**
     * In INIT mode the anchor's week is selected. After a forward load index 5 is selected, and
     * after a backward load index size - 6. These are the first positions outside the five-week
     * edge zones. Example: with 32 weeks, a past load selects index 26.
     */
    protected fun setupTabLayout() {
        updateAdapters()
        when (loadingMode) {
            INIT_LOADING -> {
                setSelection(weeks.indexOf(selectedWeek))
            }
            FUTURE_LOADING -> {
                setSelection(5)
            }
            PAST_LOADING -> {
                setSelection(weeks.size - 6)
            }
        }
    }

    protected fun setSelection(position: Int) {
        parent.binding?.journalToolbar?.binding?.navigationBar?.layoutManager?.scrollToPosition(position)
        binding?.weekPager?.setCurrentItem(position, false)
    }

    /**
     * A new pager adapter is needed because weeks now refers to a new list. The old adapter is
     * cleared first.
     */
    private fun updateAdapters() {
        tabAdapter.weekArrayList = weeks
        adapter?.clear()
        adapter = WeekFragmentAdapter(worker, weeks, childFragmentManager)
        binding?.weekPager?.adapter = adapter
    }

    /**
     * Jumps within the loaded weeks if today is among them. Otherwise it rebuilds the window
     * around today.
     */
    override fun backToday() {
        val today = DateUtil.createDate(now)
        val currentWeek = containsDate(today)
        if (currentWeek != null) {
            setSelection(weeks.indexOf(currentWeek))
        } else {
            initFragmentData(now)
        }
    }

    override fun selectDate(date: String) {
        val currentWeek = containsDate(date)
        if (currentWeek != null) {
            setSelection(weeks.indexOf(currentWeek))
        } else {
            initFragmentData(DateUtil.getMillis(date))
        }
    }

    override fun updateNowText() {
        parent.binding?.journalToolbar?.binding?.calendarButton?.text = selectedWeek?.getMonthYear()
    }

    /**
     * Falls back to the week of the current time when no week has been selected yet.
     */
    override val selectedPeriod: MainPeriod
        get() {
            val currentWeek = Calendar.getInstance()
            currentWeek.timeInMillis = selectedWeek?.start() ?: System.currentTimeMillis()
            return CurrentWeekPeriod(currentWeek)
        }

    override val navAdapter: RecyclerView.Adapter<BaseViewHolder> get() {
        return tabAdapter as RecyclerView.Adapter<BaseViewHolder>
    }

    /**
     * Reacts to horizontal scrolls of the given RecyclerView. A position of -1 means no item is
     * completely visible, and a dx of 0 means there was no horizontal move; both skip loading.
     * Reaching the first five items while moving left loads earlier weeks, and reaching the last
     * five while moving right loads later ones.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        val mFirstVisibleItemPosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
        val maxPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        if (maxPosition == -1 || mFirstVisibleItemPosition == -1 || dx == 0) {
            return
        }
        if (mFirstVisibleItemPosition <= 4 && dx < 0) loadPreviousQuantum()
        if (maxPosition >= weeks.size - 5 && dx > 0) loadNextQuantum()
    }

    /**
     * A tap in the middle only switches the page. A tap in an edge zone rebuilds the window first.
     * The tapped week's index changes in the new list, so its start date is then looked up and
     * that week is selected.
     */
    override fun onItemClick(view: View, position: Int) {
        if (position < 5 || position > weeks.size - 6) {
            // The position can be RecyclerView.NO_POSITION while the tabs are being updated.
            val tapped = weeks.getOrNull(position)
            scrollToPage(position)
            tapped?.let { containsDate(it.start()) }?.let { setSelection(weeks.indexOf(it)) }
        }
        else binding?.weekPager?.setCurrentItem(position, false)
    }

    /**
     * Sets INIT mode so that, after the rebuild, the week containing from is selected.
     */
    protected fun initFragmentData(from: Long) {
        val now = Calendar.getInstance()
        now.timeInMillis = from
        loadingMode = INIT_LOADING
        createTabs(now.timeInMillis)
    }

    /**
     * Fills weeks with the window around current, then sets up the adapters and selection.
     */
    private fun createTabs(current: Long) {
        weeks = ArrayList()
        val mPeriod = Calendar.getInstance()
        mPeriod.timeInMillis = current
        mPeriod.firstDayOfWeek = Calendar.MONDAY

        val startPeriod = Calendar.getInstance()
        val currentDay = mPeriod[Calendar.DAY_OF_YEAR]

        calculateStart(startPeriod, mPeriod, current, currentDay)
        val endPeriod = Calendar.getInstance()
        calculateEnd(endPeriod, mPeriod, current, currentDay)

        createModel(startPeriod, endPeriod, current)
        setupTabLayout()
    }

    private fun calculateStart(startPeriod: Calendar, mPeriod: Calendar, current: Long, currentDay: Int) {
        startPeriod.timeInMillis = current
        // Example: day 50 gives start -62. The date is set to day 1 of its year, then moved 63
        // days back into the previous year. A start of exactly 0 takes the else branch.
        val start = currentDay - SEMI_STEP
        // Going before the first day of the year moves back into the previous year
        if (start < 0) {
            startPeriod[Calendar.DAY_OF_YEAR] = mPeriod.getActualMinimum(Calendar.DAY_OF_YEAR)
            startPeriod.add(Calendar.DAY_OF_YEAR, start - 1)
        } else {
            startPeriod[Calendar.DAY_OF_YEAR] = start
        }
        startDate = startPeriod.timeInMillis
    }

    /**
     * Example: day 300 of a 365-day year gives end 412. The date is set to day 365 and then moved
     * 47 days on, to day 47 of the next year.
     */
    private fun calculateEnd(endPeriod: Calendar, mPeriod: Calendar, current: Long, currentDay: Int) {
        endPeriod.timeInMillis = current

        val end = currentDay + SEMI_STEP
        // Going past the last day of the year moves on into the next year
        if (end > mPeriod.getActualMaximum(Calendar.DAY_OF_YEAR)) {
            endPeriod[Calendar.DAY_OF_YEAR] = mPeriod.getActualMaximum(Calendar.DAY_OF_YEAR)
            endPeriod.add(Calendar.DAY_OF_YEAR, (end - mPeriod.getActualMaximum(Calendar.DAY_OF_YEAR)))
        } else {
            endPeriod[Calendar.DAY_OF_YEAR] = end
        }
        endDate = endPeriod.timeInMillis
    }


    /**
     * Starting from a copy of startPeriod, a Week is added at each 7-day step while still before
     * endPeriod. The 224-day span gives 32 weeks. The week containing current becomes
     * selectedWeek.
     */
    private fun createModel(startPeriod: Calendar, endPeriod: Calendar, current: Long) {
        val start = startPeriod.clone() as Calendar
        while (start.before(endPeriod)) {
            val currentWeek = Week(start)
            if (currentWeek.containsDate(DateUtil.createDate(current))) {
                selectedWeek = currentWeek
            }
            weeks.add(currentWeek)
            start.add(Calendar.DAY_OF_YEAR, 7)
        }
    }

    /**
     * Example: with the anchor on day 200, the window starts at day 88. The new anchor is then day
     * 46, and the new window runs to day 158, overlapping the old one.
     */
    fun loadPreviousQuantum() {
        val start = Calendar.getInstance()
        start.timeInMillis = startDate
        start.add(Calendar.DAY_OF_YEAR, -42)
        loadingMode = PAST_LOADING
        createTabs(start.timeInMillis)
    }

    /**
     * The new anchor is 42 days past the window end, and FUTURE_LOADING then selects index 5.
     */
    protected fun loadNextQuantum() {
        val end: Calendar = Calendar.getInstance()
        end.timeInMillis = endDate
        end.add(Calendar.DAY_OF_YEAR, 42)
        loadingMode = FUTURE_LOADING
        createTabs(end.timeInMillis)
    }

    /**
     * Cancelled results are ignored. Otherwise the request code decides which handler receives the
     * data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED) return
        if (requestCode == JournalSignals.CREATE_ENTRY) onCreateCodeReceived(data)
        if (requestCode == JournalSignals.EDIT_ENTRY) onUpdateCodeReceived(data)
        if (requestCode == JournalSignals.DELETE_ENTRY) onDeleteCodeReceived(data)
        if (requestCode == ScheduleSignals.SCHEDULE_CODE) onScheduleCodeReceived(data)
        if (requestCode == JournalSignals.MULTI_ENTRY) onMultiEntryCodeReceived(data)
    }

    /**
     * Returns the first loaded week containing the date, or null when the date lies outside the
     * window.
     */
    private fun containsDate(date: String?): Week? {
        for (period in weeks) {
            if (period.containsDate(date)) {
                return period
            }
        }
        return null
    }

    /**
     * Same lookup as the String form, for callers that hold the date in millis.
     */
    private fun containsDate(date: Long): Week? {
        for (period in weeks) {
            if (period.containsDate(date)) {
                return period
            }
        }
        return null
    }

    private fun onMultiEntryCodeReceived(data: Intent?) {
        // Each bundle in the "super" list is handled as a separately created entry.
        val entries: ArrayList<Bundle> = data!!.getParcelableArrayListExtra<Bundle>("super")!!
        for (mBundle in entries) {
            onCreateCodeReceived(mBundle)
        }
    }

    private fun onCreateCodeReceived(data: Intent?) {
        if (worker == null) return
        addEntry(data?.getParcelableExtra("entry"))
    }

    private fun onCreateCodeReceived(data: Bundle) {
        if (worker == null) return
        addEntry(data.getParcelable("entry"))
    }

    /**
     * Removes the entry by id from the week of its old date, falling back to the new date. It then
     * adds the updated entry to the week of its start time, so an entry moved between weeks leaves
     * one page and joins the other. An entry_id missing from the intent reads as 0.
     */
    private fun onUpdateCodeReceived(data: Intent?) {
        if (worker == null || data == null) return
        val entry = data.getParcelableExtra<Entry?>("entry")
        val id = data.getLongExtra("entry_id", 0L)
        val date = data.getStringExtra("date")
        val oldDate = data.getStringExtra("old_date") ?: date
        deleteEntry(id, oldDate)
        addEntry(entry)
    }

    private fun onDeleteCodeReceived(data: Intent?) {
        if (worker == null) return
        deleteEntry(data!!.getLongExtra("entry_id", 0L), data.getStringExtra("date"))
    }

    protected fun onScheduleCodeReceived(data: Intent?) {
        if (weeks.isEmpty()) return
        // Dates outside the loaded weeks are skipped. Dates in a week with no page in the adapter
        // are skipped as well.
        for ((date, value) in BusinessUtils.geMap(data ?: return)) {
            val mPeriod = containsDate(date) ?: continue
            val weekPage: WeekPage = adapter?.getItem(mPeriod.startWeek) ?: continue
            if (value != null) weekPage.changeSchedule(value, date)
        }
    }

    /**
     * Entries outside the loaded weeks are dropped. The entry must be non-null, or the assertion
     * throws.
     */
    protected fun addEntry(entry: Entry?) {
        val currentWeek = containsDate(entry!!.timeBegin)
        if (currentWeek != null) {
            adapter?.getItem(currentWeek.startWeek)?.addEntry(entry)
        }
    }

    /**
     * A date outside the loaded weeks leaves every page unchanged.
     */
    protected fun deleteEntry(entryID: Long, date: String?) {
        val currentWeek = containsDate(date)
        if (currentWeek != null) {
            adapter?.getItem(currentWeek.startWeek)?.deleteEntry(entryID)
        }
    }

    override fun filterApllied() {

    }

    override val parent: BaseJournal get() {
        return parentFragment as BaseJournal
    }

    /**
     * The edge zones are the first and last five positions. With 32 weeks, positions 0 to 4 load
     * earlier weeks and 27 to 31 load later ones.
     */
    protected fun scrollToPage(position: Int) {
        if (position <= 4) loadPreviousQuantum()
        if (position >= weeks.size - 5) loadNextQuantum()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Keeps the toolbar tab bar, selectedWeek and the window edges in step with the pager.
     */
    private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {

        private var currentPosition = 0

        /**
         * Highlights the tab of the page being scrolled and scrolls to it, but only when the tab
         * bar has a layout manager.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            parent.binding?.journalToolbar?.binding?.navigationBar?.layoutManager?.let {
                tabAdapter.selectedPosition = position
                it.scrollToPosition(position)
            }
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
            // Positions past the end of the current list are ignored.
            if (position >= weeks.size) return
            selectedWeek = weeks[position]
            updateNowText()
        }

        /**
         * Loading waits until the pager settles, so a fling through edge pages rebuilds once. It
         * also needs the adapter to have a page for the current week.
         */
        override fun onPageScrollStateChanged(state: Int) {
            if (state != ViewPager.SCROLL_STATE_IDLE) return
            (adapter?.getItem(weeks[currentPosition].startWeek))?.let {
                if (currentPosition > 4 && currentPosition < weeks.size - 5) return
                scrollToPage(currentPosition)
            }
        }

    }
}
