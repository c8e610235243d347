/*
 * Shows a journal one day per page: a ViewPager of day pages from WorkersDateTableAdapter, kept in
 * step with a tab strip (tabAdapter) in the parent journal's toolbar. The days shown form a
 * sliding window from startDate to endDate. initModel turns that window into the parallel lists
 * dates and tabModel. When the user gets within five days of either edge, loadPreviousQuantum or
 * loadNextQuantum shifts the window. The new lists reach the pager and tabs only when update()
 * runs, which also clears isLoading so the next shift can start. Results from other screens
 * (entries created, edited or deleted, schedule changes) go to the page for their date and refresh
 * that day's intensity in the tabs.
 */
package ru.garnetix.beauty.business.feature_journal.day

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
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.journal.JournalDay
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.ScheduleSignals
import ru.garnetix.beauty.business.feature_journal.BaseJournal
import ru.garnetix.beauty.business.feature_journal.JournalMode
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.adapter.TabAdapter
import ru.garnetix.beauty.business.feature_journal.adapter.WorkersDateTableAdapter
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentJournalDayBinding

abstract class AbsDayMode : BaseAppFragment(), SimpleItemClickListener, JournalMode {

  /**
   * Read by setupTabLayout after a reload to decide which position to select: the selected date,
   * or a spot just inside the new window's edge.
   */
  companion object {
    protected const val INIT_LOADING = 0
    protected const val FUTURE_LOADING = 1
    protected const val PAST_LOADING = 2
  }

  /**
   * Rebuilt by updateAdapters on every reload, so code must not keep a reference to an older
   * instance.
   */
  var adapter: WorkersDateTableAdapter? = null

  protected var binding: FragmentJournalDayBinding? = null

  /**
   * Window bounds in millis. Both days are included in the model.
   */
  protected var startDate: Long = 0
  protected var endDate: Long = 0
  private var loadingMode = 0
  /**
   * Set before a window shift starts and cleared only in update(). While it is true, the scroll
   * and edge triggers start no further loads.
   */
  protected var isLoading = false

  /**
   * Worked out once, when the fragment object is created. backToday keeps using this value even if
   * the fragment is still alive after midnight.
   */
  private val now = DateUtil.getMillis(
    DateUtil.createDate(System.currentTimeMillis())
  )

  /**
   * dates and tabModel are parallel lists. Index i of each describes the same day, and the pager,
   * the tab strip and getPositionByDate all rely on that.
   */
  protected var dates: ArrayList<String> = ArrayList()
  protected var tabModel: ArrayList<JournalDay> = ArrayList()

  protected val tabAdapter by lazy { TabAdapter(this) }

  /**
   * Holds a date string in DateUtil.createDate format. It is compared against entries of dates by
   * equality.
   */
  open var selectedDate: String = DateUtil.createDate(System.currentTimeMillis())
  override val viewModel: BlankViewModel by lazy {
    ViewModelProvider(this)[BlankViewModel::class.java]
  }

  override fun onResume() {
    super.onResume()
    context?.setCurrentTitle(App.getStr(R.string.entries_journal))
  }

  /**
   * Lets a subclass ignore results for workers it does not show. Every entry result is checked
   * with this before any page is touched.
   */
  protected abstract fun isFragmentInit(workerID: Int): Boolean

  override val navAdapter: RecyclerView.Adapter<BaseViewHolder> get() {
    return tabAdapter
  }

  override fun updateNowText() {
    val millis = DateUtil.getMillis(selectedDate)
    val month = DateUtil.getMonthFromDate(millis)
    val day = DateUtil.getDayFromDate(millis)

    // DateUtil.getMonth is passed the month minus one.
    parent?.binding?.journalToolbar?.binding?.calendarButton?.text =
      FormatUtils.format(day.toString(), DateUtil.getMonth(month - 1))

  }

  override val selectedPeriod: MainPeriod get() {
    val time = Calendar.getInstance()
    time.timeInMillis = selectedDate.toMillis()
    return NowPeriod(time)
  }

  override fun backToday() {
    // If today is inside the loaded window, only the selection moves. Otherwise the whole window
    // is rebuilt around today.
    val date = DateUtil.createDate(now)
    if (dates.contains(date))
      setSelection(dates.indexOf(date))
    else
      initFragmentData(now)
  }

  override fun selectDate(date: String) {
    if (dates.contains(date))
      setSelection(dates.indexOf(date))
    else
      initFragmentData(DateUtil.getMillis(date))
  }

  /**
   * Loads another window when a drag gets near either end of the tab strip. A zero dx, or a moment
   * with no fully visible tab, is ignored.
   */
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    recyclerView?.let {
      // The tab strip must use a LinearLayoutManager, or this cast throws.
      val layoutManager = it.layoutManager as LinearLayoutManager

      val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
      val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()

      if (lastPosition == -1 || firstPosition == -1) return
      if (dx == 0) return
      // Within the first five tabs while moving left, load older days. Within the last five while
      // moving right, load newer days. The early returns allow only one load to be in flight.
      if (firstPosition <= 4 && dx < 0) {
        if (isLoading) return
        isLoading = true
        loadPreviousQuantum()
      }

      if (lastPosition >= tabModel.size - 5 && dx > 0) {
        if (isLoading) return
        isLoading = true
        loadNextQuantum()
      }
    }
  }

  /**
   * A tap near either end reloads the window through scrollToPage instead of switching the page. A
   * tap in the middle switches the pager at once, with no animation.
   */
  override fun onItemClick(view: View, position: Int) {
    if (position < tabModel.size && position >= 0) {
      parent?.moveCalendar(tabModel[position].date)
      if (position < 5 || position > dates.size - 6)
        scrollToPage(position)
      else
        binding?.pagerJournalDay?.setCurrentItem(position, false)
    }
  }

  /**
   * Edge check shared by tab taps and by the pager settling. Positions 0–4 load older days, and
   * the last five positions load newer days. An earlier load still in progress makes this a no-op.
   */
  protected fun scrollToPage(position: Int) {
    if (position <= 4) {
      if (isLoading) return
      isLoading = true
      loadPreviousQuantum()
    }
    if (position >= dates.size - 5) {
      if (isLoading) return
      isLoading = true
      loadNextQuantum()
    }
  }

  private fun getPositionByDate(date: String?): Int {
    return dates.indexOf(date)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    loadingMode = INIT_LOADING
    isLoading = false
    // The adapter holds a reference to the current dates list. initModel later replaces that list
    // instead of clearing it, so only the adapter built in updateAdapters sees new days.
    adapter = WorkersDateTableAdapter(dates, childFragmentManager, this is AdminDayModeFragment)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentJournalDayBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    parent?.binding?.journalToolbar?.binding?.navigationBar?.setAdapter(tabAdapter)

    initPager()

    updateNowText()
  }

  /**
   * Saves the window state, so a restored fragment can rebuild the same days and reselect the same
   * date.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelableArrayList("tab", tabModel)
    outState.putStringArrayList("dates", dates)
    outState.putInt("mode", loadingMode)
    outState.putLong("start", startDate)
    outState.putLong("end", endDate)
    outState.putString("selected_date", selectedDate)
  }

  override fun onRestoreState(savedState: Bundle) {
    // Missing keys fall back to empty lists and today's date.
    tabModel = savedState.getParcelableArrayList("tab") ?: arrayListOf()
    dates = savedState.getStringArrayList("dates") ?: arrayListOf()
    loadingMode = savedState.getInt("mode")
    startDate = savedState.getLong("start")
    endDate = savedState.getLong("end")
    selectedDate = savedState.getString("selected_date") ?: DateUtil.createDate(System.currentTimeMillis())
  }

  private fun initPager() {
    binding?.pagerJournalDay?.adapter = adapter
    binding?.pagerJournalDay?.addOnPageChangeListener(InternalViewPagerListener())
    // Keeps one day page alive on each side of the current one.
    binding?.pagerJournalDay?.offscreenPageLimit = 1
  }

  /**
   * Centers a new window on date, 25 days each way. For a date on day 100 of the year, the window
   * runs from day 75 to day 125, which is 51 days, and the date lands at index 25.
   */
  protected open fun initFragmentData(date: Long) {
    selectedDate = DateUtil.createDate(date)

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = date
    calendar.add(Calendar.DATE, -25)
    startDate = calendar.timeInMillis
    calendar.add(Calendar.DATE, 50)
    endDate = calendar.timeInMillis
    loadingMode = INIT_LOADING
    initModel()
  }

  /**
   * Moves the window 40 days back and keeps 10 days of overlap. From a window of days 75–125, the
   * new one is 35–85, where the old first day sits at index 40.
   */
  open fun loadPreviousQuantum() {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = startDate
    calendar.add(Calendar.DATE, 10)
    endDate = calendar.timeInMillis
    calendar.add(Calendar.DATE, -50)
    startDate = calendar.timeInMillis
    loadingMode = PAST_LOADING
    initModel()
  }

  /**
   * Moves the window 40 days forward and keeps 10 days of overlap. From days 75–125, the new
   * window is 115–165.
   */
  protected open fun loadNextQuantum() {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = endDate
    calendar.add(Calendar.DATE, -10)
    startDate = calendar.timeInMillis
    calendar.add(Calendar.DATE, 50)
    endDate = calendar.timeInMillis
    loadingMode = FUTURE_LOADING
    initModel()
  }

  /**
   * Walks day-of-year from startDay to endDay inclusive, with one list entry per day. Calendar is
   * reset to startDate on each pass, so every day keeps startDate's year and time of day.
   */
  private fun initModel() {
    dates = ArrayList()
    tabModel = ArrayList()

    val start = Calendar.getInstance()
    start.timeInMillis = startDate
    val startDay = start[Calendar.DAY_OF_YEAR]

    val endCal = Calendar.getInstance()
    endCal.timeInMillis = endDate
    var endDay = endCal[Calendar.DAY_OF_YEAR]
    // Handles a window that crosses New Year. For a start on day 350 of a 365-day year and an end
    // on day 35, endDay becomes 400. Calendar is lenient by default, so day 366 rolls over to
    // January 1 of the next year.
    if (endDay < startDay) {
      endDay += start.getActualMaximum(Calendar.DAY_OF_YEAR)
    }

    val calendar = Calendar.getInstance()
    for (day in startDay..endDay) {
      calendar.timeInMillis = startDate
      calendar[Calendar.DAY_OF_YEAR] = day
      createModelItems(calendar)
    }
  }

  private fun createModelItems(calendar: Calendar) {
    val date = DateUtil.createDate(calendar.timeInMillis)
    dates.add(date)
    val journalDay = JournalDay(calendar)
    tabModel.add(journalDay)
  }

  /**
   * Each request code is checked on its own, and any result without data is ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (data != null) {
      if (requestCode == JournalSignals.CREATE_ENTRY)
        onCreateCodeReceived(data)
      if (requestCode == JournalSignals.EDIT_ENTRY)
        onUpdateCodeReceived(data)
      if (requestCode == JournalSignals.DELETE_ENTRY)
        onDeleteCodeReceived(data)
      if (requestCode == ScheduleSignals.SCHEDULE_CODE)
        onScheduleCodeReceived(data)
      if (requestCode == JournalSignals.MULTI_ENTRY)
        onMultiEntryCodeReceived(data)
    }
  }

  private fun onMultiEntryCodeReceived(data: Intent) {
    // Throws if the "super" list is missing. Each bundle in it is handled like a single created
    // entry.
    val params = data.getParcelableArrayListExtra<Bundle>("super")!!
    for (param in params) {
      onCreateCodeReceived(param)
    }
  }

  private fun onCreateCodeReceived(data: Intent) {
    val id = data.getIntExtra("worker_id", 0)
    if (isFragmentInit(id)) {
      val entry = data.getParcelableExtra<Entry>("entry")
      val date = data.getStringExtra("date")
      if (entry != null) {
        // Removing any entry with the same id first means a repeated result replaces the entry
        // instead of adding it twice.
        deleteEntry(entry.id, date)
        addEntry(entry, id, date)
        if (tabModel.isNotEmpty() && this is WorkerDayModeFragment) {
          updateIntensityFromIntent(data)
        }
      }
    }
  }

  private fun onCreateCodeReceived(data: Bundle) {
    val id = data.getInt("worker_id")
    if (isFragmentInit(id)) {
      val entry = Extensions.getParcelableExtra(data, "entry", Entry::class.java)
      if (entry != null) {
        val date = data.getString("date")
        deleteEntry(entry.id, date)
        addEntry(entry, id, date)
        if (tabModel.isNotEmpty() && this is WorkerDayModeFragment)
          updateIntensityFromBundle(data)
      }
    }
  }

  private fun onUpdateCodeReceived(data: Intent) {
    val id = data.getIntExtra("worker_id", 0)
    if (isFragmentInit(id)) {
      val entry = data.getParcelableExtra<Entry>("entry")
      if (entry != null) {
        // The entry is removed from its old day, or from the new day when no old_date is sent, and
        // then added to the new day. This lets an edit move an entry between days.
        val oldEntryId = data.getLongExtra("entry_id", 0)
        val date = data.getStringExtra("date")
        val oldDate = data.getStringExtra("old_date")
        deleteEntry(oldEntryId, oldDate ?: date)
        addEntry(entry, id, date)
        if (tabModel.isNotEmpty() && this is WorkerDayModeFragment) {
          updateIntensityFromIntent(data)
        }
      }
    }
  }

  protected fun updateIntensityFromIntent(data: Intent) {
    val date = data.getStringExtra("date")
    // A missing charge becomes a default DayCharge, so updateModels always gets non-null charges
    // from these two helpers.
    val dayCharge = data.getParcelableExtra<DayCharge>("day_charge") ?: DayCharge()
    val oldDayCharge = data.getParcelableExtra<DayCharge>("old_day_charge") ?: DayCharge()
    val oldDate = data.getStringExtra("old_date")
    updateModels(date, dayCharge, oldDayCharge, oldDate)
  }

  protected fun updateIntensityFromBundle(data: Bundle) {
    val date = data.getString("date")
    val dayCharge = data.getParcelable<DayCharge>("day_charge") ?: DayCharge()
    val oldDayCharge = data.getParcelable<DayCharge>("old_day_charge") ?: DayCharge()
    val oldDate = data.getString("old_date")
    updateModels(date, dayCharge, oldDayCharge, oldDate)
  }

  /**
   * Refreshes the intensity of the new day's tab and of the old day's tab, so both reflect an
   * entry that moved. A date outside the window is skipped.
   */
  private fun updateModels(date: String?, dayCharge: DayCharge?, oldDayCharge: DayCharge?, oldDate: String?) {
    if (dates.contains(date) && dayCharge != null) {
      tabModel[getPositionByDate(date)].intensity = dayCharge.intensity
      tabAdapter.notifyItemChanged(getPositionByDate(date))
    }
    if (oldDayCharge != null && oldDate != null && dates.contains(oldDate)) {
      tabModel[getPositionByDate(oldDate)].intensity = oldDayCharge.intensity
      tabAdapter.notifyItemChanged(getPositionByDate(oldDate))
    }
  }

  private fun onDeleteCodeReceived(data: Intent) {
    if (isFragmentInit(data.getIntExtra("worker_id", 0))) {
      val entryId = data.getLongExtra("entry_id", 0)
      val date = data.getStringExtra("date")
      deleteEntry(entryId, date)
      if (tabModel.isNotEmpty() && this is WorkerDayModeFragment) {
        updateIntensityFromIntent(data)
      }
    }
  }

  protected fun onScheduleCodeReceived(data: Intent) {
    if (dates.isNotEmpty()) {
      // The cast throws unless the map comes back as a HashMap of date to worker-id-to-Schedule.
      val schedulesMap: MutableMap<String, HashMap<Int, Schedule>> = BusinessUtils.geMap(data) as HashMap<String, HashMap<Int, Schedule>>
      for (date in schedulesMap.keys) {
        if (dates.contains(date)) {
          // A date with no live page is skipped for that page, but its tab intensity can still
          // change below.
          val item = adapter?.getItem(date)
          schedulesMap[date]?.let {
            item?.changeSchedule(it)
            if (tabAdapter.hasIntensity) {
              // Only the first worker in each date's map decides the tab intensity.
              val workerId = schedulesMap[date]!!.keys.iterator().next()
              val schedule = schedulesMap[date]!![workerId]
              val position = dates.indexOf(date)
              val day = tabModel[position]
              // -1 marks a day off
              day.intensity =
                if (schedule!!.isEmpty)
                  -1.0f else 0.0f
              tabAdapter.notifyItemChanged(position)
            }
          }
        }
      }
    }
  }

  /**
   * The change is applied only when a page for the date exists and its model is loaded. Otherwise
   * it is dropped.
   */
  protected fun addEntry(entry: Entry, workerID: Int, date: String?) {
    var item: AbsJournalPage? = null
    if (date != null)
      item = adapter?.getItem(date)
    if (item != null && item.isModelInit())
      item.addEntry(workerID, entry)
  }

  protected fun deleteEntry(entryID: Long, date: String?) {
    var item: AbsJournalPage? = null
    if (date != null)
      item = adapter?.getItem(date)
    if (item != null && item.isModelInit())
      item.deleteEntry(entryID)
  }

  override val parent: BaseJournal? get() {
    // Null when there is no parent fragment. The cast throws if the parent is not a BaseJournal.
    return parentFragment as BaseJournal?
  }

  /**
   * Finishes a reload. It pushes the lists into the adapters, selects a position by loadingMode,
   * and reopens the edge triggers.
   */
  protected fun update() {
    setupTabLayout()
    loadingMode = INIT_LOADING
    isLoading = false
  }

  private fun setSelection(position: Int) {
    parent?.binding?.journalToolbar?.binding?.navigationBar?.layoutManager?.let {
      tabAdapter.selectedPosition = position
      it.scrollToPosition(position)
    }
    // Posted so the page switch runs after the pager has handled the current frame, such as an
    // adapter set a moment before.
    binding?.pagerJournalDay?.post { binding?.pagerJournalDay?.setCurrentItem(position, false) }
  }

  protected fun setupTabLayout() {
    updateAdapters()
    when (loadingMode) {
      // After a past load of 51 days, position 45 is chosen, and after a future load, position 5.
      // Both sit just outside the edge zones, so landing there does not start another load.
      INIT_LOADING -> setSelection(dates.indexOf(selectedDate))
      FUTURE_LOADING -> setSelection(5)
      PAST_LOADING -> setSelection(dates.size - 6)
    }
  }

  private fun updateAdapters() {
    // Returns without doing anything when the fragment is detached or its view is gone. The lists
    // are then kept until the next update.
    if (!isAdded || binding?.pagerJournalDay == null) return
    tabAdapter.tabDays = tabModel
    adapter?.clear()
    adapter = WorkersDateTableAdapter(dates, childFragmentManager, this is AdminDayModeFragment)
    binding?.pagerJournalDay?.adapter = adapter
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding here frees the view hierarchy. Every later access goes through the
    // safe-call operator.
    binding = null
  }

  private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {
    private var currentPosition = 0

    override fun onPageScrolled(
      position: Int,
      positionOffset: Float,
      positionOffsetPixels: Int
    ) {
    }

    /**
     * Keeps selectedDate, the toolbar date and the tab strip in step with the page the user lands
     * on.
     */
    override fun onPageSelected(position: Int) {
      currentPosition = position
      if (position < dates.size) {
        selectedDate = dates[position]
        updateNowText()

        parent?.binding?.journalToolbar?.binding?.navigationBar?.layoutManager?.let {
          tabAdapter.selectedPosition = position
          it.scrollToPosition(position)
        }
      }
    }

    /**
     * Once a swipe settles, the page is told scrolling has ended. Landing within five days of
     * either edge loads the next window.
     */
    override fun onPageScrollStateChanged(state: Int) {
      if (state == ViewPager.SCROLL_STATE_IDLE) {
        val page = adapter?.getItem(dates[currentPosition])
        if (page != null) {
          page.setEndScrolling()
          if (currentPosition <= 4 || currentPosition >= dates.size - 5)
            scrollToPage(currentPosition)
        }
      }
    }
  }
}
