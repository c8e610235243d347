package ru.garnetix.beauty.business.common.data

import io.reactivex.Observable
import io.reactivex.Single
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.retrofit.request.PrepaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerIntensityRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkersIntensityRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.BadgesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePrepaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerIntensityResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GlobalScope

// Forwards repository calls to the legacy network service and updates local holders where needed.
internal class RepositoryImpl(
    private val legacyService: LegacyService,
) : Repository {

    override suspend fun apiGetSchedule(schedulerRequest: ScheduleRequest?, v: Int): Result<WorkerScheduleResponse> {
        return legacyService.apiGetSchedule(schedulerRequest, v)
    }

    override suspend fun apiSaveSchedule(request: SaveScheduleRequest?, v: Int): Result<SaveScheduleResponse> {
        val result = legacyService.apiSaveSchedule(request, v)

        // Latest date across every worker in the response, by the values' natural ordering; null
        // when the call failed, the data is missing or the map is empty.
        val lastWorkDay = result.getOrNull()?.data?.lastWorkersDays?.values?.maxOrNull()
        // Only workers already in GlobalScope.workers are updated; ids not found there are
        // skipped.
        result.getOrNull()?.data?.lastWorkersDays?.forEach { (workerId, date) ->
            GlobalScope.workers.find { it.id == workerId }?.let { worker: Worker -> worker.lastWorkDay = date }
        }

        // Runs whether or not the save succeeded, so a failed call passes a null last work day
        // here.
        BadgesHolder.updateBadgesSchedule(getCheckedProject().id, lastWorkDay)
        // The result is returned unchanged, including a failure.
        return result
    }

    override fun apiGetBadges(): Observable<BadgesResponse> {
        // concatMap handles each response through updateBadges one at a time and keeps the order
        // in which the service emitted them.
        return legacyService.apiGetBadges().concatMap(::updateBadges)
    }

    override suspend fun apiResetBadge(controller: String?, app: String?, company: Int): Result<Any?> {
        // also() returns the Result unchanged; the local reset below runs for both a success and a
        // failure.
        return legacyService.apiResetBadge(controller, app, company).also {
            BadgesHolder.reset(company, controller)
        }
    }

    override suspend fun apiLoadClient(clientId: Int, userId: Int): Result<ClientInfoResponse?> {
        return legacyService.apiLoadClient(clientId, userId)
    }

    override fun getClientGallery(clientId: Int): Single<ArrayList<Image>> {
        return legacyService.getClientGallery(clientId)
    }

    override suspend fun apiGetCashBoxes(type: String?, owner: String?): Result<CashboxesAndArticlesResponse?> {
        return legacyService.apiGetCashBoxes(type, owner)
    }

    override suspend fun apiGetCertificatesCashBoxes(type: String?, owner: String?): Result<CashboxesResponse?> {
        return legacyService.apiGetCertificatesCashBoxes(type, owner)
    }

    override fun apiSavePrepayment(request: PrepaymentRequest, apiVersion: Int): Single<SalePrepaymentResponse?> {
        return legacyService.apiSavePrepayment(request, apiVersion)
    }

    override fun apiSaveReview(text: String, reviewId: Int): Single<Any?> {
        return legacyService.apiSaveReview(text, reviewId)
    }

    override fun apiRemoveReview(reviewId: Int): Single<Any?> {
        return legacyService.apiRemoveReview(reviewId)
    }

    override suspend fun apiGetOnlineState(link: Int): Result<OnlineStatusResponse?> {
        return legacyService.apiGetOnlineState(link)
    }

    override suspend fun apiGetWorkerIntensity(dayModeRequest: WorkerIntensityRequest?): Result<WorkerIntensityResponse?> {
        return legacyService.apiGetWorkerIntensity(dayModeRequest)
    }

    override suspend fun apiGetWorkersIntensity(dayModeRequest: WorkersIntensityRequest?): Result<WorkerIntensityResponse?> {
        return legacyService.apiGetWorkersIntensity(dayModeRequest)
    }

}
