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
 * A service without an id is shown with id 0.
 */
fun SalarySchemeService.toException(): SchemeSelectableExceptionUi {
    val id = id ?: 0
    return SchemeSelectableExceptionUi(id, name, group, percent, money, false)
}

// A service with zero percent and zero money is sent without a money value
private fun SalarySchemeService.toServiceNM(): SalarySchemeServiceNM =
    if (percent == 0 && money == 0.0f) {
        SalarySchemeServiceNM(id, percent, null)
    } else {
        SalarySchemeServiceNM(id, percent, money)
    }

/**
 * Maps the UI scheme to the request body. Hour and interval settings sit under fixedData in the UI
 * but go into VisitLengthDataNM, not FixedPaymentDataNM, so useFixed only reaches the
 * fixed-payment block.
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
    // A null list stays null and an empty list stays empty, so the request can tell "no list"
    // apart from "no services".
    val masterServices = selfSalesData.masterServices?.map { it.toServiceNM() }
    val masterProductMaxDiscount = selfSalesData.masterProductMaxDiscount
    // Arguments are positional. Reordering a constructor's parameters would silently move values
    // between fields of the same type, such as the percent and max-discount numbers.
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
    val companyServices = companySalesData.companyServices?.map { it.toServiceNM() }
    // The exceptions flag and the online-only flag are copied straight from the UI state, with no
    // check against companyServices. A true flag can go out with a null or empty list.
    val companySalesDataNM = CompanySalesDataNM(useCompanySales, companyServicePercent, companySalesData.hasCompanyServiceExceptions, companyServiceUseDiscount, companyServiceMaxDiscount, companyServiceUseProductCost, companyProductPercent, companyProductUseDiscount, companyProductMaxDiscount, companyUseIgnoreCurrentMaster, companyUseMasterSchedule, companySalesData.companyUseOnlyOnline, companyServices)
    val createdEntriesData = createdEntriesData
    // The ignore-self-appointments flag is sent as false whenever the appointment-author rule is
    // off, so a value left over in the UI state never reaches the request.
    val createdEntriesDataNM = CreatedEntriesDataNM(createdEntriesData.useAppointmentAuthor, createdEntriesData.appointmentAuthorUserId, createdEntriesData.appointmentAuthorServicePercent, createdEntriesData.appointmentAuthorServiceUseDiscount, createdEntriesData.appointmentAuthorServiceMaxDiscount, createdEntriesData.appointmentAuthorProductPercent, createdEntriesData.appointmentAuthorProductUseDiscount, createdEntriesData.appointmentAuthorProductMaxDiscount, if (createdEntriesData.useAppointmentAuthor) createdEntriesData.ignoreMasterSelfAppointments else false)
    val guaranteedPayData = guaranteedPayData
    val guaranteedPayDataNM = GuaranteedPayDataNM(guaranteedPayData.useGuaranteed, guaranteedPayData.guaranteedSum)
    val fixedData = fixedData
    val fixedPaymentDataNM = FixedPaymentDataNM(fixedData.useFixed, fixedData.fixedDayData.useFixedDay, fixedData.fixedDayData.fixedDayPrice)
    // The guaranteed-pay block is last in the request, while in SchemeDataUi it follows fixedData.
    // The order here follows SalarySchemeDataNM, not the UI type.
    return SalarySchemeDataNM(selfSalesDataNM, companySalesDataNM, createdEntriesDataNM, fixedPaymentDataNM, VisitLengthDataNM(fixedData.fixedHourData.useFixedHour, fixedData.fixedHourData.fixedHourPrice, fixedData.fixedIntervalData.useFixedInterval, fixedData.fixedIntervalData.fixedIntervalDuration, fixedData.fixedIntervalData.fixedIntervalPrice), guaranteedPayDataNM)
}

/**
 * Every flag arrives as a string and only the exact value "1" becomes true. "0", null, "true" or
 * any other text all map to false.
 */
fun MasterData.toSalarySchemeUi(): SchemeDataUi {
    val areEqual = useMasterSales == "1"
    val masterServicePercent = masterServicePercent
    val areEqual2 = masterServiceUseDiscount == "1"
    val masterServiceMaxDiscount = masterServiceMaxDiscount
    val areEqual3 = masterServiceUseClientRepeat == "1"
    // A missing repeat count becomes 0. Because 0 is outside 1..100, saving this scheme unchanged
    // sends no repeat count rather than 0.
    val intValue = masterServiceClientRepeatMinCount ?: 0
    val masterServiceClientRepeatPercent = masterServiceClientRepeatPercent
    val areEqual4 = masterServiceUseProductCost == "1"
    val masterProductPercent = masterProductPercent
    val areEqual5 = masterProductUseDiscount == "1"
    val masterProductMaxDiscount = masterProductMaxDiscount
    val areEqual6 = existsMasterService == "1"
    // The exception list starts empty here. Whether exceptions exist travels separately in the
    // existsMasterService flag, so that flag can be true while this list is empty.
    val services = emptyList<SalarySchemeService>()
    val selfSalesData = SelfSalesData(areEqual, masterServicePercent, areEqual2, masterServiceMaxDiscount, areEqual3, intValue, masterServiceClientRepeatPercent, areEqual4, areEqual5, masterProductPercent, masterProductMaxDiscount, areEqual6, services)
    val areEqual7 = useCompanySales == "1"
    val companyServicePercent = companyServicePercent
    val areEqual8 = companyServiceUseDiscount == "1"
    val companyServiceMaxDiscount = companyServiceMaxDiscount
    val areEqual9 = companyServiceUseProductCost == "1"
    val companyProductPercent = companyProductPercent
    val areEqual10 = companyProductUseDiscount == "1"
    val companyProductMaxDiscount = companyProductMaxDiscount
    val areEqual11 = companyUseIgnoreCurrentMaster == "1"
    val areEqual12 = companyUseMasterSchedule == "1"
    val areEqual13 = companyUseOnlyOnline == "1"
    val areEqual14 = existsCompanyService == "1"
    // As with self sales, only the existsCompanyService flag records whether company exceptions
    // exist. The list itself starts empty.
    val services2 = emptyList<SalarySchemeService>()
    val companySalesData = CompanySalesData(areEqual7, companyServicePercent, areEqual8, companyServiceMaxDiscount, areEqual9, companyProductPercent, areEqual10, companyProductMaxDiscount, areEqual11, areEqual12, areEqual13, areEqual14, services2)
    val areEqual15 = useAppointmentAuthor == "1"
    val appointmentAuthorUserId = appointmentAuthorUserId
    val appointmentAuthorName = appointmentAuthorName
    val appointmentAuthorServicePercent = appointmentAuthorServicePercent
    val areEqual16 = appointmentAuthorServiceUseDiscount == "1"
    val appointmentAuthorServiceMaxDiscount = appointmentAuthorServiceMaxDiscount
    val appointmentAuthorProductPercent = appointmentAuthorProductPercent
    val areEqual17 = appointmentAuthorProductUseDiscount == "1"
    val appointmentAuthorProductMaxDiscount = appointmentAuthorProductMaxDiscount
    val areEqual18 = appointmentIgnoreMaster == "1"
    val createdEntriesData = CreatedEntriesData(areEqual15, appointmentAuthorUserId, appointmentAuthorName, appointmentAuthorServicePercent, areEqual16, appointmentAuthorServiceMaxDiscount, appointmentAuthorProductPercent, areEqual17, appointmentAuthorProductMaxDiscount, areEqual18)
    val areEqual19 = useFixed == "1"
    val areEqual20 = useFixedDay == "1"
    val fixeDayPrice = fixeDayPrice
    val fixedDayData = FixedDayData(areEqual20, fixeDayPrice)
    val areEqual21 = useFixedHour == "1"
    val fixedHourPrice = fixedHourPrice
    val fixedHourData = FixedHourData(areEqual21, fixedHourPrice)
    val areEqual22 = useFixedInterval == "1"
    val fixedIntervalDuration = fixedIntervalDuration
    // The interval price is passed straight through with no local copy, unlike the other prices.
    // The value is the same either way.
    val fixedData = FixedData(areEqual19, fixedDayData, fixedHourData, FixedIntervalData(areEqual22, fixedIntervalDuration, fixedIntervalPrice))
    val areEqual23 = useGuaranteed == "1"
    val guaranteedPrice = guaranteedPrice
    val guaranteedPayData = GuaranteedPayData(areEqual23, guaranteedPrice)
    return SchemeDataUi(selfSalesData, companySalesData, createdEntriesData, fixedData, guaranteedPayData)
}
