package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import java.util.HashMap
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.ServicesDTO
import ru.garnetix.beauty.business.common.data.network.entity.request.SoldCertificatesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.AgentInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.LostClientsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationChannelsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationDashboardResponse2
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationTypeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PrivateCategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RepeatVisitDetailResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesListAutoCompleteResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsEventTemplateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.CertificateTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse

// Repository that fetches services, categories, notifications, certificates and
// master/resource service data through MainService.
class RepositoryImpl(
        private var mainService: MainService
) : Repository {

    // Both requests are always made; the services failure takes precedence over the categories one.
    override suspend fun getServices(servicesRequest: Map<String, String>, categoriesRequest: Map<String, String>): Result<ServicesDTO> {
        // The calls run one after another, so the categories request starts only once the services
        // call has returned a Result, and total latency is the sum of both.
        val result_services: Result<ServicesResponse> = getServicesApiCall(servicesRequest)
        val result_categories: Result<CategoryResponse> = getCategoriesApiCall(categoriesRequest)

        if (result_services.isFailure) {
            // On a failed Result, exceptionOrNull() is never null, so the !! cannot throw; the
            // same Throwable is rewrapped in a Result typed for ServicesDTO.
            return Result.failure(result_services.exceptionOrNull()!!)
        }
        if (result_categories.isFailure) {
            return Result.failure(result_categories.exceptionOrNull()!!)
        }

        // Both Results are known to be successes here, so getOrThrow() never throws.
        return Result.success(ServicesDTO(result_services.getOrThrow(), result_categories.getOrThrow()))
    }

    override fun doDeleteServiceApiCall(url: String): Single<ErrorResponse> {
        return mainService.doDeleteServiceApiCall(url)
    }

    /**
     * All four arguments are Strings, so the compiler will not catch a swapped pair; the order
     * must stay dateStart, dateEnd, channelName, version to match MainService.
     */
    override fun apiLoadNotificationDashboard(dateStart: String, dateEnd: String, channelName: String, version: String): Single<NotificationDashboardResponse> {
        return mainService.apiLoadNotificationDashboard(
                dateStart,
                dateEnd,
                channelName,
                version
        )
    }

    override suspend fun getNotificationChannels(dateStart: String, dateEnd: String): Result<NotificationChannelsResponse> {
        return mainService.getNotificationChannels(dateStart, dateEnd)
    }

    override suspend fun getNotificationType(): Result<NotificationTypeResponse> {
        return mainService.getNotificationType()
    }

    override suspend fun apiLoadNotificationDashboard2(dateStart: String, dateEnd: String): Result<NotificationDashboardResponse2> {
        return mainService.apiLoadNotificationDashboard2(dateStart, dateEnd)
    }

    override fun getServicesListForAutoComplete(query: String, limit: Int): Single<ServicesListAutoCompleteResponse> {
        return mainService.getServicesListForAutoComplete(query, limit)
    }

    override fun doUpdateServiceApiCall(url: String, request: Map<String, String>): Single<ServiceResponse> {
        return mainService.doUpdateServiceApiCall(url, request)
    }

    override fun doCreateCategoryApiCall(name: String): Single<PrivateCategoryResponse> {
        return mainService.doCreateCategoryApiCall(name)
    }

    override fun doUpdateCategoryApiCall(categoryId: Int, name: String): Single<PrivateCategoryResponse> {
        return mainService.doUpdateCategoryApiCall(categoryId, name)
    }

    override fun doDeleteCategoryApiCall(categoryId: Int): Single<PrivateCategoryResponse> {
        return mainService.doDeleteCategoryApiCall(categoryId)
    }

    override fun doUpdateMasterServiceApiCall(url: String, request: Map<String, String>): Single<SuccessResponse> {
        return mainService.doUpdateMasterServiceApiCall(url, request)
    }

    override fun doDeleteMasterServiceApiCall(url: String, request: Map<String, String>): Single<SuccessResponse> {
        return mainService.doDeleteMasterServiceApiCall(url, request)
    }

    /**
     * The servicesIds array is forwarded as given, so an empty array still results in a request.
     */
    override fun doAddMasterServicesApiCall(url: String, masterId: String, servicesIds: Array<String>): Single<SuccessResponse> {
        return mainService.doAddMasterServicesApiCall(url, masterId, servicesIds)
    }

    override fun doAddResourceServicesApiCall(url: String, resourceId: String, servicesIds: Array<String>): Single<SuccessResponse> {
        return mainService.doAddResourceServicesApiCall(url, resourceId, servicesIds)
    }

    override fun getAgentInfo(): Single<AgentInfoResponse> {
        return mainService.getAgentInfo()
    }

    override fun doCreateAgent(token: String): Single<AgentInfoResponse> {
        return mainService.doCreateAgent(token)
    }

    /**
     * Four of the arguments are date Strings and the rest are Ints, so a swapped argument still
     * compiles; they are forwarded in declaration order and must stay aligned with
     * MainService.getLostClients.
     */
    override fun getLostClients(companyId: Int, workerId: Int, startReturnDate: String, endReturnDate: String, startVisitDate: String, endVisit: String, limit: Int, offset: Int): Single<LostClientsResponse> {
        return mainService.getLostClients(
                companyId,
                workerId,
                startReturnDate,
                endReturnDate,
                startVisitDate,
                endVisit,
                limit,
                offset
        )
    }

    /**
     * Same signature and argument order as getLostClients; keep the two in step when changing
     * either one.
     */
    override fun getLostNewClients(companyId: Int, workerId: Int, startReturnDate: String, endReturnDate: String, startVisitDate: String, endVisit: String, limit: Int, offset: Int): Single<LostClientsResponse> {
        return mainService.getLostNewClients(
                companyId,
                workerId,
                startReturnDate,
                endReturnDate,
                startVisitDate,
                endVisit,
                limit,
                offset
        )
    }

    override fun getEvent(eventId: Int): Single<SmsEventTemplateResponse> {
        return mainService.getEvent(eventId)
    }

    override fun editTemplate(request: Map<String, String>): Single<ErrorResponse> {
        return mainService.editTemplate(request)
    }

    override fun getRecordConfigDetail(request: Map<String, String>): Single<RepeatVisitDetailResponse> {
        return mainService.getRecordConfigDetail(request)
    }

    override fun saveRecordConfigDetail(request: Map<String, String>): Single<ErrorResponse> {
        return mainService.saveRecordConfigDetail(request)
    }

    /**
     * Unlike the other forwarding methods, this one takes a HashMap rather than a Map, so callers
     * holding a plain Map must convert it first.
     */
    override fun saveSmsSettings(request: HashMap<String, String>): Single<ErrorResponse> {
        return mainService.saveSmsSettings(request)
    }

    override suspend fun getCertificateTemplates(request: Map<String, String>): Result<CertificateTemplatesResponse> {
        return mainService.getCertificateTemplates(request)
    }

    override suspend fun getSoldCertificates(request: SoldCertificatesRequest): Result<SoldCertificatesResponse> {
        return mainService.getSoldCertificates(request)
    }
}
