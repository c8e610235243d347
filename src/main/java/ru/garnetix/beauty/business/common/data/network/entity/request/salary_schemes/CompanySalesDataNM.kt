/*
 * Holds a salary scheme's company sales settings for a network request: service and product
 * percentages, discount caps, usage flags and an optional list of per-service entries.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeServiceNM

/**
 * Every field defaults to null, so callers can build it with any subset of values; companyServices
 * reuses the response-side service type.
 */
data class CompanySalesDataNM(
        val useCompanySales: Boolean? = null,

        val companyServicePercent: Int? = null,
        val hasDetailedCompanyServices: Boolean? = null,
        val companyServiceUseDiscount: Boolean? = null,
        val companyServiceMaxDiscount: Int? = null,
        val companyServiceUseProductCost: Boolean? = null,

        val companyProductPercent: Int? = null,
        val companyProductUseDiscount: Boolean? = null,
        val companyProductMaxDiscount: Int? = null,

        val companyUseIgnoreCurrentMaster: Boolean? = null,
        val companyUseMasterSchedule: Boolean? = null,
        val companyUseOnlyOnline: Boolean? = null,
        val companyServices: List<SalarySchemeServiceNM>? = null
)
