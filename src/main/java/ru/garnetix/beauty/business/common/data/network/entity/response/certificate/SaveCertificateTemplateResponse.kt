/*
 * Types a server reply whose payload carries nothing, so only the ApiError holds information.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.certificate

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SaveCertificateTemplateResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<SaveCertificateTemplateResponse.Data>(error, data) {
    /**
     * Has no fields, so Gson skips whatever keys the data object holds.
     */
    class Data
}
