/*
 * Typed dashboard response that gives an ApiError and an Entries payload unchanged to
 * BaseObjectResponse, fixing its type argument to Entries.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.dashboard.Entries
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class EntriesResponse(error: ApiError, data: Entries) :
    BaseObjectResponse<Entries>(error, data)
