/*
 * Types a file reply as BaseObjectResponse holding a ServerFile together with its ApiError.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.ServerFile

class FileResponse(error: ApiError, data: ServerFile)
    : BaseObjectResponse<ServerFile>(error, data)
