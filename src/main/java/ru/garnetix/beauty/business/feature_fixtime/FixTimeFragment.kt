/*
 * Screen for editing fixed booking times: it binds the view model's fix-time settings to switches,
 * a weekly list, a month calendar and two grids holding the checked date's available and
 * unavailable times. User input (switches, buttons, calendar taps, month paging) goes straight to
 * the view model, and every redraw comes back through the providerFixTimeSettings observer, which
 * recomputes each view's state from the current settings. Adapters are built in onCreate, attached
 * in onViewCreated, and only then does setObservers run, because the observer casts the attached
 * adapters. Dialog and sub-screen outcomes return through fragment-result keys, and saving happens
 * from the toolbar item, a result key, or the back-press prompt.
 */
package ru.garnetix.beauty.business.feature_fixtime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.feature_fixtime.adapters.FixDateCalendarAdapter
import ru.garnetix.beauty.business.feature_fixtime.adapters.TimeAdapter
import ru.garnetix.beauty.business.feature_fixtime.adapters.WeekAdapter
import ru.garnetix.beauty.business.feature_fixtime.databinding.FragmentFixedTimeBinding
import ru.garnetix.beauty.business.feature_fixtime.dialog.GeneralExitSaveDialog
import ru.garnetix.beauty.business.feature_fixtime.timesettings.TimeSettingsFragment
import ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters.UnAvailableTimeAdapter

class FixTimeFragment : BaseAppFragment(),
    FixTimeView,
    View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so the
     * same instance is reused across view recreation.
     */
    override val viewModel: FixTimeViewModel by lazy { ViewModelProvider(this).get(FixTimeViewModel::class.java) }
    private val calendarAdapter: MonthPagerAdapter by lazy { MonthPagerAdapter() }
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?., so calls
     * arriving without a view do nothing.
     */
    private var binding: FragmentFixedTimeBinding? = null
    private var weekAdapter: WeekAdapter? = null

    /**
     * Adapters are created in onCreate rather than with the view, so they outlive a view rebuild
     * and are reattached in onViewCreated.
     */
    private var checkedDateAvailableTimes: TimeAdapter? =
        null
    private var checkedDateUnAvailableTimes: UnAvailableTimeAdapter? =
        null

    /**
     * Routes toolbar item clicks to onMenuItemClick before inflating the menu that holds the save
     * item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.dashboard_period_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFixedTimeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves workerId at 0, whether or not arguments exist.
        viewModel.workerId = arguments?.getInt("worker_id") ?: 0
        weekAdapter = WeekAdapter(viewModel)
        checkedDateAvailableTimes =
            TimeAdapter()
        checkedDateUnAvailableTimes =
            UnAvailableTimeAdapter(
                viewModel,
                true
            )
        // Registered in onCreate so the listeners are tied to this fragment's lifecycle before any
        // result can arrive.
        setResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val is24HourFormat = GlobalScope.is24HourFormat
        // Column count for the available-times grid: 5 with the 24-hour format, 4 otherwise; the
        // same value feeds the spacing decoration and the layout manager.
        val spanCount = if (is24HourFormat) 5 else 4

        binding?.scrollView?.applyClipToPadding()

        // Opens the calendar on the month of the view model's calendarPeriod.
        binding?.calendar?.moveToDateTime(DateUtil.getMillis(viewModel.calendarPeriod))
        binding?.calendar?.setCalendarPagerScrollCallback(viewModel)
        binding?.calendar?.setCalendarListener(object : CalendarListener {
            override
            fun onSelectDate(date: Long) {
                viewModel.onDateClicked(date)
            }

            override fun onChangeMonth(monthPosition: Int, year: Int) {
                viewModel.scrollCalendar(monthPosition, year)
            }
        })

        // Each month page gets its own FixDateCalendarAdapter built from the current
        // viewModel.dates (an empty map before settings arrive); later settings updates push a new
        // map into the existing pages.
        binding?.calendar?.calendarCallback = object : CalendarView.CalendarCallback {
            override fun createCalendarAdapter(date: Long): CalendarAdapter {
                return FixDateCalendarAdapter(
                    viewModel.dates ?: linkedMapOf(),
                    DateUtil.getCalendarMonthFromDate(date),
                    DateUtil.getYearFromDate(date)
                )
            }
        }
        binding?.calendar?.setupPages(calendarAdapter)

        binding?.rvStartTimeWeekEntry?.adapter = weekAdapter

        binding?.rvCheckedDateAvailableTimes?.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount,
                20,
                false
            )
        )
        binding?.rvCheckedDateAvailableTimes?.layoutManager =
            GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        binding?.rvCheckedDateAvailableTimes?.adapter =
            checkedDateAvailableTimes

        binding?.rvCheckedDateUnAvailableTimes?.adapter =
            checkedDateUnAvailableTimes

        setListeners()
        setObservers()
    }

    /**
     * Single click handler for every view registered in setListeners, dispatched by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mcClearDateSettings -> {
                // The dialog is created with the "clear_date_settings" key, the same key
                // setResultListeners listens for to remove the checked dates' settings.
                val resultDialog = GeneralExitSaveDialog.newInstance(
                    "clear_date_settings",
                    App.getStr(R.string.text_clear_settings_date)
                )
                resultDialog.show(childFragmentManager, GeneralExitSaveDialog::class.simpleName)
            }
            R.id.mcMakeUnavailable -> {
                viewModel.makeCheckedDateUnAvailable()
            }
            R.id.ivArrowLeft -> {
                binding?.calendar?.prevMonth()
            }
            R.id.ivArrowRight -> {
                binding?.calendar?.nextMonth()
            }

            R.id.clAddDaysStartTimeWeekEntry -> {
                viewModel.addWeek()
            }

            R.id.clTitle -> {
                openWebFixTime()
            }

            R.id.mcSettingDate -> {
                viewModel.onCalendarSettingClicked()
            }
        }
    }

    private fun setListeners() {
        binding?.clTitle?.setOnClickListener(this)

        binding?.clAddDaysStartTimeWeekEntry?.setOnClickListener(this)
        binding?.mcClearDateSettings?.setOnClickListener(this)

        binding?.ivArrowLeft?.setOnClickListener(this)
        binding?.ivArrowRight?.setOnClickListener(this)
        binding?.mcSettingDate?.setOnClickListener(this)
        binding?.mcMakeUnavailable?.setOnClickListener(this)


        // Because the observer also sets isChecked, a programmatic change that differs from the
        // current state reaches these callbacks too and is forwarded to the view model.
        binding?.swFixTime?.setOnCheckedChangeListener { _, b -> viewModel.changeUseStaticTimesSettings(b) }
        binding?.swStartTimeWeekEntry?.setOnCheckedChangeListener { _, b ->
            viewModel.changeWeekTimesSettings(b)
        }
        binding?.swDatesEntries?.setOnCheckedChangeListener { _, b ->
            viewModel.changeDateSettings(b)
        }

        binding?.swSuggestTime?.setOnCheckedChangeListener { _, b ->
            viewModel.changeSuggestTimeSettings(b)
        }
    }

    private fun setObservers() {
        // Recomputes the whole screen on each settings emission; a null value leaves every
        // settings-dependent section hidden or dimmed.
        viewModel.providerFixTimeSettings.observe(viewLifecycleOwner) { settings ->
            val isOtherTimesActive =
                settings?.switchSettings?.useOtherTimesStatistic == true
            val isStaticTimesAvailable = settings?.switchSettings?.useStaticTimes == true
            val isOnWeekAvailable = settings?.switchSettings?.useOnWeek == true
            val isOnDateAvailable = settings?.switchSettings?.useOnDate == true

            binding?.swFixTime?.isChecked = isStaticTimesAvailable
            binding?.titleBooking?.visibility =
                if (isStaticTimesAvailable) View.VISIBLE else View.GONE
            binding?.clStartTimeWeekEntry?.visibility =
                if (isStaticTimesAvailable) View.VISIBLE else View.GONE
            binding?.swStartTimeWeekEntry?.isChecked = isOnWeekAvailable
            binding?.rvStartTimeWeekEntry?.visibility =
                if (isOnWeekAvailable) View.VISIBLE else View.GONE

            // The casts rely on the adapters set in onViewCreated, which runs before this observer
            // is registered.
            if (settings != null) {
                (binding?.rvStartTimeWeekEntry?.adapter as WeekAdapter).settings = settings

                binding?.calendar?.let { calendarView ->
                    val map = linkedMapOf<String, Date>().apply {
                        settings.dates.forEach { date ->
                            if (!containsKey(date.dateUI)) {
                                put(date.dateUI.toString(), date)
                            }
                        }
                    }
                    viewModel.dates = map
                    calendarView.datePagerAdapters.forEach { (it as FixDateCalendarAdapter).dates = map }
                    calendarView.refreshView()
                }
            }
            // The add-days row needs settings present, canAddWeekDays true and the week entry
            // switch on; any one false hides it.
            binding?.clAddDaysStartTimeWeekEntry?.visibility =
                if (settings != null && settings.canAddWeekDays() && isOnWeekAvailable) View.VISIBLE else View.GONE

            binding?.clMonthPicker?.visibility = if (isOnDateAvailable) View.VISIBLE else View.GONE
            binding?.swDatesEntries?.isChecked = isOnDateAvailable
            binding?.calendar?.visibility = if (isOnDateAvailable) View.VISIBLE else View.GONE



            // Shown only for a single checked date, with date entries on and that date available.
            binding?.tvPeriodInfo?.visibility =
                if (settings != null && settings.isMultiCheck().not() && isOnDateAvailable && settings.getCheckedDate().isAvailable()) View.VISIBLE else View.GONE

            val timeSetting = settings?.getCheckedDate()?.periodTimeSetting
            // The blue "available period" text appears only when the checked date has a time
            // setting whose unavailable list exists and is empty. For example, a list with two
            // entries, or a null list, falls to the red "unavailable period" text.
            if (settings != null && settings.getCheckedDate() != null && timeSetting != null && timeSetting.unavailableTimesList != null && timeSetting.unavailableTimesList!!.size == 0) {
                binding?.tvPeriodInfo?.text = App.getStr(R.string.text_available_period)
                binding?.tvPeriodInfo?.setTextColor(App.getClr(R.color.blue))
            } else {
                binding?.tvPeriodInfo?.text = App.getStr(R.string.text_unavailable_period)
                binding?.tvPeriodInfo?.setTextColor(App.getClr(R.color.red))
            }

            binding?.rvCheckedDateAvailableTimes?.let {
                // Visible unless the checked date's setting has zero available times, and only
                // with date entries on and a single check. With null settings the first clause
                // passes, but the last clause still hides the grid.
                val visibility = if ((settings != null && settings.getCheckedDate() != null && timeSetting != null && timeSetting.getAvailableTimes().size == 0).not() &&
                    isOnDateAvailable && (settings != null && settings.isMultiCheck().not())
                )
                    View.VISIBLE else View.GONE
                it.visibility = visibility
            }
            (binding?.rvCheckedDateAvailableTimes?.adapter as TimeAdapter).setAll(
                timeSetting?.getAvailableTimes() ?: arrayListOf()
            )

            // Visible unless the checked date's unavailable list exists and is empty, and only
            // when that date is available, date entries are on and a single date is checked.
            binding?.rvCheckedDateUnAvailableTimes?.let {
                val visibility =
                    if ((settings != null && settings.getCheckedDate() != null && timeSetting != null && timeSetting.unavailableTimesList != null && timeSetting.unavailableTimesList!!.size == 0).not() &&
                        (settings != null && settings.getCheckedDate().isAvailable()) && isOnDateAvailable && (settings != null && settings.isMultiCheck().not())
                    )
                        View.VISIBLE else View.GONE
                it.visibility = visibility
            }

            // Items are replaced only when the list is non-null; a null list leaves the adapter's
            // previous items in place.
            timeSetting?.unavailableTimesList?.let {
                (binding?.rvCheckedDateUnAvailableTimes?.adapter as UnAvailableTimeAdapter).setAll(
                    it
                )
            }


            // Takes the place of the time grids when the single checked date is marked
            // unavailable.
            binding?.tvDateUnavailable?.visibility =
                if (isOnDateAvailable && (settings != null && settings.isMultiCheck().not()) && (settings != null && settings.getCheckedDate().isAvailable().not())) View.VISIBLE else View.GONE

            binding?.llSettings?.visibility = if (isOnDateAvailable) View.VISIBLE else View.GONE

            // Clearing is enabled only when some checked date has settings; otherwise the button
            // is dimmed to 0.3 alpha and stops taking clicks.
            if (settings != null && settings.haveCheckedDatesWithSettings) {
                binding?.mcClearDateSettings?.alpha = 1f
                binding?.mcClearDateSettings?.isClickable = true
            } else {
                binding?.mcClearDateSettings?.alpha = 0.3f
                binding?.mcClearDateSettings?.isClickable = false
            }

            // The same dim-and-disable rule, based on whether any date is checked at all.
            if (settings != null && settings.haveCheckedDates) {
                binding?.mcSettingDate?.alpha = 1f
                binding?.mcSettingDate?.isClickable = true
            } else {
                binding?.mcSettingDate?.alpha = 0.3f
                binding?.mcSettingDate?.isClickable = false
            }

            // Title switches to the "change" wording once the checked date's time setting reports
            // hasSettings.
            binding?.tvDayWeekName?.text =
                if (settings != null && settings.getCheckedDate() != null && timeSetting != null
                    && timeSetting.hasSettings()
                ) {
                    App.getStr(R.string.change_date_and_time)
                } else {
                    App.getStr(R.string.text_configure_time)
                }
            binding?.clSuggestTime?.visibility =
                if (isStaticTimesAvailable) View.VISIBLE else View.GONE

            // The make-unavailable button needs date entries on and areCheckedDatesAvailable true.
            binding?.mcMakeUnavailable?.visibility =
                if (isOnDateAvailable && settings != null && settings.areCheckedDatesAvailable) View.VISIBLE else View.GONE

            binding?.swSuggestTime?.isChecked = isOtherTimesActive
        }

        // Mirrors the view model's formatted period text into the header.
        viewModel.providerPeriodUI.observe(viewLifecycleOwner) {
            binding?.tvPeriod?.text = it
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Фиксированное время", this)
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.fixed_time))
    }

    /**
     * Only the next item saves; every click is reported as handled, including unknown ids.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.next -> {
                viewModel.saveSettings()
            }
        }
        return true
    }

    override fun openWebFixTime() {
        // The support article path is picked by app language: "ru" gets the Russian article, any
        // other value the English one, both appended to Api.support.
        val link = Api.support + if (GlobalScope.language.equals("ru")) {
            "/ru/knowledge-bases/4/articles/223-fiksirovannoe-vremya-dlya-zapisi"
        } else {
            "/en/knowledge-bases/6/articles/647-fixed-booking-time"
        }
        // Without a context the link is not opened.
        context?.let { GoogleTabsUtils.openGoogleTabs(it, link) }
    }

    /**
     * Navigation to the per-date time settings goes through the parent container with the
     * arguments built by the view model.
     */
    override fun openTimeSettings(args: Bundle) {
        parent?.replaceFragment(TimeSettingsFragment.newInstance(args))
    }

    override fun openConfirmationDialog(args: Bundle) {
        args?.let {
            val resultDialog = GeneralExitSaveDialog.newInstance(it)
            resultDialog.show(childFragmentManager, GeneralExitSaveDialog::class.simpleName)
        }
    }

    /**
     * Hiding is delayed by 150 ms on the main looper while showing is immediate. The delayed block
     * reads binding when it runs, so after onDestroyView it touches nothing.
     */
    override fun setCalendarProgressDialogVisibility(visibility: Int) {
       if (visibility == View.GONE) {
           Handler(Looper.getMainLooper()).postDelayed({
               binding?.cvProgressBarDialog?.visibility = visibility
               binding?.pbCalendar?.visibility = visibility
           }, 150)
       } else {
           binding?.cvProgressBarDialog?.visibility = visibility
           binding?.pbCalendar?.visibility = visibility
       }
    }

    /**
     * Listeners sit on the activity's fragment manager with this fragment as lifecycle owner, so
     * results are delivered only while it is at least started and the registrations end when it is
     * destroyed.
     */
    fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "clear_date_settings",
            this
        ) { key, result ->
            viewModel.removeCheckedDatesSettings()
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "remove_week",
            this
        ) { key, result ->
            val week: Week? = result.getParcelable("week")
            week?.let {
                viewModel.removeCurrentWeek(it)
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_week_time",
            this
        ) { key, result ->
            val week: Week? = result.getParcelable("week")
            week?.let {
                viewModel.updateWeek(it)
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_date_time",
            this
        ) { key, result ->
            val date: Date? = result.getParcelable("date")
            date?.let {
                viewModel.updateDate(it)
            }
        }

        // Reached from the back-press prompt, which is created with this same "save_settings" key.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "save_settings",
            this
        ) { key, result ->
            viewModel.saveSettings()
        }
    }

    override fun onBackPressed(): Boolean {
        // Unsaved changes are found by comparing the string form of the current settings with the
        // stored initSettings; when they differ, the back press is consumed and the save prompt is
        // shown instead.
        return if (viewModel.fixTimeSettings.toString() != viewModel.initSettings) {
            val resultDialog = GeneralExitSaveDialog.newInstance(
                "save_settings",
                App.getStr(R.string.text_title_save_changes)
            )
            resultDialog.show(childFragmentManager, GeneralExitSaveDialog::class.simpleName)
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held between onDestroyView and
        // a new onCreateView.
        binding = null
    }

    companion object {
        /**
         * Arguments are attached only when args is non-null; otherwise the fragment starts without
         * arguments and workerId falls back to 0.
         */
        fun newInstance(args: Bundle?): Fragment {
            return FixTimeFragment().apply {
                args?.let { arguments = it } ?: Bundle()
            }
        }
    }
}
