package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.BadgesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePrepaymentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.core_network.payment.PrepaymentRequest

/**
 * Every interface member is delegated; members overridden below take precedence over the delegate,
 * so the other LegacyService calls go straight to legacyService.
 */
class Repository(
    private val apiService: ApiService,
    private val legacyService: LegacyService,
    private val preferences: Preferences,
    private val userDao: UserDao,
    private val garnetixBeautyDatabase: GarnetixBeautyDatabase,
) : AuthService by apiService,
    LegacyService by legacyService,
    MainService by apiService,
    ChatService by apiService,
    Preferences by preferences,
    DatabaseQueryInterface by garnetixBeautyDatabase {

    override suspend fun apiGetSchedule(
        schedulerRequest: ScheduleRequest,
        apiVersion: Int
    ): Result<WorkerScheduleResponse> {
        // Passed through unchanged; only the save and reset overrides add local side effects.
        val result = legacyService.apiGetSchedule(
            schedulerRequest,
            apiVersion
        )

        return result
    }

    // Updates each worker's last work day and the schedule badge from the saved schedule.
    override suspend fun apiSaveSchedule(
        request: SaveScheduleRequest,
        apiVersion: Int
    ): Result<SaveScheduleResponse> {
        val result = legacyService.apiSaveSchedule(
            request,
            apiVersion
        )

        // Null when the call failed, the response has no map, or the map is empty, since maxOrNull
        // returns null on an empty collection.
        val maxDayForScheduleIncreaseBadge = result.getOrNull()?.data?.lastWorkersDays?.let {
            it.values.maxOrNull()
        }

        // Entries whose key matches no worker in GlobalScope.workers are skipped; matching workers
        // are changed in place, so every holder of that list sees the new lastWorkDay.
        result.getOrNull()?.data?.lastWorkersDays?.forEach {
            GlobalScope.workers.find { worker -> worker.id == it.key }?.apply {
                lastWorkDay = it.value
            }
        }

        // Runs whether or not the save succeeded, so a failed save still passes daysCount as null
        // for the checked project.
        BadgesHolder.updateBadgesSchedule(
            operatorId = getCheckedProject().id,
            daysCount = maxDayForScheduleIncreaseBadge,
        )

        return result
    }

    override suspend fun apiGetBadges(): Result<BadgesResponse> {
        val result = legacyService.apiGetBadges()
        return result
    }

    override suspend fun apiResetBadge(controller: String, app: String, company: Int): Result<Any> {
        val result = legacyService.apiResetBadge(controller, app, company)

        // The local badge is cleared for this company and controller whatever the network result,
        // before that result is returned.
        BadgesHolder.reset(company, controller)

        return result
    }

    override suspend fun apiLoadClient(clientId: Int, userId: Int): Result<ClientInfoResponse> {
        val result = legacyService.apiLoadClient(clientId, userId)

        return result
    }

    override suspend fun apiGetCashBoxes(
        type: String?,
        owner: String?
    ): Result<CashboxesAndArticlesResponse> {
        val result = legacyService.apiGetCashBoxes(type, owner)

        return result
    }

    override suspend fun apiGetCertificatesCashBoxes(
        type: String?,
        owner: String?
    ): Result<CashboxesResponse> {
        val result = legacyService.apiGetCertificatesCashBoxes(type, owner)

        return result
    }

    override suspend fun apiSavePrepayment(
        request: PrepaymentRequest,
        apiVersion: Int
    ): Result<SalePrepaymentResponse> {
        val result = legacyService.apiSavePrepayment(request, apiVersion)
        return result
    }

    override suspend fun apiSaveReview(text: String, reviewId: Int): Result<Any> {
        val result = legacyService.apiSaveReview(text, reviewId)

        return result
    }

    override suspend fun apiRemoveReview(reviewId: Int): Result<Any> {
        val result = legacyService.apiRemoveReview(reviewId)

        return result
    }

}
