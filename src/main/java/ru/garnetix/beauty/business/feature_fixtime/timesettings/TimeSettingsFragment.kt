/*
 * Drives an Android screen for editing time settings: the available period (start and end of the
 * range plus a step in minutes), grids of morning, noon and evening time slots, and a list of
 * unavailable periods. onCreate hands the arguments to TimeSettingsViewModel and builds adapters
 * that all share that view model. onViewCreated attaches the adapters to RecyclerViews and
 * observes the view model's LiveData and flow to redraw the layout. Clicks and the toolbar menu
 * call into the view model. Time picker popups report back through fragment results on the
 * activity's fragment manager, which this class routes to view model updates by request code.
 * Finished settings are sent out as a fragment result before popBackStack is called on parent.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings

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
import androidx.recyclerview.widget.RecyclerView

import com.akexorcist.snaptimepicker.TimeValue

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.timePicker.TimePickerPopUp
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.databinding.FragmentFixTimeSettingsBinding
import ru.garnetix.beauty.business.feature_fixtime.dialog.GeneralExitSaveDialog
import ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters.EveningDaysAdapter
import ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters.MorningDaysAdapter
import ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters.NoonDaysAdapter
import ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters.UnAvailableTimeAdapter

/**
 * Serves as its own click and toolbar menu listener; the TimeSettingsView overrides further down
 * are not called from inside this class.
 */
class TimeSettingsFragment : BaseAppFragment(), TimeSettingsView, View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Resolved lazily with the fragment as owner, so the same view model instance is returned
     * across configuration changes for as long as the fragment lives.
     */
    override val viewModel: TimeSettingsViewModel by lazy {
        ViewModelProvider(this).get(TimeSettingsViewModel::class.java)
    }
    /**
     * Non-null only between onCreateView and onDestroyView; every access uses a safe call, so
     * callbacks arriving without a view do nothing.
     */
    var binding: FragmentFixTimeSettingsBinding? = null

    // adapters
    private var timeFilterAdapter: TimeFilterAdapter? = null
    /**
     * Adapters are created once in onCreate and outlive individual views; onDestroyView detaches
     * them from their RecyclerViews.
     */
    private var morningDaysAdapter: MorningDaysAdapter? = null
    private var noonDaysAdapter: NoonDaysAdapter? = null
    private var eveningDaysAdapter: EveningDaysAdapter? = null
    private var unAvailableAdapter: UnAvailableTimeAdapter? = null

    /**
     * START_DURATION and END_DURATION travel as durationCode into the picker and are matched as
     * time 1 or 2 in the "time" result listener; the two tab modes select which container is
     * shown.
     */
    companion object {
        const val WEEK_MODE = 1
        const val DATE_MODE = 2
        const val START_DURATION = 1
        const val END_DURATION = 2
        const val AVAILABLE_TAB_MODE = 1
        const val UNAVAILABLE_TAB_MODE = 2


        fun newInstance(args: Bundle?): Fragment {
            val fragment = TimeSettingsFragment()
            // With null args the fragment gets no arguments, and onCreate then skips setStartArgs.
            args?.let { fragment.arguments = it } ?: Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Start arguments reach the view model before any adapter or observer uses it.
        arguments?.let { args ->
            viewModel.setStartArgs(args)
        }
        // Every adapter receives the same view model, so item interactions go to the state that
        // the observers render.
        timeFilterAdapter = TimeFilterAdapter(viewModel)
        morningDaysAdapter = MorningDaysAdapter(viewModel)
        noonDaysAdapter = NoonDaysAdapter(viewModel)
        eveningDaysAdapter = EveningDaysAdapter(viewModel)
        unAvailableAdapter = UnAvailableTimeAdapter(viewModel, false)
        // Registered in onCreate with the fragment as lifecycle owner, so the listeners survive
        // view recreation and are not registered twice per view.
        setResultListeners()
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen view on every resume, not only the first.
        AnalyticsHelper.sendView("Настройка времени", this)
        context?.setCurrentTitle(App.getStr(R.string.text_setting_time))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        binding = FragmentFixTimeSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observers below, which cast each RecyclerView's adapter to its
        // concrete type; a missing adapter would make that cast throw.
        createRecyclerViews()
        setListeners()
        binding?.clMain?.applyNavigationBarMargin()

        viewModel.providerSettingMode.observe(viewLifecycleOwner) {
            // Only WEEK_MODE hides the tab switch row; any other value shows it.
            binding?.rlAvailableTime?.visibility = if (it == WEEK_MODE) View.GONE else View.VISIBLE
        }
        viewModel.providerTabMode.observe(viewLifecycleOwner) {
            // Assumes a RelativeLayout parent. The marker sits on one side of strut: the available
            // tab aligns its end to strut, the unavailable tab aligns its start. The opposite rule
            // is removed so both are never active at once, and values other than 1 or 2 leave the
            // rules unchanged.
            val params = binding?.viewMarkedMainTimeMode?.layoutParams as RelativeLayout.LayoutParams
            if (it == AVAILABLE_TAB_MODE) {
                params.addRule(RelativeLayout.ALIGN_END, R.id.strut)
                params.removeRule(RelativeLayout.ALIGN_START)
            } else if (it == UNAVAILABLE_TAB_MODE) {
                params.addRule(RelativeLayout.ALIGN_START, R.id.strut)
                params.removeRule(RelativeLayout.ALIGN_END)
            }
            // Assigning the params back is what makes the changed rules take effect in the next
            // layout pass.
            binding?.viewMarkedMainTimeMode?.layoutParams = params
            binding?.clAvailableTime?.visibility =
                if (it == AVAILABLE_TAB_MODE) View.VISIBLE else View.GONE
        }
        viewModel.providerPeriodTimeSetting.observe(viewLifecycleOwner) { periodTime ->
            binding?.tvStartRange?.text = DateUtil.createUnixTime(periodTime?.startTimeRange ?: 0)
            binding?.tvEndRange?.text = DateUtil.createUnixTime(periodTime?.endTimeRange ?: 0)
            context?.let { context ->
                binding?.rlStepTime?.children?.map { it as TextView }?.forEach {
                    it.setTextColor(Extensions.getClr(context, R.color.gray_2))
                }
            }
            context?.let { context ->
                when (periodTime?.timeStep) {
                    5 -> binding?.tvFiveMinRange?.setTextColor(Extensions.getClr(context, R.color.color_text))
                    15 -> binding?.tvFiveTeenRange?.setTextColor(Extensions.getClr(context, R.color.color_text))
                    30 -> binding?.tvThirtyRange?.setTextColor(Extensions.getClr(context, R.color.color_text))
                    60 -> binding?.tvSixtyRange?.setTextColor(Extensions.getClr(context, R.color.color_text))
                    90 -> binding?.tvNinety?.setTextColor(Extensions.getClr(context, R.color.color_text))
                }
            }
            // Labels are rebuilt on each emission from the number plus the localized short minute
            // suffix.
            binding?.tvFiveMinRange?.text = "5 ${App.getStr(R.string.shortMin)}"
            binding?.tvFiveTeenRange?.text = "15 ${App.getStr(R.string.shortMin)}"
            binding?.tvThirtyRange?.text = "30 ${App.getStr(R.string.shortMin)}"
            binding?.tvSixtyRange?.text = "60 ${App.getStr(R.string.shortMin)}"
            binding?.tvNinety?.text = "90 ${App.getStr(R.string.shortMin)}"

            binding?.rvTimeFilter?.let { rv ->
                periodTime?.timeFilters?.let { times ->
                    (rv.adapter as TimeFilterAdapter).setAll(times)
                }
            }
            // The divider follows timesList, not the timeFilters list shown above it.
            binding?.viewDividerTimeFilter?.visibility =
                if (periodTime?.timesList?.isNotEmpty() == true) View.VISIBLE else View.GONE
            // Hidden only when the size is exactly 0; with a null period, null == 0 is false, so
            // the title stays visible.
            binding?.tvMorningTitle?.visibility =
                if (periodTime?.getMorningDays()?.size == 0) View.GONE else View.VISIBLE
            binding?.rvMorningTimes?.visibility =
                if (periodTime?.getMorningDays()?.size == 0) View.GONE else View.VISIBLE
            binding?.rvMorningTimes?.let { rv ->
                periodTime?.getMorningDays()?.let { days ->
                    (rv.adapter as MorningDaysAdapter).setAll(ArrayList(days.filter { it.visible }))
                }
            }
            binding?.tvNoonTitle?.visibility =
                if (periodTime?.getNoonDays()?.size == 0) View.GONE else View.VISIBLE
            binding?.rvNoonTimes?.visibility =
                if (periodTime?.getNoonDays()?.size == 0) View.GONE else View.VISIBLE
            binding?.rvNoonTimes?.let { rv ->
                periodTime?.getNoonDays()?.let { days ->
                    (rv.adapter as NoonDaysAdapter).setAll(ArrayList(days.filter { it.visible }))
                }
            }
            binding?.tvNightTitle?.visibility =
                if (periodTime?.getEveningDays()?.size == 0) View.GONE else View.VISIBLE
            binding?.rvEveningTimes?.visibility =
                if (periodTime?.getEveningDays()?.size == 0) View.GONE else View.VISIBLE
            binding?.rvEveningTimes?.let { rv ->
                periodTime?.getEveningDays()?.let { days ->
                    (rv.adapter as EveningDaysAdapter).setAll(ArrayList(days.filter { it.visible }))
                }
            }
            binding?.rvUnavailableTimes?.visibility =
                if (periodTime?.unavailableTimesList?.size == 0) View.GONE else View.VISIBLE
            binding?.rvUnavailableTimes?.let { rv ->
                periodTime?.unavailableTimesList?.let { times ->
                    (rv.adapter as UnAvailableTimeAdapter).setAll(times)
                }
            }
        }
        // A second observer of providerTabMode; both run on every change, and this one toggles the
        // unavailable container.
        viewModel.providerTabMode.observe(viewLifecycleOwner) {
            binding?.clUnavailableTime?.visibility =
                if (it == UNAVAILABLE_TAB_MODE) View.VISIBLE else View.GONE
        }
        // providerAll also drives clUnavailableTime through the second element of its pair;
        // whichever source emits last decides. The collection stops with the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerAll.collectLatest {
                binding?.clUnavailableTime?.visibility =
                    if (it.second == UNAVAILABLE_TAB_MODE) View.VISIBLE else View.GONE
            }
        }
        viewModel.providerCheckedValue.observe(viewLifecycleOwner) {
            // The count is formatted into the checked string resource.
            binding?.checked?.text = App.getStr(R.string.checked, it.toString())
        }
    }

    override fun onClick(p0: View?) {
        // Step values sent here are the same minutes shown on the labels.
        when (p0?.id) {
            R.id.rlAvailableTime -> viewModel.changeTabMode()
            R.id.tvFiveMinRange -> viewModel.updateTimeStep(5)
            R.id.tvFiveTeenRange -> viewModel.updateTimeStep(15)
            R.id.tvThirtyRange -> viewModel.updateTimeStep(30)
            R.id.tvSixtyRange -> viewModel.updateTimeStep(60)
            R.id.tvNinety -> viewModel.updateTimeStep(90)
            // The "period" request code and START_DURATION come back in the "time" result and
            // route to updateStartDuration.
            R.id.cvStartRange -> openTimeDialog(
                viewModel.getStartDuration(), "period",
                binding?.cvStartRange, START_DURATION, binding?.tvStartRange
            )
            R.id.cvEndRange -> openTimeDialog(
                viewModel.getEndDuration(), "period",
                binding?.cvEndRange, END_DURATION, binding?.tvEndRange
            )
            R.id.reset -> viewModel.resetCheckedTimes()
            R.id.tvAddPeriod,
            R.id.ivAddPeriod -> viewModel.onAddUnAvailableTimeClicked()
        }
    }

    private fun setResultListeners() {
        // results
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time",
            this
        ) { _, bundle ->
            val requestCode = bundle.getString("request_code")
            // Missing keys read as 0, so a result with time 0 updates nothing.
            val time = bundle.getInt("time")
            val minuteText = bundle.getInt("minuteText")
            val hourText = bundle.getInt("hourText")
            // Example: request_code "period", time 2, hourText 9, minuteText 30 calls
            // updateEndDuration(9, 30); request_code "date" instead edits one unavailable item.
            if (requestCode == "period") {
                if (time == 1) {
                    viewModel.updateStartDuration(hourText, minuteText)
                } else if (time == 2) {
                    viewModel.updateEndDuration(hourText, minuteText)
                }
            } else if (requestCode == "date") {
                // Turned off before the update and back on when the unavailable time popup is
                // dismissed.
                unAvailableAdapter?.changeTextViewColor = false
                val unavailableTime = bundle.getParcelable<UnavailableTime>("unavailable_time")
                val unavailableTimePosition = bundle.getInt("position")
                // A missing parcelable skips the update silently.
                if (time == 1) {
                    unavailableTime?.let {
                        viewModel.updateUnavailableTimeStart(
                            it, hourText, minuteText, unavailableTimePosition
                        )
                    }
                } else if (time == 2) {
                    unavailableTime?.let {
                        viewModel.updateUnavailableTimeEnd(
                            it, hourText, minuteText, unavailableTimePosition
                        )
                    }

                }
            }
        }
        // remove unavailable time
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "remove_unavailable_time",
            this
        ) { _, bundle ->
            val unavailableTime = bundle.getParcelable<UnavailableTime>("unavailable_time")
            val position = bundle.getInt("position")
            // The item and its list position are passed together; a missing item skips the
            // removal.
            unavailableTime?.let {
                viewModel.removeUnAvailableTime(it, position)
            }
        }
    }

    private fun createRecyclerViews() {
        // Slot grids use 5 columns in 24-hour format and 4 otherwise; rvTimeFilter below always
        // uses 5.
        val numberColumn: Int = if (GlobalScope.is24HourFormat()) 5 else 4
        binding?.rvTimeFilter?.addItemDecoration(
            GridSpacingItemDecoration(5, App.getDimen(R.dimen.margin_6dp), false)
        )
        binding?.rvTimeFilter?.layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        binding?.rvTimeFilter?.isNestedScrollingEnabled = false
        binding?.rvTimeFilter?.adapter = timeFilterAdapter

        // Decorations are added to each newly inflated view, so they do not pile up across view
        // recreation.
        binding?.rvMorningTimes?.addItemDecoration(
            GridSpacingItemDecoration(
                numberColumn,
                20,
                false
            )
        )
        binding?.rvMorningTimes?.layoutManager =
            GridLayoutManager(context, numberColumn, RecyclerView.VERTICAL, false)
        binding?.rvMorningTimes?.isNestedScrollingEnabled = false
        binding?.rvMorningTimes?.adapter = morningDaysAdapter

        binding?.rvNoonTimes?.addItemDecoration(
            GridSpacingItemDecoration(
                numberColumn,
                20,
                false
            )
        )
        binding?.rvNoonTimes?.layoutManager =
            GridLayoutManager(context, numberColumn, RecyclerView.VERTICAL, false)
        binding?.rvNoonTimes?.isNestedScrollingEnabled = false
        binding?.rvNoonTimes?.adapter = noonDaysAdapter

        binding?.rvEveningTimes?.addItemDecoration(
            GridSpacingItemDecoration(
                numberColumn,
                20,
                false
            )
        )
        binding?.rvEveningTimes?.layoutManager =
            GridLayoutManager(context, numberColumn, RecyclerView.VERTICAL, false)
        binding?.rvEveningTimes?.isNestedScrollingEnabled = false
        binding?.rvEveningTimes?.adapter = eveningDaysAdapter

        // Only the adapter is set here; no layout manager or decoration is added for this list.
        binding?.rvUnavailableTimes?.adapter = unAvailableAdapter
    }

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
        // The toolbar listener is set each time the menu is created, so toolbar item clicks reach
        // onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.dashboard_period_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.next -> viewModel.onSaveSettingClicked()
        }
        // Returns true for every item, so all clicks count as handled, including ids other than
        // next.
        return true
    }


    override fun openTimeDialog(
        time: Int,
        requestCode: String,
        anchor: View?,
        durationCode: Int,
        tv: TextView?,
    ) {
        // time is split as total minutes, for example 135 gives hour 2 and minute 15.
        var hour = time / 60
        var minute = time % 60
        val popup: PopupWindow = PopupWindow(anchor?.context)
        popup.isOutsideTouchable = true
        // Without a context the picker is null and the popup has no content view.
        val timePickerPopUp: TimePickerPopUp? = context?.let {
            TimePickerPopUp(
                it,
                TimeValue(hour, minute),
                requireActivity(),
                durationCode,
                requestCode
            )
        }
        popup.contentView = timePickerPopUp
        popup.setBackgroundDrawable(App.getDrwbl(R.drawable.bg_time_picker))
        popup.elevation = App.getDimen(R.dimen.margin_24dp).toFloat()
        // Width is fixed only in 12-hour format.
        if (!GlobalScope.is24HourFormat()) {
            popup.width = App.getDimen(R.dimen.time_picker_216dp)
        }
        // The anchor label turns blue while the popup is open; dismissal sets it to black.
        tv?.setTextColor(App.getClr(R.color.blue))
        popup.showAsDropDown(
            anchor, 0,
            App.getDimen(R.dimen.margin_4dp), Gravity.START
        )
        // The listener is attached after showing and still fires on the later dismissal.
        popup.setOnDismissListener {
            tv?.setTextColor(App.getClr(R.color.black))
        }
    }

    override fun openTimeDialogUnavailableTime(
        unAvailableTime: UnavailableTime,
        unAvailableTimePosition: Int,
        requestCode: String,
        anchor: View?,
        durationCode: Int,
        tv: TextView?,
    ) {
        // durationCode 1 reads startDuration and any other code reads endDuration; for example an
        // endDuration of 1050 gives 17 and 30.
        val hour =
            (if (durationCode == 1) unAvailableTime.startDuration else unAvailableTime.endDuration) / 60
        val minute =
            (if (durationCode == 1) unAvailableTime.startDuration else unAvailableTime.endDuration) % 60
        val popup: PopupWindow = PopupWindow(anchor?.context)
        val timePickerPopUp: TimePickerPopUp? = context?.let {
            TimePickerPopUp(
                it,
                TimeValue(hour, minute),
                requireActivity(),
                durationCode,
                requestCode
            )
        }
        // The item and its position are handed to the picker along with the time.
        timePickerPopUp?.unavailableTime = unAvailableTime
        timePickerPopUp?.unavailableTimePosition = unAvailableTimePosition
        popup.isOutsideTouchable = true
        popup.contentView = timePickerPopUp
        popup.setBackgroundDrawable(context?.let {
            Extensions.getDrwbl(it, R.drawable.bg_time_picker)
        })
        popup.elevation = App.getDimen(R.dimen.margin_24dp).toFloat()
        if (!GlobalScope.is24HourFormat()) {
            popup.width = App.getDimen(R.dimen.time_picker_216dp)
        }
        tv?.setTextColor(App.getClr(R.color.blue))
        // Unlike openTimeDialog, the gravity here also includes TOP.
        popup.showAsDropDown(anchor, 0, App.getDimen(R.dimen.margin_4dp), Gravity.TOP or Gravity.START)
        popup.setOnDismissListener {
            // Turns adapter coloring back on, pairing with the false set in the "date" result
            // branch, then restores the label color.
            unAvailableAdapter?.changeTextViewColor = true
            context?.let { context ->
                tv?.setTextColor(Extensions.getClr(context, R.color.color_text))
            }
        }
    }

    override fun openClearSettingUnavailableTimeDialog(args: Bundle) {
        // Shown on childFragmentManager, tagged with the dialog's simple class name.
        val generalExitSaveDialog = GeneralExitSaveDialog.newInstance(args)
        generalExitSaveDialog.show(
            childFragmentManager,
            GeneralExitSaveDialog::class.simpleName
        )
    }

    override fun sendSettingWeek(args: Bundle) {
        // The result is set on the activity's fragment manager before popBackStack is called on
        // parent.
        requireActivity().supportFragmentManager.setFragmentResult("update_week_time", args)
        parent?.popBackStack()
    }

    override fun sendSettingDate(args: Bundle) {
        requireActivity().supportFragmentManager.setFragmentResult("update_date_time", args)
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapters are detached before the binding is dropped, so the old RecyclerViews no longer
        // hold the adapters that live on with the fragment.
        binding?.rvTimeFilter?.adapter = null
        binding?.rvMorningTimes?.adapter = null
        binding?.rvNoonTimes?.adapter = null
        binding?.rvEveningTimes?.adapter = null
        binding?.rvUnavailableTimes?.adapter = null
        binding = null
    }

}
