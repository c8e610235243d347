package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

/**
 * Array response wrapping a list of EntryResponse.Data items with their ApiError, adding no
 * fields.
 */
class MutliAppointmentResponse(error: ApiError, data: List<EntryResponse.Data>) : BaseArrayResponse<EntryResponse.Data>(error, data)
