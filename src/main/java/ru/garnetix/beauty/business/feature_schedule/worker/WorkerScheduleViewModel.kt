/*
 * Drives the worker schedule screen in MVI style. Intents go to processIntents, which runs
 * processIntentsBlock on the IO dispatcher, and the handlers below replace WorkerScheduleState
 * through updateState using top-level reducer functions from this package. Network work covers
 * loading a year's schedule and saving day, week or scheme settings. It goes through safeApiCall:
 * a progress indicator is shown first, and on success it is hidden and the response is applied to
 * state in a new IO coroutine. On creation, the checked project's role and permissions decide
 * whether an informational bottom sheet is prepared.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import androidx.lifecycle.viewModelScope
import com.akexorcist.snaptimepicker.TimeValue
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleState

class WorkerScheduleViewModel : BaseMVIViewModel<WorkerScheduleState, WorkerScheduleIntent>() {

    /**
     * Read once at construction. The role checks in init and the banner status writes both use
     * this same project.
     */
    val project = Repository.getInstance().getCheckedProject()

    init {
        // The bottom sheet is considered only for role ids other than "3" and "5", and only when
        // the project allows adding or editing schedules.
        if (
            project.roleId != "3"
            && project.roleId != "5"
            && project.canAddEditSchedule()
        ) {
            setupBottomSheet()
        }
    }

    override fun getInitialState(): WorkerScheduleState {
        return WorkerScheduleState()
    }

    fun loadSchedule(
        currentYear: Int,
        workerId: Int = 0,
        firstTime: Boolean = false
    ) {
        // The first load shows the full progress bar. Later reloads show the progress dialog
        // instead.
        runOnUi {
            if (firstTime) showProgressBar() else showProgressDialog()
        }
        // On success, the list inside the response data is replaced by a copy sorted with
        // WorkerScheduleDateComparator before anything is applied. The cast expects the data to be
        // WorkerScheduleData. A null list stays null through the safe call.
        safeApiCall({ fetchWorkerSchedule(this@WorkerScheduleViewModel, workerId, currentYear) },
            {  response ->
                response.data = WorkerScheduleResponse.WorkerScheduleData(
                    (response.data as WorkerScheduleResponse.WorkerScheduleData).workerScheduleList?.sortedWith(
                        WorkerScheduleDateComparator()))
                runOnUi {
                    hideProgressDialog()
                    hideProgressBar()
                }
                // State is applied after the progress indicators are hidden, off the main thread,
                // with the same workerId and year that were requested.
                viewModelScope.launch(Dispatchers.IO) {
                    applyWorkerSchedule(workerId, currentYear, response)
                }
            },
            { onGlobalError(it) }
        )
    }

    private fun setupBottomSheet() {
        // Nothing to show until at least one worker has a schedule set up
        GlobalScope.workers.find { !it.neverSetupSchedule() } ?: return
        // The branch follows the day count. A count of 1 gives the one-day sheet, 2 to 7 gives the
        // up-to-seven-days sheet, and zero or negative gives the up-to-one-day sheet. Anything
        // larger, for example 10, takes the else branch.
        GlobalScope.daysBeforeLastWorkingDay().run {
            when {
                this == 1 -> {
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState { oneDayBottomSheetUpdate(it, this@WorkerScheduleViewModel) }
                    }
                }
                this in 2..7 -> {
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState { upToSevenDaysBottomSheetUpdate(it, this@WorkerScheduleViewModel) }
                    }
                }
                this in -Int.MAX_VALUE..0 -> {
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState { upToOneDayBottomSheetUpdate(it, this@WorkerScheduleViewModel) }
                    }
                }
                else -> {
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState {
                            moreThenSevenDaysBottomSheetUpdate(it)
                        }
                    }
                    // Only the more-than-seven-days case records the banner status here,
                    // immediately when the sheet is set up. The other cases record it only through
                    // doNotShowBottomSheet.
                    repository.setStatusBannerSchedule(TypeBottomSheet.MoreThenSevenDays.value, project.id)
                }
            }
        }
    }

    fun saveSchedule(days: List<Day>, settings: DayScheduleState) {
        viewModelScope.launch(Dispatchers.Main) {
            showProgressDialog()
        }
        // The four time strings are read once, before the call. The request and saveScheduleLaunch
        // then receive identical values.
        val startTime = settings.startText()
        val endTime = settings.endText()
        val startBreak = settings.startBreakText()
        val endBreak = settings.endBreakText()
        safeApiCall(
            { saveScheduleCall(startTime, endTime, startBreak, endBreak, days) },
            {
                hideProgressDialog()
                hideProgressBar()
                AnalyticsHelper.sendEvent("added_schedule")
                viewModelScope.launch(Dispatchers.IO) {
                    // The response, the settings, the chosen days and the already formatted times
                    // are all handed on so the reducer can update the calendar.
                    saveScheduleLaunch(this@WorkerScheduleViewModel, it, settings, days, startTime, endTime, startBreak, endBreak)
                }
            },
            { onError(it) }
        )
    }

    override fun processIntents(intent: WorkerScheduleIntent) {
        // Each intent gets its own coroutine. processIntentsBlock therefore always runs off the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            processIntentsBlock(intent)
        }
    }

    suspend fun hideBottomSheet() {
        updateState { ru.garnetix.beauty.business.feature_schedule.worker.hideBottomSheet(it) }
    }

    fun showBottomSheet() {
        // Unlike init, this path skips the role and permission check and goes straight to the
        // worker and day-count logic.
        setupBottomSheet()
    }

    suspend  fun doNotShowBottomSheet() {
        hideBottomSheet()
        // Stores the banner type currently held in state. When state is null, MoreThenSevenDays is
        // used.
        repository.setStatusBannerSchedule((state.value?.typeInfoBottomSheet ?: TypeBottomSheet.MoreThenSevenDays).value, project.id)
    }

    suspend fun processMonthClick(intent: WorkerScheduleIntent.MonthClickIntent) {
        updateState(monthClickStateUpdate(intent))
    }

    fun processSaveWeek(intent: WorkerScheduleIntent.SaveWeekSettings) {
        viewModelScope.launch(Dispatchers.Main) {
            showProgressDialog()
        }
        safeApiCall(
            {
                // The request targets the worker held in state, or 0 when state is null. The
                // literal 3 is passed to apiSaveSchedule as it stands.
                Repository.getInstance().apiSaveSchedule(
                    SaveScheduleRequest.createWeekSettings(
                        listOf(state.value?.workerId ?: 0),
                        intent.days,
                        intent.start,
                        intent.endDate,
                        intent.settings.startText(),
                        intent.settings.endText(),
                        intent.settings.startBreakText(),
                        intent.settings.endBreakText(),
                    ),
                    3
                )
            },
            {
                hideProgressDialog()
                AnalyticsHelper.sendEvent("added_schedule")
                viewModelScope.launch(Dispatchers.IO) {
                    saveWeekUpdateAction(it, intent)
                }
            },
            { onError(it) }
        )
    }

    fun processSaveScheme(intent: WorkerScheduleIntent.SaveSchemeSettings) {
        viewModelScope.launch(Dispatchers.Main) {
            showProgressDialog()
        }
        // The scheme is expanded into concrete dates between start and endDate once. The same list
        // is both sent and passed to applySchemeUpdate.
        val dates = intent.scheme.getDates(intent.start, intent.endDate)
        safeApiCall(
            {
                Repository.getInstance().apiSaveSchedule(
                    SaveScheduleRequest.createScheme(
                        listOf(state.value?.workerId ?: 0),
                        dates,
                        intent.settings.startText(),
                        intent.settings.endText(),
                        intent.settings.startBreakText(),
                        intent.settings.endBreakText(),
                    ),
                    3)
            },
            {
                hideProgressDialog()
                AnalyticsHelper.sendEvent("added_schedule")
                viewModelScope.launch(Dispatchers.IO) {
                    applySchemeUpdate(it, dates, intent)
                }
            },
            { onError(it) }
        )
    }

    suspend fun processEndScroll(y: Int) {
        updateState {
            // Uses the y offsets of the month entries at index currentMonth - 2 and index
            // currentMonth as bounds. A missing entry yields 0, which checkIfInNow treats as an
            // open bound.
            val currentMonth = DateUtil.getMonthFromDate(System.currentTimeMillis())
            val firstDate = monthsData.months.getOrNull(currentMonth - 2)?.y ?: 0
            val firstDateOfMonth = monthsData.months.getOrNull(currentMonth)?.y ?: 0
            copy(showNow = checkIfInNow(y, firstDate, firstDateOfMonth))
        }
    }


    suspend fun pushSchedule(scheduleMap: HashMap<String, HashMap<Int, Schedule?>>){
        updateState { pushScheduleUpdate(it, scheduleMap) }
    }

    suspend fun processType(type: String) {
        updateState { typeUpdate(it, type) }
    }

    suspend fun processTime(time: TimeValue) {
        updateState { timeUpdate(it, time) }
    }

    suspend fun processReset(cancelOnlyUpdates: Boolean) {
        updateState(resetStateUpdate(cancelOnlyUpdates))
    }

    suspend fun processShowPicker(show: Boolean, y: Int) {
        updateState { showPickerUpdate(it, y, show) }
    }

    suspend fun processYearClick(year: Int, month: Int) {
        updateState { yearClickUpdate(it, year, month) }
    }

    suspend fun processDayClick(monthPosition: Int, dayIndex: Int) {
        updateState { ru.garnetix.beauty.business.feature_schedule.worker.processDayClick(it, monthPosition, dayIndex) }
    }

    suspend fun processWeekDayClick(monthPosition: Int, dayIndex: Int) {
        updateState { weekDayClickUpdate(it, monthPosition, dayIndex) }
    }

    suspend fun processInit(intent: WorkerScheduleIntent.InitIntent) {
        updateStateAndExecuteIntent(
            handler = { ru.garnetix.beauty.business.feature_schedule.worker.processInit(it, intent) },
            intent = WorkerScheduleIntent.LoadSchedule(intent.currentYear, intent.workerId, true)
        )
    }

    /**
     * currentMonth is taken as 1-based and shifted for Calendar's 0-based months. For example,
     * month 3 becomes Calendar.MONTH 2, and the day is then set to 1. The time of day stays the
     * current one.
     */
    fun createStartDate(currentMonth: Int, currentYear: Int): String {
        return Calendar.getInstance().run {
            set(Calendar.MONTH, currentMonth - 1)
            set(Calendar.YEAR, currentYear)
            set(Calendar.DAY_OF_MONTH, 1)
            DateUtil.createDate(this.timeInMillis)
        }
    }

    fun createEndDate(currentMonth: Int, currentYear: Int): String {
        return Calendar.getInstance().run {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, currentMonth - 1)
            set(Calendar.YEAR, currentYear)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            DateUtil.createDate(this.timeInMillis)
        }
    }

    /**
     * Returns true when y lies outside the range from startY + 1 up to but not including endY. For
     * example, with startY 100 and endY 500, y = 300 gives false, while y = 50 and y = 500 both
     * give true. A zero bound removes that side of the check.
     */
    fun checkIfInNow(y: Int, startY: Int, endY: Int) =
        when {
            startY == 0 -> y < endY
            endY == 0 -> y > startY
            else -> startY + 1 > y || y >= endY
        }
}
