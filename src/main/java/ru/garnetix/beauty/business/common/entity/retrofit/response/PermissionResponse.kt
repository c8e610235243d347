/*
 * Pairs an API error with a single Permission payload through the shared object-response base
 * class.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class PermissionResponse(
    error: ApiError,
    data: Permission
) : BaseObjectResponse<Permission>(error, data)
