/*
 * Keeps the bonus filters and worker-service state in the application's default SharedPreferences,
 * one key per value. A single lazily created instance opens the preferences from App.appContext,
 * so that context must be set before the first getInstance call. Each setter writes with apply(),
 * which persists asynchronously. Each getter has its own default: 0 for ids, type and count, 1 for
 * period, a single space for the period bounds, and the localized "all" string for the program
 * name.
 */
package ru.garnetix.beauty.business.common.data.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;

public class ServicesPreferencesImpl implements ServicesPreferences {

    private static ServicesPreferencesImpl INSTANCE;
    private final SharedPreferences mPrefs;

    private static final String PREF_KEY_PERIOD_FILTER_START = "PREF_KEY_PERIOD_FILTER_START";
    private static final String PREF_KEY_PERIOD_FILTER_END = "PREF_KEY_PERIOD_FILTER_END";
    private static final String PREF_KEY_TYPE_FILTER = "PREF_KEY_TYPE_FILTER";
    private static final String PREF_KEY_PERIOD_FILTER = "PREF_KEY_PERIOD_FILTER";
    /**
     * The client filter keys have no setter or getter here. Only clearBonusFilters writes them,
     * and only isBonusFiltersSet reads the id.
     */
    private static final String PREF_KEY_CLIENT_FILTER_NAME = "PREF_KEY_CLIENT_FILTER_NAME";
    private static final String PREF_KEY_CLIENT_FILTER_ID = "PREF_KEY_CLIENT_FILTER_ID";
    private static final String PREF_KEY_BONUS_PROGRAM_FILTER_NAME = "PREF_KEY_BONUS_PROGRAM_FILTER_NAME";
    private static final String PREF_KEY_BONUS_PROGRAM_FILTER_ID = "PREF_KEY_BONUS_PROGRAM_FILTER_ID";
    private static final String PREF_KEY_WORKER_SERVICES_CHANGED = "PREF_KEY_WORKER_SERVICES_CHANGED";
    private static final String PREF_KEY_WORKER_SERVICES_COUNT = "PREF_KEY_WORKER_SERVICES_COUNT";

    public static ServicesPreferencesImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServicesPreferencesImpl();
        }
        return INSTANCE;
    }

    private ServicesPreferencesImpl() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(App.appContext);
    }

    @Override
    public void setBonusProgramFilterId(Integer bonusProgramId) {
        // The Integer is unboxed, so a null id throws NullPointerException before anything is
        // written.
        mPrefs.edit().putInt(PREF_KEY_BONUS_PROGRAM_FILTER_ID, bonusProgramId).apply();
    }

    @Override
    public Integer getBonusProgramFilterId() {
        return mPrefs.getInt(PREF_KEY_BONUS_PROGRAM_FILTER_ID, 0);
    }

    @Override
    public void setBonusProgramFilterName(String bonusProgramName) {
        mPrefs.edit().putString(PREF_KEY_BONUS_PROGRAM_FILTER_NAME, bonusProgramName).apply();
    }

    @Override
    public String getBonusProgramFilterName() {
        return mPrefs.getString(PREF_KEY_BONUS_PROGRAM_FILTER_NAME, App.getStr(R.string.all));
    }

    @Override
    public void setStartPeriodFilter(String startPeriodFilter) {
        mPrefs.edit().putString(PREF_KEY_PERIOD_FILTER_START, startPeriodFilter).apply();
    }

    @Override
    public String getStartPeriodFilter() {
        return mPrefs.getString(PREF_KEY_PERIOD_FILTER_START, " ");
    }

    @Override
    public void setEndPeriodFilter(String endPeriodFilter) {
        mPrefs.edit().putString(PREF_KEY_PERIOD_FILTER_END, endPeriodFilter).apply();
    }

    @Override
    public String getEndPeriodFilter() {
        return mPrefs.getString(PREF_KEY_PERIOD_FILTER_END, " ");
    }

    @Override
    public void setTypeFilter(Integer typeFilter) {
        mPrefs.edit().putInt(PREF_KEY_TYPE_FILTER, typeFilter).apply();
    }

    @Override
    public Integer getTypeFilterId() {
        return mPrefs.getInt(PREF_KEY_TYPE_FILTER, 0);
    }

    @Override
    public int getTypeFilterName() {
        // Maps the stored type id to a string resource id: 1 is accrual, 2 is write-off, and 0 or
        // any other value is all.
        int filter = getTypeFilterId();

        switch (filter) {
            case 1:
                return R.string.accrual;

            case 2:
                return R.string.write_off;

            default:
                return R.string.all;
        }
    }

    @Override
    public void setPeriodFilterId(Integer periodFilter) {
        mPrefs.edit().putInt(PREF_KEY_PERIOD_FILTER, periodFilter).apply();
    }

    @Override
    public Integer getPeriodFilterId() {
        // The default of 1 maps in getPeriodFilterName to the same label as unknown ids.
        return mPrefs.getInt(PREF_KEY_PERIOD_FILTER, 1);
    }

    @Override
    public int getPeriodFilterName() {
        // For example, a stored 4 returns R.string.month, while a stored 7, or nothing stored,
        // falls to the default and returns R.string.now.
        int filter = getPeriodFilterId();
        switch (filter) {
            case 0:
                return R.string.for_all_time;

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
            case 1:
            default:
                return R.string.now;
        }
    }

    @Override
    public void clearBonusFilters(int period) {
        // The period is reset to the caller's default rather than a fixed value, so
        // isBonusFiltersSet with the same argument then returns false. The start and end period
        // strings are left unchanged.
        mPrefs.edit().putInt(PREF_KEY_PERIOD_FILTER, period).apply();
        // The client id is stored as a long to match the getLong read in isBonusFiltersSet.
        // SharedPreferences throws ClassCastException when a key is read with a different type
        // than it was stored with.
        mPrefs.edit().putLong(PREF_KEY_CLIENT_FILTER_ID, 0).apply();
        mPrefs.edit().putString(PREF_KEY_CLIENT_FILTER_NAME, App.getStr(R.string.all)).apply();
        mPrefs.edit().putInt(PREF_KEY_TYPE_FILTER, 0).apply();
        mPrefs.edit().putInt(PREF_KEY_BONUS_PROGRAM_FILTER_ID, 0).apply();
        mPrefs.edit().putString(PREF_KEY_BONUS_PROGRAM_FILTER_NAME, App.getStr(R.string.all)).apply();
    }

    @Override
    public boolean isBonusFiltersSet(int period) {
        // Returns true when any filter differs from its cleared value. The period counts only when
        // it is stored and differs from the argument: a stored 3 with period 1 gives true, and
        // nothing stored gives false.
        return mPrefs.getInt(PREF_KEY_TYPE_FILTER, 0) != 0
                || mPrefs.getInt(PREF_KEY_BONUS_PROGRAM_FILTER_ID, 0) != 0
                || mPrefs.getLong(PREF_KEY_CLIENT_FILTER_ID, 0) != 0
                || mPrefs.getInt(PREF_KEY_PERIOD_FILTER, period) != period;
    }

    @Override
    public void setWorkerServicesChanged(boolean changed) {
        // The flag is persisted, so it keeps its value across restarts until it is set again.
        mPrefs.edit().putBoolean(PREF_KEY_WORKER_SERVICES_CHANGED, changed).apply();
    }

    @Override
    public boolean isWorkerServicesChanged() {
        return mPrefs.getBoolean(PREF_KEY_WORKER_SERVICES_CHANGED, false);
    }

    @Override
    public void setWorkerServicesCount(int count) {
        mPrefs.edit().putInt(PREF_KEY_WORKER_SERVICES_COUNT, count).apply();
    }

    @Override
    public Integer getWorkerServicesCount() {
        // Returns 0 both when no count was ever stored and when 0 was stored.
        return mPrefs.getInt(PREF_KEY_WORKER_SERVICES_COUNT, 0);
    }
}
