/*
 * Holds one accrual as immutable state: the worker, access rights, salary scheme, total, date and
 * four payroll sections.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

/**
 * Every field has a default, so a no-argument call gives id 0, WORKER rights, empty strings and
 * empty sections.
 */
data class AccrualState(
    val accrualId: Int = 0,
    val accessRights: AccessRights = AccessRights.WORKER,
    val worker: Worker = Worker(),
    val salaryScheme: SalaryScheme = SalaryScheme(),
    val payrollTotal: String = "",
    val date: String = "",
    val servicesAndGoodsPayroll: ServicesAndGoodsPayroll = ServicesAndGoodsPayroll(),
    val workTimePayroll: WorkTimePayroll = WorkTimePayroll(),
    val fixedPayroll: FixedPayroll = FixedPayroll(),
    val guaranteedPayroll: GuaranteedPayroll = GuaranteedPayroll()
)
