package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Category

/**
 * The company's own service category as created, renamed or deleted. Callers reload the list and
 * read only the error.
 */
class PrivateCategoryResponse(error: ApiError?, data: Category?) :
    BaseObjectResponse<Category?>(error, data)
