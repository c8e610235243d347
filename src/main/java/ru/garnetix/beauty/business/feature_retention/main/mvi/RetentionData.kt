/*
 * Gathers company figures, employee rows, visit and comparison periods, employee mode and banner
 * into one state value, with defaults throughout.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

import ru.garnetix.beauty.business.common.entity.period.Period

/**
 * A getter, so each read calls getDefaultPeriod() afresh.
 */
private val defaultPeriod: Period get() = getDefaultPeriod()

data class RetentionData(
    val companyData: CompanyRetentionData = CompanyRetentionData(),
    val employeesData: List<EmployeeRetentionUi> = listOf(),
    val visitPeriod: Period = defaultPeriod,
    val comparisonPeriod: Period = defaultPeriod.prev(),
    val employeeMode: EmployeeMode = EmployeeMode.CLOSED,
    val banner: RetentionBannerUi = RetentionBannerUi(),
) {
}
