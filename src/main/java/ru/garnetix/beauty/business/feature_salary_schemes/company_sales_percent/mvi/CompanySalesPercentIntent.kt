/*
 * Defines the closed set of events for the company sales percent screen, each subtype carrying
 * only the values that event needs, so a `when` over this sealed type can be exhaustive.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.mvi

import java.util.ArrayList

import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData

sealed class CompanySalesPercentIntent {
    /**
     * Unlike UpdateCompanySalesData, this pairs the sales data with a scheme id.
     */
    data class InitValues(
        val companySalesData: CompanySalesData,
        val schemeId: Long
    ) : CompanySalesPercentIntent()

    data class UpdateCompanySalesData(
        val companySalesData: CompanySalesData
    ) : CompanySalesPercentIntent()

    /**
     * Delivers the new default percent together with its exception list, typed as a mutable
     * java.util.ArrayList.
     */
    data class UpdateDefaultPercent(
        val defaultPercent: Int,
        val companyServicesExceptions: ArrayList<SchemeSelectableExceptionUi>
    ) : CompanySalesPercentIntent()

    /**
     * Payload-free events are data objects, so each is a single instance with a readable toString.
     */
    data object OnDefaultPercentClick : CompanySalesPercentIntent()
    data object OnClientDiscountServicesClick : CompanySalesPercentIntent()
    data object OnWorkTimeClick : CompanySalesPercentIntent()

    data class OnServicesSwitchChecked(val isChecked: Boolean) : CompanySalesPercentIntent()

    data class OnShowGoodsPercentDialog(val show: Boolean) : CompanySalesPercentIntent()

    data class OnGoodsSwitchChecked(val isChecked: Boolean) : CompanySalesPercentIntent()

    data class OnMaterialCostSwitchChecked(val isChecked: Boolean) : CompanySalesPercentIntent()

    data object OnClientGoodsDiscountClick : CompanySalesPercentIntent()

    /**
     * The percent stays as raw text; the confirm event below also admits null.
     */
    data class OnGoodsPercentChange(val percent: String) : CompanySalesPercentIntent()
    data class GoodsPercentConfirm(val percent: String?) : CompanySalesPercentIntent()

    data class OnWorkerSelfSalesSwitchChecked(val isChecked: Boolean) : CompanySalesPercentIntent()

    data object OnReadyClick : CompanySalesPercentIntent()
}
