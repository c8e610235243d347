package ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * The article as saved.
 */
class SaveArticleResponse(error: ApiError?, data: ArticlesResponse.Article?) :
    BaseObjectResponse<ArticlesResponse.Article?>(error, data)
