/*
 * Shows a dialog with two snapping wheels, hours and minutes, that pick either a time of day
 * inside a range or a length. Builder writes every setting into the fragment's arguments;
 * restoreArgument reads the interval, range and preselected time from them, and after recreation
 * saved state replaces hour and minute. prepare wires the adapters, snap helpers and scroll
 * listeners to the bound views, and showTime then fills the hour wheel, which in turn fills the
 * minute wheel for the chosen hour. Whenever a wheel settles, the value at its centre becomes hour
 * or minute, and Confirm sends those two values.
 */
package ru.garnetix.beauty.business.common.base.timePicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.databinding.DialogCustomTimePickerLayoutBinding
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * Hour and minute wheels in a dialog. Confirm posts "hourText" and "minuteText" (Int) as a fragment
 * result on the activity's manager under the request code ("time" by default) and closes.
 * Build it with [Builder]; the settings travel in the arguments.
 */
class CustomTimePickerDialog : BaseSnapTimePickerDialogFragment() {

    /**
     * Keys for the arguments and the saved state; only DEFAULT_REQUEST_CODE is public, so callers
     * can listen for the result under it.
     */
    companion object {
        private const val ARG_INTERVAL = "ARG_INTERVAL"
        private const val ARG_RANGE = "ARG_RANGE"
        private const val ARG_PRESELECTED = "ARG_PRESELECTED"
        private const val ARG_TIME_FORMAT = "ARG_TIME_FORMAT"
        private const val ARG_IS_LENGTH = "ARG_IS_LENGTH"
        private const val ARG_ZERO_AVAILABLE = "ARG_ZERO_AVAILABLE"
        private const val ARG_REQUEST_CODE = "ARG_REQUEST_CODE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_TITLE_COLOR = "ARG_TITLE_COLOR"
        private const val STATE_HOUR = "STATE_HOUR"
        private const val STATE_MINUTE = "STATE_MINUTE"
        const val DEFAULT_REQUEST_CODE = "time"
    }

    /**
     * Collects settings through chainable setters and turns them into arguments in build; a setter
     * that is never called leaves the default given on its field.
     */
    class Builder {
        private var timeInterval = 5
        private var range: TimeRange? = null
        private var preselected: TimeValue? = null
        private var timeFormat = 0
        private var isLength = false
        private var zeroAvailable = false
        private var requestCode: String = DEFAULT_REQUEST_CODE
        private var title: Int = 0
        private var titleColor: Int = 0

        fun setTimeInterval(minutes: Int) = apply { timeInterval = minutes }
        fun setSelectableTimeRange(range: TimeRange) = apply { this.range = range }
        fun setPreselectedTime(time: TimeValue) = apply { preselected = time }

        /** 0: 24-hour wheels; otherwise the device's format. */
        fun showTimeFormat(format: Int) = apply { timeFormat = format }

        /** The wheels pick a length (hours and minutes), not a time of day. */
        fun setIsLength(isLength: Boolean) = apply { this.isLength = isLength }

        /** Whether a length of 0:00 may be picked. */
        fun setZeroAvailable(zeroAvailable: Boolean) = apply { this.zeroAvailable = zeroAvailable }
        /**
         * The fragment result key; the caller must listen under the same key on the activity's
         * fragment manager.
         */
        fun setRequestCode(requestCode: String) = apply { this.requestCode = requestCode }
        /**
         * A value of 0 (the default) leaves the layout's own title and colour untouched.
         */
        fun setTitle(@StringRes title: Int) = apply { this.title = title }
        fun setTitleColor(@ColorRes color: Int) = apply { titleColor = color }

        fun build() = CustomTimePickerDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_INTERVAL, timeInterval)
                this@Builder.range?.let {
                    // The range travels as [startHour, startMinute, endHour, endMinute]; a missing
                    // start becomes 0:00 and a missing end 23:55, matching the dialog's default
                    // range.
                    putIntArray(ARG_RANGE, intArrayOf(it.start?.hour ?: 0, it.start?.minute ?: 0, it.end?.hour ?: 23, it.end?.minute ?: 55))
                }
                // Without this, the wheels start at the range's start.
                preselected?.let { putIntArray(ARG_PRESELECTED, intArrayOf(it.hour, it.minute)) }
                putInt(ARG_TIME_FORMAT, timeFormat)
                putBoolean(ARG_IS_LENGTH, isLength)
                putBoolean(ARG_ZERO_AVAILABLE, zeroAvailable)
                putString(ARG_REQUEST_CODE, requestCode)
                putInt(ARG_TITLE, title)
                putInt(ARG_TITLE_COLOR, titleColor)
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DialogCustomTimePickerLayoutBinding? = null

    /**
     * Working state: the minute step, the range as four ints, and the values at the wheels'
     * centres; hour and minute are what Confirm sends.
     */
    private var interval = 5
    private var range = intArrayOf(0, 0, 23, 55)
    private var hour = 0
    private var minute = 0

    /**
     * Read from the arguments on every access; a length always uses 24-hour wheels, so the AM/PM
     * label stays hidden for it.
     */
    private val is24Hour: Boolean
        get() = requireArguments().getBoolean(ARG_IS_LENGTH) ||
            requireArguments().getInt(ARG_TIME_FORMAT) == 0 || GlobalScope.is24HourFormat

    /**
     * Placeholders that prepare replaces, so showTime has to run after prepare to fill the
     * adapters that are attached to the lists.
     */
    private var hourAdapter = TimePickerAdapter()
    private var minuteAdapter = TimePickerAdapter()
    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val hourLayoutManager by lazy { LinearLayoutManager(requireContext()) }
    private val minuteLayoutManager by lazy { LinearLayoutManager(requireContext()) }
    private val hourSnapHelper = LinearSnapHelper()
    private val minuteSnapHelper = LinearSnapHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogCustomTimePickerLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun restoreArgument(argument: Bundle?) {
        // A missing or non-positive interval becomes 5; a step of zero or less would make the
        // range in fillMinutes throw.
        interval = argument?.getInt(ARG_INTERVAL)?.takeIf { it > 0 } ?: 5
        argument?.getIntArray(ARG_RANGE)?.let { range = it }
        // The range is read first, so a missing preselected time falls back to the custom range's
        // start rather than the default one.
        val preselected = argument?.getIntArray(ARG_PRESELECTED) ?: intArrayOf(range[0], range[1])
        hour = preselected[0]
        minute = preselected[1]
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        // Reads the arguments first so that interval and range are set, then overwrites hour and
        // minute with the values stored by saveInstanceState.
        restoreArgument(arguments)
        hour = savedInstanceState.getInt(STATE_HOUR)
        minute = savedInstanceState.getInt(STATE_MINUTE)
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putInt(STATE_HOUR, hour)
        outState.putInt(STATE_MINUTE, minute)
    }

    /**
     * Does nothing when no view is bound.
     */
    override fun prepare() {
        val binding = binding ?: return
        val args = requireArguments()
        hourAdapter = TimePickerAdapter(hour = true, is24hour = is24Hour, isLengthChoose = args.getBoolean(ARG_IS_LENGTH))
        minuteAdapter = TimePickerAdapter()

        binding.recyclerViewHour.layoutManager = hourLayoutManager
        binding.recyclerViewHour.adapter = hourAdapter
        hourSnapHelper.attachToRecyclerView(binding.recyclerViewHour)
        binding.recyclerViewMinute.layoutManager = minuteLayoutManager
        binding.recyclerViewMinute.adapter = minuteAdapter
        minuteSnapHelper.attachToRecyclerView(binding.recyclerViewMinute)

        // The AM/PM label shows only for 12-hour wheels; its text is set only once the hour wheel
        // settles.
        binding.textView24HourFormat.isVisible = !is24Hour
        args.getInt(ARG_TITLE).takeIf { it != 0 }?.let { binding.textViewTitle.setText(it) }
        args.getInt(ARG_TITLE_COLOR).takeIf { it != 0 }?.let { binding.textViewTitle.setTextColor(App.getClr(it)) }

        binding.recyclerViewHour.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only when scrolling stops, so a fling updates hour once rather than on
                // every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val center = hourSnapHelper.findSnapView(hourLayoutManager) ?: return
                hour = hourAdapter.getValueByPosition(hourLayoutManager.getPosition(center))
                binding.textView24HourFormat.text = if (hour >= 12) "PM" else "AM"
                // Which minutes are allowed depends on the hour at the ends of the range, so a new
                // hour refills the minute wheel and may move minute.
                fillMinutes()
            }
        })
        binding.recyclerViewMinute.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val center = minuteSnapHelper.findSnapView(minuteLayoutManager) ?: return
                minute = minuteAdapter.getValueByPosition(minuteLayoutManager.getPosition(center))
            }
        })

        binding.buttonCancel.setOnClickListener { dismiss() }
        binding.buttonConfirm.setOnClickListener {
            val code = args.getString(ARG_REQUEST_CODE) ?: DEFAULT_REQUEST_CODE
            // Sent on the activity's fragment manager rather than the parent fragment's, so a
            // listener registered on another manager does not receive it.
            requireActivity().supportFragmentManager.setFragmentResult(code, Bundle().apply {
                putInt("hourText", hour)
                putInt("minuteText", minute)
            })
            dismiss()
        }
    }

    /**
     * Both the first show and a restore rebuild the wheels from the current hour and minute.
     */
    override fun initialize() = showTime()

    override fun restore() = showTime()

    private fun showTime() {
        val (startHour, _, endHour, _) = range
        // A range that passes midnight (22:00–02:00) lists 22, 23, 0, 1, 2.
        val hours = if (startHour <= endHour) (startHour..endHour).toList()
        else (startHour..23).toList() + (0..endHour).toList()
        hourAdapter.setItemList(hours)
        // A preselected or saved hour outside the range falls back to the range's first hour.
        if (hour !in hours) hour = startHour
        fillMinutes()
        scrollTo(binding?.recyclerViewHour, hourAdapter.getPositionByValue(hour))
    }

    /**
     * The minutes of the chosen hour: every interval step, cut to the range at its first and last
     * hour; 0:00 is left out of a length unless zero is allowed.
     */
    private fun fillMinutes() {
        // Example: for range 22:30–02:15 with interval 15, hour 22 gives 30 and 45, hour 2 gives 0
        // and 15, and hours 23, 0 and 1 give all four quarters.
        val (startHour, startMinute, endHour, endMinute) = range
        val args = requireArguments()
        val minutes = (0 until 60 step interval).filter { m ->
            !(hour == startHour && m < startMinute) &&
                !(hour == endHour && m > endMinute) &&
                !(args.getBoolean(ARG_IS_LENGTH) && !args.getBoolean(ARG_ZERO_AVAILABLE) && hour == 0 && m == 0)
        }
        minuteAdapter.setItemList(minutes)
        // Keeps the minute if it is still listed, otherwise takes the first entry; an empty list,
        // such as interval 60 at hour 0 of a length without zero, leaves 0.
        if (minute !in minutes) minute = minutes.firstOrNull() ?: 0
        scrollTo(binding?.recyclerViewMinute, minuteAdapter.getPositionByValue(minute))
    }

    private fun scrollTo(recyclerView: RecyclerView?, position: Int) {
        if (position < 0) return
        // Posted to the view's queue, so the scroll runs later on the main thread instead of
        // during the current call.
        recyclerView?.post { recyclerView.smoothScrollToPosition(position) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; the fragment and its settings can
        // outlive its view.
        binding = null
    }
}
