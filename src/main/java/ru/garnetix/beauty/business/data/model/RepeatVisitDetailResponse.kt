package ru.garnetix.beauty.business.data.model

/**
 * Ответ REST по повторным визитам
 */
data class RepeatVisitDetailResponse(
    /**
     * Ответ REST
     */
    val data: RepeatVisitDetailData?
) : ApiError()
