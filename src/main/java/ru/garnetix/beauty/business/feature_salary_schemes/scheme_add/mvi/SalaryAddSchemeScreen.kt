/*
 * Converts salary scheme data between three shapes: the server's MasterData response, the editable
 * SchemeDataUi screen model and the SalarySchemeDataNM request body. toSalarySchemeUi turns a
 * loaded MasterData into the screen model, and toSalarySchemeDataNM turns the edited model back
 * into a request. Each maps sections for self sales, company sales, created entries, fixed
 * payments and guaranteed pay. The private toServiceNM handles each per-service exception in the
 * request, and toException turns a service into a selectable list item.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.CompanySalesDataNM
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.CreatedEntriesDataNM
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.FixedPaymentDataNM
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.GuaranteedPayDataNM
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SalarySchemeDataNM
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.SelfSalesDataNM
import ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes.VisitLengthDataNM
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.MasterData
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeServiceNM
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi

/**
 * Builds a list item from one service, keeping its name, group, percent and money; the last
 * constructor argument is always false.
 */
fun SalarySchemeService.toException(): SchemeSelectableExceptionUi {
    // A missing id becomes 0, so every service without an id maps to the same id.
    val id = id ?: 0
    return SchemeSelectableExceptionUi(id, name, group, percent, money, false)
}

// A service with zero percent and zero money is sent without a money value
private fun SalarySchemeService.toServiceNM(): SalarySchemeServiceNM =
    if (percent == 0 && money == 0.0f) {
        // Only when both values are zero; a service with percent 0 and money 5.0 still sends 5.0,
        // and one with percent 10 and money 0.0 sends 0.0.
        SalarySchemeServiceNM(id, percent, null)
    } else {
        SalarySchemeServiceNM(id, percent, money)
    }

/**
 * Builds the request body section by section, reading every value from the nested UI data. The
 * constructors take positional arguments, so each argument list must follow its NM constructor's
 * parameter order.
 */
fun SchemeDataUi.toSalarySchemeDataNM(): SalarySchemeDataNM {
    val useSelfSales = selfSalesData.useSelfSales
    val masterServicePercent = selfSalesData.masterServicePercent
    val hasMasterServiceExceptions = selfSalesData.hasMasterServiceExceptions
    val masterServiceUseDiscount = selfSalesData.masterServiceUseDiscount
    val masterServiceMaxDiscount = selfSalesData.masterServiceMaxDiscount
    val masterServiceUseClientRepeat = selfSalesData.masterServiceUseClientRepeat
    // Only a repeat count within 1..100 is sent
    val masterServiceClientRepeatMinCount = selfSalesData.masterServiceClientRepeatMinCount.takeIf { it in 1..100 }
    val masterServiceClientRepeatPercent = selfSalesData.masterServiceClientRepeatPercent
    val masterServiceUseProductCost = selfSalesData.masterServiceUseProductCost
    val masterProductPercent = selfSalesData.masterProductPercent
    val masterProductUseDiscount = selfSalesData.masterProductUseDiscount
    // A null service list stays null rather than empty; otherwise each service is converted by
    // toServiceNM.
    val masterServices = selfSalesData.masterServices?.map { it.toServiceNM() }
    val masterProductMaxDiscount = selfSalesData.masterProductMaxDiscount
    // The argument order differs from SelfSalesData's: hasMasterServiceExceptions comes third,
    // masterProductPercent comes before masterProductUseDiscount, and the service list comes last.
    val selfSalesDataNM = SelfSalesDataNM(useSelfSales, masterServicePercent, hasMasterServiceExceptions, masterServiceUseDiscount, masterServiceMaxDiscount, masterServiceUseClientRepeat, masterServiceClientRepeatMinCount, masterServiceClientRepeatPercent, masterServiceUseProductCost, masterProductPercent, masterProductUseDiscount, masterProductMaxDiscount, masterServices)
    val useCompanySales = companySalesData.useCompanySales
    val companyServicePercent = companySalesData.companyServicePercent
    val companyServiceUseDiscount = companySalesData.companyServiceUseDiscount
    val companyServiceMaxDiscount = companySalesData.companyServiceMaxDiscount
    val companyServiceUseProductCost = companySalesData.companyServiceUseProductCost
    val companyProductPercent = companySalesData.companyProductPercent
    val companyProductUseDiscount = companySalesData.companyProductUseDiscount
    val companyProductMaxDiscount = companySalesData.companyProductMaxDiscount
    val companyUseIgnoreCurrentMaster = companySalesData.companyUseIgnoreCurrentMaster
    val companyUseMasterSchedule = companySalesData.companyUseMasterSchedule
    // Same null handling as the master service list: null stays null, and each entry passes
    // through toServiceNM.
    val companyServices = companySalesData.companyServices?.map { it.toServiceNM() }
    val companySalesDataNM = CompanySalesDataNM(useCompanySales, companyServicePercent, companySalesData.hasCompanyServiceExceptions, companyServiceUseDiscount, companyServiceMaxDiscount, companyServiceUseProductCost, companyProductPercent, companyProductUseDiscount, companyProductMaxDiscount, companyUseIgnoreCurrentMaster, companyUseMasterSchedule, companySalesData.companyUseOnlyOnline, companyServices)
    val createdEntriesData = createdEntriesData
    // The author's name is not part of the request. ignoreMasterSelfAppointments is sent as given
    // only when useAppointmentAuthor is on; otherwise it is forced to false.
    val createdEntriesDataNM = CreatedEntriesDataNM(createdEntriesData.useAppointmentAuthor, createdEntriesData.appointmentAuthorUserId, createdEntriesData.appointmentAuthorServicePercent, createdEntriesData.appointmentAuthorServiceUseDiscount, createdEntriesData.appointmentAuthorServiceMaxDiscount, createdEntriesData.appointmentAuthorProductPercent, createdEntriesData.appointmentAuthorProductUseDiscount, createdEntriesData.appointmentAuthorProductMaxDiscount, if (createdEntriesData.useAppointmentAuthor) createdEntriesData.ignoreMasterSelfAppointments else false)
    val guaranteedPayData = guaranteedPayData
    val guaranteedPayDataNM = GuaranteedPayDataNM(guaranteedPayData.useGuaranteed, guaranteedPayData.guaranteedSum)
    val fixedData = fixedData
    // Only the per-day part of the fixed data goes here; the per-hour and interval parts go into
    // VisitLengthDataNM below.
    val fixedPaymentDataNM = FixedPaymentDataNM(fixedData.useFixed, fixedData.fixedDayData.useFixedDay, fixedData.fixedDayData.fixedDayPrice)
    // VisitLengthDataNM is filled from two UI sections, fixedHourData and fixedIntervalData, in
    // that order.
    return SalarySchemeDataNM(selfSalesDataNM, companySalesDataNM, createdEntriesDataNM, fixedPaymentDataNM, VisitLengthDataNM(fixedData.fixedHourData.useFixedHour, fixedData.fixedHourData.fixedHourPrice, fixedData.fixedIntervalData.useFixedInterval, fixedData.fixedIntervalData.fixedIntervalDuration, fixedData.fixedIntervalData.fixedIntervalPrice), guaranteedPayDataNM)
}

/**
 * Rebuilds the screen model from a loaded scheme. Each flag is turned into a Boolean, and numeric
 * fields are copied through unchanged.
 */
fun MasterData.toSalarySchemeUi(): SchemeDataUi {
    // The response carries flags as strings; only exactly "1" gives true, so "0", null or any
    // other text gives false.
    val useSelfSales = useMasterSales == "1"
    val masterServicePercent = masterServicePercent
    val masterServiceUseDiscount = masterServiceUseDiscount == "1"
    val masterServiceMaxDiscount = masterServiceMaxDiscount
    val masterServiceUseClientRepeat = masterServiceUseClientRepeat == "1"
    // A missing count becomes 0, which toSalarySchemeDataNM drops again as outside 1..100, so an
    // absent count stays absent after saving.
    val masterServiceClientRepeatMinCount = masterServiceClientRepeatMinCount ?: 0
    val masterServiceClientRepeatPercent = masterServiceClientRepeatPercent
    val masterServiceUseProductCost = masterServiceUseProductCost == "1"
    val masterProductPercent = masterProductPercent
    val masterProductUseDiscount = masterProductUseDiscount == "1"
    val masterProductMaxDiscount = masterProductMaxDiscount
    // The exceptions flag comes from the response even though the service list itself starts
    // empty.
    val hasMasterServiceExceptions = existsMasterService == "1"
    // The per-service exceptions are not taken from MasterData, so the list is always empty here,
    // whatever hasMasterServiceExceptions says.
    val masterServices = emptyList<SalarySchemeService>()
    // This positional order differs from SelfSalesDataNM's: the exceptions flag and service list
    // come last, and masterProductUseDiscount comes before masterProductPercent.
    val selfSalesData = SelfSalesData(useSelfSales, masterServicePercent, masterServiceUseDiscount, masterServiceMaxDiscount, masterServiceUseClientRepeat, masterServiceClientRepeatMinCount, masterServiceClientRepeatPercent, masterServiceUseProductCost, masterProductUseDiscount, masterProductPercent, masterProductMaxDiscount, hasMasterServiceExceptions, masterServices)
    val useCompanySales = useCompanySales == "1"
    val companyServicePercent = companyServicePercent
    val companyServiceUseDiscount = companyServiceUseDiscount == "1"
    val companyServiceMaxDiscount = companyServiceMaxDiscount
    val companyServiceUseProductCost = companyServiceUseProductCost == "1"
    val companyProductPercent = companyProductPercent
    val companyProductUseDiscount = companyProductUseDiscount == "1"
    val companyProductMaxDiscount = companyProductMaxDiscount
    val companyUseIgnoreCurrentMaster = companyUseIgnoreCurrentMaster == "1"
    val companyUseMasterSchedule = companyUseMasterSchedule == "1"
    val companyUseOnlyOnline = companyUseOnlyOnline == "1"
    val hasCompanyServiceExceptions = existsCompanyService == "1"
    // Same as the master services: always empty here, while hasCompanyServiceExceptions keeps the
    // server's flag.
    val companyServices = emptyList<SalarySchemeService>()
    val companySalesData = CompanySalesData(useCompanySales, companyServicePercent, companyServiceUseDiscount, companyServiceMaxDiscount, companyServiceUseProductCost, companyProductPercent, companyProductUseDiscount, companyProductMaxDiscount, companyUseIgnoreCurrentMaster, companyUseMasterSchedule, companyUseOnlyOnline, hasCompanyServiceExceptions, companyServices)
    val useAppointmentAuthor = useAppointmentAuthor == "1"
    val appointmentAuthorUserId = appointmentAuthorUserId
    // The name is kept for the screen only, because the request mapper sends the user id without
    // it.
    val appointmentAuthorName = appointmentAuthorName
    val appointmentAuthorServicePercent = appointmentAuthorServicePercent
    val appointmentAuthorServiceUseDiscount = appointmentAuthorServiceUseDiscount == "1"
    val appointmentAuthorServiceMaxDiscount = appointmentAuthorServiceMaxDiscount
    val appointmentAuthorProductPercent = appointmentAuthorProductPercent
    val appointmentAuthorProductUseDiscount = appointmentAuthorProductUseDiscount == "1"
    val appointmentAuthorProductMaxDiscount = appointmentAuthorProductMaxDiscount
    // The response field appointmentIgnoreMaster feeds ignoreMasterSelfAppointments, which the
    // request mapper sends only when useAppointmentAuthor is on.
    val ignoreMasterSelfAppointments = appointmentIgnoreMaster == "1"
    val createdEntriesData = CreatedEntriesData(useAppointmentAuthor, appointmentAuthorUserId, appointmentAuthorName, appointmentAuthorServicePercent, appointmentAuthorServiceUseDiscount, appointmentAuthorServiceMaxDiscount, appointmentAuthorProductPercent, appointmentAuthorProductUseDiscount, appointmentAuthorProductMaxDiscount, ignoreMasterSelfAppointments)
    val useFixed = useFixed == "1"
    val useFixedDay = useFixedDay == "1"
    val fixeDayPrice = fixeDayPrice
    val fixedDayData = FixedDayData(useFixedDay, fixeDayPrice)
    val useFixedHour = useFixedHour == "1"
    val fixedHourPrice = fixedHourPrice
    val fixedHourData = FixedHourData(useFixedHour, fixedHourPrice)
    val useFixedInterval = useFixedInterval == "1"
    val fixedIntervalDuration = fixedIntervalDuration
    // The interval price is passed straight from the response without a local copy, unlike the
    // duration.
    val fixedData = FixedData(useFixed, fixedDayData, fixedHourData, FixedIntervalData(useFixedInterval, fixedIntervalDuration, fixedIntervalPrice))
    val useGuaranteed = useGuaranteed == "1"
    // guaranteedPrice from the response becomes the guaranteed sum that toSalarySchemeDataNM later
    // sends.
    val guaranteedPrice = guaranteedPrice
    val guaranteedPayData = GuaranteedPayData(useGuaranteed, guaranteedPrice)
    return SchemeDataUi(selfSalesData, companySalesData, createdEntriesData, fixedData, guaranteedPayData)
}
