package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import kotlin.Result
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.retrofit.request.CertificateTemplateSaveRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ManualRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiCancelRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDelayRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ReviewsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.filter.FilterRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CitiesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ImageResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.LangResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MailingTypeInfoResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.ProfileCategoriesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SaveCertificateTemplateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.filter.FiltersListResponse

/**
 * Every method forwards its arguments unchanged to mainService and returns that result as is.
 * Nothing here caches, retries or maps errors, so failures surface exactly as the service reports
 * them.
 */
class RepositoryImpl : Repository {

    // apis
    private lateinit var mainService: MainService

    override suspend fun apiRemoveClientImage(id: Long, clientId: Long): Result<SuccessResponse> =
        mainService.apiRemoveClientImage(id, clientId)

    override suspend fun apiAddClientImage(id: Long, clientId: Long): Result<ImageResponse> =
        mainService.apiAddClientImage(id, clientId)

    /**
     * kotlin.Result is the same type as the imported Result used by the other suspend methods.
     */
    override suspend fun apiLoadReviews(request: ReviewsRequest): kotlin.Result<ReviewsResponse> =
        mainService.apiLoadReviews(request)

    /**
     * For the Single-returning methods, mainService is read when the method is called, not when
     * the Single is subscribed. So the property must already be set at call time.
     */
    override fun apiLoadCities(iso: String): Single<CitiesResponse> = mainService.apiLoadCities(iso)

    override suspend fun apiSaveCertificateTemplate(request: CertificateTemplateSaveRequest): Result<SaveCertificateTemplateResponse> =
        mainService.apiSaveCertificateTemplate(request)

    override fun getAllCategories(): Single<ProfileCategoriesResponse> = mainService.getAllCategories()

    override fun getDealsCategories(): Single<ProfileCategoriesResponse> = mainService.getDealsCategories()

    override suspend fun apiRemoveProfileImage(id: Long, type: Int): Result<SuccessResponse> =
        mainService.apiRemoveProfileImage(id, type)

    override suspend fun apiAddProfileImage(id: Long, type: Int): Result<ImageResponse> =
        mainService.apiAddProfileImage(id, type)

    override fun getLangs(): Single<LangResponse> = mainService.getLangs()

    override suspend fun apiLoadManualQueue(request: ManualRequest): Result<ManualNotificationsResponse> =
        mainService.apiLoadManualQueue(request)

    /**
     * Overload of the request-based variant above. The caller chooses which form reaches
     * mainService, and no conversion happens between them.
     */
    override suspend fun apiLoadManualQueue(id: Int): Result<ManualNotificationsResponse> =
        mainService.apiLoadManualQueue(id)

    override suspend fun apiConfirmManualNotification(messageId: Int, channelId: Int): Result<ErrorResponse> =
        mainService.apiConfirmManualNotification(messageId, channelId)

    override fun apiMultiCancelNotifications(request: MultiCancelRequest): Single<ErrorResponse> =
        mainService.apiMultiCancelNotifications(request)

    override fun apiDelayCancelNotifications(request: MultiDelayRequest): Single<ErrorResponse> =
        mainService.apiDelayCancelNotifications(request)

    override fun apiCancelHint(channelId: Int): Single<ErrorResponse> =
        mainService.apiCancelHint(channelId)

    override suspend fun getFiltersByPlace(request: FilterRequest): Result<FiltersListResponse> =
        mainService.getFiltersByPlace(request)

    override fun getMailingInfo(id: Int): Single<MailingInfoResponse> {
        return mainService.getMailingInfo(id)
    }

    override fun getMailingTypeSettings(type: String): Single<MailingTypeInfoResponse> {
        return mainService.getMailingTypeSettings(type)
    }
}
