package ru.garnetix.beauty.business.common.data

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention
import ru.garnetix.beauty.business.common.data.network.entity.SmsListTypeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.request.PermissionsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.AddImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.LoginTypesResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PermissionResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PermissionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RoleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgSessionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkersResponse

/**
 * Single repository over the network services, the local preferences and the database.
 * Construction is private, so instances come only through the companion.
 */
class RepositoryImpl private constructor(
        private val authService: AuthService,
        private val legacyService: LegacyService,
        private val mainService: MainService,
        private val chatService: ChatService,
        private val preferences: Preferences,
        private val database: DatabaseManager
) : Repository {

    companion object {

        /**
         * Marked volatile so a write of the shared instance from one thread is seen by readers on
         * other threads.
         */
        @Volatile
        private var instance: RepositoryImpl? = null

    }

    /**
     * Network methods return the service's Single unchanged. A Single does nothing until it is
     * subscribed, so no request is sent until then.
     */
    override fun getLoginTypes(country: String, source: String, version: String, app: String): Single<LoginTypesResponse> {
        return mainService.getLoginTypes(country, source, version, app)
    }

    override fun getPermissionsApiCall(request: PermissionsRequest): Single<PermissionsResponse> {
        return mainService.getPermissionsApiCall(request)
    }

    override fun getPermissionApiCall(id: Int): Single<PermissionResponse> {
        return mainService.getPermissionApiCall(id)
    }

    override fun getRolesApiCall(salary: Int): Single<RoleResponse> {
        return mainService.getRolesApiCall(salary)
    }

    override fun getWorkersApiCall(params: Map<String, String>): Single<WorkersResponse> {
        return mainService.getWorkersApiCall(params)
    }

    override fun getWorkerApiCall(id: Int, settings: Int): Single<WorkerResponse> {
        return mainService.getWorkerApiCall(id, 1)
    }

    override suspend fun apiRemoveWorkerImage(file: Long, worker: Int): Result<DeleteImageResponse> {
        return mainService.apiRemoveWorkerImage(file, worker)
    }

    override suspend fun apiAddWorkerImage(file: Long, worker: Int): Result<AddImageResponse> {
        return mainService.apiAddWorkerImage(file, worker)
    }

    override fun apiAddPermission(request: Map<String, String>): Single<PermissionResponse> {
        return mainService.apiAddPermission(request)
    }

    override fun deletePermissionApiCall(id: Int): Single<ErrorResponse> {
        return mainService.deletePermissionApiCall(id)
    }

    override fun apiUpdatePermission(id: Int, request: Map<String, String>): Single<PermissionResponse> {
        return mainService.apiUpdatePermission(id, request)
    }

    override suspend fun mobileCodeApiCall(used: Int, version: Int): Result<MobileCodeResponse> {
        val response = mainService.mobileCodeApiCall(used, 3)
        // Rewraps the service result. A failure passes through as the same exception without
        // touching the cache.
        val result = runCatching { response.getOrThrow() }
        // Cache the received country codes on success
        if (result.getOrNull() != null) {
            // Country codes go to a separate Preferences singleton, not the injected preferences.
            // Only a successful result reaches here, but the stored list may still be null if data
            // or mobileCodes is null.
            ru.garnetix.beauty.business.common.preferences.Preferences.getInstance()
                    .setCountries(result.getOrNull()?.data?.mobileCodes)
        }

        return result
    }

    /**
     * Preference accessors delegate directly to the injected preferences, so defaults and storage
     * format are decided there.
     */
    override fun setPresentationShown(state: Boolean) = preferences.setPresentationShown(state)

    override fun isPresentationShown(): Boolean = preferences.isPresentationShown()

    override fun setDns(dns: String) {
        preferences.setDns(dns)
    }

    override fun getDns(): String = preferences.getDns()

    override fun setFile(file: String) {
        preferences.setFile(file)
    }

    override fun getFile(): DNSConfig = preferences.getFile()

    override fun setScheduleHintShown(state: Boolean) = preferences.setScheduleHintShown(state)

    override fun isScheduleHintShown(): Boolean = preferences.isScheduleHintShown()

    override fun setNotificationHintShown(state: Boolean) = preferences.setNotificationHintShown(state)

    override fun isNotificationHintShown(): Boolean = preferences.isNotificationHintShown()

    override fun setRegion(region: String) {
        preferences.setRegion(region)
    }

    override fun getRegion(): String = preferences.getRegion()

    override fun setManualSendingEnabled(state: Boolean) = preferences.setManualSendingEnabled(state)

    override fun isManualSendingEnabled(): Boolean = preferences.isManualSendingEnabled()

    override fun getSalesActiveTab(): String = preferences.getSalesActiveTab()

    override fun setSalesActiveTab(tab: String) {
        preferences.setSalesActiveTab(tab)
    }

    override fun setSmsSettings(sms: List<SmsListTypeResponse.NotificationType>) {
        preferences.setSmsSettings(sms)
    }

    override fun getSmsSettings(): List<SmsListTypeResponse.NotificationType>? = preferences.getSmsSettings()

    override fun setMenuBanners(banners: List<Banner>) {
        preferences.setMenuBanners(banners)
    }

    override fun getMenuBanners(): List<Banner>? = preferences.getMenuBanners()

    override fun setMenuBannersTimer(timeMillis: Long) {
        preferences.setMenuBannersTimer(timeMillis)
    }

    override fun getMenuBannersTimer(): Long = preferences.getMenuBannersTimer()

    override fun getClientsTimer(): Long = preferences.getClientsTimer()

    override fun setClientsTimer(timeMillis: Long) {
        preferences.setClientsTimer(timeMillis)
    }

    override fun getSavedClients(): Int = preferences.getSavedClients()

    override fun setSavedClients(clients: Int) {
        preferences.setSavedClients(clients)
    }

    override fun getOnlineStatusTimer(): Long = preferences.getOnlineStatusTimer()

    override fun setOnlineStatusTimer(timeMillis: Long) {
        preferences.setOnlineStatusTimer(timeMillis)
    }

    override fun setOnlineStatus(onlineStatus: OnlineStatusResponse.Status) {
        preferences.setOnlineStatus(onlineStatus)
    }

    override fun getSavedOnlineStatus(): OnlineStatusResponse.Status = preferences.getSavedOnlineStatus()

    override fun getStatusBannerSchedule(companyId: Int): Long = preferences.getStatusBannerSchedule(companyId)

    override fun setStatusBannerSchedule(status: Long, companyId: Int) = preferences.setStatusBannerSchedule(status, companyId)

    override fun setUpdateDialogShow(state: Boolean) = preferences.setUpdateDialogShow(state)

    override fun setNeedUpdateVersion(state: Boolean) = preferences.setNeedUpdateVersion(state)

    override fun isUpdateDialogShown(): Boolean = preferences.isUpdateDialogShown()

    override fun getLastVersionOfClosedBanner(): Int = preferences.getLastVersionOfClosedBanner()

    override fun setLastVersionOfClosedBanner(state: Int) = preferences.setLastVersionOfClosedBanner(state)

    override fun isNeedUpdateVersion(): Boolean = preferences.isNeedUpdateVersion()

    override fun getStartDayOfWeek(): Int = preferences.getStartDayOfWeek()

    override fun setStartDayOfWeek(dayNumber: Int) = preferences.setStartDayOfWeek(dayNumber)

    override fun getStartDay(): Int = preferences.getStartDay()

    override fun getFileServer(): String = preferences.getFileServer()

    /**
     * Returns the visit period first and the return period second, matching the argument order of
     * savePeriod.
     */
    override fun getSavedPeriod(): Pair<DatePeriodForRetention, DatePeriodForRetention> = preferences.getSavedPeriod()

    override fun savePeriod(visitPeriod: DatePeriodForRetention, returnPeriod: DatePeriodForRetention) {
        preferences.savePeriod(visitPeriod, returnPeriod)
    }

    override fun doApplicationInBackground(): Completable = mainService.doApplicationInBackground()

    override fun doApplicationInForeground(): Completable = mainService.doApplicationInForeground()

    override fun doSendDeviceTokenApiCall(url: String, request: Map<String, String>): Completable = authService.doSendDeviceTokenApiCall(url, request)

    /**
     * Fire-and-forget version of doSendDeviceTokenApiCall. Callers that need success or failure
     * must subscribe to the Completable themselves.
     */
    override fun doSendDeviceToken(url: String, request: Map<String, String>) {
        // subscribeOn(io) keeps the request off the calling thread. The empty error consumer stops
        // RxJava raising OnErrorNotImplementedException on a failed call. The Disposable is
        // dropped, so the request cannot be cancelled.
        doSendDeviceTokenApiCall(url, request)
                .subscribeOn(Schedulers.io())
                .subscribe({ }) { }
    }

    /**
     * Reports the app going to the background without waiting. Errors are dropped, so a failed
     * report is neither retried nor surfaced.
     */
    override fun doAppInBackground() {
        doApplicationInBackground()
                .subscribeOn(Schedulers.io())
                .subscribe({ }) { }
    }

    /**
     * Counterpart of doAppInBackground for the foreground. Because both run on io threads with no
     * ordering between them, a quick background and foreground switch may reach the server in
     * either order.
     */
    override fun doAppInForeground() {
        doApplicationInForeground()
                .subscribeOn(Schedulers.io())
                .subscribe({ }) { }
    }

    override fun addSocialTokenApiCall(socialName: String, token: String, device: String): Single<UserResponse> {
        return authService.addSocialTokenApiCall(socialName, token, device)
    }

    /**
     * Overload that also sends uuid, app and platform. The three-argument form sends only the
     * social name, token and device.
     */
    override fun addSocialTokenApiCall(socialName: String, token: String, device: String, uuid: String, app: String, platform: String): Single<UserResponse> {
        return authService.addSocialTokenApiCall(socialName, token, device, uuid, app, platform)
    }

    override suspend fun apiGetTgLink(): Result<TgSessionResponse> {
        return authService.apiGetTgLink()
    }

}
