/*
 * Runs the free windows screen: each intent is handled in its own coroutine, mostly by changing
 * FreeSlotsState and then sending TryLoadFreeWindows. That load reads the current state, builds
 * one WindowsRequest and turns the response into the slot rows shown. The state fields shared
 * across handlers are the applied slot settings, the applied and received service lists, the
 * selected employees, the period, the sort order and the fake filter value. The expected start is
 * CheckAccess, which stores the period and sends InitValues, which fills services and employees
 * and then sends the first load. The other handlers open pickers, dialogs or web pages.
 */
package ru.garnetix.beauty.business.feature_windows.main

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.windows.WindowsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsDateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsEmployeeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.toCommonFormat
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Next7Days
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.Links
import ru.garnetix.beauty.business.feature_pickers.employees.SmartSelectionFragment
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionDataType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_share.ShareReviewFragment
import ru.garnetix.beauty.business.feature_windows.fake.FakeFilterBottomSheet
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsIntent
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsOrder
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SelectedEmployeeUi
import ru.garnetix.beauty.business.feature_windows.main.mvi.SelectedServiceUi
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotsSettings
import ru.garnetix.beauty.business.feature_windows.main.mvi.toBaseWindowElementList
import ru.garnetix.beauty.business.feature_windows.main.mvi.toSlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.SlotsRulesFragment
import ru.garnetix.beauty.business.feature_windows.rules.mvi.ManualDurationValue
import ru.garnetix.beauty.business.feature_windows.rules.mvi.ManualStepValue
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode
import ru.garnetix.beauty.business.feature_windows.time.TimeFragment

/**
 * MVI view model over FreeSlotsState; every intent goes through processIntents, and loads always
 * read the latest state.value rather than the intent.
 */
class FreeSlotsViewModel : BaseMVIViewModel<FreeSlotsState, FreeSlotsIntent>() {

    /**
     * Starts from FreeSlotsState defaults; nothing is loaded until CheckAccess or another intent
     * sends TryLoadFreeWindows.
     */
    override fun getInitialState(): FreeSlotsState = FreeSlotsState()

    override fun processIntents(intent: FreeSlotsIntent) {
        // Each intent gets a separate coroutine on Dispatchers.IO, so two intents sent close
        // together can run at the same time. Handlers that touch the view wrap that call in
        // runOnUi.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is FreeSlotsIntent.CheckAccess -> processCheckAccess(
                    intent.isSingleMode,
                    intent.period,
                    intent.employeesId,
                    intent.serviceId
                )

                is FreeSlotsIntent.OnCancelClick -> processCancelClick()
                is FreeSlotsIntent.OnConnectClick -> processOnConnectClick()
                is FreeSlotsIntent.OnEmployeeSelectClick -> processOnEmployeeSelectClick()
                is FreeSlotsIntent.OnServiceSelectClick -> processOnServiceSelectClick()
                is FreeSlotsIntent.OnContinueClick -> processOnContinueClick()
                is FreeSlotsIntent.OnTimeChangeClick -> processChangeClick(intent.slots)
                is FreeSlotsIntent.OnMoreClick -> processOnMoreClick()
                is FreeSlotsIntent.OnInfoClick -> processOnInfoClick()
                is FreeSlotsIntent.OnFakeFilterClick -> processOnFakeFilterClick()
                is FreeSlotsIntent.OnPeriodSelected -> processOnPeriodSelected(intent.period)
                is FreeSlotsIntent.OnEmploySelected -> processOnEmploySelected(intent.selectedEmployee)
                is FreeSlotsIntent.OnSlotsSettingsClick -> processOnSlotsSettingsClick()
                is FreeSlotsIntent.InitValues -> processInit(
                    intent.isFreelancer,
                    intent.employeesId,
                    intent.serviceId
                )

                is FreeSlotsIntent.OnFilterApply -> processFilterApply(intent.order)
                is FreeSlotsIntent.OnServicesListReceived -> processOnServiceSelected(intent.selectedServicesList)
                is FreeSlotsIntent.OnRulesReceived -> processOnRulesChanged(
                    intent.typeMode,
                    intent.onlineAppointmentEnabled,
                    intent.durationMode,
                    intent.stepMode,
                    intent.roundingMode,
                    intent.stickingMode
                )

                // TryLoadFreeWindows, ForceServices and ForceDurationStep are matched by value,
                // without is, so they carry no data.
                FreeSlotsIntent.TryLoadFreeWindows -> processTryLoadFreeWindows()
                is FreeSlotsIntent.OnFakeFilterReceived -> processFakeFilter(intent.fakeValue)
                FreeSlotsIntent.ForceServices -> processForceServices()
                FreeSlotsIntent.ForceDurationStep -> processForceDurationStep()
                is FreeSlotsIntent.OnFilteredSlotReceived -> processFilteredSlots(intent.slots)
            }
        }
    }

    /**
     * Stores the list as given; no reload follows, so slots and the request are untouched.
     */
    private suspend fun processFilteredSlots(slots: ArrayList<SlotListItemUi>) {
        updateState {
            copy(fakeFilteredSlots = slots)
        }

    }

    /**
     * Opens TimeFragment with the given rows and the applied type mode, which is null when there
     * is no state yet.
     */
    private fun processChangeClick(slots: List<SlotListItemUi>) {
        view?.showDialog(
            TimeFragment.newInstance(slots, state.value?.appliedSlotSettings?.typeMode),
            true
        )
    }

    /**
     * Tells the user first, then resets only step and duration to Auto, keeping type, online,
     * rounding and sticking, and reloads.
     */
    private suspend fun processForceDurationStep() {
        runOnUi {
            view?.showMessage(R.string.services_reset)
        }
        // With both modes Auto, the next request sends step 0 and duration 0.
        updateStateAndExecuteIntent(
            {
                copy(
                    appliedSlotSettings = appliedSlotSettings.copy(
                        stepMode = StepMode.Auto,
                        durationMode = RulesDurationMode.Auto
                    )
                )
            },
            FreeSlotsIntent.TryLoadFreeWindows
        )
    }

    /**
     * Clears only the applied services; receivedServicesList keeps what was picked.
     */
    private suspend fun processForceServices() {
        // After this the request carries no service ids until services are picked again.
        updateStateAndExecuteIntent(
            {
                copy(appliedServicesList = emptyList())
            },
            FreeSlotsIntent.TryLoadFreeWindows
        )
    }

    /**
     * The value is sent as the request's fake filter field on the next load; with no state it
     * falls back to 0.
     */
    private suspend fun processFakeFilter(fakeValue: Int) {
        updateStateAndExecuteIntent(
            {
                copy(fakeFilterValue = fakeValue)
            },
            FreeSlotsIntent.TryLoadFreeWindows,
        )
    }

    /**
     * Handles the picker result in one of three cases: empty clears services, enabled duration or
     * step rules hold them back, otherwise they are applied.
     */
    private suspend fun processOnServiceSelected(selectedServicesList: List<SmartSelectableItemUi>) {
        // An empty result clears both lists and reloads, so windows are requested with no
        // services.
        if (selectedServicesList.isEmpty()) {
            updateStateAndExecuteIntent(
                {
                    copy(receivedServicesList = emptyList(), appliedServicesList = emptyList())
                },
                FreeSlotsIntent.TryLoadFreeWindows
            )
        } else if (state.value?.appliedSlotSettings?.isDurationOrStepEnabled ?: false) {
            // With duration or step rules enabled, the picked services are kept in
            // receivedServicesList but not applied and no reload follows; appliedServicesList and
            // the shown windows keep their previous values.
            updateState {
                copy(receivedServicesList = selectedServicesList.map { SelectedServiceUi(it.id) }, periodScrollTop = true)
            }
        } else {
            // Both lists get the same mapped list, for example picked ids [4, 9] become received
            // [4, 9] and applied [4, 9]. Only the id of each item is kept.
            updateStateAndExecuteIntent({
                val services = selectedServicesList.map { SelectedServiceUi(it.id) }
                copy(receivedServicesList = services, appliedServicesList = services, periodScrollTop = true)
            }, FreeSlotsIntent.TryLoadFreeWindows)
        }
    }

    /**
     * Applies a new set of slot rules. In both branches a change of type mode clears the applied
     * services. For example, going from Intervals to Slots with services [3, 7] leaves
     * appliedServicesList empty.
     */
    private suspend fun processOnRulesChanged(
        typeMode: TypeMode,
        onlineAppointmentEnabled: Boolean,
        durationMode: RulesDurationMode,
        stepMode: StepMode,
        roundingMode: RoundingMode,
        stickingMode: StickingMode
    ) {
        // With services checked and a manual duration, the settings are stored without a reload.
        // Any other combination, including duration Auto, stores them and reloads.
        if (state.value?.isServicesChecked() == true && durationMode != RulesDurationMode.Auto) {
            updateState {
                copy(
                    appliedServicesList = if (appliedSlotSettings.typeMode != typeMode) emptyList() else appliedServicesList,
                    appliedSlotSettings = SlotsSettings(
                        typeMode,
                        onlineAppointmentEnabled,
                        durationMode,
                        stepMode,
                        roundingMode,
                        stickingMode
                    ),
                    periodScrollTop = true
                )
            }
        } else {
            // Same state change as above, followed by a reload.
            updateStateAndExecuteIntent(
                {
                    copy(
                        appliedServicesList = if (appliedSlotSettings.typeMode != typeMode) emptyList() else appliedServicesList,
                        appliedSlotSettings = SlotsSettings(
                            typeMode,
                            onlineAppointmentEnabled,
                            durationMode,
                            stepMode,
                            roundingMode,
                            stickingMode
                        ),
                        periodScrollTop = true
                    )
                },
                FreeSlotsIntent.TryLoadFreeWindows
            )
        }
    }

    /**
     * Builds the request from the current state only and loads windows for the chosen order. It
     * does nothing when no employee is selected.
     */
    private suspend fun processTryLoadFreeWindows() {
        // Falls back to 0 when there is no state, which later blocks the load.
        val employeesSize = state.value?.selectedEmployeeList?.size ?: 0

        val isSlotsMode =
            state.value?.appliedSlotSettings?.typeMode == TypeMode.Slots

        val fakeFilterValue = state.value?.fakeFilterValue ?: 0

        val employees = state.value?.selectedEmployeeList?.map { it.id } ?: emptyList()

        // Without state the period defaults to the next 7 days counted from now.
        val period = state.value?.period ?: CustomPeriod(Next7Days(Calendar.getInstance()))

        val services = state.value?.appliedServicesList?.map { it.id } ?: emptyList()

        val onlineAppointmentEnabled =
            state.value?.appliedSlotSettings?.onlineAppointmentEnabled ?: false


        // Rounding in minutes: null or Off gives 0, and To30Min gives 30.
        val rounding = when (state.value?.appliedSlotSettings?.roundingMode) {
            null, RoundingMode.Off -> 0
            RoundingMode.To15Min -> 15
            RoundingMode.To30Min -> 30
            RoundingMode.To60Min -> 60
        }

        // Step in minutes: null or Auto gives 0. A manual step with no value counts as 30, and
        // _1Hour30Mins gives 90.
        val step = when (val stepMode = state.value?.appliedSlotSettings?.stepMode) {
            null, StepMode.Auto -> 0
            is StepMode.Manual -> when (stepMode.value) {
                null, ManualStepValue._30Mins -> 30
                ManualStepValue._1Hour -> 60
                ManualStepValue._1Hour30Mins -> 90
                ManualStepValue._2Hour -> 120
                ManualStepValue._2Hour30Mins -> 150
                ManualStepValue._3Hour -> 180
                ManualStepValue._3Hour30Mins -> 210
                ManualStepValue._4Hour -> 240
            }
        }

        // Sticking is sent as true only for StickingMode.On; a missing state gives false.
        val sticking = state.value?.appliedSlotSettings?.stickingMode == StickingMode.On

        // Duration uses the same minute table as step. Auto or null gives 0, and a manual value of
        // _2Hour gives 120.
        val duration = when (val durationMode = state.value?.appliedSlotSettings?.durationMode) {
            null, RulesDurationMode.Auto -> 0
            is RulesDurationMode.Manual -> when (durationMode.value) {
                null, ManualDurationValue._30Mins -> 30
                ManualDurationValue._1Hour -> 60
                ManualDurationValue._1Hour30Mins -> 90
                ManualDurationValue._2Hour -> 120
                ManualDurationValue._2Hour30Mins -> 150
                ManualDurationValue._3Hour -> 180
                ManualDurationValue._3Hour30Mins -> 210
                ManualDurationValue._4Hour -> 240
            }
        }

        // Arguments are positional, so their order has to match the WindowsRequest constructor.
        val request = WindowsRequest(
            period,
            isSlotsMode,
            step,
            rounding,
            duration,
            employees,
            onlineAppointmentEnabled,
            sticking,
            fakeFilterValue,
            services
        )

        // Picks the endpoint from orderBy. A null order, as with no state, falls to the
        // by-employee endpoint like ByEmployee itself.
        suspend fun call() = when (state.value?.orderBy) {
            FreeSlotsOrder.ByDate -> Repository.instance.apiLoadWindowsByDate(request)
            FreeSlotsOrder.ByService -> Repository.instance.apiLoadWindowsByService(request)
            FreeSlotsOrder.ByEmployee -> Repository.instance.apiLoadWindowsByEmployee(request)

            else -> Repository.instance.apiLoadWindowsByEmployee(request)
        }

        // Windows are only requested once at least one employee is selected
        if (employeesSize > 0) {
            // When no employee is selected no call is made, and isLoading and slots keep their
            // current values.
            safeApiCall(
                call = {
                    call()
                },
                onSuccess = { response ->
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState {
                            // Each response kind is brought to the common window format, then to
                            // slot rows; a missing list is treated as empty.
                            copy(
                                isLoading = false,
                                slots = when (response) {
                                    is WindowsDateResponse -> response.data.orEmpty().toCommonFormat().toSlotListItemUi()
                                    is WindowsServiceResponse -> response.data.orEmpty().toMutableList().toCommonFormat().toSlotListItemUi()
                                    is WindowsEmployeeResponse -> response.data.orEmpty().toCommonFormat().toSlotListItemUi()
                                    else -> emptyList()
                                }
                            )
                        }
                    }
                },
                onError = {
                    if (getApiError(it).code == "NO_ACCESS") {
                        // Only the NO_ACCESS code changes state here; any other error code leaves
                        // state as it is.
                        viewModelScope.launch(Dispatchers.IO) {
                            updateState {
                                // Marks the screen as having no access, so the pane shows its
                                // not-connected placeholder.
                                copy(isLoading = false, isAvailable = false)
                            }
                        }
                    }
                }
            )
        }
    }


    /**
     * Each picked id is paired with the matching worker's icon from GlobalScope.workers. An id
     * with no worker keeps its id but gets an empty icon. A reload follows.
     */
    private suspend fun processOnEmploySelected(selectedEmployee: ArrayList<SmartSelectableItemUi>) {
        updateStateAndExecuteIntent(
            {
                copy(
                    selectedEmployeeList = selectedEmployee.map { ui ->
                        SelectedEmployeeUi(icon = GlobalScope.workers.firstOrNull { it.id == ui.id }?.icon ?: "", id = ui.id)
                    },
                    periodScrollTop = true
                )
            },
            FreeSlotsIntent.TryLoadFreeWindows
        )
    }

    /**
     * Whatever Period subtype arrives, only its start and end are kept, wrapped in a CustomPeriod.
     */
    private suspend fun processOnPeriodSelected(period: Period) {
        updateStateAndExecuteIntent(
            {
                copy(period = CustomPeriod(period.start, period.end), periodScrollTop = true)
            },
            FreeSlotsIntent.TryLoadFreeWindows
        )
    }

    private suspend fun processFilterApply(order: FreeSlotsOrder) {
        // Sorting by service needs applied services. With none, only a message is shown and
        // orderBy stays. With no state the check is false and the order is applied.
        if (order == FreeSlotsOrder.ByService && state.value?.appliedServicesList?.isEmpty() == true) {
            runOnUi {
                view?.showMessage(R.string.select_services_first_for_sorting)
            }
        } else {
            // Stores the new order, scrolls the period back to the top, and reloads through the
            // endpoint that matches it.
            updateStateAndExecuteIntent(
                {
                    copy(orderBy = order, periodScrollTop = true)
                },
                FreeSlotsIntent.TryLoadFreeWindows
            )
        }
    }

    /**
     * Fills services and employees from the given values through initConfig and then sends the
     * first load.
     */
    private suspend fun processInit(
        isSingleMode: Boolean,
        employeesId: ArrayList<Int> = arrayListOf(),
        serviceId: Int
    ) {
        // The current orderBy is passed back in, so initialisation keeps the sort order already in
        // state.
        updateStateAndExecuteIntents(
            {
                initConfig.invoke(
                    this,
                    serviceId,
                    isSingleMode,
                    employeesId,
                    orderBy,
                )
            },
            FreeSlotsIntent.TryLoadFreeWindows
        )
    }

    /**
     * The opening selection: the service with serviceId (none for 0) and the employees. In single
     * mode that is the project's own worker (the first worker for a freelancer), otherwise the
     * workers with employeesId. The order is kept.
     */
    private val initConfig: FreeSlotsState.(Int, Boolean, ArrayList<Int>, FreeSlotsOrder) -> FreeSlotsState =
        { serviceId, isSingleMode, employeesId, order ->
            val services = if (serviceId == 0) emptyList() else listOf(SelectedServiceUi(id = serviceId))
            val project = repository.checkedProject
            val employees = when {
                // Single mode always yields exactly one employee entry.
                isSingleMode -> {
                    // A project that is not a freelancer uses the worker whose id equals
                    // project.workerID. A freelancer project takes the first worker in
                    // GlobalScope.workers.
                    val worker = if (!project.isFreelancer) GlobalScope.workers.find { it.id == project.workerID }
                    else GlobalScope.workers.firstOrNull()
                    // When no worker is found the entry has id 0. It still counts as one employee,
                    // so employeesSize is 1 and the load is sent.
                    listOf(SelectedEmployeeUi(icon = worker?.icon ?: "", id = worker?.id ?: 0))
                }
                else -> employeesId.map { workerId ->
                    SelectedEmployeeUi(icon = GlobalScope.workers.firstOrNull { it.id == workerId }?.icon ?: "", id = workerId)
                }
            }
            copy(
                isSingleMode = isSingleMode,
                isAvailable = true,
                appliedServicesList = services,
                selectedEmployeeList = employees,
                orderBy = order
            )
        }

    /**
     * Opens ShareReviewFragment with only the selected rows, converted to the base window element
     * list. The fragment replaces the current one in the activity.
     */
    private suspend fun processOnContinueClick() = runOnUi {
        (root as BaseActivity?)?.replaceFragment(
            ShareReviewFragment.newInstance(
                state.value?.slots?.let { slots ->
                    val list = ArrayList<SlotListItemUi>()
                    // Each TimingContent is copied with only its selected times, before the slot
                    // itself is filtered by its own selected flag.
                    slots.forEach { slot ->
                        val item = if (slot is SlotListItemUi.TimingContent) {
                            // For example, a TimingContent with times [10:00 selected, 11:00 not]
                            // becomes one with [10:00] only.
                            slot.copy(times = ArrayList(slot.times.filter {
                                it.selected
                            }))
                        } else slot
                        // Every row, including a trimmed TimingContent, is kept only when its own
                        // selected flag is set.
                        if (item.selected) list.add(item)
                    }
                    // The conversion may return null. In that case, or when there is no state, the
                    // fragment gets null instead of a list.
                    list.toBaseWindowElementList()?.let { ArrayList(it) }
                }
            ),
            true
        )
    }

    /**
     * The sheet opens only when the view is a BaseBottomDialog, preset with the current fake value
     * or 0.
     */
    private suspend fun processOnFakeFilterClick() {
        runOnUi {
            (view as? BaseBottomDialog)?.showDialog(
                FakeFilterBottomSheet.newInstance(
                    state.value?.fakeFilterValue ?: 0
                )
            )
        }
    }

    /**
     * Opens the free windows help page in a web view.
     */
    private suspend fun processOnInfoClick() {
        runOnUi {
            view?.openWebView(Links.FREE_WINDOWS_LINK)
        }
    }

    /**
     * Opens the tariff page; the connect action on the no-access screen leads here.
     */
    private suspend fun processOnConnectClick() {
        runOnUi {
            view?.openWebView(Links.TARIFF_LINK)
        }
    }

    /**
     * Opens the same page as the info action.
     */
    private suspend fun processOnMoreClick() {
        runOnUi {
            view?.openWebView(Links.FREE_WINDOWS_LINK)
        }
    }

    /**
     * Opens the employee picker in multiple mode with the current employee ids preselected, but
     * only when the view is a FreeSlotsFragment.
     */
    private suspend fun processOnEmployeeSelectClick() {
        (view as? FreeSlotsFragment)?.showDialog(
            SmartSelectionFragment.newInstance(
                SelectionDataType.EMPLOYEE,
                SelectionType.Multiple(5),
                preselectedIds = state.value?.selectedEmployeeList?.map { it.id } ?: emptyList()
            )
        )
    }

    /**
     * The service picker needs at least one employee, and without one only a message is shown.
     * With no state the check is false and the picker opens with empty lists.
     */
    private suspend fun processOnServiceSelectClick() {
        if (state.value?.selectedEmployeeList?.isEmpty() == true)
            runOnUi {
                (view as? FreeSlotsFragment)?.showMessage(R.string.choose_worker)
            }
        else
            (view as? FreeSlotsFragment)?.showDialog(
                SmartSelectionFragment.newInstance(
                    SelectionDataType.SERVICE,
                    SelectionType.Multiple(5),
                    state.value?.selectedEmployeeList?.map { it.id } ?: emptyList(),
                    state.value?.appliedServicesList?.map { it.id } ?: emptyList()
                )
            )
    }

    /**
     * Opens the rules dialog preset with the applied settings. With no state it uses Intervals,
     * online off, duration Auto, step Auto, rounding Off and sticking Off.
     */
    private suspend fun processOnSlotsSettingsClick() {
        (view as? FreeSlotsFragment)?.showDialog(
            SlotsRulesFragment.newInstance(
                typeMode = state.value?.appliedSlotSettings?.typeMode ?: TypeMode.Intervals,
                onlineAppointmentEnabled = state.value?.appliedSlotSettings?.onlineAppointmentEnabled
                    ?: false,
                rulesDurationMode = state.value?.appliedSlotSettings?.durationMode
                    ?: RulesDurationMode.Auto,
                stepMode = state.value?.appliedSlotSettings?.stepMode ?: StepMode.Auto,
                roundingMode = state.value?.appliedSlotSettings?.roundingMode
                    ?: RoundingMode.Off,
                stickingMode = state.value?.appliedSlotSettings?.stickingMode
                    ?: StickingMode.Off,
            )
        )
    }

    /**
     * Gates the screen on the project's windows insert access. Only when it is granted does
     * initialisation, and so the first load, happen.
     */
    private suspend fun processCheckAccess(
        isSingleMode: Boolean,
        period: MainPeriod?,
        employeesId: ArrayList<Int> = arrayListOf(),
        serviceId: Int
    ) {
        // A missing access object, or a missing windows entry, counts as no access.
        val access = Repository.instance.checkedProject.access?.windows
        if (access?.insert == true) {
            updateStateAndExecuteIntent(
                {
                    // The period is stored before InitValues runs, so the first load uses the
                    // period passed in; without one the current period stays.
                    copy(period = period ?: this.period)
                },
                FreeSlotsIntent.InitValues(
                    isSingleMode,
                    employeesId,
                    serviceId
                )
            )
        } else {
            // On denial the screen is marked not loading and unavailable. InitValues is never
            // sent, so no windows request follows.
            viewModelScope.launch(Dispatchers.IO) {
                updateState {
                    copy(isLoading = false, isAvailable = false)
                }
            }
        }
    }

    /**
     * Closes the dialog only when the view is a BaseBottomDialog; otherwise nothing happens.
     */
    private suspend fun processCancelClick() {
        runOnUi {
            (view as? BaseBottomDialog)?.closeDialog()
        }
    }
}
