/*
 * Keeps one flag that says whether services are read-only, in the default SharedPreferences,
 * through a single lazily created instance built from App.Companion's context. The flag defaults
 * to true, so editing stays off until setReadOnly(false) is called.
 */
package ru.garnetix.beauty.business.data.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.garnetix.beauty.business.common.App;

/**
 * Реализация интерфейса настроек, хранящих доступ работник к услугам для редактирования
 */
public class ServicesPermissionPreferencesImpl implements ServicesPermissionPreferences {

    private static ServicesPermissionPreferencesImpl INSTANCE;
    private final SharedPreferences mPrefs;
    /**
     * Despite the key's name, the value stored here is the read-only flag: true means editing is
     * not allowed.
     */
    private final static String PREF_KEY_ACCESS_TO_SERVICES = "PREF_KEY_ACCESS_TO_SERVICES";// доступ к редактированию услуг

    public static ServicesPermissionPreferencesImpl getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new ServicesPermissionPreferencesImpl();
        }

        return INSTANCE;
    }

    private ServicesPermissionPreferencesImpl() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(App.Companion.getAppContext());
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        mPrefs.edit().putBoolean(PREF_KEY_ACCESS_TO_SERVICES, readOnly).apply();
    }

    @Override
    public boolean isReadOnly() {
        // A key that was never written reads as true, which means read-only.
        return mPrefs.getBoolean(PREF_KEY_ACCESS_TO_SERVICES, true);
    }
}
