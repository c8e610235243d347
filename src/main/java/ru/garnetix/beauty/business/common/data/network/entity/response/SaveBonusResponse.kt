/*
 * Carries a BonusProgram payload next to an ApiError in the shared single-object response type,
 * and adds no fields of its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.BonusProgram

class SaveBonusResponse(error: ApiError, data: BonusProgram) : BaseObjectResponse<BonusProgram>(error, data)
