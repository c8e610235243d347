/*
 * Converts a template draft to its network model with toNM, wraps it in a save request and sends
 * it through the repository, returning the repository's Result.
 */
package ru.garnetix.beauty.business.common._domain._certificates

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SaveCertificateTemplateResponse
import ru.garnetix.beauty.business.core_network.certificetes.CertificateTemplateSaveRequest

/**
 * Сохранение шаблона сертификата.
 */
class SaveCertificateTemplateUseCase(private val repository: Repository) {
    /**
     * No checks are made here; whatever the draft holds is sent.
     */
    suspend operator fun invoke(draft: CertificateTemplateDraft): Result<SaveCertificateTemplateResponse> =
        repository.apiSaveCertificateTemplate(CertificateTemplateSaveRequest(template = draft.toNM()))
}
