/*
 * Runs the admin work-schedule screen by hosting a Compose schedule grid inside a view-binding
 * layout and sending user actions to ScheduleViewModel as ScheduleIntent values. The grid is
 * rebuilt whenever the view model's state LiveData emits. Results from the time picker and from
 * the weekday and scheme settings screens come back through fragment result listeners on the
 * activity's fragment manager, and they are also forwarded as intents. A custom toolbar view
 * showing the current month and year is added on resume and removed on pause. A help and filter
 * menu lives for the view lifecycle, and sendInitIntent starts the first load and also runs again
 * on retry from the error view.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.pager.rememberPagerState
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.google.android.material.snackbar.BaseTransientBottomBar
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.compose.MonthPicker
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.NavigationImpl
import ru.garnetix.beauty.business.common.core.snack.SnackBehavior
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BannerDisplayer
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.ScheduleSignals
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.admin.composables.EmptySchedule
import ru.garnetix.beauty.business.feature_schedule.admin.composables.Schedule
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.databinding.FragmentScheduleComposeBinding
import ru.garnetix.beauty.business.feature_schedule.databinding.ToolbarScheduleBinding
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.ScheduleScheme
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

/**
 * Implements ErrorView.ErrorListener so that the shared error view can call onReloadView to repeat
 * the initial load.
 */
class ScheduleFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Created lazily through ViewModelProvider(this), so the view model is scoped to this fragment
     * and keeps its state across configuration changes.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(ScheduleViewModel::class.java) }

    /**
     * Nullable so it can be dropped in onDestroy, and every access goes through a safe call.
     */
    private var binding: FragmentScheduleComposeBinding? = null
    /**
     * Set only when initToolbar inflates the custom toolbar, and set back to null when
     * removeCustomToolbar takes that view off the activity toolbar.
     */
    private var toolbarBinding: ToolbarScheduleBinding? = null

    /**
     * Filter menu item captured in onCreateMenu; it stays null until the menu is created, so state
     * updates before then skip the filter-dot toggle.
     */
    private var menuItem: MenuItem? = null

    /**
     * Read once when the fragment is constructed; onNormalDuration uses its id when storing the
     * banner status.
     */
    private val project = Repository.getInstance().checkedProject

    // Worker ids used to filter the schedule
    private var filters: List<Int>? = null
    object InfoBottomSheetType{
        const val BANNER_FOR_1_SCHEDULE = 1L
        const val BANNER_FOR_7_SCHEDULE = 7L
        const val BANNER_FOR_EMPTY_SCHEDULE = 0L

    }

    /**
     * Created in onCreate with the current context, and setUpBanner is called at the end of
     * onViewCreated.
     */
    private var bannerDisplayer: BannerDisplayer? = null

    companion object {
        /**
         * A null bundle is replaced by an empty one, so arguments are never null; sendInitIntent
         * then finds no "worker_id" list and reads OUT_OF_MAIN_SCREEN as false.
         */
        fun newInstance(
            args: Bundle?,
        ): Fragment {
            val bundle = args ?: Bundle()
            val fragment = ScheduleFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores the ids under "worker_id", the same key that onCreate reads into filters.
         */
        fun newInstance(
            workersId: ArrayList<Int>,
        ): Fragment {
            val args = Bundle()
            val fragment = ScheduleFragment()
            args.putIntegerArrayList("worker_id", workersId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getIntegerArrayList returns null when the key is absent, so filters stays null for
            // instances built without worker ids.
            filters = arguments?.getIntegerArrayList("worker_id")
        }
        bannerDisplayer = BannerDisplayer(context)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView(
            "График работы: админ",
            this
        )
        // The navigation drawer is enabled only when the parent fragment is a NavigationImpl; as a
        // standalone screen the drawer is disabled.
        if (parentFragment !is NavigationImpl) disableDrawer()
        else enableDrawer()

        // Called on every resume because onPause removes the custom toolbar view.
        initToolbar()
    }

    private fun initToolbar() {
        // Looks for a toolbar view already added by an earlier call, so the layout is never
        // inflated twice into the activity toolbar.
        val customView = (activity as BaseActivity?)?.toolbar?.findViewById<View?>(R.id.toolbar_schedule)
        if(customView == null){
            // attachToRoot is true, so the inflated layout is added straight to the activity
            // toolbar; tapping it asks the view model to show the month picker.
            toolbarBinding = ToolbarScheduleBinding.inflate(LayoutInflater.from(context), context?.toolbar, true)
            toolbarBinding?.toolbarSchedule?.setOnClickListener{
                viewModel.sendIntent(ScheduleIntent.ShowMonthPicker)
            }
            // Bound to viewLifecycleOwner and reading toolbarBinding through a safe call, so it
            // updates nothing once removeCustomToolbar has cleared the binding.
            viewModel.state.observe(viewLifecycleOwner){
                toolbarBinding?.run {
                    tvScheduleYear.apply {
                        visibility =  View.VISIBLE
                        // currentMonth is 1-based while DateUtil.getMonth takes a 0-based index,
                        // so March (3) is looked up as 2; the first letter of the name is then
                        // uppercased, and an empty name passes through unchanged.
                        val month = DateUtil.getMonth(it.currentMonth-1).let {
                            if(it.isEmpty()) it else it.substring(0, 1).uppercase() + it.substring(1)
                        }
                        text = "$month ${it.currentYear}"
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding=FragmentScheduleComposeBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered on the activity's fragment manager with this fragment as lifecycle owner; the
        // request key matches setRequestCode on the time picker, and the chosen hour and minute
        // are sent as OnTimeUpdate.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_START_TIME_CODE",
            this
        ) { _, result ->
            val hourOfDay = result.getInt("hourText")
            val minuteOfHour = result.getInt("minuteText")
            viewModel.sendIntent(
                ScheduleIntent.OnTimeUpdate(
                    time = TimeValue(
                        hourOfDay,
                        minuteOfHour
                    )
                )
            )
        }
        // Weekday settings result: getLong returns 0 for a missing date, while a result without
        // BUNDLE_KEY_SETTINGS throws on the non-null assertion.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_WEEKDAY_SETTINGS",
            this
        ) { _, result ->

            val startDate = result.getLong("start_date")
            val endDate = result.getLong("end_date")
            val weekSettings = Extensions.getParcelableArrayListExtra(result, "week", Day::class.java)
            val settings = Extensions.getParcelableExtra(result, "BUNDLE_KEY_SETTINGS", DayScheduleState::class.java)
            val workersSelected = Extensions.getParcelableArrayListExtra(result, "workers", Worker::class.java)
            viewModel.sendIntent(
                ScheduleIntent.SaveWeekSettings(
                    workers = workersSelected,
                    start = startDate,
                    endDate = endDate,
                    days = weekSettings,
                    settings = settings!!,
                )
            )

        }

        // Scheme settings result: both BUNDLE_KEY_SCHEME and BUNDLE_KEY_SETTINGS must be present,
        // or the non-null assertions throw.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_SCHEME_SETTINGS",
            this
        ) { _, result ->
            val startDate = result.getLong("start_date")
            val endDate = result.getLong("end_date")
            val scheme = Extensions.getParcelableExtra(result, "BUNDLE_KEY_SCHEME", ScheduleScheme::class.java)
            val settings = Extensions.getParcelableExtra(result, "BUNDLE_KEY_SETTINGS", DayScheduleState::class.java)
            val workersSelected = Extensions.getParcelableArrayListExtra(result, "workers", Worker::class.java)

            viewModel.sendIntent(
                ScheduleIntent.SaveSchemeSettings(
                    workers = workersSelected,
                    endDate = endDate,
                    start = startDate,
                    scheme = scheme!!,
                    settings = settings!!
                )
            )
        }

        initMenu()

        // Each emitted state shows or hides the filter dot from filterApplied and then replaces
        // the whole Compose content with a tree built from that state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            (menuItem?.actionView?.findViewById(R.id.ivFilterDot) as? View)?.visibility =
                if (state.filterState.filterApplied) View.VISIBLE else View.GONE

            binding?.compose?.setContent {
                // Finds the pager page of the current month in the years list; indexOf gives -1
                // when no Year matches.
                val indexOf = state.years.indexOf(Year(month = state.nowMonth, year = state.nowYear))
                val pagerState = rememberPagerState(initialPage = indexOf) { state.years.size }
                // With no workers in GlobalScope, a placeholder is shown instead of the grid, and
                // its action opens the workers screen through the context's navigation.
                if (GlobalScope.workers.isEmpty()){
                    EmptySchedule {
                        context?.let {
                            it.findNavigation()?.startWorkers()
                        }
                    }
                }
                else{
                    // Most callbacks just forward to a matching intent. onRemoveClick gathers the
                    // selected cells from every table entry with extractSelected, and
                    // onCreateTimeClick records the time type before opening the picker. Its
                    // result comes back through the FRAGMENT_RESULT_START_TIME_CODE listener, and
                    // onNormalDuration stores the banner status for the project before showing the
                    // info sheet.
                    Schedule(state = state,
                        pagerState=pagerState,
                        onNextEvent = {
                            hideProgressBar()
                            hideProgressDialog()
                        },
                        onAllClick = { viewModel.sendIntent(ScheduleIntent.AllClick) },
                        onDayClick = { viewModel.sendIntent(ScheduleIntent.DayClick(it)) },
                        onWorkerClick = { viewModel.sendIntent(ScheduleIntent.WorkerClick(it)) },
                        onTableClick = { workerId, date ->
                            viewModel.sendIntent(ScheduleIntent.TableClick(date, workerId)) },
                        onUnselectAllClick = {
                            viewModel.sendIntent(ScheduleIntent.ResetSelection(true))
                        },
                        onRemoveClick = {
                            val scheduleItems = state.table.flatMap { tableItem -> tableItem.value.extractSelected() }
                            viewModel.sendIntent(ScheduleIntent.RemoveSchedule(scheduleItems))
                        },
                        onEditTimeClick = { viewModel.sendIntent(ScheduleIntent.EditSchedule(it)) },
                        onCreateTimeClick = { time, timeType ->
                            viewModel.sendIntent(ScheduleIntent.ChangeSelectedTimeType(timeType))
                            CustomTimePickerDialog.Builder()
                                .setTimeInterval(1)
                                .setZeroAvailable(true)
                                .setTimeInterval(5)
                                .setSelectableTimeRange(
                                    TimeRange(
                                        TimeValue(0, 0),
                                        TimeValue(23, 0)
                                    )
                                )
                                .setPreselectedTime(
                                    TimeValue(time.hour, time.minute)
                                )
                                .showTimeFormat(0)
                                .setRequestCode("FRAGMENT_RESULT_START_TIME_CODE")
                                .build()
                                .show(
                                    childFragmentManager,
                                    ""
                                )
                        },
                        onWorkerCheck = { viewModel.sendIntent(ScheduleIntent.CheckWorker(it)) },
                        onCategoryCheck = { viewModel.sendIntent(ScheduleIntent.CheckCategory(it)) },
                        onAllCheck = { checked, force -> viewModel.sendIntent(ScheduleIntent.CheckAll(checked, force)) },
                        onHideBottomSheet = {
                            viewModel.sendIntent(ScheduleIntent.HideInfoBottomSheet)
                        },
                        onFilterApply = { checked, reset -> viewModel.sendIntent(ScheduleIntent.FilterApply(checked, reset))
                        },
                        onFiltersShow  = {
                            viewModel.sendIntent(ScheduleIntent.ShowFilter(showFilter = true, selectionMode = true))
                        },
                        onNextClicked = { next, forceClick ->
                            viewModel.sendIntent(ScheduleIntent.NextClicked(apply = next, workers = forceClick))
                             },
                        onPageChange = { year, page ->
                            viewModel.sendIntent(ScheduleIntent.PageChange(year, page))
                        },
                        onDoNotShow = {
                            viewModel.sendIntent(ScheduleIntent.DoNotShowBottomSheet)
                        },
                        onNormalDuration = {
                            viewModel.repository.setStatusBannerSchedule(
                                TypeBottomSheet.MoreThenSevenDays.value,
                                project.id)
                            viewModel.sendIntent(ScheduleIntent.ShowInfoBottomSheet)
                        }
                    )

                    // The picker takes a 0-based month, hence currentMonth-1; confirming scrolls
                    // the pager to the page whose Year matches, and cancelling sends
                    // HideMonthPicker(-1).
                    MonthPicker(
                        showDialog = state.monthPickerVisibility,
                        initialMonth = state.currentMonth-1,
                        initialYear = state.currentYear,
                        confirmButtonClicked = {month, year ->
                            val index = state.years.indexOf(Year(month = month, year = year))
                            pagerState.requestScrollToPage(index)
                        },
                        cancelClicked = {
                            viewModel.sendIntent(ScheduleIntent.HideMonthPicker(-1))
                        }
                    )

                    // A snack appears only when showSnackBar is set and a message is present.
                    if (state.showSnackBar)
                        state.message?.let { showResultSnack(message = it,) }
                }




            }
        }

        // The first load is requested after the result listeners and the state observer are
        // registered.
        sendInitIntent()

        bannerDisplayer?.setUpBanner()
    }

    /**
     * Worker ids passed through newInstance(workersId) limit the load to those workers. Without
     * them the OUT_OF_MAIN_SCREEN flag is sent instead.
     */
    private fun sendInitIntent() {
        // With worker ids, the list is narrowed inside viewModelScope: ids [3, 5] against workers
        // 1, 3 and 7 send only worker 3; this launch is not cancelled when the view is destroyed.
        if (!filters.isNullOrEmpty()) {
            viewModel.viewModelScope.launch {
                val workersList = GlobalScope.workers
                val newWorkersList = workersList.filter { worker ->
                    filters == null || filters?.contains(worker.id) == true
                }
                viewModel.sendIntent(ScheduleIntent.InitIntent(workers = newWorkersList))
            }
        } else {
            // A missing flag or missing arguments both give false here, because getBoolean
            // defaults to false and null == true is false.
            val resetWorkersFilter = arguments?.getBoolean("OUT_OF_MAIN_SCREEN") == true
            viewModel.sendIntent(ScheduleIntent.InitIntent(outOfMainScreen = resetWorkersFilter))
        }
    }


    /**
     * Bound to viewLifecycleOwner at RESUMED, so the menu is shown only while the view is resumed
     * and is removed when the view is destroyed.
     */
    private fun initMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_schedule, menu)
                // Opens the schedule help page in a browser tab, with the URL built from Api.main,
                // the app language and a fixed path; returning false leaves the click unconsumed.
                menu.findItem(R.id.help).setOnMenuItemClickListener {
                    context?.let { ctx ->
                        GoogleTabsUtils.openGoogleTabs(
                            ctx as Activity,
                            Api.main + Preferences.getInstance().appLang + "/link/schedule/"
                        )
                    }
                    false
                }
                // The filter item uses an action view, so its click listener sends ShowFilter with
                // selectionMode false, unlike onFiltersShow in the grid, which passes true.
                menuItem = menu.findItem(R.id.filter)
                menuItem?.actionView?.setOnClickListener {
                    viewModel.sendIntent(ScheduleIntent.ShowFilter(true, false))
                }
            }

            // Returns false for all items because the help and filter actions are handled by the
            // listeners set in onCreateMenu.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * The snack stays until dismissed, and its OK action clears the selection by sending
     * ResetSelection(false).
     */
    fun showResultSnack(message: String) {
        binding?.root?.let {
            SnackBehavior(it).showSnack(
                text = message,
                actionText = getString(R.string.ok),
                listener = { viewModel.sendIntent(ScheduleIntent.ResetSelection(false)) },
                whichSnack = BaseTransientBottomBar.LENGTH_INDEFINITE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for ScheduleSignals.SCHEDULE_CODE is handled; its data is
        // turned into a map and pushed to the view model.
        if (resultCode == Activity.RESULT_OK && requestCode == ScheduleSignals.SCHEDULE_CODE) {
            val contentMap = BusinessUtils.geMap(data)
            viewModel.sendIntent(ScheduleIntent.PushSchedule(contentMap))
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the custom toolbar view so the shared activity toolbar does not keep it on other
        // screens; onResume adds it back.
        removeCustomToolbar()
    }

    private fun removeCustomToolbar(){
        val customView = context?.toolbar?.findViewById<View?>(R.id.toolbar_schedule)
        // toolbarBinding is cleared only when the view was actually found and removed.
        customView?.let {
            context?.toolbar?.removeView(it)
            toolbarBinding = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the layout binding; safe calls elsewhere then turn later accesses into no-ops.
        binding = null
    }

    override fun onReloadView() {
        // Retry sends the same InitIntent as the first load, keeping the worker filter and the
        // OUT_OF_MAIN_SCREEN flag from the arguments.
        sendInitIntent()
    }
}
