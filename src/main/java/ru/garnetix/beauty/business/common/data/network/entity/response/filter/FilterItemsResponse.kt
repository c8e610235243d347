/*
 * Carries filter list items nested in FilterItemsObject, which is handed together with the error
 * to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.filter

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.filter.FilterListItem

class FilterItemsResponse(error: ApiError, data: FilterItemsObject) :
    BaseObjectResponse<FilterItemsResponse.FilterItemsObject>(error, data) {

    /**
     * When built without arguments, this object has an empty list and more set to true.
     */
    data class FilterItemsObject(
        val list: List<FilterListItem> = emptyList(),
        val more: Boolean = true
    )
}
