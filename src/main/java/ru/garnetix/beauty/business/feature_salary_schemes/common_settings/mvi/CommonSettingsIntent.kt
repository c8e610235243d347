/*
 * Declares the closed set of intents for the common salary-scheme settings screen. Four Init
 * variants open the screen with a SettingsMode and the scheme data to edit. The rest report single
 * edits, unit choices and taps.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData

sealed class CommonSettingsIntent {

    /**
     * Only clientDiscountMode is required alongside mode. The three data payloads default to null,
     * so a caller passes whichever one applies.
     */
    data class InitClientDiscountSettings(
        val mode: SettingsMode,
        val selfSalesData: SelfSalesData? = null,
        val companySalesData: CompanySalesData? = null,
        val createdEntriesData: CreatedEntriesData? = null,
        val clientDiscountMode: ClientDiscountMode
    ) : CommonSettingsIntent()

    data class InitRepeatVisitSettings(
        val mode: SettingsMode,
        val selfSalesData: SelfSalesData
    ) : CommonSettingsIntent()

    data class InitLongVisitSettings(
        val mode: SettingsMode,
        val visitLengthData: FixedData
    ) : CommonSettingsIntent()

    data class InitGraphicSettings(
        val mode: SettingsMode,
        val fixedData: FixedData
    ) : CommonSettingsIntent()

    data class OnSwitchStateChanged(val checked: Boolean) : CommonSettingsIntent()

    /**
     * Amounts arrive as raw text rather than numbers, so the receiver of the intent has to parse
     * the text and handle empty input.
     */
    data class OnFixedPriceChanged(val sum: String) : CommonSettingsIntent()

    data class OnIntervalPriceChanged(val sum: String) : CommonSettingsIntent()

    data class UpdateMaxDiscount(val sum: String) : CommonSettingsIntent()

    data class UpdateNumberOfVisits(val num: String) : CommonSettingsIntent()

    data class UpdateAmountOfIncrease(val percent: String) : CommonSettingsIntent()

    /**
     * These data objects carry no payload; each one only signals a choice or a tap.
     */
    data object VisitLengthForHourSelected : CommonSettingsIntent()
    data object VisitLengthForMinuteSelected : CommonSettingsIntent()

    data object WorkScheduleOnForHourSelected : CommonSettingsIntent()
    data object WorkScheduleOnForDaySelected : CommonSettingsIntent()

    data object OnReadyClick : CommonSettingsIntent()

    data object OpenTimeSelector : CommonSettingsIntent()

    data object OpenPeriodSelector : CommonSettingsIntent()
}
