/*
 * Routes each action or data event of the free-slots screen to its own handler on
 * FreeSlotsViewModel. Plain object cases match by equality, while cases that carry data match with
 * is and have their fields unpacked into named arguments. Because the function is suspend,
 * handlers may suspend, so it must be called from a coroutine.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsIntent

/**
 * The when is the expression body and has no else branch, so it must cover every FreeSlotsIntent
 * case; a new intent will not compile until it gets a branch here.
 */
internal suspend fun FreeSlotsViewModel.processIntent(intent: FreeSlotsIntent) = when (intent) {
    is FreeSlotsIntent.InitValues -> processInit(
        isFreelancer = intent.isFreelancer,
        employeesId = intent.employeesId,
        serviceId = intent.serviceId
    )
    FreeSlotsIntent.OnCancelClick -> processCancelClick()
    FreeSlotsIntent.OnContinueClick -> processOnContinueClick()
    FreeSlotsIntent.OnFakeFilterClick -> processOnFakeFilterClick()
    FreeSlotsIntent.OnInfoClick -> processOnInfoClick()
    FreeSlotsIntent.OnConnectClick -> processOnConnectClick()
    FreeSlotsIntent.OnMoreClick -> processOnMoreClick()
    is FreeSlotsIntent.CheckAccess -> processCheckAccess(
        isSingleMode = intent.isSingleMode,
        period = intent.period,
        employeesId = intent.employeesId,
        serviceId = intent.serviceId
    )
    FreeSlotsIntent.OnEmployeeSelectClick -> processOnEmployeeSelectClick()
    FreeSlotsIntent.OnServiceSelectClick -> processOnServiceSelectClick()
    FreeSlotsIntent.OnSlotsSettingsClick -> processOnSlotsSettingsClick()
    is FreeSlotsIntent.OnFilterApply -> processFilterApply(intent.order)
    is FreeSlotsIntent.OnPeriodSelected -> processOnPeriodSelected(intent.period)
    is FreeSlotsIntent.OnEmploySelected -> processOnEmploySelected(intent.selectedEmployee)
    is FreeSlotsIntent.OnServicesListReceived -> processOnServiceSelected(intent.selectedServicesList)
    FreeSlotsIntent.TryLoadFreeWindows -> processTryLoadFreeWindows()

    is FreeSlotsIntent.OnRulesReceived -> processOnRulesChanged(
        typeMode = intent.typeMode,
        onlineAppointmentEnabled = intent.onlineAppointmentEnabled,
        durationMode = intent.durationMode,
        stepMode = intent.stepMode,
        roundingMode = intent.roundingMode,
        stickingMode = intent.stickingMode
    )

    is FreeSlotsIntent.OnFakeFilterReceived -> processFakeFilter(intent.fakeValue)
    is FreeSlotsIntent.ForceServices -> processForceServices()
    is FreeSlotsIntent.ForceDurationStep -> processForceDurationStep()
    is FreeSlotsIntent.OnTimeChangeClick -> processChangeClick(intent.slots)
    is FreeSlotsIntent.OnFilteredSlotReceived -> processFilteredSlots(intent.slots)
}
