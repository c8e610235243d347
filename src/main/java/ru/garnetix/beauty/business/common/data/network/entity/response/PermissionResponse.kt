/*
 * Binds BaseObjectResponse to a single Permission payload next to its ApiError, with no members of
 * its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Permission

class PermissionResponse(error: ApiError, data: Permission) : BaseObjectResponse<Permission>(error, data)
