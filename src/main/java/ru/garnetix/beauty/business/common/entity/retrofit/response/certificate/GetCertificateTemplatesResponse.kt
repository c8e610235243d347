package ru.garnetix.beauty.business.common.entity.retrofit.response.certificate

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse

/**
 * Получение списка шаблонов сертификатов
 */
class GetCertificateTemplatesResponse(
    error: ApiError,
    data: List<CertificateTemplate>
) : BaseArrayResponse<CertificateTemplate>(error, data)
