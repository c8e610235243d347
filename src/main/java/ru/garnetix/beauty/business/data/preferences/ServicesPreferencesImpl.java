/*
 * Persists each filter selection under its own key in the default SharedPreferences, through a
 * single lazily created instance. Getters fall back to defaults when a key is absent: 0 for ids,
 * "Все" for names, a single space for period bounds, 1 for the period id and false or 0 for worker
 * services. Two groups are reset and checked together. clearFilters and isFiltersSet cover status,
 * category and worker. clearBonusFilters and isBonusFiltersSet cover period, client, type and
 * bonus program. Type, period and status names are derived from the stored id, not stored.
 */
package ru.garnetix.beauty.business.data.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

/**
 * Реализация интерфейса настроек, хранящих состояние фильтров в разделе Услуги / Запись / Бонусы и тд
 */
public class ServicesPreferencesImpl implements ServicesPreferences {

    private static ServicesPreferencesImpl INSTANCE;
    private final SharedPreferences mPrefs;

    // записи
    private final static String PREF_KEY_CATEGORIES_FILTER_ID = "PREF_KEY_CATEGORIES_FILTER_ID";
    private final static String PREF_KEY_WORKERS_FILTER_ID = "PREF_KEY_WORKERS_FILTER_ID";
    private final static String PREF_KEY_CATEGORIES_FILTER_NAME = "PREF_KEY_CATEGORIES_FILTER_NAME";
    private final static String PREF_KEY_WORKERS_FILTER_NAME = "PREF_KEY_WORKERS_FILTER_NAME";
    /**
     * Unlike the other keys in this group, the period id is reset and checked by the bonus
     * methods.
     */
    private final static String PREF_KEY_PERIOD_FILTER = "PREF_KEY_PERIOD_FILTER";
    /**
     * No method here clears the start and end texts or derives them from the period id.
     */
    private final static String PREF_KEY_PERIOD_FILTER_START = "PREF_KEY_PERIOD_FILTER_START";
    private final static String PREF_KEY_PERIOD_FILTER_END = "PREF_KEY_PERIOD_FILTER_END";
    private final static String PREF_KEY_STATUS_FILTER = "PREF_KEY_STATUS_FILTER";

    // бонусы
    private final static String PREF_KEY_CLIENT_FILTER_NAME = "PREF_KEY_CLIENT_FILTER_NAME";
    /**
     * The client id is stored as a long, unlike the other ids, so it must be read with getLong;
     * reading it with getInt throws ClassCastException.
     */
    private final static String PREF_KEY_CLIENT_FILTER_ID = "PREF_KEY_CLIENT_FILTER_ID";
    private final static String PREF_KEY_TYPE_FILTER = "PREF_KEY_TYPE_FILTER";
    private final static String PREF_KEY_BONUS_PROGRAM_FILTER_NAME = "PREF_KEY_BONUS_PROGRAM_FILTER_NAME";
    private final static String PREF_KEY_BONUS_PROGRAM_FILTER_ID = "PREF_KEY_BONUS_PROGRAM_FILTER_ID";

    private final static String PREF_KEY_WORKER_SERVICES_CHANGED = "PREF_KEY_WORKER_SERVICES_CHANGED";    // услугу мастера редактировали
    private final static String PREF_KEY_WORKER_SERVICES_COUNT = "PREF_KEY_WORKER_SERVICES_COUNT";    // кол-во всех услуг мастера

    /**
     * The first call builds the instance from Beauty.getAppContext(); later calls return the same
     * object.
     */
    public static ServicesPreferencesImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServicesPreferencesImpl();
        }
        return INSTANCE;
    }

    private ServicesPreferencesImpl() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(Beauty.getAppContext());
    }

    @Override
    public void setCategoryFilterId(Integer categoryFilterId) {
        // putInt unboxes the argument, so a null id throws NullPointerException before anything is
        // written; the same holds for the other Integer setters.
        mPrefs.edit().putInt(PREF_KEY_CATEGORIES_FILTER_ID, categoryFilterId).apply();
    }

    @Override
    public Integer getCategoryFilterId() {
        // 0 means no category is chosen, and isFiltersSet treats it as unset.
        return mPrefs.getInt(PREF_KEY_CATEGORIES_FILTER_ID, 0);
    }

    @Override
    public void setBonusProgramFilterId(Integer bonusProgramFilterId) {
        mPrefs.edit().putInt(PREF_KEY_BONUS_PROGRAM_FILTER_ID, bonusProgramFilterId).apply();
    }

    @Override
    public Integer getBonusProgramFilterId() {
        return mPrefs.getInt(PREF_KEY_BONUS_PROGRAM_FILTER_ID, 0);
    }

    @Override
    public void setClientFilterId(long clientId) {
        mPrefs.edit().putLong(PREF_KEY_CLIENT_FILTER_ID, clientId).apply();
    }

    @Override
    public long getClientFilterId() {
        return mPrefs.getLong(PREF_KEY_CLIENT_FILTER_ID, 0);
    }

    @Override
    public void setWorkerFilterId(Integer workerFilterId) {
        mPrefs.edit().putInt(PREF_KEY_WORKERS_FILTER_ID, workerFilterId).apply();
    }

    @Override
    public Integer getWorkerFilterId() {
        return mPrefs.getInt(PREF_KEY_WORKERS_FILTER_ID, 0);
    }

    @Override
    public void setCategoryFilterName(String categoryFilterName) {
        mPrefs.edit().putString(PREF_KEY_CATEGORIES_FILTER_NAME, categoryFilterName).apply();
    }

    @Override
    public String getCategoryFilterName() {
        // The "Все" default matches what clearFilters writes, so a never-set name and a cleared
        // name look the same.
        return mPrefs.getString(PREF_KEY_CATEGORIES_FILTER_NAME, "Все");
    }

    @Override
    public void setBonusProgramFilterName(String bonusProgramName) {
        mPrefs.edit().putString(PREF_KEY_BONUS_PROGRAM_FILTER_NAME, bonusProgramName).apply();
    }

    @Override
    public String getBonusProgramFilterName() {
        return mPrefs.getString(PREF_KEY_BONUS_PROGRAM_FILTER_NAME, "Все");
    }

    @Override
    public String getClientFilterName() {
        return mPrefs.getString(PREF_KEY_CLIENT_FILTER_NAME, "Все");
    }

    @Override
    public void setClientFilterName(String clientName) {
        mPrefs.edit().putString(PREF_KEY_CLIENT_FILTER_NAME, clientName).apply();
    }

    @Override
    public void setWorkerFilterName(String workerFilterName) {
        mPrefs.edit().putString(PREF_KEY_WORKERS_FILTER_NAME, workerFilterName).apply();
    }

    @Override
    public String getWorkerFilterName() {
        return mPrefs.getString(PREF_KEY_WORKERS_FILTER_NAME, "Все");
    }

    @Override
    public void setStartPeriodFilter(String startPeriod) {
        mPrefs.edit().putString(PREF_KEY_PERIOD_FILTER_START, startPeriod).apply();
    }

    @Override
    public String getStartPeriodFilter() {
        // The default is a single space, not an empty string, so an emptiness check on the result
        // is false even when nothing was saved.
        return mPrefs.getString(PREF_KEY_PERIOD_FILTER_START, " ");
    }

    @Override
    public void setEndPeriodFilter(String endPeriod) {
        mPrefs.edit().putString(PREF_KEY_PERIOD_FILTER_END, endPeriod).apply();
    }

    @Override
    public String getEndPeriodFilter() {
        return mPrefs.getString(PREF_KEY_PERIOD_FILTER_END, " ");
    }

    @Override
    public void setTypeFilter(Integer periodFilter) {
        // This writes the type key that getTypeFilterId reads; the parameter name does not change
        // that.
        mPrefs.edit().putInt(PREF_KEY_TYPE_FILTER, periodFilter).apply();
    }

    @Override
    public Integer getTypeFilterId() {
        return mPrefs.getInt(PREF_KEY_TYPE_FILTER, 0);
    }

    @Override
    public int getTypeFilterName() {
        // For example, 1 gives R.string.accrual, 2 gives R.string.write_off, and 0 or any other
        // value gives R.string.all.
        switch (getTypeFilterId()) {
            case 1:
                return R.string.accrual;
            case 2:
                return R.string.write_off;
            default:
                return R.string.all;
        }
    }

    @Override
    public void setPeriodFilterId(Integer periodFilterId) {
        mPrefs.edit().putInt(PREF_KEY_PERIOD_FILTER, periodFilterId).apply();
    }

    @Override
    public Integer getPeriodFilterId() {
        // When the key is absent the result is 1, which has no case in getPeriodFilterName and so
        // falls to R.string.now.
        return mPrefs.getInt(PREF_KEY_PERIOD_FILTER, 1);
    }

    @Override
    public int getPeriodFilterName() {
        // 0 maps to for_all_time and 2 to 6 map to yesterday, week, month, year and custom_period;
        // 1 and any unlisted value map to now.
        switch (getPeriodFilterId()) {
            case 2:
                return R.string.yesterday;
            case 3:
                return R.string.week;
            case 4:
                return R.string.month;
            case 5:
                return R.string.year;
            case 6:
                return R.string.custom_period;
            case 0:
                return R.string.for_all_time;
            default:
                return R.string.now;

        }
    }

    @Override
    public void setStatusFilter(Integer statusFilter) {
        mPrefs.edit().putInt(PREF_KEY_STATUS_FILTER, statusFilter).apply();
    }

    @Override
    public Integer getStatusFilterId() {
        return mPrefs.getInt(PREF_KEY_STATUS_FILTER, 0);
    }

    @Override
    public String getStatusFilterName() {
        // Returns literal text, not a resource id: 1 gives "Онлайн", 2 gives "Оффлайн", and 0 or
        // anything else gives "Все".
        switch (getStatusFilterId()) {
            case 1:
                return "Онлайн";
            case 2:
                return "Оффлайн";
            default:
                return "Все";
        }
    }

    @Override
    public void clearFilters() {
        // Each line opens its own editor and applies on its own. After this, isFiltersSet returns
        // false. The period and its start and end texts are left as they are.
        mPrefs.edit().putInt(PREF_KEY_CATEGORIES_FILTER_ID, 0).apply();
        mPrefs.edit().putInt(PREF_KEY_WORKERS_FILTER_ID, 0).apply();
        mPrefs.edit().putString(PREF_KEY_CATEGORIES_FILTER_NAME, "Все").apply();
        mPrefs.edit().putString(PREF_KEY_WORKERS_FILTER_NAME, "Все").apply();
        mPrefs.edit().putInt(PREF_KEY_STATUS_FILTER, 0).apply();
    }

    @Override
    public void clearBonusFilters(int periodAllTime) {
        // The period is set to the caller's value, so a later isBonusFiltersSet call with the same
        // value treats the period as unset.
        mPrefs.edit().putInt(PREF_KEY_PERIOD_FILTER, periodAllTime).apply();
        mPrefs.edit().putLong(PREF_KEY_CLIENT_FILTER_ID, 0).apply();
        mPrefs.edit().putString(PREF_KEY_CLIENT_FILTER_NAME, "Все").apply();
        mPrefs.edit().putInt(PREF_KEY_TYPE_FILTER, 0).apply();
        mPrefs.edit().putInt(PREF_KEY_BONUS_PROGRAM_FILTER_ID, 0).apply();
        mPrefs.edit().putString(PREF_KEY_BONUS_PROGRAM_FILTER_NAME, "Все").apply();
    }

    @Override
    public boolean isFiltersChanged(int statusOld, int categoryFilterId, int workerId) {
        // For example, with stored status 1, category 0 and worker 5, the call (1, 0, 5) gives
        // false, while (0, 0, 5) gives true.
        return mPrefs.getInt(PREF_KEY_STATUS_FILTER, 0) != statusOld
                || mPrefs.getInt(PREF_KEY_CATEGORIES_FILTER_ID, 0) != categoryFilterId
                || mPrefs.getInt(PREF_KEY_WORKERS_FILTER_ID, 0) != workerId;
    }

    @Override
    public boolean isFiltersSet() {
        // True as soon as any one of the three ids is nonzero; a missing key counts as 0.
        return mPrefs.getInt(PREF_KEY_STATUS_FILTER, 0) != 0
                || mPrefs.getInt(PREF_KEY_CATEGORIES_FILTER_ID, 0) != 0
                || mPrefs.getInt(PREF_KEY_WORKERS_FILTER_ID, 0) != 0;
    }

    @Override
    public boolean isBonusFiltersSet(int periodAllTime) {
        // For example, with type 0, program 0 and client 0, a stored period of 3 and periodAllTime
        // 0 give true; a missing period key defaults to periodAllTime and counts as unset.
        return mPrefs.getInt(PREF_KEY_TYPE_FILTER, 0) != 0
                || mPrefs.getInt(PREF_KEY_BONUS_PROGRAM_FILTER_ID, 0) != 0
                || mPrefs.getLong(PREF_KEY_CLIENT_FILTER_ID, 0) != 0
                || mPrefs.getInt(PREF_KEY_PERIOD_FILTER, periodAllTime) != periodAllTime;
    }

    @Override
    public void setWorkerServicesChanged(boolean changed) {
        mPrefs.edit().putBoolean(PREF_KEY_WORKER_SERVICES_CHANGED, changed).apply();
    }

    @Override
    public boolean isWorkerServicesChanged() {
        // Defaults to false until setWorkerServicesChanged(true) is called; nothing here resets
        // it.
        return mPrefs.getBoolean(PREF_KEY_WORKER_SERVICES_CHANGED, false);
    }

    @Override
    public void setWorkerServicesCount(int servicesCount) {
        mPrefs.edit().putInt(PREF_KEY_WORKER_SERVICES_COUNT, servicesCount).apply();
    }

    @Override
    public Integer getWorkerServicesCount() {
        // Returns 0 when no count has been saved, so a stored count of 0 looks the same as no
        // count.
        return mPrefs.getInt(PREF_KEY_WORKER_SERVICES_COUNT, 0);
    }
}
