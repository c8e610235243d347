/*
 * Groups the filter state: a period, a search text, selectable templates and a flag for whether
 * the period applies.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.mvi

import kotlin.collections.emptyList

/**
 * With all defaults, the query is empty, the template list is empty and the period filter is off.
 */
data class SoldCertificateFilterValues(
    val filterPeriod: FilterPeriod = FilterPeriod(),
    val searchQuery: String = "",
    val templatesForFilter: List<CertificateForFilter> = emptyList(),
    val usePeriodFilter: Boolean = false
)
