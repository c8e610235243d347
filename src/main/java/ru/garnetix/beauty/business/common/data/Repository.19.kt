package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEditReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerNotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TimesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerNotificationsResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences

// Network-forwarding methods of Repository. Each one passes
// its call on to the wrapped LegacyService and returns that service's result.
class Repository(
    databaseQueries: DatabaseQueryInterface,
    private var preferences: Preferences,
    private var legacyService: LegacyService
) : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences by preferences,
    DatabaseQueryInterface by databaseQueries {

    override suspend fun apiGetTimes_gIAlu_s(request: MultiDatesRequest): Result<TimesResponse> {
        // legacyService is read on every call, so assigning a new service redirects later calls.
        // The Result comes back unchanged, with no catch, retry or caching here.
        return legacyService.apiGetTimes_gIAlu_s(request)
    }

    // The second argument is not passed on; the service's default is used.
    override suspend fun apiReservationAppointment_0E7RQCE(request: MultiReservationRequest, v: Int): Result<ReservationResponse> {
        // Any v, such as 0 or 5, produces the same call.
        return legacyService.apiReservationAppointment_0E7RQCE(request)
    }

    // The second argument is not passed on; the service's default is used.
    override suspend fun apiEditReservationAppointment_0E7RQCE(request: MultiEditReservationRequest, v: Int): Result<ErrorResponse> =
        legacyService.apiEditReservationAppointment_0E7RQCE(request)

    /**
     * id is not checked here. Zero or negative values reach the service unchanged.
     */
    override suspend fun apiGetWorkerNotifications_gIAlu_s(id: Int): Result<WorkerNotificationsResponse> =
        legacyService.apiGetWorkerNotifications_gIAlu_s(id)

    override suspend fun apiSaveWorkerNotifications_gIAlu_s(request: WorkerNotificationsSaveRequest): Result<WorkerNotificationsResponse> =
        legacyService.apiSaveWorkerNotifications_gIAlu_s(request)

    /**
     * email is passed on untrimmed and unchecked, so an empty string is sent as is.
     */
    override suspend fun apiSaveWorkerEmail_0E7RQCE(
        id: Int,
        email: String
    ): Result<WorkerNotificationsResponse> =
        legacyService.apiSaveWorkerEmail_0E7RQCE(id, email)

    /**
     * number and key are both String, so the compiler cannot catch them being swapped. They are
     * passed on in the order received.
     */
    override suspend fun apiSaveWorkerNumber_BWLJW6A(
        id: Int,
        number: String,
        key: String
    ): Result<WorkerNotificationsResponse> =
        legacyService.apiSaveWorkerNumber_BWLJW6A(id, number, key)

    /**
     * number goes first and key second. Both are String, so only their position keeps them apart.
     */
    override suspend fun apiSaveProfileNumber_0E7RQCE(
        number: String,
        key: String
    ): Result<ErrorResponse> {
        return legacyService.apiSaveProfileNumber_0E7RQCE(number, key)
    }

    override suspend fun apiSaveProfileEmail_gIAlu_s(email: String): Result<ErrorResponse> =
        legacyService.apiSaveProfileEmail_gIAlu_s(email)

    override suspend fun apiLoadNotifications_gIAlu_s(update: Int): Result<NotificationsResponse> =
        legacyService.apiLoadNotifications_gIAlu_s(update)

    override suspend fun apiSaveNotifications_gIAlu_s(request: NotificationsSaveRequest): Result<ErrorResponse> =
        legacyService.apiSaveNotifications_gIAlu_s(request)

}
