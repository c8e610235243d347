/*
 * Drives the admin schedule screen as an MVI view model: intents come in through processIntents,
 * are routed on an IO coroutine by ScheduleViewModelProcessIntents, and end in one of the process
 * methods. Most of those methods hand the current state to a top-level reducer through
 * updateState. The week, scheme and per-day saves share one shape: show a progress dialog, call
 * the API through safeApiCall, then on success hide the dialog, move workers' lastWorkDay forward
 * in the shared GlobalScope.workers list, log an analytics event and fold the response into state.
 * Month data is fetched on demand, and a month whose year-month key is already in loadedMonths is
 * not fetched again. A bottom-sheet banner is chosen from GlobalScope.daysBeforeLastWorkingDay()
 * at construction and again on request.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import androidx.lifecycle.viewModelScope
import com.akexorcist.snaptimepicker.TimeValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent.InitIntent
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent.PageChange
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent.SaveSchemeSettings
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent.SaveWeekSettings
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent.UpdateAndLoadIntent
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState
import ru.garnetix.beauty.business.feature_schedule.common.TypeBottomSheet
import ru.garnetix.beauty.business.feature_schedule.edit.EditScheduleFragment
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

class ScheduleViewModel : BaseMVIViewModel<ScheduleState, ScheduleIntent>() {

    /**
     * Read once, when the view model is built, from the repository singleton; the role check in
     * init and both banner status writes use this same reference.
     */
    internal val project = Repository.getInstance().checkedProject

    init {

        // The banner is set up only when roleId is neither "5" nor "3" and canAddEditSchedule() is
        // true; otherwise state keeps its initial banner values.
        if (project.roleId != "5" && project.roleId != "3" && project.canAddEditSchedule()) {
            setupBottomSheet()
        }
    }

    override fun getInitialState() = ScheduleState()

    override fun processIntents(intent: ScheduleIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            // The router is built with the intent and this view model, then invoked with the
            // launched coroutine scope, so intent handling runs off the main thread.
            ScheduleViewModelProcessIntents(intent, this@ScheduleViewModel)(this)
        }
    }

    internal suspend fun processInit(intent: InitIntent){
        // Applies the init reducer, then issues an UpdateAndLoadIntent for the intent's month and
        // year with firstTime set to true.
        updateStateAndExecuteIntent(
            { ScheduleViewModelProcessInit(intent)(it) },
            UpdateAndLoadIntent(intent.currentMonth, intent.currentYear, true)
        )
    }

    /**
     * Picks one banner type from the day count: 1 gives Tomorrow, 5 gives LessThenSevenDays, 0 or
     * -3 gives MoreThenSevenDaysError, and 12 falls through to MoreThenSevenDays. Each branch
     * launches its state update on an IO coroutine and returns at once, so the state change lands
     * after this method has returned.
     */
    private fun setupBottomSheet(){

        //ищем, есть ли сотрудники, у которых уже выставлен график
        GlobalScope.workers.find { !it.neverSetupSchedule() } ?: return

        // Reached only if at least one worker has a schedule set up; with an empty worker list, or
        // none set up, the method returns without showing a banner.
        val lastWorkDate = GlobalScope.daysBeforeLastWorkingDay()

        //если последний рабочий день - завтра, выставляем соответсвующее состояние
        if(lastWorkDate == 1){

            viewModelScope.launch(Dispatchers.IO) {
                updateState { it.copy(
                        showInfoBottomSheet = true,
                        typeInfoBottomSheet = TypeBottomSheet.Tomorrow
                    )
                }
            }
            return
        }

        if(lastWorkDate in 2..7){

            viewModelScope.launch(Dispatchers.IO) {
                updateState { it.copy(
                        showInfoBottomSheet = true,
                        typeInfoBottomSheet = TypeBottomSheet.LessThenSevenDays
                    )
                }
            }
            return
        }


        //если последний рабочий день вышел, ставим требование о заполнении и продлении
        if(lastWorkDate in -Int.MAX_VALUE..0){

            viewModelScope.launch(Dispatchers.IO) {
                updateState { it.copy(
                        showInfoBottomSheet = true,
                        typeInfoBottomSheet = TypeBottomSheet.MoreThenSevenDaysError
                    )
                }
            }

            return
        }

        //если последний рабочий день больше чем через 7 дней, требуем заполнить график
        viewModelScope.launch(Dispatchers.IO) {
            updateState {
                it.copy(
                    showInfoBottomSheet = true,
                    typeInfoBottomSheet = TypeBottomSheet.MoreThenSevenDays
                )
            }
        }

        // Only this last branch records the banner status in the repository; the Tomorrow,
        // LessThenSevenDays and error branches change state only.
        repository.setStatusBannerSchedule(TypeBottomSheet.MoreThenSevenDays.value, project.id)
    }

    internal suspend fun doNotShowBottomSheet() = with(this) {

        // The sheet is hidden first, then the type that was on screen is stored. When state or its
        // type is null, MoreThenSevenDays is stored instead.
        hideBottomSheet()
        repository.setStatusBannerSchedule(state.value?.typeInfoBottomSheet?.value ?: TypeBottomSheet.MoreThenSevenDays.value, project.id)
    }

    internal suspend fun hideBottomSheet(){
        updateState { it.copy(showInfoBottomSheet = false) }
    }

    internal fun showBottomSheet(){
        // Reruns the same day-count selection; unlike init, no role or permission check is applied
        // here.
        setupBottomSheet()
    }

    internal suspend fun processPageChange(intent: PageChange){

        // Skips the reload when the requested month and year are already shown, e.g. paging to
        // March 2024 while on March 2024. With a null state both comparisons fail, so the change
        // goes ahead.
        if(state.value?.currentMonth == intent.year.month && intent.year.year == state.value?.currentYear) return

        // Applies withPage, then asks for that month with firstTime false, unlike processInit.
        updateStateAndExecuteIntent(
            { withPage(it, intent) },
            UpdateAndLoadIntent(intent.year.month, intent.year.year, false)
        )

    }

    internal suspend fun processSaveWeek(intent: SaveWeekSettings){

        // The dialog is shown from a separate Main coroutine, so it is not ordered against the
        // start of the API call below.
        viewModelScope.launch(Dispatchers.Main) {
            showProgressDialog()
        }

        // On success, the shared workers' last dates are moved forward before the state update is
        // launched, and one analytics event is logged per successful save; failures go to onError.
        safeApiCall(
            { saveWeekApiCall(intent) },
            onSuccess = {
                hideProgressDialog()
                updateWeekLastDate(intent.endDate, intent.workers)

                AnalyticsHelper.sendEvent("added_schedule")
                viewModelScope.launch(Dispatchers.IO) {
                    saveWeekUpdateState(it, intent)
                }
            },
            onError = this::onError
        )
    }

    internal suspend fun processSaveScheme(intent: SaveSchemeSettings){

        viewModelScope.launch(Dispatchers.Main) {
            showProgressDialog()
        }

        // Expanded once from start to endDate and reused for the request, the last-date update and
        // the state update, so all three see the same dates.
        val schemeDates = intent.scheme.getDates(intent.start, intent.endDate)

        safeApiCall(
            { saveSchemeApiCall(intent, schemeDates) },
            onSuccess = {

                hideProgressDialog()
                updateSchemeLastDate(schemeDates, intent.workers)

                AnalyticsHelper.sendEvent("added_schedule")
                viewModelScope.launch(Dispatchers.IO) {
                    saveSchemeUpdateState(it, intent, schemeDates)
                }
            },
            onError = this::onError
        )
    }

    internal fun processNextClicked(apply: Boolean, workers: Boolean){
        // With workers true, the workers flagged selected are taken; otherwise a worker is taken
        // when its category is among the selected categories. A null filter state yields an empty
        // list, and the apply flag does not affect the choice.
        val selectedWorkers = if(workers){
             state.value?.filterState?.workers?.filter { it.selected } ?: ArrayList()
         } else {
             state.value?.filterState?.workers?.filter { state.value?.filterState?.categories?.filter { it.isSelected }?.contains(it.category) ?: false } ?: ArrayList()
        }

        view?.mviForward(EditScheduleFragment.newInstance(ArrayList(selectedWorkers)))
    }

    internal suspend fun pushSchedule(scheduleMap: HashMap<String, HashMap<Int, Schedule?>>){
        // The package-qualified name explicitly selects the top-level reducer of the same name
        // rather than this member.
        updateState { ru.garnetix.beauty.business.feature_schedule.admin.pushSchedule(it, scheduleMap) }
    }

    internal suspend fun processCategoryCheck(category: Int) {
        updateState { ru.garnetix.beauty.business.feature_schedule.admin.processCategoryCheck(it, category) }
    }

    internal suspend fun processFilterApply(apply: Boolean, workers: Boolean) {
        updateState { ru.garnetix.beauty.business.feature_schedule.admin.processFilterApply(it, apply, workers) }
    }

    internal suspend fun processCheckAll(checkAll: Boolean, workers: Boolean){
        if(workers) {
            updateState { processCheckAllWorkers(it, checkAll) }
        } else {
            updateState { processCheckAllCategories(it, checkAll) }
        }
    }

    internal suspend fun processWorkerCheck(workerId: Int){
        updateState { scheduleViewModelProcessWorkerCheck(it, workerId) }
    }

    internal suspend fun processSearch(searchText: String) {
        updateState { searchStateUpdate(it, searchText) }
    }

    internal suspend fun processShowFilter(showFilter: Boolean, selectionMode: Boolean) {
        updateState { scheduleViewModelProcessShowFilter(it, showFilter, selectionMode) }
    }

    internal suspend fun processType(type: String){
        updateState { scheduleViewModelProcessType(it, type) }
    }

    internal fun saveSchedule(days: List<Day>, settings: DayScheduleState){
        viewModelScope.launch(Dispatchers.Main) {
            showProgressDialog()
        }

        // The four time texts are read once, before the call; the same values are sent in the
        // request and later written into the table, so server and local state match.
        val startDate = settings.startText()
        val endDate = settings.endText()
        val breakStart = settings.startBreakText()
        val breakEnd = settings.endBreakText()


        safeApiCall(
            {
                Repository.getInstance().apiSaveSchedule(
                    SaveScheduleRequest.createNewOne(startDate, endDate, breakStart, breakEnd, days), 3
                )
            },
            onSuccess = {
                hideProgressDialog()

                updateClickLastDate(days)

                AnalyticsHelper.sendEvent("added_schedule")
                viewModelScope.launch(Dispatchers.IO) {
                    // Launched only after updateClickLastDate has run, so the
                    // daysBeforeLastWorkingDay recomputed inside already sees the new last dates.
                    saveScheduleSuccess(it, days, settings, startDate, endDate, breakStart, breakEnd)
                }
            },
            onError = this::onError
        )

    }

    // Applies a saved (or, with a disabled day state, removed) schedule to each worker's own days,
    // then shows the response message.
    private suspend fun saveScheduleSuccess(
        response: SaveScheduleResponse,
        days: List<Day>,
        settings: DayScheduleState,
        startTime: String?,
        endTime: String?,
        startBreak: String?,
        endBreak: String?,
    ) {
        // Each worker in the table gets only the days carrying its own workerId; a worker with no
        // such days still receives an empty list. Both the update and the delete paths also
        // receive the blocked entries from the response.
        updateState { state ->
            state.table.forEach { (workerId, monthsData) ->
                val workerDays = days.filter { it.workerId == workerId }
                if (settings.enabled) {
                    monthsData.updateSchedule(workerDays, response.data.blocked, startTime, endTime, startBreak, endBreak)
                } else {
                    monthsData.deleteSchedule(workerDays, response.data.blocked)
                }
            }
            state.copy(
                showSnackBar = true,
                message = response.data.message,
                daysBeforeLastWorkingDay = GlobalScope.daysBeforeLastWorkingDay()
            )
        }
    }

    /**
     * For each shared worker, takes the days in its table months whose schedule has a start and is
     * not empty, and stores the greatest date as lastWorkDay. A worker absent from the table, or a
     * null state, leaves lastWorkDay unchanged; a worker present but with no such days gets null.
     */
    internal fun recalculateLastWorkDays() {

        GlobalScope.workers.forEach { worker ->
            val workSchedules = state.value?.table?.get(worker.id)?.months?.flatMap { month ->
                month.days
            }?.filter { day ->
                day.schedule.start != null && !day.schedule.isEmpty
            } ?: return@forEach

            // Dates are compared as text, and a null date counts as an empty string.
            worker.lastWorkDay = workSchedules.maxByOrNull {
                it.date ?: ""
            }?.date
        }
    }

    /**
     * Moves each listed worker's shared lastWorkDay forward to endDate, never back: a stored 1000
     * ms against an endDate of 2000 is replaced, while a stored 3000 is kept. A missing date
     * counts as 0, and a worker not found in GlobalScope.workers is skipped by the safe call.
     */
    private fun updateWeekLastDate(endDate: Long, workers: List<Worker>) {
        workers.forEach { boss ->

            val worker = GlobalScope.workers.find { it.id == boss.id }

            val dbLastTime = if (worker?.lastWorkDay != null) {
                worker.lastWorkDay!!.toMillis()
            } else 0

            if (dbLastTime < endDate) {
                worker?.lastWorkDay = DateUtil.createDate(endDate)
            }
        }
    }

    /**
     * Unlike the week and scheme variants, walks every shared worker and looks only at that
     * worker's clicked days, picking the latest by text and comparing its millis. A worker with no
     * clicked days gets 0 and keeps its date; every clicked day must have a non-null date.
     */
    private fun updateClickLastDate(days: List<Day>) {
        GlobalScope.workers.forEach { worker ->

            val dbLastTime = if (worker.lastWorkDay != null) {
                worker.lastWorkDay!!.toMillis()
            } else 0

            val maxClick = days.filter {
                it.workerId == worker.id
            }.maxByOrNull { it.date!! }?.date
            val clickLastTime = maxClick?.toMillis() ?: 0

            if (dbLastTime < clickLastTime) {
                worker.lastWorkDay = maxClick
            }
        }
    }

    private fun updateSchemeLastDate(schemeDates: List<String>, workers: List<Worker>) {

        // One latest date, by text comparison, is taken across the whole scheme and offered to
        // every listed worker under the same forward-only rule. schemeDates must be non-empty,
        // because maxBy throws on an empty list.
        val maxDate = schemeDates.maxBy { it }

        workers.forEach { boss ->

            val worker = GlobalScope.workers.find { it.id == boss.id }

            val dbLastTime = if (worker?.lastWorkDay != null) {
                worker.lastWorkDay!!.toMillis()
            } else 0

            if (dbLastTime < maxDate.toMillis()) {
                worker?.lastWorkDay = maxDate
            }
        }
    }

    internal suspend fun processReset(cancelOnlyUpdates: Boolean){
        updateState { resetState(it, cancelOnlyUpdates) }
    }

    internal suspend fun processWorkerClick(workerId: Int){
        updateState { ru.garnetix.beauty.business.feature_schedule.admin.processWorkerClick(it, workerId) }
    }

    internal suspend fun processDayClick(day: Day) {
        updateState { ru.garnetix.beauty.business.feature_schedule.admin.processDayClick(it, day) }
    }

    internal suspend fun processTableClick(day: Day, workerId: Int) {
        updateState { scheduleViewModelProcessTableClick(it, workerId, day) }
    }

    internal suspend fun processAllClick() {
        updateState { ru.garnetix.beauty.business.feature_schedule.admin.processAllClick(it) }
    }

    internal suspend fun processShowPicker(show: Boolean, y: Int){
        updateState { scheduleViewModelProcessShowPicker(it, y, show) }
    }


    //region private

    internal suspend fun processLoadData(
        currentYear: Int,
        currentMonth: Int,
        firstTime: Boolean = false,
        selectWorkers: List<Worker> = emptyList()
    ) {
        // With no workers, the state is re-emitted unchanged and nothing is fetched.
        if (GlobalScope.workers.isEmpty()) {
            updateState { it.copy() }
            return
        }

        // Year and month are joined without a separator, e.g. 2024 and 3 give "20243".
        val key = "$currentYear$currentMonth"
        // An already loaded month only switches the visible month and year; no request is made.
        if (state.value?.loadedMonths?.contains(key) == true) {
            viewModelScope.launch(Dispatchers.IO) {
                updateState {
                    it.copy(
                        currentMonth = currentMonth,
                        currentYear = currentYear
                    )
                }
            }

        } else {
            // The progress dialog is requested only on the first load, so later page loads fetch
            // without it.
            runOnUi {
                if (firstTime) {
                    showProgressDialog()
                }
            }
            // Failures here go to onGlobalError rather than the onError used by the saves. On
            // success, the response, key and worker selection go to updateLoadedSchedule in a new
            // coroutine.
            safeApiCall(
                { loadWorkerSchedule(currentMonth, currentYear) },
                onSuccess = {

                    viewModelScope.launch {
                        updateLoadedSchedule(selectWorkers, currentMonth, currentYear, key, it)

                    }
                },
                onError =  this@ScheduleViewModel::onGlobalError
            )
        }
    }

    //endregion

    internal suspend fun processTime(time: TimeValue) {
        // Like the other one-line process methods, hands state and the picked TimeValue to a
        // top-level reducer and publishes its result through updateState.
        updateState { scheduleViewModelProcessTime(it, time) }
    }
}
