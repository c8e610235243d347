/*
 * Edits the fixed-time online booking settings: a start–end working range, a slot step, grids of
 * morning, noon and evening time slots, and a list of unavailable periods. The fragment keeps no
 * settings state of its own. Clicks go to TimeSettingsViewModel, and observers of its LiveData and
 * flow redraw the views from each new value. Time pickers run in PopupWindows, and their answers
 * return as fragment results on the activity's FragmentManager, which setResultListeners passes
 * back to the view model. Saving sends the settings under "update_week_time" or "update_date_time"
 * and pops this screen. The adapters are built in onCreate and attached in createRecyclerViews
 * before any observer that casts them is registered.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.akexorcist.snaptimepicker.TimeValue

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.base.timePicker.TimePickerPopUp
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.databinding.FragmentFixTimeSettingsBinding
import ru.garnetix.beauty.business.legacy.dialog.GeneralExitSaveDialog
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters.EveningDaysAdapter
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters.MorningDaysAdapter
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters.NoonDaysAdapter
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters.UnAvailableTimeAdapter

/**
 * Acts as its own click listener for every view wired in setListeners, and as the toolbar's menu
 * item listener set in onCreateOptionsMenu.
 */
class TimeSettingsFragment : BaseAppFragment(), TimeSettingsView, View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Scoped to this fragment rather than its view, so one instance lasts across view recreation.
     * It is created lazily on first access, which is in onCreate.
     */
    override val viewModel: TimeSettingsViewModel by lazy {
        ViewModelProvider(this)[TimeSettingsViewModel::class.java]
    }

    /**
     * All adapters are created once per fragment in onCreate, each with the view model. They are
     * reattached to fresh RecyclerViews every time a view is built.
     */
    private var timeFilterAdapter: TimeFilterAdapter? = null
    private var morningDaysAdapter: MorningDaysAdapter? = null
    private var noonDaysAdapter: NoonDaysAdapter? = null
    private var eveningDaysAdapter: EveningDaysAdapter? = null
    private var unAvailableAdapter: UnAvailableTimeAdapter? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through safe calls, so
     * a callback that fires after the view is gone does nothing.
     */
    var binding: FragmentFixTimeSettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Start arguments reach the view model before the adapters or observers use it. When
        // arguments is null the call is skipped, which happens when newInstance was given null.
        arguments?.let { viewModel.setStartArgs(it) }
        timeFilterAdapter = TimeFilterAdapter(viewModel)
        morningDaysAdapter = MorningDaysAdapter(viewModel)
        noonDaysAdapter = NoonDaysAdapter(viewModel)
        eveningDaysAdapter = EveningDaysAdapter(viewModel)
        unAvailableAdapter = UnAvailableTimeAdapter(viewModel, false)

        // Both listeners go on the activity's FragmentManager with this fragment as lifecycle
        // owner. A result is delivered only while the fragment is at least STARTED, and the
        // listeners are removed when it is destroyed.
        setResultListeners()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen reports the view again and restores
        // the title.
        AnalyticsHelper.sendView("Настройка времени", this)
        (context)?.setCurrentTitle(Beauty.getStr(R.string.text_setting_time))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the fragment machinery attaches the returned
        // root to the container itself.
        binding = FragmentFixTimeSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters must be attached before the observers below are registered, because the period
        // observer casts each rv.adapter to its concrete adapter type.
        createRecyclerViews()
        setListeners()

        viewModel.providerSettingMode.observe(viewLifecycleOwner) {
            // The tab switch is hidden only in WEEK_MODE; any other mode value shows it.
            binding?.rlAvailableTime?.visibility = if (it == WEEK_MODE) View.GONE else View.VISIBLE
        }
        viewModel.providerTabMode.observe(viewLifecycleOwner) {
            // The marker under the tabs is moved by aligning it to the strut view. For the
            // available tab its end aligns to the strut, and for the unavailable tab its start
            // does.
            val params =
                binding?.viewMarkedMainTimeMode?.layoutParams as RelativeLayout.LayoutParams
            when (it) {
                AVAILABLE_TAB_MODE -> {
                    params.addRule(RelativeLayout.ALIGN_END, R.id.strut)
                    // The opposite rule is removed so both alignments are never active at once,
                    // which would stretch the marker across both sides.
                    params.removeRule(RelativeLayout.ALIGN_START)
                }
                UNAVAILABLE_TAB_MODE -> {
                    params.addRule(RelativeLayout.ALIGN_START, R.id.strut)
                    params.removeRule(RelativeLayout.ALIGN_END)
                }
            }
            // Reassigning layoutParams makes the view lay itself out again with the changed rules.
            binding?.viewMarkedMainTimeMode?.layoutParams = params
            // Only the available container is handled here; clUnavailableTime is set by the second
            // tabMode observer and by the providerAll collector.
            binding?.clAvailableTime?.visibility =
                if (it == AVAILABLE_TAB_MODE) View.VISIBLE else View.GONE
        }
        // Each emission redraws the whole period block: range texts, step highlight, filters and
        // the three slot grids plus the unavailable list.
        viewModel.providerPeriodTimeSetting.observe(viewLifecycleOwner) {
            // A null setting or range value falls back to 0 before DateUtil.createUnixTime formats
            // it.
            binding?.tvStartRange?.text = DateUtil.createUnixTime(it?.startTimeRange ?: 0)
            binding?.tvEndRange?.text = DateUtil.createUnixTime(it?.endTimeRange ?: 0)

            // Every child of rlStepTime is first reset to gray, and the cast means each child must
            // be a TextView. The when block below then highlights only the step that matches.
            context?.let { ctx ->
                binding?.rlStepTime?.children?.forEach { child ->
                    (child as TextView).setTextColor(
                        ctx.getClr(
                            R.color.gray_2
                        )
                    )
                }
            }
            // Only steps of 5, 15, 30, 60 or 90 are highlighted. For example, timeStep 30 colours
            // tvThirtyRange with color_text, while a null step or any other value leaves every
            // label gray.
            context?.let { ctx ->
                when (it?.timeStep) {
                    5 -> binding?.tvFiveMinRange?.setTextColor(
                        ctx.getClr(
                            R.color.color_text
                        )
                    )
                    15 -> binding?.tvFiveTeenRange?.setTextColor(
                        ctx.getClr(
                            R.color.color_text
                        )
                    )
                    30 -> binding?.tvThirtyRange?.setTextColor(
                        ctx.getClr(
                            R.color.color_text
                        )
                    )
                    60 -> binding?.tvSixtyRange?.setTextColor(
                        ctx.getClr(
                            R.color.color_text
                        )
                    )
                    90 -> binding?.tvNinety?.setTextColor(
                        ctx.getClr(
                            R.color.color_text
                        )
                    )
                }
            }
            // Labels are rebuilt on each emission from the number plus the localized shortMin
            // string, for example "15 " followed by that string.
            binding?.tvFiveMinRange?.text = "5 " + Beauty.getStr(R.string.shortMin)
            binding?.tvFiveTeenRange?.text = "15 " + Beauty.getStr(R.string.shortMin)
            binding?.tvThirtyRange?.text = "30 " + Beauty.getStr(R.string.shortMin)
            binding?.tvSixtyRange?.text = "60 " + Beauty.getStr(R.string.shortMin)
            binding?.tvNinety?.text = "90 " + Beauty.getStr(R.string.shortMin)
            // Casting the adapter works only because createRecyclerViews set a TimeFilterAdapter
            // on rvTimeFilter; a null timeFilters list leaves the old items shown.
            it?.timeFilters?.let { it1 ->
                binding?.rvTimeFilter?.let { rv ->
                    (rv.adapter as TimeFilterAdapter).setAll(
                        it1
                    )
                }
            }
            // The divider follows timesList, not timeFilters, and a null list hides it.
            binding?.viewDividerTimeFilter?.visibility =
                if (it?.timesList?.isNotEmpty() == true) View.VISIBLE else View.GONE
            // Hidden only when the list exists and is empty. A null morningDays compares null == 0
            // as false, so the title stays visible.
            binding?.tvMorningTitle?.visibility =
                if (it?.morningDays?.size == 0) View.GONE else View.VISIBLE
            binding?.rvMorningTimes?.visibility =
                if (it?.morningDays?.size == 0) View.GONE else View.VISIBLE
            // The grid gets only entries with visible set, while the visibility above looks at the
            // size of the whole list. The cast to MutableList relies on filter returning an
            // ArrayList at runtime.
            it?.morningDays?.let { it1 ->
                binding?.rvMorningTimes?.let { rv ->
                    (rv.adapter as MorningDaysAdapter).setAll(
                        it1.filter { day -> day.visible } as MutableList<Time>)
                }
            }
            binding?.tvNoonTitle?.visibility =
                if (it?.noonDays?.size == 0) View.GONE else View.VISIBLE
            binding?.rvNoonTimes?.visibility =
                if (it?.noonDays?.size == 0) View.GONE else View.VISIBLE
            it?.noonDays?.let { it1 ->
                binding?.rvNoonTimes?.let { rv ->
                    (rv.adapter as NoonDaysAdapter).setAll(
                        it1.filter { day -> day.visible } as MutableList<Time>)
                }
            }
            binding?.tvNightTitle?.visibility =
                if (it?.eveningDays?.size == 0) View.GONE else View.VISIBLE
            binding?.rvEveningTimes?.visibility =
                if (it?.eveningDays?.size == 0) View.GONE else View.VISIBLE
            it?.eveningDays?.let { it1 ->
                binding?.rvEveningTimes?.let { rv ->
                    (rv.adapter as EveningDaysAdapter).setAll(
                        it1.filter { day -> day.visible } as MutableList<Time>)
                }
            }
            // Unlike the slot grids, the unavailable list is passed on unfiltered.
            binding?.rvUnavailableTimes?.visibility =
                if (it?.unavailableTimesList?.size == 0) View.GONE else View.VISIBLE
            it?.unavailableTimesList?.let { it1 ->
                binding?.rvUnavailableTimes?.let { rv ->
                    (rv.adapter as UnAvailableTimeAdapter).setAll(
                        it1
                    )
                }
            }
        }
        // A second observer on the same LiveData. Together with the first one, a value of 1 or 2
        // shows exactly one of the two containers.
        viewModel.providerTabMode.observe(viewLifecycleOwner) {
            binding?.clUnavailableTime?.visibility =
                if (it == UNAVAILABLE_TAB_MODE) View.VISIBLE else View.GONE
        }
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        // collectLatest cancels a running block when a newer pair arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerAll.collectLatest {
                // The second component of the pair is compared with the tab mode constants.
                // Whichever of this collector or the tabMode observer runs last decides the
                // visibility.
                binding?.clUnavailableTime?.visibility =
                    if (it.second == UNAVAILABLE_TAB_MODE) View.VISIBLE else View.GONE
            }
        }
        // The checked count is inserted into the R.string.checked format.
        viewModel.providerCheckedValue.observe(viewLifecycleOwner) {
            binding?.checked?.text = Beauty.getStr(R.string.checked, it.toString())
        }
    }

    /**
     * Dispatch is by view id, and ids not listed here are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlAvailableTime -> {
                viewModel.changeTabMode()
            }
            // These step values are the same five that the period observer knows how to highlight.
            R.id.tvFiveMinRange -> {
                viewModel.updateTimeStep(5)
            }
            R.id.tvFiveTeenRange -> {
                viewModel.updateTimeStep(15)
            }
            R.id.tvThirtyRange -> {
                viewModel.updateTimeStep(30)
            }
            R.id.tvSixtyRange -> {
                viewModel.updateTimeStep(60)
            }
            R.id.tvNinety -> {
                viewModel.updateTimeStep(90)
            }
            R.id.cvStartRange -> {
                // The duration is a count of minutes that openTimeDialog splits into hours and
                // minutes. The literal durationCode 1 and 2 match START_DURATION and END_DURATION,
                // which the "time" result listener compares against.
                val time = viewModel.getStartDuration()
                openTimeDialog(time, "period", binding?.cvStartRange, 1, binding?.tvStartRange)
            }
            R.id.cvEndRange -> {
                val time = viewModel.getEndDuration()
                openTimeDialog(time, "period", binding?.cvEndRange, 2, binding?.tvEndRange)
            }
            // Clears the checked slots in the view model, and the checked LiveData then updates
            // the counter text.
            R.id.reset -> {
                viewModel.resetCheckedTimes()
            }
            R.id.tvAddPeriod, R.id.ivAddPeriod -> {
                viewModel.onAddUnAvailableTimeClicked()
            }
        }
    }

    /**
     * Routes picker and removal results to the view model.
     */
    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time",
            this
        ) { _, data ->
            val selectedType = data.getString("request_code")
            // "time" holds the duration code. A missing key reads as 0, which matches neither
            // START_DURATION nor END_DURATION, so nothing is updated.
            val selectedDuration = data.getInt("time")
            val minuteText = data.getInt("minuteText")
            val hourText = data.getInt("hourText")
            when (selectedType) {
                "period" -> {
                    when (selectedDuration) {
                        START_DURATION -> {
                            viewModel.updateStartDuration(hourText, minuteText)
                        }
                        END_DURATION -> {
                            viewModel.updateEndDuration(hourText, minuteText)
                        }
                    }
                }
                "date" -> {
                    // Sets the adapter's colour flag to false when a "date" result arrives. The
                    // dismiss listener in openTimeDialogUnavailableTime sets it back to true.
                    unAvailableAdapter?.setChangeTextViewColor(false)
                    // A missing or null parcelable skips the update, and a missing position reads
                    // as 0.
                    val unavailableTime =
                        data.getParcelable("unavailable_time") as UnavailableTime?
                    val unavailableTimePosition = data.getInt("position")
                    when (selectedDuration) {
                        START_DURATION -> {
                            unavailableTime?.let {
                                viewModel.updateUnavailableTimeStart(
                                    it,
                                    hourText,
                                    minuteText,
                                    unavailableTimePosition
                                )
                            }
                        }
                        END_DURATION -> {
                            unavailableTime?.let {
                                viewModel.updateUnavailableTimeEnd(
                                    it,
                                    hourText,
                                    minuteText,
                                    unavailableTimePosition
                                )
                            }
                        }
                    }
                }
            }
        }
        // A removal result deletes the given unavailable period at its position. As above, a null
        // period is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "remove_unavailable_time",
            this
        ) { _, data ->
            val unAvailableTime =
                data.getParcelable("unavailable_time") as UnavailableTime?
            val unAvailableTimePosition = data.getInt("position")

            unAvailableTime?.let {
                viewModel.removeUnAvailableTime(
                    it,
                    unAvailableTimePosition
                )
            }
        }
    }

    private fun createRecyclerViews() {
        // Slot grids use 5 columns in 24-hour format and 4 otherwise, while the filter grid below
        // always uses 5.
        val columnCount = if (Beauty.is24HourFormat()) 5 else 4
        binding?.rvTimeFilter?.addItemDecoration(
            GridSpacingItemDecoration(
                5, Beauty.getDimen(R.dimen.badge_padding),
                false
            )
        )
        binding?.rvTimeFilter?.layoutManager = GridLayoutManager(
            context,
            5,
            GridLayoutManager.VERTICAL,
            false
        )
        // Turning off nested scrolling keeps these grids from running their own nested scroll.
        binding?.rvTimeFilter?.isNestedScrollingEnabled = false
        binding?.rvTimeFilter?.adapter = timeFilterAdapter
        // The slot grids pass a literal spacing of 20, whereas the filter grid takes its spacing
        // from the badge_padding dimension.
        binding?.rvMorningTimes?.addItemDecoration(
            GridSpacingItemDecoration(
                columnCount,
                20,
                false
            )
        )
        binding?.rvMorningTimes?.layoutManager = GridLayoutManager(
            context,
            columnCount,
            GridLayoutManager.VERTICAL,
            false
        )
        binding?.rvMorningTimes?.isNestedScrollingEnabled = false
        binding?.rvMorningTimes?.adapter = morningDaysAdapter
        binding?.rvNoonTimes?.addItemDecoration(
            GridSpacingItemDecoration(
                columnCount,
                20,
                false
            )
        )
        binding?.rvNoonTimes?.layoutManager = GridLayoutManager(
            context,
            columnCount,
            GridLayoutManager.VERTICAL,
            false
        )
        binding?.rvNoonTimes?.isNestedScrollingEnabled = false
        binding?.rvNoonTimes?.adapter = noonDaysAdapter
        binding?.rvEveningTimes?.addItemDecoration(
            GridSpacingItemDecoration(
                columnCount,
                20,
                false
            )
        )
        binding?.rvEveningTimes?.layoutManager = GridLayoutManager(
            context,
            columnCount,
            GridLayoutManager.VERTICAL,
            false
        )
        binding?.rvEveningTimes?.isNestedScrollingEnabled = false
        binding?.rvEveningTimes?.adapter = eveningDaysAdapter
        // Only the adapter is set for the unavailable list; this method adds no decoration or
        // layout manager for it.
        binding?.rvUnavailableTimes?.adapter = unAvailableAdapter
    }

    /**
     * Wires every clickable view to onClick.
     */
    private fun setListeners() {
        binding?.rlAvailableTime?.setOnClickListener(this)
        binding?.tvAddPeriod?.setOnClickListener(this)
        binding?.ivAddPeriod?.setOnClickListener(this)
        binding?.tvFiveMinRange?.setOnClickListener(this)
        binding?.tvFiveTeenRange?.setOnClickListener(this)
        binding?.tvThirtyRange?.setOnClickListener(this)
        binding?.tvSixtyRange?.setOnClickListener(this)
        binding?.tvNinety?.setOnClickListener(this)
        binding?.cvStartRange?.setOnClickListener(this)
        binding?.cvEndRange?.setOnClickListener(this)
        binding?.reset?.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks are routed through the toolbar's listener to onMenuItemClick, before the
        // menu is inflated.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.dashboard_period_menu, menu)
    }

    /**
     * Only R.id.next is handled, which starts saving. Returning true marks every item as consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.next -> {
                viewModel.onSaveSettingClicked()
            }
        }
        return true
    }

    /**
     * Splits minutes into hour and minute, so 570 becomes 9 and 30, and seeds TimePickerPopUp with
     * them. If context is null, popView is null and the popup is shown with no content.
     */
    override fun openTimeDialog(
        time: Int,
        requestCode: String,
        anchor: View?,
        durationCode: Int,
        tv: TextView?
    ) {
        val hourText = (time / 60)
        val minuteText = (time % 60)
        val contentView = PopupWindow(anchor?.context)
        // Lets a tap outside the popup dismiss it, which then runs the dismiss listener below.
        contentView.isOutsideTouchable = true
        val popView = context?.let {
            TimePickerPopUp(
                it,
                TimeValue(hourText, minuteText),
                requireActivity(),
                durationCode,
                requestCode
            )
        }
        contentView.contentView = popView
        contentView.setBackgroundDrawable(Beauty.getDrwbl(R.drawable.bg_time_picker))
        contentView.elevation = Beauty.getDimen(R.dimen.margin_24dp).toFloat()
        // In 12-hour format the popup width comes from the time_picker_12 dimension; otherwise the
        // default width is kept.
        if (!Beauty.is24HourFormat()) {
            contentView.width = Beauty.getDimen(R.dimen.time_picker_12)
        }
        // The tapped text stays blue while the picker is open and turns black when it closes.
        tv?.setTextColor(Beauty.getClr(R.color.blue))
        // The popup is shown under the tapped card
        contentView.showAsDropDown(
            anchor,
            0,
            Beauty.getDimen(R.dimen.margin_4dp),
            Gravity.START
        )
        contentView.setOnDismissListener {
            tv?.setTextColor(Beauty.getClr(R.color.black))
        }
    }

    /**
     * Reads the start or end minutes depending on durationCode. For example, END_DURATION with an
     * endDuration of 1110 seeds 18:30.
     */
    override fun openTimeDialogUnavailableTime(
        unAvailableTime: UnavailableTime,
        unAvailableTimePosition: Int,
        requestCode: String,
        anchor: View?,
        durationCode: Int,
        tv: TextView?
    ) {
        val hourText =
            if (durationCode == START_DURATION) unAvailableTime.startDuration / 60 else unAvailableTime.endDuration / 60
        val minuteText =
            if (durationCode == START_DURATION) unAvailableTime.startDuration % 60 else unAvailableTime.endDuration % 60

        val contentView = PopupWindow(anchor?.context)
        val popView = context?.let {
            TimePickerPopUp(
                it,
                TimeValue(hourText, minuteText),
                requireActivity(),
                durationCode,
                requestCode
            )
        }
        // The popup keeps the period and its position. The "date" branch of the result listener
        // reads an UnavailableTime and a position back.
        popView?.setUnavailableTime(unAvailableTime)
        popView?.setUnavailableTimePosition(unAvailableTimePosition)
        contentView.isOutsideTouchable = true
        contentView.contentView = popView
        if (!Beauty.is24HourFormat()) {
            contentView.width = Beauty.getDimen(R.dimen.time_picker_12)
        }
        contentView.setBackgroundDrawable(context?.getDrwbl(R.drawable.bg_time_picker))
        contentView.elevation = Beauty.getDimen(R.dimen.margin_24dp).toFloat()

        tv?.setTextColor(Beauty.getClr(R.color.blue))
        // Like openTimeDialog, this popup is anchored to the view that was tapped.
        contentView.showAsDropDown(
            anchor,
            0,
            Beauty.getDimen(R.dimen.margin_4dp),
            Gravity.TOP or Gravity.START
        )

        // On dismiss the adapter's colour flag is set back to true, and the text returns to
        // color_text, not black as in openTimeDialog.
        contentView.setOnDismissListener {
            unAvailableAdapter?.setChangeTextViewColor(true)
            context?.let { tv?.setTextColor(it.getClr(R.color.color_text)) }
        }
    }

    /**
     * Shown on the child FragmentManager and tagged with the dialog's simple class name.
     */
    override fun openClearSettingUnavailableTimeDialog(args: Bundle) {
        val clearSettingDialog = GeneralExitSaveDialog.newInstance(args)
        clearSettingDialog.show(childFragmentManager, GeneralExitSaveDialog::class.simpleName)
    }

    /**
     * The result goes on the activity's FragmentManager before popping, so a listener registered
     * there under "update_week_time" receives it.
     */
    override fun sendSettingWeek(args: Bundle) {
        requireActivity().supportFragmentManager.setFragmentResult("update_week_time", args)
        parent?.popBackStack()
    }

    /**
     * Same as sendSettingWeek, under the "update_date_time" key.
     */
    override fun sendSettingDate(args: Bundle) {
        requireActivity().supportFragmentManager.setFragmentResult("update_date_time", args)
        parent?.popBackStack()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters outlive the view, so detach them from the old lists.
        binding?.rvTimeFilter?.adapter = null
        binding?.rvMorningTimes?.adapter = null
        binding?.rvNoonTimes?.adapter = null
        binding?.rvEveningTimes?.adapter = null
        binding?.rvUnavailableTimes?.adapter = null
        // Dropping the binding releases the view hierarchy, and later safe-call accesses do
        // nothing.
        binding = null
    }

    /**
     * WEEK_MODE, START_DURATION and AVAILABLE_TAB_MODE all equal 1, and DATE_MODE, END_DURATION
     * and UNAVAILABLE_TAB_MODE all equal 2. Only the field a value is compared with tells them
     * apart.
     */
    companion object {
        const val WEEK_MODE = 1
        const val DATE_MODE = 2
        const val START_DURATION = 1
        const val END_DURATION = 2
        const val AVAILABLE_TAB_MODE = 1
        const val UNAVAILABLE_TAB_MODE = 2

        /**
         * Arguments are set only when args is non-null, so onCreate then skips setStartArgs.
         */
        fun newInstance(args: Bundle?): Fragment = TimeSettingsFragment().apply {
            args?.let { arguments = it }
        }
    }
}
