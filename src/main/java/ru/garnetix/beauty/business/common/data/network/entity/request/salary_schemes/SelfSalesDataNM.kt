/*
 * Holds a salary scheme's self-sales settings for a request: flags that switch on service and
 * product percentages, discount caps, client-repeat bonuses and product-cost use, plus optional
 * per-service entries. Every field defaults to null, so callers can fill in only what they set.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeServiceNM

/**
 * As a data class it has copy(), so a caller can change one field and keep the rest.
 */
data class SelfSalesDataNM(
    val useSelfSales: Boolean? = null,
    val masterServicePercent: Int? = null,
    val hasDetailedMasterServices: Boolean? = null,
    val masterServiceUseDiscount: Boolean? = null,
    val masterServiceMaxDiscount: Int? = null,
    val masterServiceUseClientRepeat: Boolean? = null,
    val masterServiceClientRepeatMinCount: Int? = null,
    val masterServiceClientRepeatPercent: Int? = null,
    val masterServiceUseProductCost: Boolean? = null,
    val masterProductPercent: Int? = null,
    val masterProductUseDiscount: Boolean? = null,
    val masterProductMaxDiscount: Int? = null,
    val masterServices: List<SalarySchemeServiceNM>? = null,
)
