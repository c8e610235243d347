/*
 * Holds one worker's salary scheme settings as returned by the server, filled in by Gson, which
 * matches each property to the JSON key in its SerializedName rather than to the property's name.
 * The settings fall into groups: the worker's own sales, company sales, the appointment author,
 * fixed pay and guaranteed salary. Every property is nullable, so a key absent from the response
 * leaves that property null, and callers must handle null for each one. As a data class with no
 * methods of its own, it only carries values for other code to read and compare.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import com.google.gson.annotations.SerializedName

/**
 * Switches such as useMasterSales or useFixed are Strings rather than Booleans, so readers must
 * compare the raw text the server sends, and guaranteedPrice is a String while the other prices
 * are Float. Percentages, maximum discounts, the repeat-client minimum count and the interval
 * duration are Int, so Gson cannot map a fractional JSON number into them. appointmentAuthorUserId
 * accepts either appointment_author_access_id or appointment_author_user_id. If both keys arrive,
 * Gson keeps the one it reads last. Renaming a property leaves parsing unchanged, but editing a
 * SerializedName string changes which JSON key fills it.
 */
data class MasterData(
		@SerializedName("master_id")
		val workerId: Int?,
		@SerializedName("date")
		val beginDate: String?,

		// Мои продажи
		@SerializedName("use_master_sales")
		val useMasterSales: String?,
		@SerializedName("master_service_percent")
		val masterServicePercent: Int?,
		@SerializedName("has_detailed_master_services")
		val hasDetailedMasterServices: String?,
		@SerializedName("master_service_use_discount")
		val masterServiceUseDiscount: String?,
		@SerializedName("master_service_max_discount")
		val masterServiceMaxDiscount: Int?,
		@SerializedName("master_service_use_client_repeat")
		val masterServiceUseClientRepeat: String?,
		@SerializedName("master_service_client_repeat_min_count")
		val masterServiceClientRepeatMinCount: Int?,
		@SerializedName("master_service_client_repeat_percent")
		val masterServiceClientRepeatPercent: Int?,
		@SerializedName("master_service_use_product_cost")
		val masterServiceUseProductCost: String?,

		@SerializedName("master_product_percent")
		val masterProductPercent: Int?,
		@SerializedName("master_product_use_discount")
		val masterProductUseDiscount: String?,
		@SerializedName("master_product_max_discount")
		val masterProductMaxDiscount: Int?,

		// Продажи компании
		@SerializedName("use_company_sales")
		val useCompanySales: String?,
		@SerializedName("company_service_percent")
		val companyServicePercent: Int?,
		@SerializedName("company_service_use_discount")
		val companyServiceUseDiscount: String?,
		@SerializedName("company_service_max_discount")
		val companyServiceMaxDiscount: Int?,
		@SerializedName("company_service_use_product_cost")
		val companyServiceUseProductCost: String?,

		@SerializedName("company_product_percent")
		val companyProductPercent: Int?,
		@SerializedName("company_product_use_discount")
		val companyProductUseDiscount: String?,
		@SerializedName("company_product_max_discount")
		val companyProductMaxDiscount: Int?,

		@SerializedName("company_use_ignore_current_master")
		val companyUseIgnoreCurrentMaster: String?,
		@SerializedName("company_use_master_schedule")
		val companyUseMasterSchedule: String?,
		@SerializedName("company_use_only_online")
		val companyUseOnlyOnline: String?,

		// автор записи
		@SerializedName("use_appointment_author")
		val useAppointmentAuthor: String?,
		@SerializedName(value = "appointment_author_access_id", alternate = ["appointment_author_user_id"])
		val appointmentAuthorUserId: Long?,
		@SerializedName("appointment_author_service_percent")
		val appointmentAuthorServicePercent: Int?,
		@SerializedName("appointment_author_service_use_discount")
		val appointmentAuthorServiceUseDiscount: String?,
		@SerializedName("appointment_author_service_max_discount")
		val appointmentAuthorServiceMaxDiscount: Int?,
		@SerializedName("appointment_author_product_percent")
		val appointmentAuthorProductPercent: Int?,
		@SerializedName("appointment_author_product_use_discount")
		val appointmentAuthorProductUseDiscount: String?,
		@SerializedName("appointment_author_product_max_discount")
		val appointmentAuthorProductMaxDiscount: Int?,

		@SerializedName("appointment_author_user_name")
		val appointmentAuthorName: String?,
		@SerializedName("appointment_author_ignore_master")
		val appointmentIgnoreMaster: String?,

		// Постоянная оплата
		@SerializedName("use_fixed")
		val useFixed: String?,
		@SerializedName("use_fixed_day")
		val useFixedDay: String?,
		@SerializedName("fixed_day_price")
		val fixeDayPrice: Float?,
		@SerializedName("use_fixed_hour")
		val useFixedHour: String?,
		@SerializedName("fixed_hour_price")
		val fixedHourPrice: Float?,
		@SerializedName("use_fixed_interval")
		val useFixedInterval: String?,
		@SerializedName("fixed_interval_duration")
		val fixedIntervalDuration: Int?,
		@SerializedName("fixed_interval_price")
		val fixedIntervalPrice: Float?,

		// Гарантированная зарплата
		@SerializedName("use_guaranteed")
		val useGuaranteed: String?,
		@SerializedName("guaranteed_price")
		val guaranteedPrice: String?,

		@SerializedName("exists_company_service")
		val existsCompanyService: String?,
		@SerializedName("exists_master_service")
		val existsMasterService: String?

)
