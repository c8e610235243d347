/*
 * Wraps the app's default SharedPreferences in a singleton of typed getters and setters. It covers
 * the signed-in user, the password lock, rate and update dialogs, dashboard and return filters,
 * custom date ranges, countries and cached server lists. The class keeps no data of its own: every
 * call reads or edits the default preferences of Beauty's app context, so values are shared with
 * any other code using the same keys. Several values are stored as JSON text (user, filters,
 * countries, currencies, languages) and parsed again on each read. Missing or unparsable text
 * gives null, an empty object or an empty list. clearPreferences chains SDK logout, user deletion,
 * project deletion and the password reset.
 */
package ru.garnetix.beauty.business.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.gson.JsonIOException;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.model.AppUser;
import ru.garnetix.beauty.business.model.Country;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.model.Lang;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public final class Preferences {

    /**
     * Keys into the default SharedPreferences; changing any of these strings leaves values already
     * saved on devices under the old key unreachable.
     */
    private static final String IS_NO_RATE = "is_rate";
    private static final String IS_FIRST_LAUNCH = "is_first";
    private static final String IS_AUTHENTICATED = "is_authenticated";
    private static final String DASH_CUSTOM_START = "dash_custom_start";
    private static final String DASH_CUSTOM_END = "dash_custom_end";
    private static final String VISIT_CUSTOM_START = "visit_custom_start";
    private static final String VISIT_CUSTOM_END = "visit_custom_end";
    private static final String RETURN_CUSTOM_START = "return_custom_start";
    private static final String RETURN_CUSTOM_END = "return_custom_end";
    public static final String PASSWORD = "secure_password";
    private static final String PASSWORD_ENABLED = "password_enabled";
    private static final String PREF_KEY_LAUNCH_TIMES = "android_rate_launch_times";
    private static final String PASSWORD_LENGTH = "password_length";
    private static final String IS_REGISTER_ON_FCM = "is_register_on_fcm";
    private static final String USER = "user";
    public static final String APP_LANG = "app_lang";
    public static final String NOTIFICATIONS_LANG = "notifications_lang";
    public static final String SMS_BALANCE_CURRENCY = "sms_balance_currency";
    private static final String PREF_KEY_START_DAY_OF_WEEK = "PREF_KEY_START_DAY_OF_WEEK";
    private static final String CHECKED_COUNTRY_CODE = "checked_country_code";
    private static final String CHECKED_PROJECT_ID = "checked_project";
    private static final String SHOW_ACTIVE = "show_active";
    private static final String DASH_COMPARE_ENABLED = "compare_enabled";
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static final String TOKEN_UPDATE_COUNT = "token_update_count";
    private static final String LAST_UPDATE_VERSION = "last_update_version";
    private static final String CURRENT_VERSION = "current_version";
    private static final String LAST_PASSWORD_QUERY = "password_query";
    private static final String COUNTRIES = "countries";
    private static final String DASH_GROUP = "group";
    private static final String DASH_PRIMARY = "primary";
    private static final String DASH_COMPARE = "compared";
    private static final String DASH_FILTER = "dash_filter";
    private static final String RETURN_GROUP = "return_group";
    private static final String RETURN_PRIMARY = "return_primary";
    private static final String RETURN_VISIT = "return_visit";
    private static final String RETURN_FILTER = "return_filter";
    private static final String SELECTED_POSITION = "selected_position";
    private static final String UPDATE_DIALOG_SHOWN = "update_dialog_shown";
    private static final String LAST_SHOW_RATE_DATE = "last_show_rate_date";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String USER_TOKEN = "user_token";
    private static final String HIDE_RETURN_BANNER = "hide_return_banner";
    private static final String USER_PHONE = "user_phone";
    public static final String PROFILE_CURRENCY_LIST = "profile_currency_list";
    private static final String PASSWORD_DIALOG_SHOWN = "password_dialog_shown";
    private static final String USER_NAME = "user_name";

    /**
     * Lazily created by getInstance and kept for the life of the process; it carries no data, so
     * any instance would read the same preferences.
     */
    private static Preferences preferenceInstance;

    private Preferences() {
    }

    public static Preferences getInstance() {
        if (preferenceInstance != null) {
            return preferenceInstance;
        }
        preferenceInstance = new Preferences();
        return preferenceInstance;
    }

    /**
     * False until setUserAuthentication(true) has been committed; clearPreferences sets it back to
     * false.
     */
    public boolean isUserAuthenticated() {
        return getSharedPreferences().getBoolean(IS_AUTHENTICATED, false);
    }

    /**
     * Read-modify-write through getUpdatesCount, saved with apply, which updates the in-memory map
     * at once so an immediate getUpdatesCount sees the new value while the disk write runs in the
     * background. Example: stored 2 becomes 3; an absent count is read as 0 and becomes 1.
     */
    public void incrementTokenUpdateCount() {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(TOKEN_UPDATE_COUNT, getUpdatesCount() + 1);
        editor.apply();
    }

    public int getUpdatesCount() {
        return getSharedPreferences().getInt(TOKEN_UPDATE_COUNT, 0);
    }

    /**
     * Defaults to true when setShowActive has never been called.
     */
    public boolean isShowActive() {
        return getSharedPreferences().getBoolean(SHOW_ACTIVE, true);
    }

    public void setDeviceToken(String token) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(PROPERTY_REG_ID, token);
        editor.apply();
    }

    /**
     * Empty string, not null, when no token has been saved, so callers should test isEmpty.
     */
    public String getDeviceToken() {
        return getSharedPreferences().getString(PROPERTY_REG_ID, "");
    }

    public void setUUID(String uuid) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(PREF_UNIQUE_ID, uuid);
        editor.apply();
    }

    /**
     * Empty string when setUUID has never run.
     */
    public String getUUID() {
        return getSharedPreferences().getString(PREF_UNIQUE_ID, "");
    }

    /**
     * Stores the moment as text produced by DateUtil.createFullUnixDateTime, not as a long;
     * getSecondsFromLastQuery parses it back with DateUtil.getMillisWithTime, so both helpers must
     * keep agreeing on the format.
     */
    public void setLastPasswordQuery(long timestamp) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(LAST_PASSWORD_QUERY, DateUtil.createFullUnixDateTime(timestamp));
        editor.apply();
    }

    /**
     * Whole seconds since the stored query time. When nothing has been stored, the default is the
     * current time formatted the same way, so the result is near zero rather than huge. Integer
     * division truncates: 2,999 ms gives 2.
     */
    public long getSecondsFromLastQuery() {
        long milliseconds;

        String current = DateUtil.createFullUnixDateTime(System.currentTimeMillis());
        String valueInTimestamp = getSharedPreferences().getString(LAST_PASSWORD_QUERY, current);

        if (null == valueInTimestamp) {
            milliseconds = 1000;
        } else {
            milliseconds = System.currentTimeMillis() - DateUtil.getMillisWithTime(valueInTimestamp);
        }

        return milliseconds / 1000L;
    }

    /**
     * The password screen is due only when the lock is enabled and more than getPasswordLength()
     * minutes have passed since setLastPasswordQuery. Example: length 5 gives a 300-second limit;
     * 301 seconds elapsed returns true, exactly 300 returns false. With length 0, any elapsed
     * second above zero returns true.
     */
    public boolean isShowPassword() {
        if (!getInstance().isPasswordEnabled()) {
            return false;
        }
        return getInstance().getSecondsFromLastQuery() > getInstance().getPasswordLength() * 60;
    }

    /**
     * Uses apply, so the disk write is asynchronous; getSmsBalanceCurrency matches currency ids
     * against this value.
     */
    public void setCheckedProjectId(int projectId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(CHECKED_PROJECT_ID, projectId);
        editor.apply();
    }

    /**
     * 0 when no project has been checked.
     */
    public int getCheckedProjectID() {
        return getSharedPreferences().getInt(CHECKED_PROJECT_ID, 0);
    }

    /**
     * The analytics event is sent before saving, so it fires even when the value does not change;
     * commit writes synchronously on the calling thread.
     */
    public void setShowActive(boolean isShow) {
        GoogleAnalyticsHelper.sendEvent("настройка", "изменение", "глаз");
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SHOW_ACTIVE, isShow);
        editor.commit();
    }

    /**
     * commit rather than apply, so the flag is on disk before the method returns.
     */
    public void setUserAuthentication(boolean isAuth) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_AUTHENTICATED, isAuth);
        editor.commit();
    }

    /**
     * Prefers the token inside the stored user JSON. Only when there is no user, or its token is
     * null, does it fall back to the separate USER_TOKEN entry, which may also be null. getUser is
     * called twice, so the user JSON is parsed twice.
     */
    public String getToken() {
        String token = getUser() == null ? null : getUser().getToken();

        if (token != null) {
            return token;
        }

        return getSharedPreferences().getString(USER_TOKEN, null);
    }

    /**
     * Same lookup order as getToken: the name in the user JSON first, then the separate USER_NAME
     * entry, else null.
     */
    public String getUserName() {
        String name = getUser() == null ? null : getUser().getName();

        if (name != null) {
            return name;
        }

        return getSharedPreferences().getString(USER_NAME, null);
    }

    /**
     * Same order again, but the final fallback is an empty string instead of null.
     */
    public String getUserPhone() {
        String phone = getUser() == null ? null : getUser().getNumber();

        if (phone != null) {
            return phone;
        }

        return getSharedPreferences().getString(USER_PHONE, "");
    }

    /**
     * 0 when no user is stored; no separate entry backs this value.
     */
    public int getUserId() {
        return getUser() == null ? 0 : getUser().getId();
    }

    public String getUserEmail() {
        return getUser() == null ? null : getUser().getEmail();
    }

    /**
     * Rewrites the whole stored user JSON with one field replaced and the other parsed fields
     * kept. With no saved user the text read is empty, so the outcome then depends on how JSON
     * handles empty input.
     */
    public void setUserEmail(String email) {
        String userString = getSharedPreferences().getString(USER, "");
        JSON json = new JSON(userString);
        json.setString("email", email);
        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER, json.toString());
        editor.commit();
    }

    /**
     * Same read-modify-write pattern as setUserEmail, for the name field; getUserName then returns
     * it ahead of the USER_NAME entry.
     */
    public void setUserName(String name) {
        String userString = getSharedPreferences().getString(USER, "");
        JSON json = new JSON(userString);
        json.setString("name", name);
        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER, json.toString());
        editor.commit();
    }

    /**
     * Same read-modify-write pattern for the icon field; no getter in this class reads it back
     * except through getUser.
     */
    public void setUserIcon(String icon) {
        String userString = getSharedPreferences().getString(USER, "");
        JSON json = new JSON(userString);
        json.setString("icon", icon);
        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER, json.toString());
        editor.commit();
    }

    /**
     * Replaces the whole user. Passing null stores null, which SharedPreferences treats as
     * removing the key, so getUser then returns null.
     */
    public void setUserData(JSON user) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER, user == null ? null : user.toString());
        editor.commit();
    }

    /**
     * Parses the stored JSON into a new AppUser on every call and returns null when the entry is
     * missing or empty. Changes to the returned object are not saved unless written back through
     * one of the setters.
     */
    public AppUser getUser() {
        String userString = getSharedPreferences().getString(USER, "");

        if (userString == null || userString.isEmpty()) {
            return null;
        }

        return new AppUser(new JSON(userString));
    }

    /**
     * Removes the user JSON, committed inside setUserData, and then the three separate fallback
     * entries in a second commit. Afterwards getToken and getUserName return null and getUserPhone
     * returns an empty string.
     */
    public void deleteUser() {
        setUserData(null);
        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER_TOKEN, null);
        editor.putString(USER_PHONE, null);
        editor.putString(USER_NAME, null);
        editor.commit();
    }

    /**
     * Returns the saved LAST_SHOW_RATE_DATE when present; the first install time from
     * PackageManager is only the default. Returns 0 if the package cannot be found, which makes
     * getDaysFromLastShow count from the epoch.
     */
    public long getInstallTime() {
        long installedDate;

        try {
            Context context = Beauty.getAppContext();
            PackageInfo info =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installedDate = info.firstInstallTime;

        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }

        return getSharedPreferences().getLong(LAST_SHOW_RATE_DATE, installedDate);
    }

    /**
     * Milliseconds timestamp; once set, it replaces the install time as the base that
     * getDaysFromLastShow measures from.
     */
    public void setLastShowRateDate(long timestamp) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(LAST_SHOW_RATE_DATE, timestamp);
        editor.commit();
    }

    /**
     * Increments the stored launch counter; the pre-increment writes a stored 4 back as 5, and an
     * absent value becomes 1.
     */
    public void setLaunchTimes() {
        int times = getSharedPreferences().getInt(PREF_KEY_LAUNCH_TIMES, 0);
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(PREF_KEY_LAUNCH_TIMES, ++times);
        editor.commit();
    }

    public int getLaunchTimes() {
        return 10;
    }

    public void setUserFirstLaunch(boolean isFirst) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_FIRST_LAUNCH, isFirst);
        editor.commit();
    }

    /**
     * False when never written, so a first run is seen only after some caller has stored true.
     */
    public boolean isFirstLaunch() {
        return getSharedPreferences().getBoolean(IS_FIRST_LAUNCH, false);
    }

    public void setHideReturnBanner(boolean isHide) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HIDE_RETURN_BANNER, isHide);
        editor.commit();
    }

    /**
     * False until setHideReturnBanner(true) is committed.
     */
    public boolean getHideReturnBanner() {
        return getSharedPreferences().getBoolean(HIDE_RETURN_BANNER, false);
    }


    /**
     * Saved under IS_NO_RATE, whose text is is_rate; renaming that string would lose choices
     * already saved.
     */
    public void setUserChooseNoReview(boolean isNo) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_NO_RATE, isNo);
        editor.commit();
    }

    public boolean isUserNoReview() {
        return getSharedPreferences().getBoolean(IS_NO_RATE, false);
    }

    /**
     * Stored as given; getPassword returns an empty string when none was set, and clearPreferences
     * resets it to empty.
     */
    public void setPassword(String password) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(PASSWORD, password);
        editor.commit();
    }

    public String getPassword() {
        return getSharedPreferences().getString(PASSWORD, "");
    }

    /**
     * Looked up through PreferenceManager on every call instead of being cached in a field.
     * Android returns the same SharedPreferences object for the same file, so repeated calls share
     * one in-memory map.
     */
    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Beauty.getAppContext());
    }

    /**
     * The analytics event is sent before committing, including when clearPreferences turns the
     * lock off.
     */
    public void setPasswordEnabled(boolean isEnabled) {
        GoogleAnalyticsHelper.sendEvent("настройка", "изменение", "пароль");

        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(PASSWORD_ENABLED, isEnabled);
        editor.commit();
    }

    /**
     * Only ever sets true; no method in this class resets the flag.
     */
    public void setRegistered() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_REGISTER_ON_FCM, true);
        editor.commit();
    }

    public boolean isRegisterOnFcm() {
        return getSharedPreferences().getBoolean(IS_REGISTER_ON_FCM, false);
    }

    public void setUpdateDialogShow(boolean isShown) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(UPDATE_DIALOG_SHOWN, isShown);
        editor.commit();
    }

    public void setLastUpdateVersion(int versionCode) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(LAST_UPDATE_VERSION, versionCode);
        editor.commit();
    }

    /**
     * 98 when no update version has been recorded.
     */
    public int getLastUpdateVersion() {
        return getSharedPreferences().getInt(LAST_UPDATE_VERSION, 98);
    }

    public boolean isUpdateDialogShown() {
        return getSharedPreferences().getBoolean(UPDATE_DIALOG_SHOWN, false);
    }

    @Deprecated
    public boolean isPasswordDialogShown() {
        return getSharedPreferences().getBoolean(PASSWORD_DIALOG_SHOWN, false);
    }

    /**
     * Logout sequence: social SDK sessions first, then the authentication flag, the stored user
     * and its fallback fields, and all projects in the local database. The password lock is reset
     * last: empty password, length 0, disabled. Each step commits on its own, so a failure part
     * way leaves the earlier steps applied. Filters, country, checked project id and other
     * settings are left untouched.
     */
    public void clearPreferences() {
        sdkLogout();
        setUserAuthentication(false);
        deleteUser();
        ProjectsDao.getInstance().deleteAllProjects();
        setPassword("");
        setPasswordLength(0);
        setPasswordEnabled(false);
    }

    /**
     * Logs out of the VK SDK only when it reports a session, and out of Facebook only when a
     * current access token exists.
     */
    private void sdkLogout() {
        if (VKSdk.isLoggedIn()) {
            VKSdk.logout();
        }

        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    public boolean isPasswordEnabled() {
        return getSharedPreferences().getBoolean(PASSWORD_ENABLED, false);
    }

    /**
     * Minutes that must pass before isShowPassword asks for the password again; getPasswordLength
     * returns 0 when never set.
     */
    public void setPasswordLength(int length) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(PASSWORD_LENGTH, length);
        editor.commit();
    }

    public int getPasswordLength() {
        return getSharedPreferences().getInt(PASSWORD_LENGTH, 0);
    }

    /**
     * Saves the raw JSON array text; parsing happens on each read in getCountries.
     */
    public void setCountries(String countries) {
        SharedPreferences.Editor editor = getEditor();

        editor.putString(COUNTRIES, countries);
        editor.commit();
    }

    /**
     * Returns null both when nothing is stored and when the text fails to parse, since the Gson
     * JsonIOException is caught and printed. Callers cannot tell these two cases apart.
     */
    public JSONArray getCountries() {
        String countries = getSharedPreferences().getString(COUNTRIES, "");
        if (countries != null && !countries.isEmpty()) {
            try {
                return new JSONArray(countries);
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Stores a tag that getCheckedCountry compares with Country.getTag().
     */
    public void setCheckedCountry(String code) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CHECKED_COUNTRY_CODE, code);
        editor.commit();
    }

    /**
     * The six custom range setters store the text as given; each matching getter falls back to a
     * computed period when its key is absent.
     */
    public void setDashCustomStart(String start) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(DASH_CUSTOM_START, start);
        editor.commit();
    }

    public void setDashCustomEnd(String end) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(DASH_CUSTOM_END, end);
        editor.commit();
    }

    public void setVisitCustomStart(String start) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(VISIT_CUSTOM_START, start);
        editor.commit();
    }

    public void setVisitCustomEnd(String end) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(VISIT_CUSTOM_END, end);
        editor.commit();
    }

    public void setReturnCustomStart(String start) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(RETURN_CUSTOM_START, start);
        editor.commit();
    }

    public void setReturnCustomEnd(String end) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(RETURN_CUSTOM_END, end);
        editor.commit();
    }

    /**
     * The default is computed from the current week at call time, so an unsaved range moves as the
     * calendar advances while a saved value stays fixed.
     */
    public String getDashCustomStart() {
        CurrentWeekPeriod period = new CurrentWeekPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(DASH_CUSTOM_START, period.getStart());
    }

    public String getDashCustomEnd() {
        CurrentWeekPeriod period = new CurrentWeekPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(DASH_CUSTOM_END, period.getEnd());
    }

    /**
     * The visit range defaults to the past month, computed at call time.
     */
    public String getVisitCustomStart() {
        PastMonthPeriod period = new PastMonthPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(VISIT_CUSTOM_START, period.getStart());
    }

    public String getVisitCustomEnd() {
        PastMonthPeriod period = new PastMonthPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(VISIT_CUSTOM_END, period.getEnd());
    }

    /**
     * The return range defaults to the current month, computed at call time.
     */
    public String getReturnCustomStart() {
        CurrentMonthPeriod period = new CurrentMonthPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(RETURN_CUSTOM_START, period.getStart());
    }

    public String getReturnCustomEnd() {
        CurrentMonthPeriod period = new CurrentMonthPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(RETURN_CUSTOM_END, period.getEnd());
    }

    /**
     * Linear scan for the country whose tag equals getCheckedCountryCode(); falls back to the
     * first country in the list when none matches. Example: with no saved code on a device whose
     * language is ru, a country tagged ru is returned, otherwise element 0.
     */
    public Country getCheckedCountry() {
        JSONArray countries = getCountries();
        if (null == countries) {
            return null;
        }
        Country defaultCountry = new Country(countries.getJSONObject(0));
        for (int i = 0; i < countries.size(); i++) {
            JSON json = countries.getJSONObject(i);
            Country country = new Country(json);
            if (country.getTag().equals(getCheckedCountryCode())) {
                return country;
            }
        }

        return defaultCountry;
    }

    /**
     * Defaults to the device locale's language code, such as en, when no country has been checked.
     */
    public String getCheckedCountryCode() {
        return getSharedPreferences().getString(CHECKED_COUNTRY_CODE,
                Locale.getDefault().getLanguage());
    }

    /**
     * Returns a fresh editor on each call; its changes are written only when the caller commits or
     * applies it.
     */
    public SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * Whole days since getInstallTime(). Integer division by 86,400,000 ms truncates, so 3 days
     * and 23 hours gives 3. The divisor fits in an int, and the long subtraction keeps the
     * division in long until the cast.
     */
    public int getDaysFromLastShow() {
        return (int) ((System.currentTimeMillis() - getInstallTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Same tag scan as getCheckedCountry, but returns false instead of falling back when nothing
     * matches or no list is stored.
     */
    public boolean supportCountry(String code) {
        JSONArray countries = getCountries();
        if (null == countries) {
            return false;
        }
        for (int i = 0; i < countries.size(); i++) {
            JSON json = countries.getJSONObject(i);
            Country country = new Country(json);
            if (country.getTag().equals(code)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null on no match or a missing list, unlike getCheckedCountry, which falls back to
     * the first entry.
     */
    public Country getCountryByCode(String code) {
        JSONArray countries = getCountries();
        if (null == countries) {
            return null;
        }
        for (int i = 0; i < countries.size(); i++) {
            JSON json = countries.getJSONObject(i);
            Country country = new Country(json);
            if (country.getTag().equals(code)) {
                return country;
            }
        }

        return null;
    }

    /**
     * Stores the three indexes as one JSON object under the keys group, primary and compared,
     * which getDashGroup, getPrimary and getCompare read back.
     */
    public void saveDashFilter(int group, int primary, int compare) {
        try {
            JSONObject object = new JSONObject();
            object.put(DASH_GROUP, group);
            object.put(DASH_PRIMARY, primary);
            object.put(DASH_COMPARE, compare);
            SharedPreferences.Editor editor = getEditor();
            editor.putString(DASH_FILTER, object.toString());
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The compare argument is saved under return_visit, so getReturnVisit is what reads it back.
     */
    public void saveReturnFilter(int group, int primary, int compare) {
        try {
            JSONObject object = new JSONObject();
            object.put(RETURN_GROUP, group);
            object.put(RETURN_PRIMARY, primary);
            object.put(RETURN_VISIT, compare);
            SharedPreferences.Editor editor = getEditor();
            editor.putString(RETURN_FILTER, object.toString());
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of these getters parses the whole saved filter JSON again.
     */
    public int getCompare() {
        return getDashFilter().getInt(DASH_COMPARE);
    }

    public int getPrimary() {
        return getDashFilter().getInt(DASH_PRIMARY);
    }

    public int getDashGroup() {
        return getDashFilter().getInt(DASH_GROUP);
    }

    public JSON getDashFilter() {
        String json = getSharedPreferences().getString(DASH_FILTER,
                "{\"group\": \"1\"," +
                        "\"primary_item\": \"0\"," +
                        "\"compare_item\": \"0\"}");
        return new JSON(json);
    }

    public int getReturnVisit() {
        return getReturnFilter().getInt(RETURN_VISIT);
    }

    public int getReturnPrimary() {
        return getReturnFilter().getInt(RETURN_PRIMARY);
    }

    public int getReturnGroup() {
        return getReturnFilter().getInt(RETURN_GROUP);
    }

    /**
     * Default when no return filter has been saved: group 0, primary 1, visit 0. They are written
     * as quoted strings, so JSON.getInt decides how they become numbers.
     */
    public JSON getReturnFilter() {
        String json = getSharedPreferences().getString(RETURN_FILTER,
                "{\"return_group\": \"0\"," +
                        "\"return_primary\": \"1\"," +
                        "\"return_visit\": \"0\"}");
        return new JSON(json);
    }

    /**
     * isCompareEnabled defaults to true when this has never been called.
     */
    public void setDashCompareEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(DASH_COMPARE_ENABLED, enabled);
        editor.commit();
    }

    /**
     * Stored under the literal key masterID rather than a constant; getMasterID must use the same
     * text.
     */
    public void setMasterID(int id) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt("masterID", id);
        editor.commit();
    }

    /**
     * Index stored as the caller gives it; getCurrentStartDayOfWeek returns 0 when unset.
     */
    public void setStartDayOfWeek(int index) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(PREF_KEY_START_DAY_OF_WEEK, index);
        editor.commit();
    }

    public int getCurrentStartDayOfWeek() {
        return getSharedPreferences().getInt(PREF_KEY_START_DAY_OF_WEEK, 0);
    }

    public int getMasterID() {
        return getSharedPreferences().getInt("masterID", 0);
    }

    public boolean isCompareEnabled() {
        return getSharedPreferences().getBoolean(DASH_COMPARE_ENABLED, true);
    }

    public void setSelectedPosition(int position) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(SELECTED_POSITION, position);
        editor.commit();
    }

    public int getSelectedPosition() {
        return getSharedPreferences().getInt(SELECTED_POSITION, 0);
    }

    /**
     * params must not be null, since toString is called on it directly; stored under the literal
     * key smsParams.
     */
    public void setSmsParams(JSONObject params) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("smsParams", params.toString());
        editor.commit();
    }

    /**
     * Parses a fresh JSONObject from the stored text on each call; text that fails to parse is
     * printed and yields null.
     */
    public JSONObject getSmsParams() {
        String json = getSharedPreferences().getString("smsParams", null);
        try {
            return new JSONObject(Objects.requireNonNull(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setCurrentVersion(int versionCode) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(CURRENT_VERSION, versionCode);
        editor.commit();
    }

    /**
     * 98 when never set, the same default as getLastUpdateVersion.
     */
    public int getCurrentVersion() {
        return getSharedPreferences().getInt(CURRENT_VERSION, 98);
    }

    public void setAppLang(String lang) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(APP_LANG, lang);
        editor.commit();
    }

    /**
     * ru when no language has been chosen.
     */
    public String getAppLang() {
        return getSharedPreferences().getString(APP_LANG, "ru");
    }

    public void setSmsBalanceCurrency(String currencyJson) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(SMS_BALANCE_CURRENCY, currencyJson);
        editor.commit();
    }

    /**
     * Same rule as getCountries: null when nothing is stored or the text fails to parse.
     */
    private JSONArray getSmsBalanceCurrencyArray() {
        String currencies = getSharedPreferences().getString(SMS_BALANCE_CURRENCY, "");
        if (currencies != null && !currencies.isEmpty()) {
            try {
                return new JSONArray(currencies);
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Finds the currency whose id string equals the checked project id: project 42 matches id "42"
     * but not "042". Each array element is read as a string and reparsed as a JSONObject, and
     * elements that fail to parse are printed and skipped. An empty Currency, never null, is
     * returned when nothing matches or no list is stored.
     */
    public Currency getSmsBalanceCurrency() {
        JSONArray currencies = getSmsBalanceCurrencyArray();
        if (null == currencies) {
            return new Currency();
        }
        int projectId = getCheckedProjectID();
        for (int i = 0; i < currencies.size(); i++) {
            try {
                JSONObject object = new JSONObject(currencies.getString(i));
                Currency currency = new Currency(new JSON(object));
                if (currency.getId().equals(String.valueOf(projectId))) {
                    return currency;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return new Currency();
    }

    public void setNotificationsLang(String notificationsJson) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(Preferences.NOTIFICATIONS_LANG, notificationsJson);
        editor.commit();
    }

    /**
     * Never returns null. A missing, empty or unparsable list yields an empty list, and elements
     * that fail to parse are skipped, so the result can be shorter than the stored array.
     */
    public List<Lang> getNotificationsLang() {
        JSONArray array;
        String langs = getSharedPreferences().getString(Preferences.NOTIFICATIONS_LANG, "");
        if (langs != null && !langs.isEmpty()) {
            try {
                array = new JSONArray(langs);
            } catch (JsonIOException e) {
                e.printStackTrace();
                array = null;
            }
        } else {
            array = null;
        }

        List<Lang> result = new ArrayList<>();
        if (null == array) {
            return result;
        }
        for (int i = 0; i < array.size(); i++) {
            try {
                JSONObject object = new JSONObject(array.getString(i));
                result.add(new Lang(new JSON(object)));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Raw JSON array text, parsed again on each getProfileCurrencyList call.
     */
    public void setProfileCurrencyList(String currencyListJson) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(Preferences.PROFILE_CURRENCY_LIST, currencyListJson);
        editor.commit();
    }

    /**
     * Same parse-and-skip rules as getNotificationsLang, producing Currency objects and an empty
     * list when nothing usable is stored.
     */
    public List<Currency> getProfileCurrencyList() {
        JSONArray array;
        String currencies = getSharedPreferences().getString(Preferences.PROFILE_CURRENCY_LIST, "");
        if (currencies != null && !currencies.isEmpty()) {
            try {
                array = new JSONArray(currencies);
            } catch (JsonIOException e) {
                e.printStackTrace();
                array = null;
            }
        } else {
            array = null;
        }

        List<Currency> result = new ArrayList<>();
        if (null == array) {
            return result;
        }
        for (int i = 0; i < array.size(); i++) {
            try {
                JSONObject object = new JSONObject(array.getString(i));
                result.add(new Currency(new JSON(object)));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
