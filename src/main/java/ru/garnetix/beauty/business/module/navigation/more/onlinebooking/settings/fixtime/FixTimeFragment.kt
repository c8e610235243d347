/*
 * Shows and edits a worker's fixed booking-time settings: switches for fixed times, week entries,
 * date entries and suggested time, plus a month calendar and the available and unavailable time
 * lists for the checked date. User actions are forwarded to FixTimeViewModel. The view model
 * publishes the whole settings object through providerFixTimeSettings, and one observer redraws
 * every section from it. Results from dialogs and the time settings screen come back through
 * fragment result listeners on the activity's fragment manager and are passed to the view model.
 * Saving starts from the toolbar menu item or from the save dialog shown on back press.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime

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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.databinding.FragmentFixedTimeBinding
import ru.garnetix.beauty.business.legacy.dialog.GeneralExitSaveDialog
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.adapters.FixDateCalendarAdapter
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.adapters.TimeAdapter
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.adapters.WeekAdapter
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.TimeSettingsFragment
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters.UnAvailableTimeAdapter

/**
 * Acts as the FixTimeView overridden below and as the click handler for its own views and toolbar
 * menu items.
 */
class FixTimeFragment : BaseAppFragment(), FixTimeView, View.OnClickListener,
    Toolbar.OnMenuItemClickListener {
    /**
     * The three list adapters are created once in onCreate, not per view, so they outlive view
     * recreation and are reattached to new RecyclerViews in onViewCreated.
     */
    private var checkedDateAvailableTimes //расписание выбранной даты
            : TimeAdapter? = null
    private var checkedDateUnAvailableTimes //расписание недоступного перерыва
            : UnAvailableTimeAdapter? = null
    private var weekAdapter: WeekAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every access is null-safe, so
     * callbacks that arrive after the view is gone change nothing.
     */
    private var binding: FragmentFixedTimeBinding? = null
    override val viewModel by lazy { ViewModelProvider(this)[FixTimeViewModel::class.java] }
    /**
     * Created once and handed to the calendar in setupPages; month page adapters themselves come
     * from the callback set in onViewCreated.
     */
    private val calendarAdapter by lazy { MonthPagerAdapter() }

    /**
     * Routes toolbar item clicks to onMenuItemClick, where the next item triggers saving.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context?.getToolbar()?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.dashboard_period_menu, menu)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = FragmentFixedTimeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt returns 0 when the key is absent, and the elvis covers a fragment with no
        // arguments, so a missing worker id becomes 0.
        viewModel.workerId = arguments?.getInt("worker_id") ?: 0

        weekAdapter = WeekAdapter(viewModel)
        checkedDateAvailableTimes = TimeAdapter()
        checkedDateUnAvailableTimes = UnAvailableTimeAdapter(viewModel, true)

        // Registered in onCreate with this fragment as lifecycle owner, so results are delivered
        // only while it is at least started and the listeners are dropped when it is destroyed.
        setResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One count drives both the spacing decoration and the grid's columns, so spacing lines up
        // with columns: 5 per row in 24-hour format, 4 otherwise.
        val spanCount = if (Beauty.is24HourFormat()) 5 else 4

        // Opens the calendar on the month stored in viewModel.calendarPeriod, converted to millis.
        binding?.calendar?.moveToDateTime(DateUtil.getMillis(viewModel.calendarPeriod))
        binding?.calendar?.setCalendarPagerScrollCallback(viewModel)
        binding?.calendar?.setCalendarListener(object : CalendarListener {
            override fun onSelectDate(date: Long) {
                viewModel.onDateClicked(date)
            }

            override fun onChangeMonth(month: Int, year: Int) {
                viewModel.scrollCalendar(month, year)
            }
        })
        // Each month page gets an adapter over the current viewModel.dates, or an empty map before
        // dates are loaded; the observer later pushes new dates into pages that already exist.
        binding?.calendar?.setCalendarCallback(object : CalendarView.CalendarCallback {
            override fun createCalendarAdapter(date: Long): CalendarAdapter {
                val month = DateUtil.getCalendarMonthFromDate(date)
                val year = DateUtil.getYearFromDate(date)
                return FixDateCalendarAdapter(
                    viewModel.dates ?: LinkedHashMap(),
                    month,
                    year
                )
            }
        })
        // Runs only after setCalendarCallback, which is the callback that builds each page's
        // adapter.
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
        binding?.rvCheckedDateAvailableTimes?.adapter = checkedDateAvailableTimes

        binding?.rvCheckedDateUnAvailableTimes?.adapter = checkedDateUnAvailableTimes
        setListeners()
        setObservers()
    }

    /**
     * Clear-settings asks for confirmation first; its key "clear_date_settings" matches the result
     * listener that calls removeCheckedDatesSettings.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clTitle -> openWebFixTime()
            R.id.clAddDaysStartTimeWeekEntry -> viewModel.addWeek()
            R.id.mcClearDateSettings -> {
                GeneralExitSaveDialog.newInstance(
                    "clear_date_settings",
                    Beauty.getStr(R.string.text_clear_settings_date)
                )
                    .show(childFragmentManager, GeneralExitSaveDialog::class.java.simpleName)
            }

            R.id.mcMakeUnavailable -> {
                viewModel.makeCheckedDateUnAvailable()
            }

            R.id.ivArrowLeft -> binding?.calendar?.prevMonth()
            R.id.ivArrowRight -> binding?.calendar?.nextMonth()

            R.id.mcSettingDate -> viewModel.onCalendarSettingClicked()
        }
    }

    /**
     * The observer also assigns isChecked on these switches, and a change listener fires whenever
     * the checked state actually changes, so a redraw that flips a switch also calls the matching
     * viewModel change method.
     */
    private fun setListeners() {
        binding?.clTitle?.setOnClickListener(this)
        binding?.clAddDaysStartTimeWeekEntry?.setOnClickListener(this)
        binding?.mcClearDateSettings?.setOnClickListener(this)
        binding?.ivArrowLeft?.setOnClickListener(this)
        binding?.ivArrowRight?.setOnClickListener(this)
        binding?.mcSettingDate?.setOnClickListener(this)
        binding?.mcMakeUnavailable?.setOnClickListener(this)
        binding?.swFixTime?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeUseStaticTimesSettings(isChecked)
        }
        binding?.swStartTimeWeekEntry?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeWeekTimesSettings(isChecked)
        }
        binding?.swDatesEntries?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeDateSettings(isChecked)
        }

        binding?.swSuggestTime?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeSuggestTimeSettings(isChecked)
        }

    }

    /**
     * A null settings value makes every flag false, which hides the dependent sections and
     * unchecks the switches.
     */
    private fun setObservers() {
        viewModel.providerFixTimeSettings.observe(viewLifecycleOwner) { it ->
            val useOtherTimesStatistic =
                it?.switchSettings?.useOtherTimesStatistic == true
            val useStaticTimes = it?.switchSettings?.useStaticTimes == true
            val useOnWeek = it?.switchSettings?.useOnWeek == true
            val useOnDate = it?.switchSettings?.useOnDate == true

            // онлайн запись с фиксированным временем
            binding?.swFixTime?.isChecked = useStaticTimes
            binding?.titleBooking?.isVisible = useStaticTimes
            binding?.clStartTimeWeekEntry?.isVisible = useStaticTimes

            binding?.swStartTimeWeekEntry?.isChecked = useOnWeek
            binding?.rvStartTimeWeekEntry?.isVisible = useOnWeek
            // The settings are copied into a LinkedHashMap keyed by dateUI text in it.dates order.
            // The map is stored on the viewModel for pages created later, pushed into every
            // existing page adapter, and then the calendar is redrawn.
            it?.let {
                (binding?.rvStartTimeWeekEntry?.adapter as WeekAdapter).setSettings(it)
                binding?.calendar?.let { calendar ->
                    val dates = LinkedHashMap<String, Date>()
                    it.dates.forEach { date ->
                        if (!dates.contains(date.dateUI)) {
                            dates[date.dateUI.toString()] = date
                        }
                    }

                    viewModel.dates = dates

                    calendar.datePagerAdapters
                        .forEach { cAdapter ->
                            (cAdapter as FixDateCalendarAdapter).dates = dates
                        }

                    calendar.refreshView()
                }
            }
            // The add-week button appears only when week entries are switched on and the settings
            // report room for more week days.
            binding?.clAddDaysStartTimeWeekEntry?.isVisible =
                it?.canAddWeekDays() == true && useOnWeek

            binding?.clMonthPicker?.isVisible = useOnDate

            binding?.swDatesEntries?.isChecked = useOnDate
            binding?.calendar?.isVisible = useOnDate
            // Shown only for a single checked date, not multi-select, that is available and has
            // date entries switched on.
            binding?.tvPeriodInfo?.isVisible = it != null && !it.isMultiCheck
                    && (useOnDate && it.checkedDate.isAvailable)

            // Blue available text needs a checked date whose unavailable list exists and is empty.
            // Anything else, including no checked date or a null list, gives red unavailable text;
            // for example, one unavailable interval gives red.
            var text = ""
            val unavailableTimes =
                it?.checkedDate?.periodTimeSetting?.unavailableTimesList
            val isFreeCalendar =
                it?.checkedDate != null && unavailableTimes != null && unavailableTimes.isEmpty()
            if (isFreeCalendar) {
                text = Beauty.getStr(R.string.text_available_period)
                val color = Beauty.getClr(R.color.blue)
                binding?.tvPeriodInfo?.setTextColor(color)
            } else {
                text = Beauty.getStr(R.string.text_unavailable_period)
                val color = Beauty.getClr(R.color.red)
                binding?.tvPeriodInfo?.setTextColor(color)
            }

            binding?.tvPeriodInfo?.text = text
            val availableTimes =
                it?.checkedDate?.periodTimeSetting?.availableTimes
            // An empty list hides the grid. A null list keeps it visible, but setAll is skipped,
            // so the grid keeps the times it last held.
            binding?.rvCheckedDateAvailableTimes?.isVisible =
                (availableTimes == null || availableTimes.size != 0) && (useOnDate && it != null && !it.isMultiCheck)
            availableTimes?.let {
                (binding?.rvCheckedDateAvailableTimes?.adapter as TimeAdapter).setAll(it)
            }

            // Same empty and null rule as the available grid, but also requires the checked date
            // to be available, so an unavailable date never shows its break list.
            binding?.rvCheckedDateUnAvailableTimes?.isVisible =
                (unavailableTimes == null || unavailableTimes.size != 0) && (it != null && it.checkedDate?.isAvailable == true && useOnDate && !it.isMultiCheck)
            unavailableTimes?.let {
                (binding?.rvCheckedDateUnAvailableTimes?.adapter as UnAvailableTimeAdapter).setAll(it)
            }


            // Complements tvPeriodInfo: shown exactly when a single checked date under date
            // entries is unavailable.
            binding?.tvDateUnavailable?.isVisible =
                useOnDate && it != null && !it.isMultiCheck && !it.checkedDate.isAvailable


            binding?.llSettings?.isVisible = useOnDate

            // Disabled buttons are dimmed to 0.3 alpha and made non-clickable, so taps are ignored
            // and the dialog does not open.
            if (it?.haveCheckedDatesWithSettings == true) {
                binding?.mcClearDateSettings?.alpha = 1f
                binding?.mcClearDateSettings?.isClickable = true
            } else {
                binding?.mcClearDateSettings?.alpha = .3f
                binding?.mcClearDateSettings?.isClickable = false
            }

            if (it?.haveCheckedDates == true) {
                binding?.mcSettingDate?.alpha = 1f
                binding?.mcSettingDate?.isClickable = true
            } else {
                binding?.mcSettingDate?.alpha = .3f
                binding?.mcSettingDate?.isClickable = false
            }

            // The action title switches to the change wording once the checked date's period
            // setting already has settings.
            binding?.tvDayWeekName?.text = if (it != null && it.checkedDate?.periodTimeSetting?.hasSettings() == true) {
                Beauty.getStr(R.string.change_date_and_time)
            } else {
                Beauty.getStr(R.string.text_configure_time)
            }

            // отображение Рекомендуемого времени
            binding?.clSuggestTime?.isVisible = useStaticTimes

            binding?.mcMakeUnavailable?.isVisible = useOnDate && it?.areCheckedDatesAvailable == true
            binding?.swSuggestTime?.isChecked = useOtherTimesStatistic
        }

        // Shows the period label text as the view model formats it.
        viewModel.providerPeriodUI.observe(viewLifecycleOwner) {
            binding?.tvPeriod?.text = it
        }
    }


    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Фиксированное время", this)
        // The drawer is disabled on every resume, so this screen is entered without it.
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.fixed_time))
    }

    /**
     * Returns true for any item, so even items other than next are reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.next -> viewModel.saveSettings()
        }
        return true
    }

    /**
     * The help article is chosen by language: "ru" gets the Russian article, any other language
     * gets the English one, both under Api.support. Nothing opens without a context.
     */
    override fun openWebFixTime() {
        val url = Api.support + if (GlobalScope.getLanguage() == "ru")
            "/ru/knowledge-bases/4/articles/223-fiksirovannoe-vremya-dlya-zapisi"
        else "/en/knowledge-bases/6/articles/647-fixed-booking-time"

        context?.let { GoogleTabsUtils.openGoogleTabs(it, url) }
    }

    override fun openTimeSettings(arg: Bundle) {
        val f = TimeSettingsFragment.newInstance(arg)
        // Does nothing when there is no parent to replace the fragment in.
        parent?.replaceFragment(f)
    }

    override fun openConfirmationDialog(bundle: Bundle?) {
        // A null bundle shows no dialog.
        bundle?.let {
            GeneralExitSaveDialog.newInstance(bundle)
                .show(childFragmentManager, GeneralExitSaveDialog::class.java.simpleName)
        }
    }


    override fun setCalendarProgressDialogVisibility(visibility: Int) {
        // Hiding is delayed 150 ms on the main looper, while showing is immediate. A show that
        // arrives within those 150 ms after a hide is therefore overturned when the delayed hide
        // runs.
        if (visibility == View.GONE) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    binding?.cvProgressBarDialog?.visibility = visibility
                    binding?.pbCalendar?.visibility = visibility
                },
                150
            )
        } else {
            binding?.cvProgressBarDialog?.visibility = visibility
            binding?.pbCalendar?.visibility = visibility
        }
    }

    /**
     * Each key forwards its result to the view model; the week and date keys act only when the
     * bundle holds the matching parcelable. Registering the same key again on this manager
     * replaces the earlier listener.
     */
    fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "clear_date_settings",
            this
        ) { _, _ ->
            viewModel.removeCheckedDatesSettings()
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "remove_week",
            this
        ) { _, it ->

            val data = it.getParcelable<Week>("week")

            data?.let {
                viewModel.removeCurrentWeek(it)
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_week_time",
            this
        ) { _, it ->

            val data = it.getParcelable<Week>("week")

            data?.let {
                viewModel.updateWeek(it)
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_date_time",
            this
        ) { _, it ->

            val data = it.getParcelable<Date>("date")

            data?.let {
                viewModel.updateDate(it)
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "save_settings",
            this
        ) { _, _ ->
            viewModel.saveSettings()
        }


    }

    override fun onBackPressed(): Boolean {
        // Unsaved changes are detected by comparing the string form of the current settings with
        // initSettings. Any difference shows the save dialog and consumes the back press;
        // otherwise default back handling runs.
        if (viewModel.fixTimeSettings.toString() != viewModel.initSettings) {
            GeneralExitSaveDialog.newInstance(
                "save_settings", Beauty.getStr(R.string.text_title_save_changes)
            )
                .show(childFragmentManager, GeneralExitSaveDialog::class.java.simpleName)

            return true
        }
        return super.onBackPressed()
    }

    companion object {
        /**
         * With null args the fragment gets no arguments, so onCreate sets workerId to 0.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment = FixTimeFragment()
            if (args != null) {
                fragment.arguments = args
            } else {
                Bundle()
            }
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released; the adapters and view model stay for the next view.
        binding = null
    }
}
