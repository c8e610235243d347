/*
 * Typed server reply that pairs an ApiError with data holding a CertificateTemplateForm and a
 * readonly flag, which is declared nullable.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response.certificate

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplateForm
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Получение шаблона сертификата
 */
class GetCertificateTemplateResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<GetCertificateTemplateResponse.Data>(error, data) {

    data class Data(
        val template: CertificateTemplateForm,
        val readonly: Boolean?
    )
}
