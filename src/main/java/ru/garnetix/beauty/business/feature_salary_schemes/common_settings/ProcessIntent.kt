/*
 * Sends each CommonSettingsIntent to the matching process function on CommonSettingsViewModel. It
 * passes on the intent's payload, such as a sum, a checked flag, a count or a percent. For the
 * Init intents it passes the mode together with the data the handler works from.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsIntent

/**
 * The when is the expression body, so the function returns whatever the chosen handler returns.
 * Being suspend lets any handler suspend. OnFixedPriceChanged and OnIntervalPriceChanged hand over
 * their sum text unchanged. The four Init intents each forward a mode along with their own data,
 * and InitClientDiscountSettings forwards five values.
 */
internal suspend fun CommonSettingsViewModel.processIntent(intent: CommonSettingsIntent) = when (intent) {
    is CommonSettingsIntent.OnReadyClick -> processOnReadyClick()
    is CommonSettingsIntent.OpenPeriodSelector -> processOpenPeriodSelector()
    is CommonSettingsIntent.OpenTimeSelector -> processOpenTimeSelector()
    is CommonSettingsIntent.WorkScheduleOnForDaySelected -> processOnForDaySelected()
    is CommonSettingsIntent.WorkScheduleOnForHourSelected -> processOnForHourSelected()
    is CommonSettingsIntent.OnFixedPriceChanged -> processOnFixedPriceChanged(intent.sum)
    is CommonSettingsIntent.VisitLengthForMinuteSelected -> processVisitLengthForMinuteSelected()
    is CommonSettingsIntent.VisitLengthForHourSelected -> processVisitLengthForHourSelected()
    is CommonSettingsIntent.OnSwitchStateChanged -> processOnSwitchStateChanged(intent.checked)
    is CommonSettingsIntent.UpdateMaxDiscount -> processUpdateMaxDiscount(intent.sum)
    is CommonSettingsIntent.UpdateNumberOfVisits -> processUpdateNumberOfVisits(intent.num)
    is CommonSettingsIntent.UpdateAmountOfIncrease -> processUpdateAmountOfIncrease(intent.percent)
    is CommonSettingsIntent.InitClientDiscountSettings -> processInitClientDiscountSettings(
        intent.mode, intent.selfSalesData, intent.companySalesData, intent.clientDiscountMode,
        intent.createdEntriesData,
    )

    is CommonSettingsIntent.InitGraphicSettings -> processInitGraphicSettings(intent.mode, intent.fixedData)
    is CommonSettingsIntent.InitLongVisitSettings -> processInitLongVisitSettings(intent.mode, intent.visitLengthData)
    is CommonSettingsIntent.InitRepeatVisitSettings -> processInitRepeatVisitSettings(intent.mode, intent.selfSalesData)
    is CommonSettingsIntent.OnIntervalPriceChanged -> processOnIntervalPriceChanged(intent.sum)
}
