package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PermissionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgSessionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig
import ru.garnetix.beauty.business.common.entity.DeviceRequest
import ru.garnetix.beauty.business.common.entity.VkRequest
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention

/**
 * Each member forwards to one of the fields below with no caching or change of its own: stored
 * settings to preferences, network calls to authService or mainService.
 */
class Repository : AuthService, LegacyService, MainService, ChatService, Preferences,
    DatabaseQueryInterface {

    companion object {
        @Volatile
        private var instance: Repository? = null
    }

    /**
     * lateinit: any member that reads one of these fields before it has been assigned throws
     * UninitializedPropertyAccessException instead of returning a default.
     */
    private lateinit var authService: AuthService
    private lateinit var mainService: MainService
    private lateinit var preferences: Preferences

    override suspend fun apiUpdatePermission(id: Int, request: Map<String, String>): Result<PermissionResponse> =
        mainService.apiUpdatePermission(id, request)

    /**
     * The version argument has no effect on the request; callers passing another value still get
     * the version 3 list.
     */
    override suspend fun mobileCodeApiCall(used: Int, version: Int): Result<MobileCodeResponse> {
        // The list is always requested in version 3
        val mobileCodeResponse = mainService.mobileCodeApiCall(used, 3)
        // The country list is stored only on success; a failed call leaves the previously stored
        // list untouched. A success whose data or mobileCodes is null overwrites the stored list
        // with null.
        mobileCodeResponse.getOrNull()?.let {
            // Written fully qualified because Preferences in this file names the imported
            // interface, not this class with getInstance().
            ru.garnetix.beauty.business.common.preferences.Preferences.getInstance().countries =
                it.data?.mobileCodes
        }
        // The Result is returned as received, so a failure reaches the caller unchanged after the
        // store step is skipped.
        return mobileCodeResponse
    }

    /**
     * Reads and writes go straight through on every access, so a value set here is what the next
     * read of preferences returns.
     */
    override var isPresentationShown: Boolean
        get() = preferences.isPresentationShown
        set(value) {
            preferences.isPresentationShown = value
        }

    override var dns: String
        get() = preferences.dns
        set(value) {
            preferences.dns = value
        }

    override fun setFile(file: String) {
        preferences.setFile(file)
    }

    override fun getFile(): DNSConfig = preferences.getFile()

    override var isScheduleHintShown: Boolean
        get() = preferences.isScheduleHintShown
        set(value) {
            preferences.isScheduleHintShown = value
        }

    override var isNotificationHintShown: Boolean
        get() = preferences.isNotificationHintShown
        set(value) {
            preferences.isNotificationHintShown = value
        }

    override var region: String
        get() = preferences.region
        set(value) {
            preferences.region = value
        }

    override var isManualSendingEnabled: Boolean
        get() = preferences.isManualSendingEnabled
        set(value) {
            preferences.isManualSendingEnabled = value
        }

    override var salesActiveTab: String
        get() = preferences.salesActiveTab
        set(value) {
            preferences.salesActiveTab = value
        }

    override var menuBanners: List<Banner>
        get() = preferences.menuBanners
        set(value) {
            preferences.menuBanners = value
        }

    override var menuBannersTimer: Long
        get() = preferences.menuBannersTimer
        set(value) {
            preferences.menuBannersTimer = value
        }

    override var clientsTimer: Long
        get() = preferences.clientsTimer
        set(value) {
            preferences.clientsTimer = value
        }

    override var savedClients: Int
        get() = preferences.savedClients
        set(value) {
            preferences.savedClients = value
        }

    override var onlineStatusTimer: Long
        get() = preferences.onlineStatusTimer
        set(value) {
            preferences.onlineStatusTimer = value
        }

    override fun setOnlineStatus(onlineStatus: OnlineStatusResponse.Status) {
        preferences.setOnlineStatus(onlineStatus)
    }

    override fun getSavedOnlineStatus(): OnlineStatusResponse.Status =
        preferences.getSavedOnlineStatus()

    /**
     * The schedule is kept per company; a value saved for one companyId is not returned for
     * another.
     */
    override fun getStatusBannerSchedule(companyId: Int): Long =
        preferences.getStatusBannerSchedule(companyId)

    override fun setStatusBannerSchedule(status: Long, companyId: Int) {
        preferences.setStatusBannerSchedule(status, companyId)
    }

    override fun setUpdateDialogShow(state: Boolean) {
        preferences.setUpdateDialogShow(state)
    }

    override var isNeedUpdateVersion: Boolean
        get() = preferences.isNeedUpdateVersion
        set(value) {
            preferences.isNeedUpdateVersion = value
        }

    override fun isUpdateDialogShown(): Boolean = preferences.isUpdateDialogShown()

    override var lastVersionOfClosedBanner: Int
        get() = preferences.lastVersionOfClosedBanner
        set(value) {
            preferences.lastVersionOfClosedBanner = value
        }

    override var startDayOfWeek: Int
        get() = preferences.startDayOfWeek
        set(value) {
            preferences.startDayOfWeek = value
        }

    /**
     * startDay, fileServer and savedRetentionPeriod have no setter here, so they can only be read
     * through this class.
     */
    override val startDay: Int
        get() = preferences.startDay

    override val fileServer: String
        get() = preferences.fileServer

    override val savedRetentionPeriod: Pair<DatePeriodForRetention?, DatePeriodForRetention?>
        get() = preferences.savedRetentionPeriod

    /**
     * Both periods are saved in one call and read back together as the savedRetentionPeriod pair,
     * whose halves are nullable.
     */
    override fun saveRetentionPeriod(
        visitPeriod: DatePeriodForRetention,
        returnPeriod: DatePeriodForRetention,
    ) {
        preferences.saveRetentionPeriod(visitPeriod, returnPeriod)
    }

    override fun saveDashboardMainPeriod(id: String) {
        preferences.saveDashboardMainPeriod(id)
    }

    override fun getDashboardMainPeriod(): String? {
        return preferences.getDashboardMainPeriod()
    }

    override fun saveDashboardSecondaryPeriod(id: String) {
        preferences.saveDashboardSecondaryPeriod(id)
    }

    override fun getDashboardSecondaryPeriod(): String? {
        return preferences.getDashboardSecondaryPeriod()
    }

    override fun saveCustomStart(start: String) {
        preferences.saveCustomStart(start)
    }

    override fun getCustomStart(): String? {
        return preferences.getCustomStart()
    }

    override fun saveCustomEnd(end: String) {
        preferences.saveCustomEnd(end)
    }

    override fun getDashboardCustomEnd(): String? {
        return preferences.getDashboardCustomEnd()
    }

    override fun saveCustomComparisonStart(start: String) {
        preferences.saveCustomComparisonStart(start)
    }

    override fun getCustomComparisonStart(): String? {
        return preferences.getCustomComparisonStart()
    }

    override fun saveCustomComparisonEnd(end: String) {
        preferences.saveCustomComparisonEnd(end)
    }

    override fun getCustomComparisonEnd(): String? {
        return preferences.getCustomComparisonEnd()
    }

    override fun saveDealPhotoRequirementsViewed() {
        preferences.saveDealPhotoRequirementsViewed()
    }

    override fun getDealPhotoRequirementsViewed(): Boolean {
        return preferences.getDealPhotoRequirementsViewed()
    }

    override fun setAppFirstTimeLaunched() {
        preferences.setAppFirstTimeLaunched()
    }

    override fun isAppFirstTimeLaunch(): Boolean {
        return preferences.isAppFirstTimeLaunch()
    }

    override suspend fun doApplicationInBackground() {
        mainService.doApplicationInBackground()
    }

    override suspend fun doApplicationInForeground() {
        mainService.doApplicationInForeground()
    }

    override suspend fun apiSendDeviceTokenApiCall(request: DeviceRequest): Result<Any> =
        authService.apiSendDeviceTokenApiCall(request)

    /**
     * Two overloads share this name: this one sends a raw token with a device string, the next
     * sends a VkRequest instead.
     */
    override suspend fun addSocialTokenApiCall(
        socialName: String,
        token: String,
        device: String,
    ): Result<UserResponse> =
        authService.addSocialTokenApiCall(socialName, token, device)

    override suspend fun addSocialTokenApiCall(
        socialName: String,
        request: VkRequest,
    ): Result<UserResponse> =
        authService.addSocialTokenApiCall(socialName, request)

    override suspend fun apiGetTgLink(): Result<TgSessionResponse> =
        authService.apiGetTgLink()

}
