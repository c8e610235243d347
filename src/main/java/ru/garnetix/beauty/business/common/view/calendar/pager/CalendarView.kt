/*
 * Shows a paged month calendar that scrolls months in an InfiniteViewPager and reuses a ring of
 * four CalendarAdapter slots, picked by page position modulo NUMBER_OF_PAGES. Setting
 * calendarCallback builds the pager, month header, weekday grid and adapter ring. setupPages must
 * come after that, so the external MonthPagerAdapter gets the filled ring. MonthChangeListener
 * keeps currentDateTime, the first day of the shown month, in step with the selected page by
 * moving it one month per page change and refilling only the slot about to come into view. Height
 * reports are passed on with the header height added.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.common.view.calendar.CalendarModel
import ru.garnetix.beauty.business.common.view.calendar.CalendarPagerScrollCallback
import java.util.Calendar
import ru.garnetix.beauty.business.calendar.pager.InfinitePagerAdapter

class CalendarView : LinearLayout {

    protected var startDayOfWeek = GlobalScope.startDayOfWeek
    private var isScroll = false

    /**
     * Holds the slots in the order current, next, month after next, previous. Slot i serves pages
     * where position % 4 == i, which fits currentPage starting at 1000: 1000 % 4 = 0 is the
     * current month, 1001 is next and 999 is previous.
     */
    val datePagerAdapters = arrayListOf<CalendarAdapter?>()
    var calendarCallback: CalendarCallback? = null
        set(value) {
            field = value
            with((getChildAt(0) as LinearLayout)) {
                setupViewPager(this)
                setupShowingMonthArea()
                setupWeekList(this)
                setupAdapters()
            }
        }

    var model = CalendarModel()
        set(value) {
            field = value
            // Pushes the new model to every adapter already in the ring.
            datePagerAdapters.forEach { it?.setModel(model) }
        }

    private var weekItemSpacing: Int = 0
    private var enabledWeekAdapterSpacingEdge = true

    private var monthArea: RelativeLayout? = null
    private var monthTitle: TextView? = null
    private var monthViewPager: InfiniteViewPager? = null
    private var pageChangeListener: MonthChangeListener? = null
    private var heightChangeListener: HeightChangeListener? = null
    /**
     * Millis of the month shown on currentPage. The pager listener moves it one month per page
     * change.
     */
    private var currentDateTime: Long = 0L

    private var calendarListener: CalendarListener? = null
    private var calendarPagerScrollCallback: CalendarPagerScrollCallback? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Relies on the layout's header RelativeLayout holding the previous button, the title and
        // the next button at child indices 0, 1 and 2. readParams fills the model before anything
        // else reads it.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_month_calendar, this) as LinearLayout
        monthArea = ((rootView.getChildAt(0) as LinearLayout).getChildAt(0) as RelativeLayout)
        readParams(context, attrs)
        monthTitle = (monthArea?.getChildAt(1)) as TextView
        monthArea?.getChildAt(0)?.setOnClickListener { prevMonth() }
        monthArea?.getChildAt(2)?.setOnClickListener { nextMonth() }

    }

    fun setupAdapters() {
        datePagerAdapters.clear()
        val cal = Calendar.getInstance().apply { firstDayOfWeek }
        // Moves to day 1 of this month and keeps the time of day.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        currentDateTime = cal.timeInMillis
        updateDatesParams()
        val currentMonthAdapter = calendarCallback?.createCalendarAdapter(currentDateTime)
        cal.add(Calendar.MONTH, 1)
        val nextMonthAdapter = calendarCallback?.createCalendarAdapter(cal.timeInMillis)
        cal.add(Calendar.MONTH, 1)
        val monthAfterNextAdapter = calendarCallback?.createCalendarAdapter(cal.timeInMillis)
        // Going back three months from the month after next gives the previous month. For example,
        // starting from March the steps give April, then May, then February.
        cal.add(Calendar.MONTH, -3)
        val previousMonthAdapter = calendarCallback?.createCalendarAdapter(cal.timeInMillis)
        datePagerAdapters.apply {
            add(currentMonthAdapter)
            add(nextMonthAdapter)
            add(monthAfterNextAdapter)
            add(previousMonthAdapter)

            forEach { it?.calendarModel = model }
        }

    }

    private fun setupViewPager(rootView: LinearLayout) {
        monthViewPager = (rootView.getChildAt(2) as InfiniteViewPager).apply {
            this.model = this@CalendarView.model
        }
        // Keeps one page on each side, so at most three pages are live. That leaves the fourth
        // slot off screen, where it can be refilled without a visible change.
        monthViewPager?.offscreenPageLimit = 1
        pageChangeListener = MonthChangeListener()
        monthViewPager?.addOnPageChangeListener(pageChangeListener!!)
        monthViewPager?.heightChangeListener = object : HeightChangeListener {
            override fun onHeightChange(oldHeight: Int, height: Int) {
                // Adds the month header and weekday row so the listener gets the height of the
                // whole view.
                heightChangeListener?.onHeightChange(oldHeight + headerHeight, height + headerHeight)
            }
        }
    }

    private val headerHeight: Int
        get() {
            // The header is 48dp only when the month area is shown, plus 36dp for the weekday row.
            return (if (model.isShowMonthArea) App.getDimen(R.dimen.size_48dp).toInt() else 0) + App.getDimen(R.dimen.size_36dp).toInt()
        }

    private var weekTextColor: Int = App.getClr(R.color.color_text)
    private var isWeekTextCaps: Boolean = false

    private fun readParams(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)

        // The default is enabledWeekAdapterSpacingEdge, which still holds its initial true here
        // because it is reassigned from the attributes only below.
        val monthArea = array.getBoolean(R.styleable.CalendarView_show_month_area, this.enabledWeekAdapterSpacingEdge)
        val twoPages = array.getBoolean(R.styleable.CalendarView_six_month, true)
        val monthHeight = array.getDimensionPixelOffset(R.styleable.CalendarView_item_height, App.getDimen(R.dimen.size_36dp).toInt())
        isWeekTextCaps = array.getBoolean(R.styleable.CalendarView_week_text_caps, false)
        weekTextColor = array.getInt(R.styleable.CalendarView_week_text_color, App.getClr(R.color.color_text))
        weekItemSpacing = array.getInteger(R.styleable.CalendarView_week_adapter_spacing, weekItemSpacing)
        enabledWeekAdapterSpacingEdge = array.getBoolean(R.styleable.CalendarView_week_adapter_edge_spacing, false)

        model.isShowMonthArea = monthArea
        model.isSixMonth = twoPages
        model.itemHeight = monthHeight
        array.recycle()
    }


    fun setHeightChangeListener(heightChangeListener: HeightChangeListener?) {
        this.heightChangeListener = heightChangeListener
    }


    private fun setupWeekList(rootView: LinearLayout) {
        val weekRows = (rootView.getChildAt(1) as RecyclerView)
        // Uses seven columns, one per day of the week.
        weekRows.addItemDecoration(GridSpacingItemDecoration(7, this.weekItemSpacing, enabledWeekAdapterSpacingEdge))
        weekRows.layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        weekRows.isNestedScrollingEnabled = false
        weekRows.setHasFixedSize(true)
        val adapter = WeekAdapter(startDayOfWeek)
        adapter.isWeekCaps = isWeekTextCaps
        adapter.weekTextColor = weekTextColor
        weekRows.adapter = adapter
    }

    /**
     * Needs the ring already built through calendarCallback, because the external adapter receives
     * datePagerAdapters as it stands now.
     */
    fun setupPages(externalAdapter: MonthPagerAdapter) {
        externalAdapter.listener = object : DateClickListener {
            override fun onDateClicked(date: Long) {
                calendarListener?.onSelectDate(date)
            }
        }
        externalAdapter.adapters = datePagerAdapters

        val pagerAdapter = InfinitePagerAdapter(externalAdapter)

        // Since the position equals currentPage, this fills the current month and both of its
        // neighbours before the pager adapter is attached.
        pageChangeListener?.refreshAdapters(pageChangeListener?.currentPage ?: 0)

        monthViewPager?.adapter = pagerAdapter
    }

    /**
     * Finds the bounds of the shown month, from the first millisecond to just before the next
     * month starts. A target outside them is reached with a single page move.
     */
    fun moveToDateTime(dateTime: Long) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = currentDateTime
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val minDateChunk = cal.timeInMillis
        cal.add(Calendar.MONTH, 1)
        val maxDateChunk = cal.timeInMillis - 1
        cal.timeInMillis = dateTime
        // Example: May is shown and the target is January 10. currentDateTime becomes February 10,
        // the refresh below loads February and puts January in the previous slot, and paging back
        // runs updatePrevAdapter, which sets currentDateTime to January 1.
        if (dateTime < minDateChunk) {
            cal.add(Calendar.MONTH, 1)
            currentDateTime = cal.timeInMillis
            val currentIndex = monthViewPager!!.currentItem
            // This refresh fills the neighbouring slot with the target month before the pager
            // moves to it. Without it, the page scrolled to would keep its old month.
            pageChangeListener?.refreshAdapters(currentIndex) //НЕ УДОЛЯТЬ!!!!!!
            monthViewPager?.currentItem = currentIndex - 1
        } else if (dateTime > maxDateChunk) {
            cal.add(Calendar.MONTH, -1)
            currentDateTime = cal.timeInMillis
            val currentIndex = monthViewPager?.currentItem ?: 0
            pageChangeListener?.refreshAdapters(currentIndex) //НЕ УДОЛЯТЬ!!!!!
            // This mirrors the backward case: currentDateTime is set one month before the target,
            // and the forward page change then adds that month back.
            monthViewPager?.currentItem = currentIndex + 1
        }

    }


    private fun updateDatesParams() {
        val calMonth = DateUtil.getCalendarMonthFromDate(currentDateTime)
        val year = DateUtil.getYearFromDate(currentDateTime)
        // The listener is told of the month change even when the header is hidden. The title is
        // updated only when the header is shown.
        calendarListener?.onChangeMonth(calMonth, year)
        if (!model.isShowMonthArea) return
        val titleDate = DateUtil.getFullMonth(calMonth) + " " + year
        monthTitle!!.text = titleDate
    }

    fun prevMonth() {
        // Taps are ignored while the pager is moving. The new page is counted from the listener's
        // currentPage, so calendarCallback must already be set.
        if (isScroll) return
        monthViewPager?.currentItem = pageChangeListener!!.currentPage - 1
    }

    fun nextMonth() {
        if (isScroll) return
        monthViewPager?.currentItem = pageChangeListener!!.currentPage + 1
    }

    private fun setupShowingMonthArea() {
        monthArea!!.visibility = if (model.isShowMonthArea) View.VISIBLE else View.GONE
    }

    inner class MonthChangeListener : ViewPager.OnPageChangeListener {
        /**
         * Starts in the middle of the infinite range so the pager can scroll both ways.
         */
        var currentPage: Int = 1000

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            refreshAdapters(position)
            updateDatesParams()
        }

        /**
         * Picks the direction by comparing with the last page. A jump of several pages still moves
         * currentDateTime by only one month.
         */
        fun refreshAdapters(position: Int) {
            val currentCalendarAdapter = datePagerAdapters.getOrNull(getCurrent(position))
            val previousCalendarAdapter = datePagerAdapters.getOrNull(getPrevious(position))
            val nextCalendarAdapter = datePagerAdapters.getOrNull(getNext(position))
            val cal = Calendar.getInstance()

            // same page: refresh the current month and its neighbours
            if (position == currentPage) {
                updateCurrentAdapter(currentCalendarAdapter, nextCalendarAdapter, previousCalendarAdapter, cal)
            }
            if (position > currentPage) {
                // Moving forward refills only the next slot, because the current and previous
                // slots were filled on earlier changes.
                updateNextAdapter(nextCalendarAdapter, cal)
            }

            if (position < currentPage) {
                updatePrevAdapter(previousCalendarAdapter, cal)
            }

            // Passes the row count of the current month to the pager so it can size its height.
            monthViewPager?.rows = currentCalendarAdapter?.rows ?: 0
            currentCalendarAdapter?.notifyDataSetChanged()
            currentPage = position
        }

        private fun updateCurrentAdapter(currentAdapter: CalendarAdapter?, nextAdapter: CalendarAdapter?, prevAdapter: CalendarAdapter?, cal: Calendar) {
            currentAdapter?.updateAdapter(currentDateTime)
            cal.timeInMillis = currentDateTime
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.add(Calendar.MONTH, -1)
            prevAdapter?.updateAdapter(cal.timeInMillis)
            cal.timeInMillis = currentDateTime
            cal.add(Calendar.MONTH, 1)
            nextAdapter?.updateAdapter(cal.timeInMillis)
        }

        /**
         * Example: currentDateTime April 1 becomes May 1, and the next slot is loaded with June.
         */
        private fun updateNextAdapter(nextAdapter: CalendarAdapter?, cal: Calendar) {
            cal.timeInMillis = currentDateTime
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.add(Calendar.MONTH, 1)
            currentDateTime = cal.timeInMillis
            cal.add(Calendar.MONTH, 1)
            nextAdapter?.updateAdapter(cal.timeInMillis)
        }

        private fun updatePrevAdapter(prevAdapter: CalendarAdapter?, cal: Calendar) {
            cal.timeInMillis = currentDateTime
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.add(Calendar.MONTH, -1)
            currentDateTime = cal.timeInMillis
            cal.add(Calendar.MONTH, -1)
            prevAdapter?.updateAdapter(cal.timeInMillis)
        }


        override fun onPageScrollStateChanged(state: Int) {
            // State 0 is the idle state, so the callback fires once scrolling settles, and taps on
            // the arrows are allowed again.
            if (calendarPagerScrollCallback != null && state == 0) {
                calendarPagerScrollCallback?.onScrolled()
            }
            isScroll = state != 0
        }

        private fun getNext(position: Int): Int {
            return (position + 1) % NUMBER_OF_PAGES
        }

        private fun getPrevious(position: Int): Int {
            // Adds NUMBER_OF_PAGES so that position 0 maps to slot 3 instead of -1.
            return (position + NUMBER_OF_PAGES - 1) % NUMBER_OF_PAGES
        }

        fun getCurrent(position: Int): Int {
            return position % NUMBER_OF_PAGES
        }
    }

    fun setCalendarListener(calendarListener: CalendarListener?) {
        this.calendarListener = calendarListener
    }

    fun refreshView() {
        datePagerAdapters.forEach { it?.notifyDataSetChanged() }
    }

    /**
     * Needs setupViewPager to have run first, because it reads the pager directly.
     */
    fun getCurrentHeight(): Int = (monthViewPager!!.viewHeight + headerHeight)

    fun setCalendarPagerScrollCallback(pagerScrollCallback: CalendarPagerScrollCallback?) {
        this.calendarPagerScrollCallback = pagerScrollCallback
    }


    companion object {
        /**
         * Sets the size of the adapter ring. Every slot calculation takes the page position modulo
         * this value.
         */
        const val NUMBER_OF_PAGES = 4
    }

    interface CalendarCallback {
        /**
         * setupAdapters calls this with first-of-month millis for four months. A null result
         * leaves an empty slot.
         */
        fun createCalendarAdapter(dateTime: Long): CalendarAdapter?

    }


}
