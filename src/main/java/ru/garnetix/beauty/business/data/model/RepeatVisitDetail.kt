package ru.garnetix.beauty.business.data.model

import com.google.gson.annotations.SerializedName

/**
 * Данные REST по повторному визиту
 */
data class RepeatVisitDetail(
    /**
     * ID услуги
     */
    @SerializedName("service_id") val serviceId: Int,

    /**
     * Название услуги
     */
    @SerializedName("service_name") val serviceName: String?,

    /**
     * ID категории/ID раздела услуги
     */
    @SerializedName("category_id") val categoryId: Int?,

    /**
     * Название категории/раздела услуги
     */
    @SerializedName("category_name") val categoryName: String?,

    /**
     * Значение повторного визита по услуге
     */
    @SerializedName("repeat_visit_count") var repeatVisitCount: Int?,

    /**
     * Интервал для установки/изменения повторного визита
     */
    @SerializedName("repeat_visit_type") var repeatVisitType: Int?,

    /**
     * Установлен/не установлен повторный визит у клиента
     */
    @SerializedName("repeat_visit_check") var repeatVisitCheck: Int?
) : ApiError()
