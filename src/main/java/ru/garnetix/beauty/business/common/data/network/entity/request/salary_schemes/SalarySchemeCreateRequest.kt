package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

import com.google.gson.Gson

/**
 * Request body as a flat string-to-string map: every field becomes a string value, and a nullable
 * field that is null produces no key at all rather than an empty value.
 */
class SalarySchemeCreateRequest(
    val masterId: Long,
    val date: String,
    val copiedSchemeId: Long? = null,
    val schemeData: SalarySchemeDataNM
) : HashMap<String, String>() {
    /**
     * The map is filled once, at construction; changing schemeData afterwards does not change what
     * was put here.
     */
    init {
        put("master_id", masterId.toString())
        put("date", date)
        // The "Id" key is present only when copying an existing scheme; a null copiedSchemeId
        // leaves it out.
        copiedSchemeId?.let { put("Id", it.toString()) }
        /*
            Отдельный блок. Используется, когда мастер сам получает деньги.
         */
        // Используется услуги сотрудниками
        schemeData.selfSalesData.useSelfSales?.let { putBoolean("use_master_sales", it) }

        // Текущий сотрудник - процент от услуг
        schemeData.selfSalesData.masterServicePercent?.let { put("master_service_percent", it.toString()) }

        // Настраивать процент от услуг по сотрудникам
        schemeData.selfSalesData.hasDetailedMasterServices?.let { putBoolean("has_detailed_master_services", it) }

        // Текущий сотрудник - использовать скидку
        schemeData.selfSalesData.masterServiceUseDiscount?.let { putBoolean("master_service_use_discount", it) }

        // Текущий сотрудник - максимальная величина скидки
        schemeData.selfSalesData.masterServiceMaxDiscount?.let { put("master_service_max_discount", it.toString()) }

        // Текущий сотрудник - рассчитывать % от услуги в зависимости от количества посещений клиента текущим сотрудником
        schemeData.selfSalesData.masterServiceUseClientRepeat?.let { putBoolean("master_service_use_client_repeat", it) }

        // Количество посещений клиентов
        if (schemeData.selfSalesData.masterServiceUseClientRepeat == true) {
            // Repeat count and percent are sent only when masterServiceUseClientRepeat is exactly
            // true; with false or null they are dropped even if set.
            schemeData.selfSalesData.masterServiceClientRepeatMinCount?.let {
                put(
                    "master_service_client_repeat_min_count",
                    it.toString()
                )
            }
            // %
            schemeData.selfSalesData.masterServiceClientRepeatPercent?.let {
                put(
                    "master_service_client_repeat_percent",
                    it.toString()
                )
            }
        }
        // Текущий сотрудник - вычитать из суммы услуги стоимость товаров
        schemeData.selfSalesData.masterServiceUseProductCost?.let { putBoolean("master_service_use_product_cost", it) }
        // Текущий сотрудник - процент от товаров
        schemeData.selfSalesData.masterProductPercent?.let {
            put(
                "master_product_percent",
                it.toString()
            )
        }
        // Текущий сотрудник - использовать скидку
        schemeData.selfSalesData.masterProductUseDiscount?.let { putBoolean("master_product_use_discount", it) }
        // Текущий сотрудник - максимальная величина скидки на товары
        schemeData.selfSalesData.masterProductMaxDiscount?.let {
            put(
                "master_product_max_discount",
                it.toString()
            )
        }
        // Собираем массив услуг, если у текущего сотрудника настроено их выделение
        if (schemeData.selfSalesData.hasDetailedMasterServices == true && schemeData.selfSalesData.masterServices != null) {
            // Sent only when detailed services are switched on and the list is non-null. The list
            // is embedded as one JSON string, and serializeNulls keeps null fields inside it as
            // explicit nulls instead of omitting them.
            put(
                "masterServices",
                Gson().newBuilder()
                    .serializeNulls().create().toJson(schemeData.selfSalesData.masterServices)
            )
        }
        /*
            Отдельный блок. Используется, когда деньги получает компания.
         */
        // Использование продаж компании
        schemeData.companySalesData.useCompanySales?.let { putBoolean("use_company_sales", it) }
        // Доля компании от услуг
        schemeData.companySalesData.companyServicePercent?.let { put("company_service_percent", it.toString()) }
        // настройка индивидуального процента комапнии за услуги по сотрудникам
        schemeData.companySalesData.hasDetailedCompanyServices?.let { putBoolean("has_detailed_company_services", it) }
        // компания - использовать скидку
        schemeData.companySalesData.companyServiceUseDiscount?.let { putBoolean("company_service_use_discount", it) }
        // компания - максимальная величина скидки
        schemeData.companySalesData.companyServiceMaxDiscount?.let {
            put(
                "company_service_max_discount",
                it.toString()
            )
        }
        // компания - вычитать из суммы услуги стоимость товаров
        schemeData.companySalesData.companyServiceUseProductCost?.let { putBoolean("company_service_use_product_cost", it) }
        // компания - процент от товаров
        schemeData.companySalesData.companyProductPercent?.let {
            put(
                "company_product_percent",
                it.toString()
            )
        }
        // компания - использовать скидку
        schemeData.companySalesData.companyProductUseDiscount?.let { putBoolean("company_product_use_discount", it) }
        // компания - максимальная величина скидки на товары
        schemeData.companySalesData.companyProductMaxDiscount?.let {
            put(
                "company_product_max_discount",
                it.toString()
            )
        }
        // компания - использовать ограничения для компании
        schemeData.companySalesData.companyUseIgnoreCurrentMaster?.let {
            putBoolean(
                "company_use_ignore_current_master",
                it
            )
        }
        // использовать график работы сотрудников
        schemeData.companySalesData.companyUseMasterSchedule?.let { putBoolean("company_use_master_schedule", it) }
        // компания - учитывать только онлайн запись
        schemeData.companySalesData.companyUseOnlyOnline?.let { putBoolean("company_use_only_online", it) }
        // компания - настройки отчислений индивидуально сотрудникам
        if (schemeData.companySalesData.hasDetailedCompanyServices == true && schemeData.companySalesData.companyServices != null) {
            // Same rule as masterServices: requires hasDetailedCompanyServices == true and a
            // non-null list, and is sent as a JSON string with nulls kept.
            put(
                "companyServices",
                Gson().newBuilder()
                    .serializeNulls().create().toJson(schemeData.companySalesData.companyServices)
            )
        }
        /*
            Отдельный блок. Используется, когда клиент оплачивает услуги здесь, но обслуживал другой мастер.
         */
        // компания - использовать начисления за запись созданную сотрудником
        schemeData.createdEntriesData.useAppointmentAuthor?.let { putBoolean("use_appointment_author", it) }
        // The value of appointmentAuthorUserId is sent under the appointment_author_access_id key.
        schemeData.createdEntriesData.appointmentAuthorUserId?.let { put("appointment_author_access_id", it.toString()) }
        // текущий сотрудник - доля от услуг
        schemeData.createdEntriesData.appointmentAuthorServicePercent?.let {
            put(
                "appointment_author_service_percent",
                it.toString()
            )
        }
        // текущий сотрудник - использовать скидку на услуги
        schemeData.createdEntriesData.appointmentAuthorServiceUseDiscount?.let {
            putBoolean(
                "appointment_author_service_use_discount",
                it
            )
        }
        // текущий сотрудник - максимальная скидка на услуги
        schemeData.createdEntriesData.appointmentAuthorServiceMaxDiscount?.let {
            put(
                "appointment_author_service_max_discount",
                it.toString()
            )
        }
        // текущий сотрудник - доля от товаров
        schemeData.createdEntriesData.appointmentAuthorProductPercent?.let {
            put(
                "appointment_author_product_percent",
                it.toString()
            )
        }
        // текущий сотрудник - использовать скидку на товары
        schemeData.createdEntriesData.appointmentAuthorProductUseDiscount?.let {
            putBoolean(
                "appointment_author_product_use_discount",
                it
            )
        }
        // текущий сотрудник - максимальная скидка на товары
        schemeData.createdEntriesData.appointmentAuthorProductMaxDiscount?.let {
            put(
                "appointment_author_product_max_discount",
                it.toString()
            )
        }
        // текущий сотрудник - игнорировать записи текущего сотрудника
        schemeData.createdEntriesData.ignoreSelfAppointments?.let {
            // ignoreSelfAppointments is sent under the appointment_author_ignore_master key.
            putBoolean("appointment_author_ignore_master", it)
        }
        /*
            Отдельный блок. Используется, когда нужно настроить фиксированную оплату мастеру в день.
         */
        schemeData.fixedPaymentData.useFixed?.let { putBoolean("use_fixed", it) }
        // use_fixed_day is a separate flag from use_fixed; each is sent only when its own value is
        // non-null.
        schemeData.fixedPaymentData.useFixedDay?.let { putBoolean("use_fixed_day", it) }
        // сумма дневной ставки
        schemeData.fixedPaymentData.fixeDayPrice?.let { put("fixed_day_price", it.toString()) }
        /*
            Отдельный блок. Используется, когда мастеру рассчитывается сумма в зависимости от продолжительности визита
         */
        // фиксированная почасовая ставка
        schemeData.visitLengthData.useFixedHour?.let { putBoolean("use_fixed_hour", it) }
        // стоимость часа работы
        schemeData.visitLengthData.fixedHourPrice?.let { put("fixed_hour_price", it.toString()) }
        // использовать оплату за интервал
        schemeData.visitLengthData.useFixedInterval?.let { putBoolean("use_fixed_interval", it) }
        // фиксированная почасовая ставка - интервал (минуты)
        schemeData.visitLengthData.fixedIntervalDuration?.let { put("fixed_interval_duration", it.toString()) }
        // фиксированная почасовая ставка - стоимость интервала
        schemeData.visitLengthData.fixedIntervalPrice?.let { put("fixed_interval_price", it.toString()) }

        /*
            Отдельный блок. Используется, когда нужно настроить гарантированную сумму в месяц.
         */
        // использование гарантированной суммы
        schemeData.guaranteedPayData.useGuaranteed?.let { putBoolean("use_guaranteed", it) }
        // сумма для распределения
        schemeData.guaranteedPayData.guaranteedSum?.let { put("guaranteed_price", it.toString()) }
    }
}

/**
 * Writes a nullable Boolean as "1" or "0"; null leaves the map untouched, so an earlier value
 * under the same key survives.
 */
fun HashMap<String, String>.putBoolean(key: String, value: Boolean?) {
    if (value != null) {
        // Assignment replaces any value already stored under key.
        this[key] = if (value) "1" else "0"
    }
}
