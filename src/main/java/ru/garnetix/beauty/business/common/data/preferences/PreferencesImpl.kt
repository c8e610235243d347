/*
 * Keeps the app's settings in one private SharedPreferences file named from the package name plus
 * "_preferences". getMPrefs reopens it on every access, so App.appContext must be set before any
 * call. Flags, counters, timestamps and ids are stored as plain values, while banners, online
 * status, retention periods and the server config are stored as Gson JSON and parsed back on read.
 * Each getter supplies its own default for an absent key, and some defaults are computed at read
 * time from the system locale, the current month or the country. Writes use apply, so they are
 * visible in memory at once and persisted in the background.
 */
package ru.garnetix.beauty.business.common.data.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * Реализация настроек app.
 * [getInstance] создаёт новый экземпляр если ещё его нет.
 */
class PreferencesImpl private constructor(
) : Preferences {

    override fun setPresentationShown(state: Boolean) {
        // The core-ktx edit block finishes with apply rather than commit, so this returns before
        // the value reaches disk.
        mPrefs.edit {
            putBoolean(PREF_KEY_PRESENTATION_SHOWN, state)
        }
    }

    override fun isPresentationShown(): Boolean {
        // Defaults to false, so the presentation counts as not shown until
        // setPresentationShown(true) runs.
        return mPrefs.getBoolean(PREF_KEY_PRESENTATION_SHOWN, false)
    }

    /**
     * Установка url сервера.
     */
    override fun setDns(dns: String) {
        // Tags crash reports with the host before it is stored, so reports sent after this call
        // carry the host now in use.
        FirebaseCrashlytics.getInstance().setCustomKey("api_base", dns)
        mPrefs.edit {
            putString(PREF_KEY_DNS, dns)
        }
    }

    /**
     * Получение url сервера.
     */
    override fun getDns(): String {
        // Falls back to the same fixed host both when the key is absent and when getString yields
        // null.
        return mPrefs.getString(PREF_KEY_DNS, "garnetix.net") ?: "garnetix.net"
    }

    /**
     * Not read from this file: takes the checked project's file storage, then the user's file
     * server held by the other Preferences class, then Api.file, using the first that is not null.
     */
    override fun getFileServer() = Repository.instance.checkedProjectOrNull?.fileStorage
        ?: ru.garnetix.beauty.business.common.preferences.Preferences.getInstance().user.fileServer
        ?: Api.file

    /**
     * Установка конфигурационного файла.
     */
    override fun setFile(file: String) {
        mPrefs.edit {
            putString(PREF_KEY_CONFIG_FILE, file)
        }
    }

    /**
     * Получение конфигурационного файла.
     * По умолчанию берётся config.json из assets.
     */
    override fun getFile(): DNSConfig {
        // The bundled config.json asset is read on every call, even when a stored config exists,
        // and is null when App.appContext is null.
        val config =
            App.appContext?.resources?.assets?.open("config.json")?.bufferedReader()?.use { it.readText() }
        // A config saved by setFile wins over the asset text, and the chosen JSON is parsed into a
        // new DNSConfig each time.
        return Gson().fromJson(mPrefs.getString(PREF_KEY_CONFIG_FILE, config) ?: config, DNSConfig::class.java)
    }

    /**
     * Установка, показано или нет сообщение об изменении расписания.
     */
    override fun setScheduleHintShown(state: Boolean) {
        mPrefs.edit {
            putBoolean(PREF_KEY_SCHEDULE_HINT_SHOWN, state)
        }
    }

    /**
     * Проверка, показано или нет сообщение об изменении расписания.
     */
    override fun isScheduleHintShown(): Boolean {
        return mPrefs.getBoolean(PREF_KEY_SCHEDULE_HINT_SHOWN, false)
    }

    /**
     * Установка, показано или нет сообщение для уведомлений.
     */
    override fun setNotificationHintShown(state: Boolean) {
        mPrefs.edit {
            putBoolean(PREF_KEY_NOTIFICATION_HINT_SHOWN, state)
        }
    }

    /**
     * Проверка, показано или нет сообщение для уведомление.
     */
    override fun isNotificationHintShown(): Boolean {
        return mPrefs.getBoolean(PREF_KEY_NOTIFICATION_HINT_SHOWN, false)
    }

    override fun setRegion(region: String) {
        mPrefs.edit {
            putString(PREF_KEY_REGION, region)
        }
    }

    override fun getRegion(): String {
        // The default is the country from GlobalScope, taken at read time, so an unset region
        // follows it.
        return mPrefs.getString(PREF_KEY_REGION, GlobalScope.getCountry()) ?: GlobalScope.getCountry()
    }

    override fun setManualSendingEnabled(state: Boolean) {
        mPrefs.edit {
            putBoolean(PREF_KEY_MANUAL_SENDING, state)
        }
    }

    override fun isManualSendingEnabled(): Boolean {
        // Unlike the hint flags this one defaults to true, so manual sending stays on until it is
        // set to false.
        return mPrefs.getBoolean(PREF_KEY_MANUAL_SENDING, true)
    }

    override fun getSalesActiveTab(): String {
        // Before any tab is chosen, the analytics tab name is returned.
        return mPrefs.getString(PREF_KEY_SALES, "sales_tab_analytics")
            ?: "sales_tab_analytics"
    }

    override fun setSalesActiveTab(tab: String) {
        mPrefs.edit { putString(PREF_KEY_SALES, tab) }
    }

    //region Banners
    override fun setMenuBanners(banners: List<Banner>) {
        // Serializes the whole list into one JSON string that replaces any earlier list; an empty
        // list is stored as "[]".
        val mPrefs = getMPrefs().edit()
        mPrefs.putString(
            PREF_KEY_MENU_BANNERS,
            Gson().toJson(banners)
        ).apply()
    }

    override fun getMenuBanners(): List<Banner> {
        // The TypeToken keeps the Banner element type for Gson, since List<Banner>::class would
        // lose it to erasure. Before any list is saved the empty default parses to null, read as
        // no banners.
        val listType = object : TypeToken<List<Banner>>() {}.type
        val mPrefs = getMPrefs()
        return Gson().fromJson<List<Banner>>(mPrefs.getString(PREF_KEY_MENU_BANNERS, ""), listType) ?: emptyList()
    }

    override fun setMenuBannersTimer(timeMillis: Long) {
        val mPrefs = getMPrefs().edit()
        mPrefs.putLong(PREF_KEY_MENU_BANNERS_TIMER, timeMillis).apply()
    }

    override fun getMenuBannersTimer(): Long {
        val mPrefs = getMPrefs()
        // Returns -1 until a time is saved, so callers can tell a timer that was never set from
        // any saved time.
        return mPrefs.getLong(PREF_KEY_MENU_BANNERS_TIMER, -1)
    }
    //endregion

    //region Clients
    override fun getClientsTimer(): Long {
        val mPrefs = getMPrefs()
        // The same -1 default marks a missing clients timer.
        return mPrefs.getLong(PREF_KEY_CLIENTS_TIMER, -1)
    }

    override fun setClientsTimer(timeMillis: Long) {
        val mPrefs = getMPrefs().edit()
        mPrefs.putLong(PREF_KEY_CLIENTS_TIMER, timeMillis).apply()
    }

    override fun getSavedClients(): Int {
        val mPrefs = getMPrefs()
        // -1 means no count has been saved, which keeps it distinct from a saved count of zero.
        return mPrefs.getInt(PREF_KEY_CLIENTS_AMOUNT, -1)
    }

    override fun setSavedClients(clients: Int) {
        val mPrefs = getMPrefs().edit()
        mPrefs.putInt(PREF_KEY_CLIENTS_AMOUNT, clients).apply()
    }
    //endregion

    //region OnlineStatus
    override fun getOnlineStatusTimer(): Long {
        val mPrefs = getMPrefs()
        return mPrefs.getLong(PREF_KEY_ONLINE_STATUS_TIMER, -1)
    }

    override fun setOnlineStatusTimer(timeMillis: Long) {
        val mPrefs = getMPrefs().edit()
        mPrefs.putLong(PREF_KEY_ONLINE_STATUS_TIMER, timeMillis).apply()
    }

    override fun setOnlineStatus(onlineStatus: OnlineStatusResponse.Status) {
        val mPrefs = getMPrefs().edit()
        // Stored as JSON so the whole Status object round-trips through one string key.
        mPrefs.putString(PREF_KEY_ONLINE_STATUS, Gson().toJson(onlineStatus)).apply()
    }

    override fun getSavedOnlineStatus(): OnlineStatusResponse.Status {
        val mPrefs = getMPrefs()
        // Parses the JSON written by setOnlineStatus; the key holds only the empty-string default
        // until that first call.
        return Gson().fromJson(
            mPrefs.getString(PREF_KEY_ONLINE_STATUS, ""),
            OnlineStatusResponse.Status::class.java
        )
    }

    override fun getStatusBannerSchedule(companyId: Int): Long {
        val mPrefs = getMPrefs()
        // The key is the prefix with the company id appended, so company 42 uses
        // "status_banner_schedule42" and each company keeps its own value; companies with no saved
        // value get 777.
        return mPrefs.getLong(STATUS_BANNER_SCHEDULE + companyId, 777)
    }

    override fun setStatusBannerSchedule(status: Long, companyId: Int) {
        val mPrefs = getMPrefs().edit()
        mPrefs.putLong(STATUS_BANNER_SCHEDULE + companyId, status).apply()
    }

    override fun setUpdateDialogShow(state: Boolean) {
        mPrefs.edit {
            putBoolean(UPDATE_DIALOG_SHOWN, state)
        }
    }

    /**
     * Separate from the dialog-shown flag: one records that an update is needed, the other that
     * the dialog appeared. Both default to false.
     */
    override fun setNeedUpdateVersion(state: Boolean) {
        mPrefs.edit {
            putBoolean(NEED_UPDATE_VERSION, state)
        }
    }

    override fun isUpdateDialogShown(): Boolean {
        return mPrefs.getBoolean(UPDATE_DIALOG_SHOWN, false)
    }

    override fun getLastVersionOfClosedBanner(): Int {
        // The number is kept as a string and parsed with toInt. setLastVersionOfClosedBanner
        // writes state.toString(), so 512 is stored as "512" and read back as 512.
        return mPrefs.getString(
            LAST_VERSION_CLOSED_BANNER,
            "441"
        )?.toInt() ?: 0
    }

    override fun setLastVersionOfClosedBanner(state: Int) {
        mPrefs.edit {
            putString(LAST_VERSION_CLOSED_BANNER, state.toString())
        }
    }

    override fun isNeedUpdateVersion(): Boolean {
        return mPrefs.getBoolean(NEED_UPDATE_VERSION, false)
    }

    override fun setStartDayOfWeek(dayNumber: Int) {
        val mPrefs = getMPrefs().edit()
        mPrefs.putInt(PREF_KEY_START_DAY_OF_WEEK, dayNumber).apply()
    }

    override fun getStartDayOfWeek(): Int {
        val mPrefs = getMPrefs()
        // The stored mode defaults to 1, which getStartDay maps to Monday.
        return mPrefs.getInt(PREF_KEY_START_DAY_OF_WEEK, 1)
    }

    /**
     * 0 - по локали системы, 1 - понедельник, иначе воскресенье.
     */
    override fun getStartDay(): Int {
        // Maps the stored mode to a java.util.Calendar day constant (SUNDAY = 1, MONDAY = 2). Mode
        // 1 gives 2, and any mode other than 0 or 1 gives 1.
        return when (getStartDayOfWeek()) {
            0 -> {
                // Mode 0 follows the first system locale. A locale whose week starts on Sunday
                // yields 1, and any other first day yields 2, so a Saturday-first locale is also
                // treated as Monday.
                if (Calendar.getInstance(Resources.getSystem().configuration.locales[0]).firstDayOfWeek == 1) {
                    1
                } else {
                    2
                }
            }
            1 -> {
                2
            }
            else -> 1
        }
    }

    private fun getMPrefs(): SharedPreferences {
        // Throws NullPointerException if the application context has not been set yet.
        val mContext = App.appContext!!
        // This is the same file name the platform uses for default shared preferences. Context
        // caches SharedPreferences per name, so repeated lookups share one in-memory instance.
        return mContext.getSharedPreferences(mContext.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /**
     * All key names are public constants except the three update keys, so other code can address
     * the same entries; STATUS_BANNER_SCHEDULE is only a prefix.
     */
    companion object {
        const val PREF_KEY_PRESENTATION_SHOWN = "PREF_KEY_PRESENTATION_SHOWN"
        const val PREF_KEY_DNS = "PREF_KEY_DNS"
        const val PREF_KEY_CONFIG_FILE = "PREF_KEY_CONFIG_FILE"
        const val PREF_KEY_SCHEDULE_HINT_SHOWN = "PREF_KEY_SCHEDULE_HINT_SHOWN"
        const val PREF_KEY_NOTIFICATION_HINT_SHOWN = "PREF_KEY_NOTIFICATION_HINT_SHOWN"

        const val PREF_KEY_REGION = "PREF_KEY_REGION"

        const val PREF_KEY_MANUAL_SENDING = "PREF_KEY_MANUAL_SENDING"

        const val PREF_KEY_SALES = "PREF_KEY_SALES"

        const val PREF_KEY_SMS_SETTINGS = "PREF_KEY_SMS_SETTINGS"

        const val PREF_KEY_MENU_BANNERS = "PREF_KEY_MENU_BANNERS"
        const val PREF_KEY_MENU_BANNERS_TIMER = "PREF_KEY_MENU_BANNERS_TIMER"

        const val PREF_KEY_CLIENTS_TIMER = "PREF_KEY_CLIENTS_TIMER"
        const val PREF_KEY_CLIENTS_AMOUNT = "PREF_KEY_CLIENTS_AMOUNT"

        const val PREF_KEY_ONLINE_STATUS_TIMER = "PREF_KEY_ONLINE_STATUS_TIMER"
        const val PREF_KEY_ONLINE_STATUS = "PREF_KEY_ONLINE_STATUS"
        private const val UPDATE_DIALOG_SHOWN = "update_dialog_shown"
        private const val NEED_UPDATE_VERSION = "need_update_version"
        private const val LAST_VERSION_CLOSED_BANNER = "last_version_closed_banner"
        const val STATUS_BANNER_SCHEDULE = "status_banner_schedule"

        const val PREF_KEY_START_DAY_OF_WEEK = "PREF_KEY_START_DAY_OF_WEEK"

        const val PREF_KEY_DASHBOARD_MAIN_PERIOD = "PREF_KEY_DASHBOARD_MAIN_PERIOD"
        const val PREF_KEY_DASHBOARD_SECONDARY_PERIOD = "PREF_KEY_DASHBOARD_SECONDARY_PERIOD"
        const val PREF_KEY_DASHBOARD_CUSTOM_START = "PREF_KEY_DASHBOARD_CUSTOM_START"
        const val PREF_KEY_DASHBOARD_CUSTOM_END = "PREF_KEY_DASHBOARD_CUSTOM_END"
        const val PREF_KEY_DASHBOARD_CUSTOM_COMPARISON_START = "PREF_KEY_DASHBOARD_CUSTOM_COMPARISON_START"
        const val PREF_KEY_DASHBOARD_CUSTOM_COMPARISON_END = "PREF_KEY_DASHBOARD_CUSTOM_COMPARISON_END"

        const val PREF_KEY_DEALS_REQUIREMENTS_VIEW = "PREF_KEY_DEALS_REQUIREMENTS_VIEW"
        const val PREF_KEY_FIRST_APP_LAUNCH_TIME = "PREF_KEY_FIRST_APP_LAUNCH_TIME"

        const val PREF_LEGACY_RETENTION_VISIT = "PREF_LEGACY_RETENTION_VISIT"
        const val PREF_LEGACY_RETENTION_RETURN = "PREF_LEGACY_RETENTION_RETURN"

        /**
         * Синглтон реализация [PreferencesImpl].
         */
        @Volatile
        private var instance: PreferencesImpl? = null

        /**
         * Получение инстанса.
         * В случае если его ещё нет создаём новый экземпляр.
         */
        @JvmStatic
        fun getInstance(): PreferencesImpl {
            // Returns the held instance when there is one, otherwise a new object. Every member
            // goes through getMPrefs, so any object reads and writes the same stored values.
            return instance ?: PreferencesImpl(
            )
        }
    }

    private val mPrefs
        @JvmName("prefs") get() = getMPrefs()

    override fun getSavedRetentionPeriod(): Pair<DatePeriodForRetention?, DatePeriodForRetention?> {
        // Both keys default to an empty string, which Gson parses as null, so each half of the
        // pair is null until saveRetentionPeriod has stored it.
        val rVisit = getMPrefs().getString(PREF_LEGACY_RETENTION_VISIT, "")
        val rReturn = getMPrefs().getString(PREF_LEGACY_RETENTION_RETURN, "")

        return Pair(
            Gson().fromJson(rVisit, DatePeriodForRetention::class.java),
            Gson().fromJson(rReturn, DatePeriodForRetention::class.java)
        )
    }

    override fun saveRetentionPeriod(
        visitPeriod: DatePeriodForRetention,
        returnPeriod: DatePeriodForRetention
    ) {
        // Both periods go through one editor and one apply, so they are written together.
        getMPrefs().edit().apply {
            putString(PREF_LEGACY_RETENTION_VISIT, Gson().toJson(visitPeriod))
            putString(PREF_LEGACY_RETENTION_RETURN, Gson().toJson(returnPeriod))
            apply()
        }
    }

    override fun saveDashboardMainPeriod(id: String) {
        getMPrefs().edit().apply {
            putString(PREF_KEY_DASHBOARD_MAIN_PERIOD, id)
            apply()
        }
    }

    override fun getDashboardMainPeriod(): String {
        // Defaults to the current-month period id until another main period is saved.
        return getMPrefs().getString(
            PREF_KEY_DASHBOARD_MAIN_PERIOD,
            CurrentMonthPeriod.ID
        ) ?: CurrentMonthPeriod.ID
    }

    override fun saveDashboardSecondaryPeriod(id: String) {
        getMPrefs().edit().apply {
            putString(PREF_KEY_DASHBOARD_SECONDARY_PERIOD, id)
            apply()
        }
    }

    override fun getDashboardSecondaryPeriod(): String {
        // A fixed period id is returned until a secondary period is saved.
        return getMPrefs().getString(
            PREF_KEY_DASHBOARD_SECONDARY_PERIOD,
            "3b611db5-d3ab-4d51-98e9-0fa309c23607"
        ) ?: "3b611db5-d3ab-4d51-98e9-0fa309c23607"
    }

    override fun saveCustomStart(start: String) {
        getMPrefs().edit().apply {
            putString(PREF_KEY_DASHBOARD_CUSTOM_START, start)
            apply()
        }
    }

    override fun getCustomStart(): String {
        // The default is the start of the current month, computed at call time, so an unset value
        // moves forward with the calendar.
        val start = CurrentMonthPeriod(Calendar.getInstance()).start
        return getMPrefs().getString(
            PREF_KEY_DASHBOARD_CUSTOM_START,
            start
        ) ?: start
    }

    override fun saveCustomEnd(end: String) {
        getMPrefs().edit().apply {
            putString(PREF_KEY_DASHBOARD_CUSTOM_END, end)
            apply()
        }
    }

    override fun getDashboardCustomEnd(): String {
        // The default is the current month's end, recomputed on every call while nothing is saved.
        val end = CurrentMonthPeriod(Calendar.getInstance()).end
        return getMPrefs().getString(
            PREF_KEY_DASHBOARD_CUSTOM_END,
            end
        ) ?: end
    }

    override fun saveCustomComparisonStart(start: String) {
        getMPrefs().edit().apply {
            putString(PREF_KEY_DASHBOARD_CUSTOM_COMPARISON_START, start)
            apply()
        }
    }

    override fun getCustomComparisonStart(): String {
        // The comparison start defaults to the same current-month start as the main custom range.
        val start = CurrentMonthPeriod(Calendar.getInstance()).start
        return getMPrefs().getString(
            PREF_KEY_DASHBOARD_CUSTOM_COMPARISON_START,
            start
        ) ?: start
    }

    override fun saveCustomComparisonEnd(end: String) {
        getMPrefs().edit().apply {
            putString(PREF_KEY_DASHBOARD_CUSTOM_COMPARISON_END, end)
            apply()
        }
    }

    override fun getCustomComparisonEnd(): String {
        // The comparison end defaults to the current month's end, computed at call time.
        val end = CurrentMonthPeriod(Calendar.getInstance()).end
        return getMPrefs().getString(
            PREF_KEY_DASHBOARD_CUSTOM_COMPARISON_END,
            end
        ) ?: end
    }

    override fun getDealPhotoRequirementsViewed(): Boolean {
        return getMPrefs().getBoolean(PREF_KEY_DEALS_REQUIREMENTS_VIEW, false)
    }

    /**
     * Only ever stores true, and no method in this class clears it.
     */
    override fun saveDealPhotoRequirementsViewed() {
        getMPrefs().edit().apply {
            putBoolean(PREF_KEY_DEALS_REQUIREMENTS_VIEW, true)
            apply()
        }
    }

    override fun setAppFirstTimeLaunched() {
        getMPrefs().edit().apply {
            // Marks the first launch as over by writing false, so isAppFirstTimeLaunch returns
            // true only until this call.
            putBoolean(PREF_KEY_FIRST_APP_LAUNCH_TIME, false)
            apply()
        }
    }

    override fun isAppFirstTimeLaunch(): Boolean {
        // An absent key means the first launch has not been recorded yet, hence the true default.
        return getMPrefs().getBoolean(PREF_KEY_FIRST_APP_LAUNCH_TIME, true)
    }

}
