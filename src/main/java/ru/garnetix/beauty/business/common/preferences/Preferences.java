/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that stores login state,
 * the current user, country lists, report period bounds, reminder and review settings, theme,
 * banners and mailing filters. Every accessor fetches the preferences through App.appContext at
 * call time, so the object caches nothing and App.appContext must be set before any call. Scalar
 * values are stored directly, while the user and all lists are stored as JSON strings and parsed
 * with Gson on each read. Most list getters turn an empty or absent value into an empty list.
 * clearPreferences is the logout path: it signs out of the Facebook and Google SDKs, clears the
 * auth flag and user data, deletes stored projects and resets the selected project.
 */
package ru.garnetix.beauty.business.common.preferences;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.data.Repository;
import ru.garnetix.beauty.business.common.data.network.RetrofitManager;
import ru.garnetix.beauty.business.common.entity.Lang;
import ru.garnetix.beauty.business.common.entity.MobileCode;
import ru.garnetix.beauty.business.common.entity.ReminderTime;
import ru.garnetix.beauty.business.common.entity.User;
import ru.garnetix.beauty.business.common.entity.banner.Banner;
import ru.garnetix.beauty.business.common.entity.filter.FilterCategory;
import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel;
import ru.garnetix.beauty.business.common.entity.massmailing.MailingStatus;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod;
import ru.garnetix.beauty.business.common.utils.GlobalScope;
import ru.garnetix.beauty.business.common.utils.json.JSON;

/*
Класс, работающий с предпочтениями
 */
@SuppressWarnings("unused")
public final class Preferences {

    // Константы для хранения данных в SharedPreferences
    private static final String SELECTED_POSITION = "selected_position";
    /**
     * Key strings are what is actually saved on the device, so renaming a string orphans values
     * already stored under the old one; IS_NO_RATE, for example, keeps the flag under "is_rate".
     */
    private static final String IS_FIRST_LAUNCH = "is_first";
    private static final String IS_NO_RATE = "is_rate";
    private static final String LAST_SHOW_RATE_DATE = "last_show_rate_date";
    /**
     * Holds the whole User serialized as JSON, written by setUserData and parsed by getUser.
     */
    private static final String USER = "user";
    private static final String IS_AUTHENTICATED = "is_authenticated";
    private static final String TOKEN_UPDATE_COUNT = "token_update_count";
    private static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Key for the string saved by setUUID; getUUID returns an empty string until it is set.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static final String CHECKED_PROJECT_ID = "checked_project";
    /**
     * Counter incremented by setLaunchTimes on each call.
     */
    private static final String PREF_KEY_LAUNCH_TIMES = "android_rate_launch_times";
    private static final String COUNTRIES = "countries";
    private static final String CHECKED_COUNTRY_CODE = "checked_country_code";
    private static final String RETURN_FILTER = "return_filter";
    private static final String RETURN_GROUP = "return_group";
    private static final String RETURN_PRIMARY = "return_primary";
    private static final String RETURN_VISIT = "return_visit";
    private static final String VISIT_CUSTOM_START = "visit_custom_start";
    private static final String VISIT_CUSTOM_END = "visit_custom_end";
    private static final String RETURN_CUSTOM_START = "return_custom_start";
    private static final String RETURN_CUSTOM_END = "return_custom_end";
    private static final String CURRENT_VERSION = "current_version";
    private static final String SHOW_ACTIVE = "show_active";
    /**
     * The public keys below can be referenced from outside this class, so their string values must
     * stay stable as well.
     */
    public static final String APP_LANG = "app_lang";
    public static final String DEFAULT_REMINDERS_OWNER = "default_reminders_owner";
    public static final String REMINDERS_OWNER = "reminders_owner";

// ЯЗЫК УВЕДОМЛЕНИЙ

    public static final String NOTIFICATIONS_LANG = "notifications_lang";

// НАСТРОЙКИ ИНТЕРВАЛОВ НАПОМИНАНИЙ

    public static final String DEFAULT_REMIND_CONFIRM = "default_remind_confirm";

// НАСТРОЙКИ ИНТЕРВАЛОВ ЗАПРОСОВ НА ОТЗЫВЫ

    public static final String DEFAULT_REVIEW_REQUEST = "default_review_request";
    /**
     * Stores the raw JSON array that getReviewValues parses into ReminderTime items.
     */
    public static final String REVIEW_REQUEST_SETTINGS = "review_request_settings";

// НАСТРОЙКИ ПОВТОРНОЙ ЗАПИСИ

    public static final String REPEAT_VISIT_DEFAULT_SETTINGS = "repeat_visit_default_settings";

// ТЕМА

    public static final String THEME = "app_theme";

// БАННЕРЫ

    public static final String BANNERS = "banners";
    /**
     * Stores a long timestamp written by setLastBannersRequestTime, read as 0 when absent.
     */
    public static final String LAST_BANNERS_REQUEST_TIME = "last_banners_request_time";

// ФИЛЬТРЫ РАССЫЛОК

    public static final String MAILING_TYPES = "mailing_types";
    /**
     * MAILING_TYPES, MAILING_STATUSES and FILTERS_CATEGORY each hold a raw JSON array string
     * written by their setter.
     */
    public static final String MAILING_STATUSES = "mailing_statuses";
    public static final String FILTERS_CATEGORY = "mailing_category";

    // Единственный экземпляр класса
    private static Preferences preferenceInstance;

    /**
     * Private so that instances come only from getInstance.
     */
    private Preferences() {
    }

    /**
     * Returns the constant 10 without reading any stored value.
     */
    public int getLaunchTimes() { return 10;}

    // Метод, возвращающий единственный экземпляр класса
    public static Preferences getInstance() {
        // Lazy initialisation: the first call creates the instance and every later call returns
        // that same object; it holds no data itself, because all reads and writes go to the shared
        // preferences file.
        if (preferenceInstance != null) return preferenceInstance;

        preferenceInstance = new Preferences();
        return preferenceInstance;
    }

    /* ========================== USER AUTHENTICATION BLOCK ========================== */

    // Авторизирован ли пользователь?
    public boolean isUserAuthenticated() {
        // Defaults to false, so a fresh install or a cleared flag counts as signed out;
        // setUserAuthentication writes this key.
        return getSharedPreferences().getBoolean(IS_AUTHENTICATED, false);
    }

    // Эта запись отвечает за счетчик обновлений токена
    public void incrementTokenUpdateCount() {
        SharedPreferences.Editor editor = getEditor();
        // Reads the current count (0 if never set) and stores it plus one, so 2 becomes 3. apply
        // makes the new value visible in memory at once but writes it to disk asynchronously.
        editor.putInt(TOKEN_UPDATE_COUNT, getUpdatesCount() + 1);
        editor.apply();
    }

    public int getUpdatesCount() {
        return getSharedPreferences().getInt(TOKEN_UPDATE_COUNT, 0);
    }

    // Включена ли настройка "показывать активные записи"
    public boolean isShowActive() {
        // Defaults to true, so active records are shown until setShowActive(false) has been
        // stored.
        return getSharedPreferences().getBoolean(SHOW_ACTIVE, true);
    }

    public void setDeviceToken(String deviceToken) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(PROPERTY_REG_ID, deviceToken);
        editor.apply();
    }

    public String getDeviceToken() {
        // Returns an empty string, not null, when no token has been saved.
        return getSharedPreferences().getString(PROPERTY_REG_ID, "");
    }

    public void setUUID(String uuid) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(PREF_UNIQUE_ID, uuid);
        editor.apply();
    }

    public String getUUID() {
        // Like the device token, returns an empty string until setUUID has stored a value.
        return getSharedPreferences().getString(PREF_UNIQUE_ID, "");
    }

    /**
     * Метод, сохраняющий идентификатор выбранного проекта
     *
     * @param checkedProjectId идентификатор выбранного проекта
     */
    public void setCheckedProjectId(int checkedProjectId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(CHECKED_PROJECT_ID, checkedProjectId);
        editor.apply();
    }

    /**
     * Метод, возвращающий идентификатор выбранного проекта (0 по умолчанию)
     */
    public int getCheckedProjectID() {
        return getSharedPreferences().getInt(CHECKED_PROJECT_ID, 0);
    }

    /**
     * Метод, меняющий поле в сторадже, показывающее, включена ли настройка "показывать активные записи"
     */
    public void setShowActive(boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SHOW_ACTIVE, value);
        // commit writes synchronously and returns a success flag, unlike the apply used by the
        // token and project setters, so the value is on disk when this method returns.
        editor.commit();
    }

    /**
     * Сохраняет флаг аутентификации пользователя
     */
    public void setUserAuthentication(boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_AUTHENTICATED, value);
        editor.commit();
    }

    /* ========================== USER AUTHENTICATION BLOCK END ========================== */

    /* ========================== DATA-BLOCK ========================== */

    public String getToken() {
        // Prefers the token inside the stored User JSON. Only if there is no user or its token is
        // null does it fall back to the separate user_token key, which may also be null. getUser
        // is called twice, so the JSON is parsed twice.
        String token = getUser() == null ? null : getUser().getToken();
        return token == null ? getSharedPreferences().getString("user_token", null) : token;
    }

    public String getUserName() {
        String name = getUser() == null ? null : getUser().getName();
        // Same fallback order as getToken, using the user_name key.
        return name == null ? getSharedPreferences().getString("user_name", null) : name;
    }

    public String getUserPhone() {
        String number = getUser() == null ? null : getUser().getNumber();
        // Unlike name and token, the user_phone fallback defaults to an empty string rather than
        // null.
        return number == null ? getSharedPreferences().getString("user_phone", "") : number;
    }

    public int getUserId() {
        // Returns 0 when no user is stored.
        return getUser() == null ? 0 : getUser().getId();
    }

    /**
     * Expects the User as JSON text. Passing null removes the entry, which is how deleteUser
     * clears it.
     */
    public void setUserData(String json) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER, json);
        editor.commit();
    }

    public User getUser() {
        String userPrefs = getSharedPreferences().getString(USER, "");

        // An absent key yields the empty default, so both a missing user and a cleared user return
        // null here.
        if (userPrefs == null || userPrefs.isEmpty()) return null;

        // Uses the Gson instance from RetrofitManager, so parsing follows whatever configuration
        // that instance carries.
        Gson gson = RetrofitManager.INSTANCE.getGson();
        return gson.fromJson(userPrefs, User.class);
    }

    public void deleteUser() {
        // Clears the JSON user first. The per-field keys below are cleared separately because
        // getToken, getUserName and getUserPhone fall back to them when no user is stored.
        setUserData(null);

        // Очистка отдельных ключей токена, телефона и имени пользователя
        SharedPreferences.Editor editor = getEditor();
        // Putting null removes each key, so the three getters return their defaults afterwards:
        // null, "" and null.
        editor.putString("user_token", null);
        editor.putString("user_phone", null);
        editor.putString("user_name", null);
        editor.commit();
    }

    /* ========================== DATA-BLOCK END ========================== */

    /* ========================== RATE-BLOCK ========================== */

    // Время последнего показа запроса оценки, по умолчанию - время установки приложения
    public long getInstallTime() {
        long deadline;
        try {
            // firstInstallTime is the install moment in milliseconds, used as the default when no
            // rate prompt has been recorded yet.
            deadline = App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, 0 is returned without consulting the stored date.
            return 0;
        }

        // A stored LAST_SHOW_RATE_DATE takes precedence over the install time.
        return getSharedPreferences().getLong(LAST_SHOW_RATE_DATE, deadline);
    }

    // Запись времени последнего показа запроса оценки
    public void setLastShowRateDate(long time) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(LAST_SHOW_RATE_DATE, time);
        editor.commit();
    }

    public void setLaunchTimes() {
        // Reads the stored count, 0 if absent, adds one and writes it back, so after three calls
        // the stored value is 3.
        int counter = getSharedPreferences().getInt(PREF_KEY_LAUNCH_TIMES, 0) + 1;

        SharedPreferences.Editor editor = getEditor();
        editor.putInt(PREF_KEY_LAUNCH_TIMES, counter);
        editor.commit();
    }

    public void setUserFirstLaunch(boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_FIRST_LAUNCH, value);
        editor.commit();
    }

    public boolean isFirstLaunch() {
        // Defaults to false, so this reads true only after setUserFirstLaunch(true).
        return getSharedPreferences().getBoolean(IS_FIRST_LAUNCH, false);
    }

    public void setUserChooseNoReview(boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_NO_RATE, value);
        editor.commit();
    }

    public boolean isUserNoReview() {
        // Defaults to false until the user's choice has been saved.
        return getSharedPreferences().getBoolean(IS_NO_RATE, false);
    }

    /* ========================== RATE-BLOCK END ========================== */

    private SharedPreferences getSharedPreferences() {
        // Looked up on every call through App.appContext. The framework returns the same default
        // file each time, so all accessors share one store.
        return PreferenceManager.getDefaultSharedPreferences(App.appContext);
    }

    public void clearPreferences() {
        // Выход из сторонних SDK
        sdkLogout();

        // Ставим аутентификации на false
        setUserAuthentication(false);

        // Удаляем текущего пользователя
        deleteUser();

        // Удаляем все проекты из базы
        Repository.Companion.getInstance().deleteAllProjects();
        // Resets the selected project to 0, the value getCheckedProjectID also reports when
        // nothing is stored. The setters called earlier in this method use commit, so the auth
        // flag and user removal are already on disk by this point.
        Preferences.getInstance().setCheckedProjectId(0);
    }

    /**
     * Google signOut returns a Task that is not awaited here, so it may complete after
     * clearPreferences has returned.
     */
    private void sdkLogout() {
        // Facebook
        LoginManager.getInstance().logOut();

        // Google
        GoogleSignIn.getClient(App.appContext, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    // Updates the list of countries with a new one.
    public void setCountries(List<MobileCode> mobileCodes) {
        SharedPreferences.Editor editor = getEditor();
        // Serialized with the RetrofitManager Gson and committed synchronously, replacing the
        // whole stored list.
        editor.putString(COUNTRIES, RetrofitManager.INSTANCE.getGson().toJson(mobileCodes));
        editor.commit();
    }

    // Returns the whole list of available countries, or an empty list if none are saved.
    public ArrayList<MobileCode> getCountries() {
        String countries = getSharedPreferences().getString(COUNTRIES, "");
        Type type = new TypeToken<List<MobileCode>>() {
        }.getType();
        // The TypeToken asks for a List, and Gson builds an ArrayList for it, which makes the
        // assignment work. Gson returns null for the empty default, and that null becomes an empty
        // list below.
        ArrayList<MobileCode> getItems = RetrofitManager.INSTANCE.getGson().fromJson(countries, type);

        if (getItems == null) return new ArrayList<MobileCode>();

        return getItems;
    }

    /**
     * Stores the tag that getCheckedCountry compares with MobileCode.getTag.
     */
    public void setCheckedCountry(String countryCode) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CHECKED_COUNTRY_CODE, countryCode);
        editor.commit();
    }

    public String getVisitCustomStart() {
        // The default is computed from the current date on every call, so an unset start moves
        // with the calendar: it is the start of the past-month period.
        Period period = new PastMonthPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(VISIT_CUSTOM_START, period.getStart());
    }

    public String getVisitCustomEnd() {
        // Same moving default as the start, taking the end of the past-month period.
        Period period = new PastMonthPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(VISIT_CUSTOM_END, period.getEnd());
    }

    public String getReturnCustomStart() {
        // Return reports default to the current month, whereas visit reports default to the past
        // month.
        Period period = new CurrentMonthPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(RETURN_CUSTOM_START, period.getStart());
    }

    public String getReturnCustomEnd() {
        Period period = new CurrentMonthPeriod(Calendar.getInstance());
        return getSharedPreferences().getString(RETURN_CUSTOM_END, period.getEnd());
    }

    // This method returns the MobileCode element that the user has checked, or the first one
    public MobileCode getCheckedCountry() {
        String countries = getSharedPreferences().getString(COUNTRIES, "");
        Type type = new TypeToken<List<MobileCode>>() {
        }.getType();
        ArrayList<MobileCode> getItems = RetrofitManager.INSTANCE.getGson().fromJson(countries, type);

        // Starts with the first stored country and replaces it with the first item whose tag
        // equals the checked code. For stored tags A and B, a checked tag B gives B and a checked
        // tag C gives A.
        MobileCode defaultCountry = getItems.get(0);
        for (MobileCode item : getItems) {
            // getCheckedCountryCode is read from preferences again on every loop iteration.
            if (item.getTag().equals(getCheckedCountryCode())) {
                defaultCountry = item;
                break;
            }
        }
        return defaultCountry;
    }

    // If Country is not specified, the language from GlobalScope is returned
    public String getCheckedCountryCode() {
        // When no country has been chosen, the current language from GlobalScope is used as the
        // tag.
        return getSharedPreferences().getString(CHECKED_COUNTRY_CODE, GlobalScope.getLanguage());
    }

    public SharedPreferences.Editor getEditor() {
        // Returns a fresh editor on each call; its changes take effect only after apply or commit
        // is called on that same editor.
        return getSharedPreferences().edit();
    }

    public int getDaysFromLastShow() {
        // Divides the milliseconds since the last rate prompt (or since install) by 86,400,000 and
        // truncates, so 2.9 days gives 2. When getInstallTime returns 0, the result is the day
        // count since the epoch.
        return (int) ((System.currentTimeMillis() - getInstallTime()) / (1000 * 60 * 60 * 24));
    }

    public boolean supportCountry(String tag) {
        boolean supportedCountry = false;

        // Getting the instance of our gson & the saved countries
        String countries = getSharedPreferences().getString(COUNTRIES, "");
        Type type = new TypeToken<List<MobileCode>>() {
        }.getType();
        ArrayList<MobileCode> getItems = RetrofitManager.INSTANCE.getGson().fromJson(countries, type);

        // No stored countries means no country is supported.
        if (getItems == null) return false;

        // If country is in the list, setting the flag to true
        for (MobileCode item : getItems) {
            // Compares each stored tag with an exact, case-sensitive equals and stops at the first
            // match.
            if (item.getTag().equals(tag)) {
                supportedCountry = true;
                break;
            }
        }
        return supportedCountry;
    }

    public int getReturnVisit() {
        // Each of these three getters parses the filter JSON again and reads a single field from
        // it.
        return getReturnFilter().getInt(RETURN_VISIT);
    }

    public int getReturnPrimary() {
        return getReturnFilter().getInt(RETURN_PRIMARY);
    }

    public int getReturnGroup() {
        return getReturnFilter().getInt(RETURN_GROUP);
    }

    public JSON getReturnFilter() {
        // When nothing is stored, the default object holds return_group, return_primary and
        // return_visit, each as the string "0", so the three getters above find their key in the
        // default.
        String filter = getSharedPreferences().getString(RETURN_FILTER, "{\"return_group\": \"0\"," +
                "\"return_primary\": \"0\",\"return_visit\": \"0\"}");
        return new JSON(filter);
    }

    public void setSelectedPosition(int position) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(SELECTED_POSITION, position);
        editor.commit();
    }


    public int getSelectedPosition() {
        // Returns 0 when no position has been saved.
        return getSharedPreferences().getInt(SELECTED_POSITION, 0);
    }

    public void setCurrentVersion(int currentVersion) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(CURRENT_VERSION, currentVersion);
        editor.commit();
    }


    public int getCurrentVersion() {
        // Defaults to 441 when no version has been stored.
        return getSharedPreferences().getInt(CURRENT_VERSION, 441);
    }

    public void setAppLang(String appLang) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(APP_LANG, appLang);
        editor.commit();
    }

    public String getAppLang() {
        // Falls back to the current language from GlobalScope until setAppLang stores one.
        return getSharedPreferences().getString(APP_LANG, GlobalScope.getLanguage());
    }

    public Locale getAppLocale() {
        // Combines the stored or default language with the region reported by Repository.
        return new Locale(getAppLang(), Repository.getInstance().getRegion());
    }

// ЯЗЫК УВЕДОМЛЕНИЙ

    public List<Lang> getNotificationsLang() {
        String list = getSharedPreferences().getString(NOTIFICATIONS_LANG, "");

        Type type = new TypeToken<List<Lang>>() {
        }.getType();
        // Parsed with a plain Gson. Unlike most list getters here, an empty or unset value returns
        // null rather than an empty list, so callers must handle null.
        return new Gson().fromJson(list, type);
    }

// НАПОМИНАНИЯ

    public void setDefaultRemindersOwner(String remindersOwner) {
        // Expects a JSON array of integers; clearReminders stores an empty string here instead.
        SharedPreferences.Editor editor = getEditor();
        editor.putString(DEFAULT_REMINDERS_OWNER, remindersOwner);
        editor.commit();
    }

    public ArrayList<Integer> getDefaultRemindersOwner() {
        String list = getSharedPreferences().getString(DEFAULT_REMINDERS_OWNER, "");
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        ArrayList<Integer> getItems = RetrofitManager.INSTANCE.getGson().fromJson(list, type);

        // An empty string, including the one clearReminders writes, parses to null and becomes an
        // empty list.
        if (getItems == null) return new ArrayList<>();

        return getItems;
    }

    public void clearReminders() {
        // Both owner lists are blanked rather than removed, and their getters then return empty
        // lists.
        setDefaultRemindersOwner("");
        setRemindersOwner("");
    }

    public void setRemindersOwner(String remindersOwner) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(REMINDERS_OWNER, remindersOwner);
        editor.commit();
    }

    public ArrayList<ReminderTime> getRemindersOwner() {
        String list = getSharedPreferences().getString(REMINDERS_OWNER, "");
        Type type = new TypeToken<ArrayList<ReminderTime>>() {
        }.getType();
        // Parsed into ReminderTime items with the RetrofitManager Gson; an empty or unset value
        // gives an empty list.
        ArrayList<ReminderTime> getItems = RetrofitManager.INSTANCE.getGson().fromJson(list, type);

        if (getItems == null) return new ArrayList<>();

        return getItems;
    }

// НАСТРОЙКИ ИНТЕРВАЛОВ НАПОМИНАНИЙ

    public void setDefaultReviewRequest(int reviewRequest) {
        // The review-request and remind-confirm defaults are plain ints, and both getters report 0
        // when unset.
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(DEFAULT_REVIEW_REQUEST, reviewRequest);
        editor.commit();
    }

    public void setDefaultRemindConfirm(int remindConfirm) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(DEFAULT_REMIND_CONFIRM, remindConfirm);
        editor.commit();
    }

    public int getDefaultReviewRequest() {
        return getSharedPreferences().getInt(DEFAULT_REVIEW_REQUEST, 0);
    }

    public int getDefaultRemindConfirm() {
        return getSharedPreferences().getInt(DEFAULT_REMIND_CONFIRM, 0);
    }

    /**
     * Stores a JSON array that getReviewValues later parses into ReminderTime items.
     */
    public void setReviewValues(String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(REVIEW_REQUEST_SETTINGS, value);
        editor.commit();
    }

    public ArrayList<ReminderTime> getReviewValues() {
        String list = getSharedPreferences().getString(REVIEW_REQUEST_SETTINGS, "");
        Type type = new TypeToken<ArrayList<ReminderTime>>() {
        }.getType();
        // Uses a plain Gson rather than the RetrofitManager instance, so any custom configuration
        // of that instance does not apply to this parse.
        ArrayList<ReminderTime> getItems = new Gson().fromJson(list, type);

        if (getItems == null) return new ArrayList<>();

        return getItems;
    }

// НАСТРОЙКИ ПОВТОРНОЙ ЗАПИСИ

    public void setRepeatVisitDefaultSettings(boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(REPEAT_VISIT_DEFAULT_SETTINGS, value);
        editor.commit();
    }

    public boolean getRepeatVisitDefaultSettings() {
        // Returns false until the setting has been saved.
        return getSharedPreferences().getBoolean(REPEAT_VISIT_DEFAULT_SETTINGS, false);
    }

// ТЕМА

    public void setTheme(Integer theme) {
        SharedPreferences.Editor editor = getEditor();
        // theme must not be null: it is unboxed for putInt, and a null throws
        // NullPointerException.
        editor.putInt(THEME, theme);
        editor.commit();
    }

    public Integer getTheme() {
        // Returns -1 when no theme has been stored; the int is boxed into the Integer return type.
        return getSharedPreferences().getInt(THEME, -1);
    }

// БАННЕРЫ

    public void setBanners(String banners) {
        // Expects the banners as a JSON array string, the form getBanners parses.
        SharedPreferences.Editor editor = getEditor();
        editor.putString(BANNERS, banners);
        editor.commit();
    }

    public ArrayList<Banner> getBanners() {
        String list = getSharedPreferences().getString(BANNERS, "");
        Type type = new TypeToken<ArrayList<Banner>>() {
        }.getType();
        // Plain Gson again; an empty or unset value yields an empty list.
        ArrayList<Banner> getItems = new Gson().fromJson(list, type);

        if (getItems == null) return new ArrayList<>();

        return getItems;
    }

    public void setLastBannersRequestTime(long time) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(LAST_BANNERS_REQUEST_TIME, time);
        editor.commit();
    }

    public long getLastBannersRequestTime() {
        // Returns 0 when no request time has been stored.
        return getSharedPreferences().getLong(LAST_BANNERS_REQUEST_TIME, 0);
    }

// ФИЛЬТРЫ РАССЫЛОК

    public void setMailingTypes(String mailingTypes) {
        // Stores raw JSON that getMailingTypes parses into MailingChannel items.
        SharedPreferences.Editor editor = getEditor();
        editor.putString(MAILING_TYPES, mailingTypes);
        editor.commit();
    }

    public ArrayList<MailingChannel> getMailingTypes() {
        String list = getSharedPreferences().getString(MAILING_TYPES, "");
        Type type = new TypeToken<ArrayList<MailingChannel>>() {
        }.getType();
        ArrayList<MailingChannel> getItems = new Gson().fromJson(list, type);

        if (getItems == null) return new ArrayList<>();

        return getItems;
    }

    public void setMailingStatuses(String mailingStatuses) {
        // Stores raw JSON that getMailingStatuses parses into MailingStatus items.
        SharedPreferences.Editor editor = getEditor();
        editor.putString(MAILING_STATUSES, mailingStatuses);
        editor.commit();
    }

    public ArrayList<MailingStatus> getMailingStatuses() {
        String list = getSharedPreferences().getString(MAILING_STATUSES, "");
        Type type = new TypeToken<ArrayList<MailingStatus>>() {
        }.getType();
        ArrayList<MailingStatus> getItems = new Gson().fromJson(list, type);

        if (getItems == null) return new ArrayList<>();

        return getItems;
    }

    /**
     * The parameter is named mailingStatuses, but the value is stored under FILTERS_CATEGORY (key
     * mailing_category) and read back as FilterCategory items.
     */
    public void setFiltersCategory(String mailingStatuses) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(FILTERS_CATEGORY, mailingStatuses);
        editor.commit();
    }

    public ArrayList<FilterCategory> getFiltersCategory() {
        String list = getSharedPreferences().getString(FILTERS_CATEGORY, "");
        Type type = new TypeToken<ArrayList<FilterCategory>>() {
        }.getType();
        // An empty or unset value yields an empty list, as with the other mailing filter getters.
        ArrayList<FilterCategory> getItems = new Gson().fromJson(list, type);

        if (getItems == null) return new ArrayList<>();

        return getItems;
    }

}
