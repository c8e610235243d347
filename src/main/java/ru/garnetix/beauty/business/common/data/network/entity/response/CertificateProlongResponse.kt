/*
 * Pairs an API error with a ProlongDate payload and adds nothing beyond that typed pairing.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CertificateProlongResponse(error: ApiError, data: ProlongDate) : BaseObjectResponse<ProlongDate>(
    error,
    data
)
