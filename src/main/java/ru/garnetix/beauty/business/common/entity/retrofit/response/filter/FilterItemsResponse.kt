/*
 * Models a paged reply for filter results: the base response pairs an ApiError with a
 * FilterItemsObject holding the returned items.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.filter

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.filter.FilterListItem
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Список записей в выборке
 */

class FilterItemsResponse(
    error: ApiError,
    data: FilterItemsObject
) : BaseObjectResponse<FilterItemsResponse.FilterItemsObject>(error, data) {
    /**
     * Both fields have defaults, so FilterItemsObject() builds an empty list with more set to
     * true.
     */
    data class FilterItemsObject(
        val list: List<FilterListItem> = emptyList(),
        val more: Boolean = true
    )
}
