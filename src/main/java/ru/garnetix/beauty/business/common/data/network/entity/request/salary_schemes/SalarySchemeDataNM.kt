/*
 * Groups six salary-scheme sections into one network model; each section defaults to its
 * no-argument instance, so a caller can supply only the sections it sets.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

data class SalarySchemeDataNM(
    val selfSalesData: SelfSalesDataNM = SelfSalesDataNM(),
    val companySalesData: CompanySalesDataNM = CompanySalesDataNM(),
    val createdEntriesData: CreatedEntriesDataNM = CreatedEntriesDataNM(),
    val fixedPaymentData: FixedPaymentDataNM = FixedPaymentDataNM(),
    val visitLengthData: VisitLengthDataNM = VisitLengthDataNM(),
    val guaranteedPayData: GuaranteedPayDataNM = GuaranteedPayDataNM()
)
