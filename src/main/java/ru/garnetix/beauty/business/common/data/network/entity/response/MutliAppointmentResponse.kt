/*
 * Holds a JSON array of EntryResponse.Data items with an ApiError, using the shared array-response
 * base.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

class MutliAppointmentResponse(error: ApiError,
                               data: List<EntryResponse.Data>):BaseArrayResponse<EntryResponse.Data>(error, data)
