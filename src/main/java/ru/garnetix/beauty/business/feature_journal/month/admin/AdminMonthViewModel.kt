/*
 * Runs the admin month screen as an MVI view model: each intent gets its own coroutine on the IO
 * dispatcher in intentScope and is folded into AdminModeState through updateState. The state keeps
 * a per-worker table of MonthsData keyed by worker id and a set of keys for months already
 * fetched. Loading a month asks the repository for every known worker's intensity and writes a
 * DayCharge into the matching days. Pushes and schedule updates change day objects in place, then
 * copy the state so a new instance is emitted.
 */
package ru.garnetix.beauty.business.feature_journal.month.admin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkersIntensityRequest
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Year
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_journal.month.admin.mvi.AdminModeIntent
import ru.garnetix.beauty.business.feature_journal.month.admin.mvi.AdminModeState

class AdminMonthViewModel : BaseMVIViewModel<AdminModeState, AdminModeIntent>() {

    override fun getInitialState(): AdminModeState {
        // With no current worker the shared days data gets worker id 0.
        return AdminModeState(
            days = MonthsData(workerId = GlobalScope.currentWorker()?.id ?: 0),
            project = Repository.getInstance().checkedProject,
        )
    }

    override fun processIntents(intent: AdminModeIntent) {
        // When intentScope is null the intent is dropped without any state change.
        intentScope?.launch(Dispatchers.IO) {
            when (intent) {
                //загрузка всех данных и отображение первой вкладки и месяца
                is AdminModeIntent.TabsIntent -> processTabs(intent.currentPage, intent.years, intent.init)
                is AdminModeIntent.PageChange -> processPageChange(intent)
                is AdminModeIntent.Update -> processUpdate()
                is AdminModeIntent.Reload -> processReload()
                is AdminModeIntent.PushIntent -> processPushAppointment(intent.workerId, intent.date, intent.dayCharge)
                is AdminModeIntent.PushSchedule -> pushSchedule(intent.scheduleMap)
            }
        }
    }

    private suspend fun processPushAppointment(workerId: Int, date: String, dayCharge: DayCharge?) {
        updateState { state ->
            state.table[workerId]?.months?.flatMap { it.days }?.find { it.date == date }?.dayCharge = dayCharge
            // The table is the same mutated map, and copy only makes a new state object so
            // observers notice the change.
            state.copy(table = state.table)
        }
    }

    /**
     * The outer map is keyed by date string and the inner map by worker id.
     */
    private suspend fun pushSchedule(scheduleMap: HashMap<String, HashMap<Int, Schedule>>) {
        updateState { state ->
            state.table.forEach { (workerId, data) ->
                val schedules = scheduleMap.map { it.key to it.value[workerId] }
                data.months.flatMap { it.days }.forEach { day ->
                    val schedule = schedules.find { it.first == day.date }?.second
                    when {
                        // A date with no schedule keeps whatever charge was loaded.
                        schedule == null -> {}
                        // a schedule without a start time means a day off
                        schedule.start == null -> day.dayCharge = null
                        else -> {
                            // A working day is reset to a zero count and zero intensity, replacing
                            // any loaded charge.
                            day.dayCharge = DayCharge(0, 0f)
                        }
                    }
                }
            }
            state.copy(table = state.table)
        }
    }

    private suspend fun processUpdate() {
        // Re-emits the same content as a new instance; processTabs queues this as its follow-up
        // intent.
        updateState { state ->
            state.copy()
        }
    }

    private suspend fun processReload() {
        updateState { state ->
            state.loadedMonths.clear()
            state.loading = true
            processLoadData(state.currentYear, state.currentMonth)
            // The same mutated object is returned, after the load has run inside the update block.
            state
        }
    }

    private suspend fun processPageChange(intent: AdminModeIntent.PageChange) {
        updateState {
            val updatedState = it.copy(currentPage = intent.page, forcePage = intent.forcePage)
            // A forced page change only moves the page and never fetches data.
            if (!intent.forcePage) {
                processLoadData(intent.year.year, intent.year.month)
            }
            updatedState
        }
    }

    private suspend fun processTabs(currentPage: Int, years: List<Year>, init: Boolean) {
        // After this update, the Update intent is executed to emit the state once more.
        updateStateAndExecuteIntent({ state ->
            val updatedState = state.copy(
                currentMonth = years[currentPage].month,
                currentYear = years[currentPage].year,
                loadedMonths = mutableSetOf(),
                years = years.toMutableList(),
                currentPage = currentPage,
            )

            // Data is rebuilt only after a successful load has set init, and only when the years
            // list differs; otherwise only the position fields and the emptied loaded set change.
            if (init && state.init && years != state.years) {
                updatedState.days.months.clear()
                updatedState.table.clear()
                processLoadData(years[currentPage].year, years[currentPage].month)
            }
            updatedState
        }, AdminModeIntent.Update)
    }

    private suspend fun processLoadData(currentYear: Int, currentMonth: Int, firstTime: Boolean = false) {
        // Without workers there is nothing to request, so the state is just re-emitted and the
        // loading flag is left as it is.
        if (GlobalScope.workers.isEmpty()) {
            updateState { state -> state.copy() }
            return
        }

        // key of an already loaded month, e.g. year followed by month number
        val currentDate = "$currentYear$currentMonth"

        // A cached month only switches currentMonth and currentYear, in a new coroutine, without a
        // request.
        if (state.value?.loadedMonths?.contains(currentDate) == true) {
            intentScope?.launch(Dispatchers.IO) {
                updateState { state ->
                    state.copy(currentMonth = currentMonth, currentYear = currentYear)
                }
            }
            return
        }

        runOnUi {
            // The progress dialog appears only when no month is loaded yet, such as after a reload
            // or a tab reset.
            if (state.value?.loadedMonths?.isEmpty() == true) {
                showProgressDialog()
            }
        }

        safeApiCall({
            val response = Repository.getInstance()
                .apiGetWorkersIntensity(WorkersIntensityRequest.createNew(
                    month = currentMonth - 1,
                    year = currentYear,
                    workers = GlobalScope.workers.map { it.id }
                ))
            response
        }, { response ->
                intentScope?.launch(Dispatchers.IO) {
                    updateState { state ->
                        state.loadedMonths.add(currentDate)
                        val schedules = GlobalScope.scheduleWorkers
                        val monthsData = state.days
                        // Empty month data or a different year rebuilds the shared day grid for
                        // currentYear and drops every worker's table.
                        if (monthsData.months.isEmpty() || currentYear != state.currentYear) {
                            monthsData.year = currentYear
                            monthsData.months.clear()
                            monthsData.initYear(true)
                            state.table.clear()
                            state.loadedMonths.clear()
                        }

                        // One MonthsData is created for each worker in GlobalScope.workers.
                        if (state.table.isEmpty()) {
                            GlobalScope.workers.forEach {
                                state.table[it.id] = MonthsData(year = currentYear, workerId = it.id)
                            }
                        }

                        state.table.forEach {
                            // Entries still without months get initYear(true), just like the
                            // shared days data.
                            if (it.value.months.isEmpty()) it.value.initYear(true)
                        }

                        state.table.forEach { entry ->
                            val workerId = entry.key
                            val days = entry.value.months.flatMap { m -> m.days }
                            // Each intensity record for this worker sets the charge on every day
                            // with an equal date, using 0f when the intensity is null.
                            response.data.workerIntensityList.filter { it.workerId == workerId }
                                .forEach { intensity ->
                                    days.filter { intensity.date == it.date }.forEach { day ->
                                        day.dayCharge = DayCharge(intensity.count, intensity.intensity?.toFloat() ?: 0f)
                                    }
                                }
                        }

                        // Marks the state initialised and no longer loading, and takes the worker
                        // list from GlobalScope.scheduleWorkers.
                        state.copy(
                            init = true,
                            loading = false,
                            currentMonth = currentMonth,
                            currentYear = currentYear,
                            workers = schedules,
                            days = monthsData,
                            table = state.table,
                            loadedMonths = state.loadedMonths
                        )
                    }
                }
        }, { throwable ->
            onGlobalError(throwable)
        })
    }
}
