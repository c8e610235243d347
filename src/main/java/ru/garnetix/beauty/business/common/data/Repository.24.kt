package ru.garnetix.beauty.business.common.data

import kotlin.Result
import okhttp3.MultipartBody
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.ReviewsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CitiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FileResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ImagesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProfileCategoriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SaveCertificateTemplateResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.certificetes.CertificateTemplateSaveRequest

/**
 * Each member shown here forwards to mainService unchanged. A failed call comes back as a failed
 * Result, and this class adds no catching, retry or caching on top of it.
 */
class Repository(
    private val mainService: MainService
) : AuthService, LegacyService, MainService, ChatService, Preferences, DatabaseQueryInterface {

    /**
     * The caller supplies the url, so the caller decides where the upload goes.
     */
    override suspend fun apiLoadFile(
        url: String,
        file: MultipartBody.Part
    ): Result<FileResponse> = mainService.apiLoadFile(url, file)

    override suspend fun apiGetClientGallery(id: Long): Result<ImagesResponse> {
        return mainService.apiGetClientGallery(id)
    }

    /**
     * id and clientId are both Long, so swapping them would still compile. Keep the order the same
     * as in the mainService call.
     */
    override suspend fun apiRemoveClientImage(
        id: Long,
        clientId: Long
    ): Result<SuccessResponse> {
        return mainService.apiRemoveClientImage(id, clientId)
    }

    /**
     * The same argument order applies as in apiRemoveClientImage. Both ids are Long, so the
     * compiler won't catch a swap.
     */
    override suspend fun apiAddClientImage(
        id: Long,
        clientId: Long
    ): Result<ImageResponse> {
        return mainService.apiAddClientImage(id, clientId)
    }

    override suspend fun apiLoadReviews(request: ReviewsRequest): Result<ReviewsResponse> {
        return mainService.apiLoadReviews(request)
    }

    override suspend fun apiLoadCities(iso: String): Result<CitiesResponse> {
        return mainService.apiLoadCities(iso)
    }

    override suspend fun apiSaveCertificateTemplate(request: CertificateTemplateSaveRequest): Result<SaveCertificateTemplateResponse> {
        return mainService.apiSaveCertificateTemplate(request)
    }

    override suspend fun getAllCategories(): Result<ProfileCategoriesResponse> {
        return mainService.getAllCategories()
    }

    override suspend fun getDealsCategories(): Result<ProfileCategoriesResponse> {
        return mainService.getDealsCategories()
    }

    /**
     * companyId is an Int here, while client ids are Long, so converting between them needs an
     * explicit cast.
     */
    override suspend fun apiRemoveProfileImage(
        id: Long,
        companyId: Int
    ): Result<SuccessResponse> =
        mainService.apiRemoveProfileImage(id, companyId)

    override suspend fun apiAddProfileImage(
        id: Long,
        companyId: Int
    ): Result<ImageResponse> =
        mainService.apiAddProfileImage(id, companyId)
}
