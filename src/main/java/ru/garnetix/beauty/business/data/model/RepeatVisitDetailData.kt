package ru.garnetix.beauty.business.data.model

import com.google.gson.annotations.SerializedName

/**
 * Ответ REST
 */
data class RepeatVisitDetailData(
    /**
     * Данные REST
     */
    @SerializedName("repeat_visit_detail") val repeatVisitDetail: List<RepeatVisitDetail>?
)
