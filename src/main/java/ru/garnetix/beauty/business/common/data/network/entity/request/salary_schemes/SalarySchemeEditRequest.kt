/*
 * Flattens one worker's salary scheme for a given date into a string-to-string map, which can be
 * sent as request parameters. The whole map is filled once, in the init block, from the scheme's
 * groups: own sales, company sales, appointments the worker created, fixed pay, visit length and
 * guaranteed pay. Most optional values go in only when they are non-null, so a missing value
 * leaves its key out instead of sending a blank. Numbers are written with toString, flags with
 * putBoolean, and detailed service lists as JSON text.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

import com.google.gson.Gson

/**
 * The instance itself is the parameter map, so callers can pass it as is. Its entries are copied
 * out of schemeData at construction, so later changes to schemeData do not reach the map.
 */
class SalarySchemeEditRequest(val workerId: Long, val date: String, val schemeData: SalarySchemeDataNM) : HashMap<String, String>() {
    init {
        put("date", date)
        // The worker id is sent under master_id as decimal text, so 42 becomes "42".
        put("master_id", workerId.toString())

        schemeData.selfSalesData?.let {
            putBoolean("use_master_sales", it.useSelfSales)
        }
        // Each later value follows the same rule: a null value adds no key, and a non-null value
        // is stored as its toString text.
        schemeData.selfSalesData.masterServicePercent?.let {
            put("master_service_percent", it.toString())
        }
        schemeData.selfSalesData.hasDetailedMasterServices?.let {
            putBoolean("has_detailed_master_services", it)
        }
        schemeData.selfSalesData.masterServiceUseDiscount?.let {
            putBoolean("master_service_use_discount", it)
        }
        schemeData.selfSalesData.masterServiceMaxDiscount?.let {
            put("master_service_max_discount", it.toString())
        }
        schemeData.selfSalesData.masterServiceUseClientRepeat?.let {
            putBoolean("master_service_use_client_repeat", it)
        }
        // The repeat count and percent are sent only when the repeat flag is exactly true. If the
        // flag is false or null, both are dropped even when they hold values.
        if (schemeData.selfSalesData.masterServiceUseClientRepeat == true) {
            schemeData.selfSalesData.masterServiceClientRepeatMinCount?.let {
                put("master_service_client_repeat_min_count", it.toString())
            }
            schemeData.selfSalesData.masterServiceClientRepeatPercent?.let {
                put("master_service_client_repeat_percent", it.toString())
            }
        }
        schemeData.selfSalesData.masterServiceUseProductCost?.let {
            putBoolean("master_service_use_product_cost", it)
        }
        schemeData.selfSalesData.masterProductPercent?.let {
            put("master_product_percent", it.toString())
        }
        schemeData.selfSalesData.masterProductUseDiscount?.let {
            putBoolean("master_product_use_discount", it)
        }
        schemeData.selfSalesData.masterProductMaxDiscount?.let {
            put("master_product_max_discount", it.toString())
        }

        // The per-service list is sent only when the detailed flag is true and the list exists. It
        // is written as one JSON string, and serializeNulls keeps null fields inside each entry as
        // JSON null instead of leaving them out.
        if (schemeData.selfSalesData.hasDetailedMasterServices == true && schemeData.selfSalesData.masterServices != null) {
            put("masterServices", Gson().newBuilder().serializeNulls().create().toJson(schemeData.selfSalesData.masterServices))
        }

        // Company sales fields are added with the same null-skipping rule. None of them depend on
        // another flag, except the detailed company service list.
        schemeData.companySalesData.useCompanySales?.let {
            putBoolean("use_company_sales", it)
        }
        schemeData.companySalesData.companyServicePercent?.let {
            put("company_service_percent", it.toString())
        }
        schemeData.companySalesData.hasDetailedCompanyServices?.let {
            putBoolean("has_detailed_company_services", it)
        }
        schemeData.companySalesData.companyServiceUseDiscount?.let {
            putBoolean("company_service_use_discount", it)
        }
        schemeData.companySalesData.companyServiceMaxDiscount?.let {
            put("company_service_max_discount", it.toString())
        }
        schemeData.companySalesData.companyServiceUseProductCost?.let {
            putBoolean("company_service_use_product_cost", it)
        }
        schemeData.companySalesData.companyProductPercent?.let {
            put("company_product_percent", it.toString())
        }
        schemeData.companySalesData.companyProductUseDiscount?.let {
            putBoolean("company_product_use_discount", it)
        }
        schemeData.companySalesData.companyProductMaxDiscount?.let {
            put("company_product_max_discount", it.toString())
        }
        schemeData.companySalesData.companyUseIgnoreCurrentMaster?.let {
            putBoolean("company_use_ignore_current_master", it)
        }
        schemeData.companySalesData.companyUseMasterSchedule?.let {
            putBoolean("company_use_master_schedule", it)
        }
        schemeData.companySalesData.companyUseOnlyOnline?.let {
            putBoolean("company_use_only_online", it)
        }
        // This is the same rule as for the worker's own services: the list is JSON with nulls
        // kept, and it is sent only with the detailed flag set to true.
        if (schemeData.companySalesData.hasDetailedCompanyServices == true && schemeData.companySalesData.companyServices != null) {
            put("companyServices", Gson().newBuilder().serializeNulls().create().toJson(schemeData.companySalesData.companyServices))
        }

        schemeData.createdEntriesData.useAppointmentAuthor?.let {
            putBoolean("use_appointment_author", it)
        }
        schemeData.createdEntriesData.appointmentAuthorUserId?.let {
            // The author's user id goes out under the key appointment_author_access_id.
            put("appointment_author_access_id", it.toString())
        }
        schemeData.createdEntriesData.appointmentAuthorServicePercent?.let {
            put("appointment_author_service_percent", it.toString())
        }
        schemeData.createdEntriesData.appointmentAuthorServiceUseDiscount?.let {
            putBoolean("appointment_author_service_use_discount", it)
        }
        schemeData.createdEntriesData.appointmentAuthorServiceMaxDiscount?.let {
            put("appointment_author_service_max_discount", it.toString())
        }
        schemeData.createdEntriesData.appointmentAuthorProductPercent?.let {
            put("appointment_author_product_percent", it.toString())
        }
        schemeData.createdEntriesData.appointmentAuthorProductUseDiscount?.let {
            putBoolean("appointment_author_product_use_discount", it)
        }
        schemeData.createdEntriesData.appointmentAuthorProductMaxDiscount?.let {
            put("appointment_author_product_max_discount", it.toString())
        }
        schemeData.createdEntriesData.ignoreSelfAppointments?.let {
            // ignoreSelfAppointments is sent under appointment_author_ignore_master.
            putBoolean("appointment_author_ignore_master", it)
        }

        schemeData.fixedPaymentData.useFixed?.let {
            putBoolean("use_fixed", it)
        }
        schemeData.fixedPaymentData.useFixedDay?.let {
            putBoolean("use_fixed_day", it)
        }
        // fixeDayPrice is sent under fixed_day_price.
        schemeData.fixedPaymentData.fixeDayPrice?.let {
            put("fixed_day_price", it.toString())
        }

        schemeData.visitLengthData.useFixedHour?.let {
            putBoolean("use_fixed_hour", it)
        }
        schemeData.visitLengthData.fixedHourPrice?.let {
            put("fixed_hour_price", it.toString())
        }

        // The interval duration and price are added whenever they are non-null, whatever
        // use_fixed_interval holds. The repeat fields above work differently.
        schemeData.visitLengthData.useFixedInterval?.let {
            putBoolean("use_fixed_interval", it)
        }
        schemeData.visitLengthData.fixedIntervalDuration?.let {
            put("fixed_interval_duration", it.toString())
        }
        schemeData.visitLengthData.fixedIntervalPrice?.let {
            put("fixed_interval_price", it.toString())
        }

        schemeData.guaranteedPayData.useGuaranteed?.let {
            putBoolean("use_guaranteed", it)
        }
        schemeData.guaranteedPayData.guaranteedSum?.let {
            // guaranteedSum is sent under the key guaranteed_price.
            put("guaranteed_price", it.toString())
        }
    }
}
