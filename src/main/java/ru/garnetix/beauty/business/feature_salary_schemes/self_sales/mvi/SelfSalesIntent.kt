/*
 * Sealed set of events for the self-sales salary scheme screen: switch toggles, button clicks, raw
 * goods-percent input and dialog visibility, plus payloads that seed or replace the scheme data
 * and default percent.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.self_sales.mvi

import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData

sealed class SelfSalesIntent {

    data class OnServicesSwitchChecked(val servicesActive: Boolean) : SelfSalesIntent()
    data class OnMaterialCostSwitchChecked(val goodsActive: Boolean) : SelfSalesIntent()
    data object OnReadyClick : SelfSalesIntent()
    data class OnGoodsSwitchChecked(val switchState: Boolean) : SelfSalesIntent()
    data object OnGoodsClientDiscountUseClick : SelfSalesIntent()
    /**
     * The percent arrives as unparsed text, so it may be empty or non-numeric.
     */
    data class OnGoodsPercentChange(val percent: String) : SelfSalesIntent()
    data class OnShowGoodsPercentDialog(val isShow: Boolean) : SelfSalesIntent()

    /**
     * Carries the worker and scheme identifiers along with the starting data.
     */
    data class InitValues(
        val selfSalesData: SelfSalesData,
        val workerId: Long,
        val schemeId: Long
    ) : SelfSalesIntent()

    data object OnDefaultPercentClick : SelfSalesIntent()
    data class UpdateSelfSalesData(val selfSalesData: SelfSalesData) : SelfSalesIntent()

    /**
     * Elements of the exceptions list are nullable, so consumers must handle null entries.
     */
    data class UpdateDefaultPercent(
        val defaultPercent: Int,
        val schemeExceptionsList: List<SchemeSelectableExceptionUi?>
    ): SelfSalesIntent()

    data object OnClientDiscountClick : SelfSalesIntent()
    data object OnRepeatVisitClick : SelfSalesIntent()
}
