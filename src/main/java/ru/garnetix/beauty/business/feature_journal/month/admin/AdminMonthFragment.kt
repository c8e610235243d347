/*
 * Shows an administrator's month journal as a Compose pager inside a view binding, with one page
 * per entry of the view model's years list. User actions in the composable, and navigation
 * callbacks from the base class, become AdminModeIntent messages sent to AdminMonthViewModel. Each
 * state it publishes rebuilds the Compose content. Results from the entry and schedule screens
 * arrive in onActivityResult and are unpacked into per-worker, per-date day charges or a schedule
 * map, which go to the view model the same way. The binding exists only between onCreateView and
 * onDestroyView, so code that may run outside that window checks it for null.
 */
package ru.garnetix.beauty.business.feature_journal.month.admin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.pager.rememberPagerState
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.ScheduleSignals
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.feature_journal.JournalFragment
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.WorkerJournalFragment
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentJournalComposeBinding
import ru.garnetix.beauty.business.feature_journal.month.AbsNavMonth
import ru.garnetix.beauty.business.feature_journal.month.admin.composables.AdminMode
import ru.garnetix.beauty.business.feature_journal.month.admin.mvi.AdminModeIntent
import ru.garnetix.beauty.business.feature_journal.month.admin.mvi.AdminModeState

class AdminMonthFragment : AbsNavMonth(), AbsNavMonth.TabsCallback,
    ErrorView.ErrorListener {

    /**
     * Nullable because it is set in onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentJournalComposeBinding? = null

    /**
     * Created lazily on first access and scoped to this fragment through ViewModelProvider.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[AdminMonthViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        enableDrawer()
        context?.setCurrentTitle(R.string.entries)
        AnalyticsHelper.sendView("Журнал: месяц, администратор", this)

        // Empties the loaded-months record on every resume. The null check skips this until the
        // view model has published its first state.
        if (viewModel.state.value != null) {
            viewModel.state.value?.loadedMonths?.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the base class can call onTabsUpdated on this fragment once
        // tab data exists.
        tabsCallback = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentJournalComposeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every state emission calls setContent again, so the composable always receives the
        // latest AdminModeState.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {

                val pagerState = rememberPagerState(
                    initialPage = state.currentPage,
                    initialPageOffsetFraction = 0f
                ) {
                    // The page count is read from the current state's years list, so an empty list
                    // gives a pager with no pages.
                    state.years.size
                }

                // On a page change, the base class's selected month is first set to the first day
                // of the shown month, and only then is the view model told. Selecting a worker
                // switches the parent JournalFragment to day mode, but only when the parent is a
                // JournalFragment.
                AdminMode(
                    uiState = state,
                    pagerState = pagerState,
                    onPageChange = { year, position, needLoading ->
                        val key = DateUtil.createMonth(year.year, year.month)
                        selectMonth(key, DateUtil.getMillis(1, year.month, year.year))
                        viewModel.sendIntent(AdminModeIntent.PageChange(year, position))
                    },
                    onMonthLoaded = {
                        hideProgressDialog()
                    },
                    onSelectWorker = { day: Day ->
                        (parent as? JournalFragment)?.setDayMode(day.date)
                    },
                    onGoToJournal = { workerId: Int ->
                        context?.let { ctx ->
                            ctx.findNavigation().replaceFragment(
                                WorkerJournalFragment.newInstance(
                                    GlobalScope.workers.firstOrNull { it.id == workerId },
                                    null,
                                    true,
                                )
                            )
                        }
                    },
                    onSelectCell = { workerId: Int, day: Day ->
                        if (day.dayCharge != null) {
                            // Only cells that hold a day charge open the worker journal at that
                            // date. If no worker in GlobalScope.workers has the id, null is passed
                            // as the worker.
                            context?.let { ctx ->
                                ctx.findNavigation().replaceFragment(
                                    WorkerJournalFragment.newInstance(
                                        GlobalScope.workers.firstOrNull { it.id == workerId },
                                        day.date,
                                        true,
                                    )
                                )
                            }
                        }
                    },
                    onReloadView = {
                        viewModel.sendIntent(AdminModeIntent.Reload)
                    },
                )
            }
        }
    }

    override fun onTabsUpdated(currentPage: Int, years: List<Year>, init: Boolean) {
        // Forwards the base class's tab data unchanged, including whether this is the initial
        // build.
        viewModel.sendIntent(AdminModeIntent.TabsIntent(currentPage, years, init))
    }

    override fun backToday() {
        // Jumps to the date of the current system time, through the same path as any other date
        // selection.
        selectDate(DateUtil.createDate(System.currentTimeMillis()))
    }

    /**
     * Turns a date string into a month key plus year and month numbers, then selects that month in
     * the base class.
     */
    override fun selectDate(date: String) {
        val tempMonth = DateUtil.createMonth(DateUtil.getMillis(date))
        val year = DateUtil.getYearFromDate(date)
        val month = DateUtil.getMonthFromDate(date)

        // Membership is checked before selectMonth runs, so it reflects the months list as it was
        // before this selection.
        val exist = months.contains(tempMonth)
        selectMonth(tempMonth, DateUtil.getMillis(date))

        // The pager is moved only for months already present. indexOf gives -1 when the Year is
        // not in the list, and the fallback of 0 applies only when there is no state yet.
        if (exist) {
            val currentPage = viewModel.state.value?.years?.indexOf(Year(month, year)) ?: 0
            viewModel.sendIntent(
                AdminModeIntent.PageChange(Year(month, year), currentPage, true)
            )
        }
    }

    /**
     * After the base class handles the click, the pager is moved to the page of the clicked month,
     * looked up the same way as in selectDate.
     */
    override fun onNavItemClicked(view: View?, monthDate: String, date: Long) {
        super.onNavItemClicked(view, monthDate, date)
        val year = DateUtil.getYearFromDate(date)
        val monthUi = DateUtil.getMonthFromDate(date)
        val currentPage = viewModel.state.value?.years?.indexOf(Year(monthUi, year)) ?: 0
        viewModel.sendIntent(
            AdminModeIntent.PageChange(Year(monthUi, year), currentPage, true)
        )
    }

    /**
     * Intentionally does nothing; scrolling needs no handling here.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    override fun updateNowText() {
        // DateUtil.getMonth receives the month number minus one, so month 3 of selectedMonth is
        // passed as 2.
        val monthUi = DateUtil.getMonthFromMonthDate(selectedMonth)
        baseParent?.binding?.journalToolbar?.binding?.calendarButton?.text =
            DateUtil.getMonth(monthUi - 1)
    }

    override fun filterApllied() {
        viewModel.sendIntent(AdminModeIntent.Update)
    }

    override fun onReloadView() {
        viewModel.sendIntent(AdminModeIntent.Reload)
    }

    override val selectedPeriod: MainPeriod get() {
        val calendar = Calendar.getInstance()
        // The second dash-separated part of selectedMonth becomes the first argument of createDate
        // and the first part becomes the second, with day 1. A string without a dash or with
        // non-numeric parts throws.
        val selectedDate = selectedMonth.split("-")[1].toInt() to selectedMonth.split("-")[0].toInt()
        calendar.timeInMillis = DateUtil.createDate(selectedDate.first, selectedDate.second, 1).toMillis()
        return CurrentMonthPeriod(calendar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that arrive after the view is gone, or while the fragment is detached, are
        // ignored.
        if (isDetached || binding == null) return

        // Creating, editing and deleting a single entry all return the same extras, so they share
        // one handler.
        if (requestCode == JournalSignals.CREATE_ENTRY
            || requestCode == JournalSignals.EDIT_ENTRY
            || requestCode == JournalSignals.DELETE_ENTRY
        ) {
            updateIntensity(data)
        }

        if (requestCode == JournalSignals.MULTI_ENTRY) {
            // A batch result carries a list of bundles under "super". Each bundle is handled like
            // one single-entry result.
            data?.let { Extensions.getParcelableArrayList(it, "super", Bundle::class.java) }?.forEach {
                updateIntensity(it)
            }
        }

        if (requestCode == ScheduleSignals.SCHEDULE_CODE) {
            // The returned map is cast to schedules keyed by string, then by int, and pushed to
            // the view model as a whole.
            val schedule =
                BusinessUtils.geMap(data) as HashMap<String, HashMap<Int, Schedule>>
            viewModel.sendIntent(AdminModeIntent.PushSchedule(schedule))
        }
    }

    /**
     * Both the new and the old position of an entry are pushed, so a moved entry updates its
     * source cell and its target cell. A missing charge defaults to an empty DayCharge, and a
     * worker id of 0 marks an absent side, which is then skipped.
     */
    private fun updateIntensity(data: Intent?) {
        val date = data?.getStringExtra("date")
        val newId = data?.getIntExtra("worker_id", 0) ?: 0
        val oldId = data?.getIntExtra("old_worker_id", 0) ?: 0
        val newCharge = (data?.let { Extensions.getParcelable(it, "day_charge", DayCharge::class.java) })
            ?: DayCharge()
        val oldCharge = (data?.let { Extensions.getParcelable(it, "old_day_charge", DayCharge::class.java) })
            ?: DayCharge()
        val oldDate = data?.getStringExtra("old_date")

        if (date != null && newId != 0) {
            putNewIntensity(date, newId, newCharge)
        }

        if (oldDate != null && oldId != 0) {
            putNewIntensity(oldDate, oldId, oldCharge)
        }
    }

    /**
     * Same keys and rules as the Intent overload, applied to the bundles of a batch result.
     */
    private fun updateIntensity(data: Bundle) {
        val date = data.getString("date")
        val newId = data.getInt("worker_id", 0)
        val oldId = data.getInt("old_worker_id", 0)
        val newCharge = (Extensions.getParcelableExtra(data, "day_charge", DayCharge::class.java))
            ?: DayCharge()
        val oldCharge = (Extensions.getParcelableExtra(data, "old_day_charge", DayCharge::class.java))
            ?: DayCharge()
        val oldDate = data.getString("old_date")

        if (date != null && newId != 0) {
            putNewIntensity(date, newId, newCharge)
        }
        if (oldDate != null && oldId != 0) {
            putNewIntensity(oldDate, oldId, oldCharge)
        }
    }

    /**
     * Every charge update reaches the view model through this one intent.
     */
    private fun putNewIntensity(date: String, workerID: Int, dayCharge: DayCharge) {
        viewModel.sendIntent(AdminModeIntent.PushIntent(workerID, date, dayCharge))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    companion object {

        /**
         * Arguments are an empty bundle; the fragment needs no input.
         */
        fun newInstance(): AdminMonthFragment {
            val args = Bundle()

            val fragment = AdminMonthFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
