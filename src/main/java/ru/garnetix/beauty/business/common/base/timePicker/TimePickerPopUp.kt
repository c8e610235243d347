/*
 * Shows a two-wheel hour and minute picker and reports the snapped values to the hosting
 * activity's FragmentManager as a fragment result under the key "time". The constructor attaches
 * the wheels and first moves a preselected time that falls outside the selectable range to the
 * range start. It then fills the hour and minute lists and posts delayed smooth scrolls to the
 * preselected positions. When a wheel stops, its scroll listener reads the centred item into
 * lastSelectedHour or lastSelectedMinute. A result bundle is sent only after a wheel has been
 * touched, so the scrolls made during construction never emit one.
 */
package ru.garnetix.beauty.business.common.base.timePicker

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.akexorcist.snaptimepicker.TimePickerAdapter
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.databinding.TimePickerViewBinding
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * durationCode and requestCode go into every result bundle; when requestCode is "date",
 * unavailableTimePosition and unavailableTime are added as well.
 */
class TimePickerPopUp(
    context: Context,
    time: TimeValue,
    requireActivity: FragmentActivity,
    durationCode: Int,
    requestCode: String
) : FrameLayout(context) {

    /**
     * Public so the owner can set them; they are read only when a result is built for requestCode
     * "date".
     */
    var unavailableTimePosition: Int = 0
    var unavailableTime: UnavailableTime? = null
    private val binding = TimePickerViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var hourAdapter = TimePickerAdapter()
    private var minuteAdapter = TimePickerAdapter()

    private var hourLayoutManager = LinearLayoutManager(context)
    private var minuteLayoutManager = LinearLayoutManager(context)

    private var hourSnapHelper = LinearSnapHelper()
    private var minuteSnapHelper = LinearSnapHelper()

    private var hourList: List<Int> = listOf()
    private var minuteList: List<Int> = listOf()

    /**
     * Default window 00:05–23:55. The hour list, the reset check and the minute limits all read
     * it, so a preselected 00:00 is moved to 00:05.
     */
    private var selectableTimeRange: TimeRange? = TimeRange(
        TimeValue(MIN_HOUR, 5),
        TimeValue(MAX_HOUR, MAX_MINUTE),
    )

    /**
     * Minute step: the minute wheel holds 60 / 5 = 12 values, 0, 5 … 55.
     */
    private var timeInterval = 5

    /**
     * -1 means no item has snapped yet, so the hour listener can send minuteText -1 if the minute
     * wheel has never settled.
     */
    private var lastSelectedHour = -1
    private var lastSelectedMinute = -1
    /**
     * Holds the same object as the constructor's time argument, so the reset in
     * resetPreselectedTimeWhenNeed writes into the caller's TimeValue.
     */
    private var preselectedTime: TimeValue? = null

    private var is24TimeFormat = GlobalScope.is24HourFormat
    /**
     * Switched on by either touch listener and never switched off again.
     */
    private var canSendResult: Boolean = false

    private val hourScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val centerView = hourSnapHelper.findSnapView(hourLayoutManager)
                // Maps the centred child's adapter position back to a value, so the reported hour
                // follows the list contents even after they are rebuilt.
                val selectedHour = centerView?.let { hourAdapter.getValueByPosition(hourLayoutManager.getPosition(centerView)) } ?: -1

                lastSelectedHour = selectedHour
                // Every settled hour rebuilds the full 0–55 minute list with includeAll true, so
                // the start-hour and end-hour minute limits applied at setup are not applied again
                // after this.
                initMinuteList(true, false)
                // Hour 9 gives AM and hour 14 gives PM. With 24-hour format the text is always PM,
                // but init hides this view in that case.
                binding.textView24HourFormat.text =
                    if (is24TimeFormat || lastSelectedHour < 0 || lastSelectedHour >= 12) {
                        "PM"
                    } else {
                        "AM"
                    }
                if (canSendResult) {
                    val bundle = Bundle()
                    if (requestCode == "date") {
                        bundle.putInt("position", unavailableTimePosition)
                        bundle.putParcelable("unavailable_time", unavailableTime)
                    }
                    bundle.putInt("hourText", lastSelectedHour)
                    bundle.putInt("minuteText", lastSelectedMinute)
                    bundle.putInt("time", durationCode)
                    bundle.putString("request_code", requestCode)
                    // Delivered to any listener registered for "time" on the activity's
                    // FragmentManager; hourText and minuteText carry ints.
                    requireActivity.supportFragmentManager.setFragmentResult("time", bundle)
                }
            }
        }
    }

    private val minuteScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val centerView = minuteSnapHelper.findSnapView(minuteLayoutManager)
                val selectedMinute = centerView?.let { minuteAdapter.getValueByPosition(minuteLayoutManager.getPosition(centerView)) } ?: -1
                // Unlike the hour listener, this one leaves the lists unchanged and only records
                // the minute and reports it.
                lastSelectedMinute = selectedMinute
                if (canSendResult) {
                    val bundle = Bundle()
                    if (requestCode == "date") {
                        bundle.putInt("position", unavailableTimePosition)
                        bundle.putParcelable("unavailable_time", unavailableTime)
                    }
                    bundle.putInt("hourText", lastSelectedHour)
                    bundle.putInt("minuteText", lastSelectedMinute)
                    bundle.putInt("time", durationCode)
                    bundle.putString("request_code", requestCode)
                    requireActivity.supportFragmentManager.setFragmentResult("time", bundle)
                }
            }
        }
    }

    init {
        preselectedTime = time

        binding.recyclerViewHour.layoutManager = hourLayoutManager
        binding.recyclerViewHour.adapter = hourAdapter
        hourSnapHelper.attachToRecyclerView(binding.recyclerViewHour)

        binding.recyclerViewMinute.layoutManager = minuteLayoutManager
        binding.recyclerViewMinute.adapter = minuteAdapter
        minuteSnapHelper.attachToRecyclerView(binding.recyclerViewMinute)
        binding.textView24HourFormat.isVisible = !is24TimeFormat

        binding.recyclerViewHour.addOnScrollListener(hourScrollListener)
        binding.recyclerViewMinute.addOnScrollListener(minuteScrollListener)

        // Order matters: the time is clamped before the lists are built, and the adapters must be
        // filled before setupPreselectedTime looks up positions in them.
        resetPreselectedTimeWhenNeed()
        setupTimePicker()
        setupPreselectedTime(preselectedTime)

        // Results are only sent once the user has touched a wheel
        binding.recyclerViewHour.setOnTouchListener { v, event ->
            canSendResult = true
            // Calling onTouchEvent here keeps normal wheel scrolling working; returning its result
            // marks the event handled, so the view does not process it a second time.
            v?.onTouchEvent(event) ?: true
        }

        binding.recyclerViewMinute.setOnTouchListener { v, event ->
            canSendResult = true
            v?.onTouchEvent(event) ?: true
        }

    }

    private fun setupPreselectedTime(selectedTime: TimeValue?) {
        // Jumps at once to item 1; the smooth scrolls posted below then move to the target 200 ms
        // later.
        binding.recyclerViewHour.scrollToPosition(1)
        binding.recyclerViewMinute.scrollToPosition(1)

        if (selectedTime != null) {
            val preselectedHour = selectedTime.hour
            val preselectedMinute = selectedTime.minute

            val preselectedHourPosition = hourAdapter.getPositionByValue(preselectedHour)
            val preselectedMinutePosition = minuteAdapter.getPositionByValue(preselectedMinute)

            // -1 from getPositionByValue is treated as not found and falls back to the first item.
            // With 10:30 and the default range, the hour position is 10 and the minute position is
            // 6 (30 / 5).
            updateHourPosition(if (preselectedHourPosition != -1) preselectedHourPosition else 0)
            updateMinutePosition(if (preselectedMinutePosition != -1) preselectedMinutePosition else 0)
        } else {
            updateHourPosition(0)
            updateMinutePosition(0)
        }
    }

    private fun resetPreselectedTimeWhenNeed() {
        // Runs only when both a preselected time and a range exist. If the time lies outside the
        // range, its hour and minute are replaced with the range start, so 23:58 becomes 00:05.
        preselectedTime?.let { preselected ->
            selectableTimeRange?.let { range ->
                preselected?.let { time ->
                    if (shouldResetPreselectedTime()) {
                        range.start?.let { start ->
                            preselectedTime?.hour = start.hour
                            preselectedTime?.minute = start.minute
                        }
                    }
                }
            }
        }
    }

    private fun setupTimePicker() {
        iniHourList()
        initMinuteList(false)
    }

    /**
     * A forward range keeps hours start..end (0..23 by default). A range that crosses midnight
     * lists start..23 and then 0..end, so 22:00–02:00 gives 22, 23, 0, 1, 2. Equal start and end
     * times keep only the start hour, and a null range gives all 24 hours.
     */
    private fun iniHourList() {
        val start = selectableTimeRange?.start?.hour ?: -1
        val end = selectableTimeRange?.end?.hour ?: -1
        hourList = listOf()
        if (isEarlierSelectableTime()) {
            for (i in MIN_HOUR..MAX_HOUR) {
                if (start != -1 && end != -1) {
                    if (i in start..end) hourList = hourList + i
                } else hourList = hourList + i
            }
        } else if (isLaterSelectableTime()) {
            // The range wraps past midnight: from start to the end of the day, then from midnight to end
            if (start != -1 && end != -1) {
                for (i in start until 24) {
                    if (i in start until 24 || i in MIN_HOUR..end) hourList = hourList + i
                }
                for (i in MIN_HOUR..end) {
                    if (i in start until 24 || i in MIN_HOUR..end) hourList = hourList + i
                }
            } else for (i in MIN_HOUR..MAX_HOUR) hourList = hourList + i
        } else if (start != -1 && end != -1) hourList = hourList + start
        else for (i in MIN_HOUR..MAX_HOUR) hourList = hourList + i

        hourAdapter.setItemList(hourList)
    }

    /**
     * zeroHour drops minute 0 by starting at index 1. With includeAll false, a preselected time
     * inside the range also gets the start-hour or end-hour limits through updateSelectableTime.
     */
    private fun initMinuteList(includeAll: Boolean, zeroHour: Boolean = false) {
        val startIndex = if (zeroHour) 1 else 0
        minuteList = listOf()
        val minuteInterval = MINUTE_IN_HOUR / timeInterval
        for (i in startIndex until minuteInterval) minuteList = minuteList + (timeInterval * i)
        minuteAdapter.setItemList(minuteList)

        if (!includeAll && preselectedTime != null && isInTimeRange(preselectedTime, selectableTimeRange)) preselectedTime?.let { updateSelectableTime(it.hour, it.minute) }
    }

    /**
     * Returns false for a null time or range, or when any part is missing (read as -1). A range
     * whose start equals its end matches only that exact time. For a forward range the bounds are
     * inclusive: with 00:05–23:55, 00:05 and 23:55 pass, while 00:00 and 23:58 fail.
     */
    private fun isInTimeRange(time: TimeValue?, timeRange: TimeRange?): Boolean {
        val startHour = timeRange?.start?.hour ?: -1
        val startMinute = timeRange?.start?.minute ?: -1
        val endHour = timeRange?.end?.hour ?: -1
        val endMinute = timeRange?.end?.minute ?: -1
        val currentHour = time?.hour ?: -1
        val currentMinute = time?.minute ?: -1

        if (time == null || timeRange == null || startHour == -1 || startMinute == -1
            || endHour == -1 || endMinute == -1 || currentHour == -1
            || currentMinute == -1) return false

        if (startHour >= endHour && (startHour != endHour || startMinute >= endMinute)) {
            if (startHour == endHour) return currentHour == startHour && currentMinute == startMinute
            return (currentHour in endHour + 1 until startHour)
                || (currentHour == endHour && currentMinute >= endMinute)
                || (currentHour == startHour && currentMinute <= startMinute)
        } else if ((currentHour in startHour + 1 until endHour)
            || (currentHour == startHour && currentMinute >= startMinute)
            || (currentHour == endHour && currentMinute <= endMinute)
        ) return true
        return false
    }

    /**
     * Checks only forward or midnight-crossing ranges, so equal or missing bounds never trigger a
     * reset. With 22:00–02:00, hour 10 lies in endHour+1 until startHour and returns true.
     */
    private fun shouldResetPreselectedTime(): Boolean {
        val startHour = selectableTimeRange?.start?.hour ?: -1
        val startMinute = selectableTimeRange?.start?.minute ?: -1
        val endHour = selectableTimeRange?.end?.hour ?: -1
        val endMinute = selectableTimeRange?.end?.minute ?: -1
        val currentHour = preselectedTime?.hour ?: -1
        val currentMinute = preselectedTime?.minute ?: -1

        if (isEarlierSelectableTime()) return currentHour < startHour
            || currentHour > endHour
            || (currentHour == startHour && currentMinute < startMinute)
            || (currentHour == endHour && currentMinute > endMinute)
        else if (isLaterSelectableTime()) return ((currentHour in endHour + 1 until startHour)
            || (currentHour == startHour && currentMinute < startMinute)
            || (currentHour == endHour && currentMinute > endMinute))
        return false
    }

    /**
     * True when the start falls strictly before the end on the same day, as with the default
     * 00:05–23:55.
     */
    private fun isEarlierSelectableTime(): Boolean {
        val startHour = selectableTimeRange?.start?.hour ?: -1
        val startMinute = selectableTimeRange?.start?.minute ?: -1
        val endHour = selectableTimeRange?.end?.hour ?: -1
        val endMinute = selectableTimeRange?.end?.minute ?: -1

        return startHour != -1 && startMinute != -1 && endHour != -1 && endMinute != -1 && (startHour < endHour || (startHour == endHour && startMinute < endMinute))
    }

    /**
     * True when the start falls after the end, meaning the range crosses midnight, for example
     * 22:00–02:00.
     */
    private fun isLaterSelectableTime(): Boolean {
        val startHour = selectableTimeRange?.start?.hour ?: -1
        val startMinute = selectableTimeRange?.start?.minute ?: -1
        val endHour = selectableTimeRange?.end?.hour ?: -1
        val endMinute = selectableTimeRange?.end?.minute ?: -1

        return startHour != -1 && startMinute != -1 && endHour != -1 && endMinute != -1 && (startHour > endHour || (startHour == endHour && startMinute > endMinute))
    }

    /**
     * -1 inputs are ignored. In the start hour the minute list shrinks to startMinute..55, which
     * is 5..55 by default. In the end hour it shrinks to 0..endMinute. Any other hour gets the
     * full list back through initMinuteList(true).
     */
    private fun updateSelectableTime(currentSelectedHour: Int, currentSelectedMinute: Int) {
        if (currentSelectedHour == -1 || currentSelectedMinute == -1) return
        val startHour = selectableTimeRange?.start?.hour ?: -1
        val startMinute = selectableTimeRange?.start?.minute ?: -1
        val endHour = selectableTimeRange?.end?.hour ?: -1
        val endMinute = selectableTimeRange?.end?.minute ?: -1

        if (currentSelectedHour == startHour) {
            // The literal 55 is the last step only while timeInterval is 5.
            updateMinuteListWithRange(startMinute, 55)
            val preselectedMinutePosition = minuteAdapter.getPositionByValue(currentSelectedMinute)
            if (currentSelectedMinute < startMinute) updateMinutePosition(preselectedMinutePosition)
        } else if (currentSelectedHour == endHour) {
            updateMinuteListWithRange(0, endMinute)
            if (currentSelectedMinute > endMinute) updateMinutePosition(currentSelectedMinute)
        } else if (currentSelectedHour == startHour || currentSelectedHour == endHour) {
            return
        } else if (minuteList.size < 56) {
            initMinuteList(true)
        }
    }

    /**
     * Keeps the interval steps that fall inside startMinute..endMinute, both ends included; 5..55
     * gives 11 values. If either bound is -1, every step is kept.
     */
    private fun updateMinuteListWithRange(startMinute: Int, endMinute: Int) {
        minuteList = listOf()
        val minuteInterval = 60 / timeInterval
        for (i in 0 until minuteInterval) {
            if (startMinute != -1 && endMinute != -1) {
                if (timeInterval * i in startMinute..endMinute) minuteList = minuteList + (timeInterval * i)
            } else minuteList = minuteList + timeInterval * i
        }
        minuteAdapter.setItemList(minuteList)
    }

    /**
     * Posts the scroll to the main thread with a 200 ms delay, so it runs after the constructor
     * has returned; a -1 position is skipped.
     */
    private fun updateHourPosition(hourPosition: Int) {
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                if (hourPosition != -1) binding.recyclerViewHour.smoothScrollToPosition(hourPosition)
            }, UPDATE_PRE_SELECTED_START_TIME)
        } catch (e: IllegalArgumentException) {
            return
        }
    }

    /**
     * Same delayed posting as updateHourPosition, applied to the minute wheel.
     */
    private fun updateMinutePosition(minutePosition: Int) {
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                if (minutePosition != -1) binding.recyclerViewMinute.smoothScrollToPosition(minutePosition)
            }, UPDATE_PRE_SELECTED_START_TIME)
        } catch (e: IllegalArgumentException) {
            return
        }
    }

    companion object {
        private const val MIN_HOUR = 0
        private const val MAX_HOUR = 23
        private const val MIN_MINUTE = 0
        /**
         * Last 5-minute step, used as the end of the default range.
         */
        private const val MAX_MINUTE = 55
        /**
         * Delay in milliseconds before the preselection smooth scrolls run.
         */
        private const val UPDATE_PRE_SELECTED_START_TIME = 200L
        private const val MINUTE_IN_HOUR = 60
    }
}
