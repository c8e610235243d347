/*
 * Builds the journal header, which holds a mode spinner, a navigation strip, a today button and a
 * calendar that slides open over a dimmed overlay. The host supplies the month pager adapter, the
 * available screen names and a JournalListener, and receives mode changes, picked dates and
 * return-to-today requests through that listener. The calendarShown flag drives everything. Height
 * changes, calendar moves and overlay taps act only while it is true, and the overlay's visibility
 * is read from it when the fade animation starts and ends.
 */
package ru.garnetix.beauty.business.feature_journal

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.HeightChangeListener
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.SimpleCalendarAdapter
import ru.garnetix.beauty.business.feature_journal.adapter.JournalModesAdapter
import ru.garnetix.beauty.business.feature_journal.databinding.ViewJournalHeaderBinding

class JournalToolbar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    View.OnClickListener {

    /**
     * Inflated and attached to this layout during construction, so the child views exist before
     * init runs.
     */
    var binding: ViewJournalHeaderBinding? =
        ViewJournalHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    private var journalListener: JournalListener? = null
    private var calendarShown = false
    /**
     * Index of the mode currently chosen in the spinner; the selection callback notifies the
     * listener only when a new index differs from this value.
     */
    private var selectedMode = 1
    /**
     * Spinner position of the day mode, recomputed by setupModeChooser.
     */
    private var dayModeIndex = 1

    init {
        binding?.today?.text = DateUtil.getDayFromDate(System.currentTimeMillis()).toString()
        binding?.calendarView?.setHeightChangeListener(createHeightChangeListener());
        setupListeners();
    }

    fun updateBadge() {
        // The badge is shown only when the journal count for the checked project is above zero.
        binding?.badge?.visibility = if (BadgesHolder.getJournal(Preferences.getInstance().checkedProjectID) > 0) VISIBLE else GONE
    }

    private fun createHeightChangeListener(): HeightChangeListener {
        return object : HeightChangeListener {
            override fun onHeightChange(oldHeight: Int, newHeight: Int) {
                // Height changes while the calendar is closed are ignored, so a collapsed calendar
                // stays at height 0.
                if (calendarShown) {
                    val listener = createSlideAnimator(oldHeight, newHeight)
                    listener.start()
                }
            }
        }
    }

    private fun setupListeners() {
        binding?.backgroundCalendar?.setOnClickListener(this);
        binding?.backTodayButton?.setOnClickListener(this);
        binding?.monthButton?.setOnClickListener(this);
        binding?.calendarView?.setCalendarListener(createCalendarListener());
    }

    fun setupCalendarView(adapter: MonthPagerAdapter) {
        // The callback is assigned before the pages are set up, and it builds each page's adapter
        // from the month and year of the page's time.
        binding?.calendarView?.calendarCallback = object : CalendarView.CalendarCallback {
            override fun createCalendarAdapter(time: Long): CalendarAdapter {
                return SimpleCalendarAdapter(
                    DateUtil.getCalendarMonthFromDate(
                        time
                    ), DateUtil.getYearFromDate(time)
                )
            }
        }
        binding?.calendarView?.setupPages(adapter);
    }

    private fun createCalendarListener(): CalendarListener {
        return object : CalendarListener {
            override fun onChangeMonth(month: Int, year: Int) {}
            override fun onSelectDate(date: Long) {
                // Picking a date closes an open calendar first, then passes the date to the
                // listener.
                if (calendarShown) {
                    hideCalendar()
                }
                if (journalListener != null) journalListener!!.onSelectDate(date)
            }
        }
    }

    private fun showCalendar() {
        // Set before the animations start, so the overlay's start listener makes it visible for
        // the fade-in.
        calendarShown = true
        // Opens on the current month, then grows from 0 to the calendar's present height.
        binding?.calendarView?.moveToDateTime(System.currentTimeMillis())
        val h = binding?.calendarView?.getCurrentHeight() ?: 0
        val listener = createSlideAnimator(0, h)
        listener.start()
        val colorAnimation = createColorAnimation(
            App.getClr(R.color.transparent),
            App.getClr(R.color.dark_black))
        colorAnimation.start()
    }

    private fun hideCalendar() {
        val h = binding?.calendarView?.getCurrentHeight() ?: 0
        val listener = createSlideAnimator(h, 0)
        listener.start()
        val colorAnimation = createColorAnimation(
            App.getClr(R.color.dark_black),
            App.getClr(R.color.transparent))
        colorAnimation.start()
        // Cleared only after start(), so the overlay stays visible while it fades out and is set
        // to GONE when the animation ends.
        calendarShown = false
    }

    fun selectMode(modeCode: Int) {
        // Goes through the spinner's selection callback, which notifies the listener only if the
        // index differs from selectedMode.
        binding?.modeSwitcher?.selectItemByIndex(modeCode)
    }

    fun selectDayMode() {
        binding?.modeSwitcher?.selectItemByIndex(dayModeIndex)

    }

    fun moveCalendar(dateTime: Long) {
        if (calendarShown) {
            binding?.calendarView?.moveToDateTime(dateTime)
        }
    }

    fun swapAdapter(adapter: RecyclerView.Adapter<BaseViewHolder>) {
        binding?.navigationBar?.adapter = adapter;
    }

    fun setupModeChooser(screenNames: List<String>) {
        val list = mutableListOf<String>()
        if (screenNames.contains("ListModeFragment")) list.add(App.getStr(R.string.list))
        // Taken before the day label is added, so it is 0 without a list mode and 1 with one. For
        // example, day and week screens alone give the labels [day, week] and a day index of 0.
        dayModeIndex = list.size
        if (screenNames.contains("WorkerDayModeFragment") || screenNames.contains("AdminDayModeFragment"))
            list.add(App.getStr(R.string.day))
        if (screenNames.contains("WeekModeFragment")) list.add(App.getStr(R.string.week))
        if (screenNames.contains("WorkerMonthModeFragment") || screenNames.contains("AdminMonthFragment"))
            list.add(App.getStr(R.string.month))

        binding?.modeSwitcher?.setSpinnerAdapter(JournalModesAdapter(binding?.modeSwitcher!!,
            OnSpinnerItemSelectedListener { oldIndex, oldItem, newIndex, newItem ->
                if (selectedMode != newIndex) {
                    selectedMode = newIndex
                    journalListener?.onModeSelected(newIndex)
                    binding?.modeSwitcher?.selectItemByIndex(newIndex)
                }
            }))
        binding?.modeSwitcher?.setIsFocusable(true)
        binding?.modeSwitcher?.setItems(list)
        // Shows the stored mode without notifying the listener, because the index already equals
        // selectedMode.
        binding?.modeSwitcher?.selectItemByIndex(selectedMode)
        binding?.modeSwitcher?.setOnSpinnerOutsideTouchListener { view, motionEvent ->
            binding?.modeSwitcher?.dismiss()
        }

    }

    fun setJournalListener(listener: JournalListener?) {
        this.journalListener = listener
    }

    override fun onClick(view: View) {
        if (view.id == R.id.back_today_button && journalListener != null) journalListener!!.onReturnNow()
        // Overlay taps close the calendar only while it is open.
        if (view.id == R.id.background_calendar && calendarShown) hideCalendar()
        if (view.id == R.id.month_button) processCalendarShowing()
    }

    private fun processCalendarShowing() {
        if (calendarShown) {
            hideCalendar()
        } else {
            showCalendar()
        }
    }

    /**
     * Animates the calendar's layout height from start to end over 200 ms. requestLayout on each
     * frame applies the new height.
     */
    private fun createSlideAnimator(start: Int, end: Int): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end);
        animator.interpolator = AccelerateInterpolator();
        animator.duration = 200;
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int;
            binding?.calendarView?.layoutParams?.height = value;
            binding?.calendarView?.requestLayout();
        }
        return animator;
    }

    fun createColorAnimation(startColor: Int, endColor: Int): ValueAnimator {
        // Fades the overlay colour between two ARGB values over 200 ms. The start and end hooks
        // set the overlay's visibility from calendarShown.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor);
        colorAnimation.interpolator = AccelerateInterpolator();
        colorAnimation.duration = 200;
        colorAnimation.addUpdateListener { valueAnimator ->
            binding?.backgroundCalendar?.setBackgroundColor(
                valueAnimator.animatedValue as Int
            );
        }
        colorAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                binding?.backgroundCalendar?.visibility = if (calendarShown) VISIBLE else GONE
            }
            override fun onAnimationEnd(animator: Animator) {
                binding?.backgroundCalendar?.visibility = if (calendarShown) VISIBLE else GONE
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        return colorAnimation
    }

    fun setSelectedMode(selectedMode: Int) {
        // Changes only the stored index, not the spinner. A later selection of this index is then
        // treated as unchanged and does not reach the listener.
        this.selectedMode = selectedMode
    }

}
