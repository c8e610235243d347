package ru.garnetix.beauty.business.common.data.preferences

import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention

/**
 * Contract for persisted app settings. Read-only values paired with save or set methods change
 * only through those methods.
 */
interface Preferences {

    val isAppFirstTimeLaunch: Boolean

    fun setAppFirstTimeLaunched()

    fun getFile(): DNSConfig

    val fileServer: String

    /**
     * setFile takes a String while getFile returns DNSConfig, so implementations convert between
     * the two forms.
     */
    fun setFile(file: String)

    var dns: String

    var region: String

    /**
     * Banner schedule values are stored per company, so reads and writes must pass the same
     * companyId.
     */
    fun getStatusBannerSchedule(companyId: Int): Long

    fun setStatusBannerSchedule(status: Long, companyId: Int)

    var menuBanners: List<Banner>
    var menuBannersTimer: Long
    var lastVersionOfClosedBanner: Int

    var onlineStatusTimer: Long

    var clientsTimer: Long

    fun setOnlineStatus(onlineStatus: OnlineStatusResponse.Status)

    fun getSavedOnlineStatus(): OnlineStatusResponse.Status

    /**
     * Holds the two periods last given to saveRetentionPeriod.
     */
    val savedRetentionPeriod: Pair<DatePeriodForRetention, DatePeriodForRetention>

    fun saveRetentionPeriod(
        visitPeriod: DatePeriodForRetention,
        returnPeriod: DatePeriodForRetention
    )

    var savedClients: Int

    val startDay: Int

    var startDayOfWeek: Int

    val customComparisonEnd: String
    val dashboardMainPeriod: String
    val dashboardSecondaryPeriod: String

    val dashboardCustomEnd: String

    val customComparisonStart: String
    val customStart: String
    var salesActiveTab: String

    fun saveDashboardMainPeriod(id: String)
    fun saveDashboardSecondaryPeriod(id: String)

    fun saveCustomComparisonStart(start: String)
    fun saveCustomStart(start: String)
    fun saveCustomComparisonEnd(end: String)
    fun saveCustomEnd(end: String)

    fun saveDealPhotoRequirementsViewed()
    val dealPhotoRequirementsViewed: Boolean
    var isScheduleHintShown: Boolean
    var isNotificationHintShown: Boolean

    var isManualSendingEnabled: Boolean

    var isPresentationShown: Boolean

    var isNeedUpdateVersion: Boolean

    fun setUpdateDialogShow(state: Boolean)

    val isUpdateDialogShown: Boolean
}
