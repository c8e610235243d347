package ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Callers read only the error; the article is gone when there is none.
 */
class DeleteArticleResponse(error: ApiError?, data: Any?) : BaseObjectResponse<Any?>(error, data)
