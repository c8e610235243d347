package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

/**
 * Возвращает список сотрудников/начислений
 */
class AccuralSchemeResponse(error: ApiError, data: List<AccuralSum>) :
    BaseArrayResponse<AccuralSum>(error, data)
