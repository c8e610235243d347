/*
 * Builds the URL strings that the rest of the app uses for its HTTP calls; nothing here sends a
 * request. A static initializer copies the base addresses from `Beauty` and the device language
 * from `Locale` into private static fields once, when the class is first used. Each public method
 * joins one base, a fixed path and query parameters, and returns the string. Most methods read the
 * session token from the `Preferences` singleton at call time, so a token saved later is picked
 * up. Only `updateLocale` changes shared state, and it refreshes just the language.
 */
package ru.garnetix.beauty.business.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.client.filter.ClientsFilter;
import ru.garnetix.beauty.business.model.client.filter.FilterItem;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * Static-only holder of URL builders. The private constructor plus `final` stops callers from
 * making or extending instances, so all state lives in the static fields below.
 */
public final class Queries {
    /**
     * Language code from `Locale.getDefault().getLanguage()`, sent as the `lang` parameter. It is
     * written only by the static initializer and `updateLocale`. Builders read it on every call,
     * so URLs built after `updateLocale` carry the new language.
     */
    private static String locale;
    /**
     * Base for the `/office/...` endpoints, which are the bulk of the builders; set once from
     * `Beauty.getApiBeautyUrl()`.
     */
    private static String requestUrl;
    /**
     * Base read only by `updateDialog`.
     */
    private static String loginUrl;
    /**
     * Base for the dialog and message endpoints. Several of those builders add no token or `lang`
     * to the URL.
     */
    private static String chatUrl;
    /**
     * Base for the login, registration and check endpoints. Those builders append no query string
     * at all, only a fixed path.
     */
    private static String authUrl;
    /**
     * Base for the workers, shares, bonuses, sms, resources and record_config endpoints.
     */
    private static String drugUrl;

    /**
     * Never called inside the class, so no instance ever exists.
     */
    private Queries() {
    }

    /**
     * Returns authUrl plus a fixed path with no token or language; the same holds for every
     * builder on authUrl down to `saveUserData`.
     */
    public static String authorization() {
        return authUrl + "/user/login/";
    }

    public static String userCheck() {
        return authUrl + "/check/registration/";
    }

    /**
     * Unlike its neighbours, this path has no trailing slash.
     */
    public static String loggingOut() {
        return authUrl + "/user/logout";
    }

    public static String registration() {
        return authUrl + "/user/create/";
    }

    public static String checkPhone() {
        return authUrl + "/check/number/";
    }

    public static String checkKey() {
        return authUrl + "/check/key/";
    }

    public static String passwordRecovery() {
        return authUrl + "/user/recovery/";
    }

    public static String saveUserData() {
        return authUrl + "/user/save/";
    }

    /**
     * Converts the two epoch-style `long` values with `DateUtil.createDate` and sends them as
     * `begin` and `end`. Each worker adds one repeated `masters[]` pair in list order, so IDs 3
     * and 7 give `&masters[]=3&masters[]=7`. An empty list adds none; a null list throws
     * `NullPointerException` in the for-each loop.
     */
    public static String workersDaysRange(long from, long to, List<Worker> masters, int projectId) {
        String begin = DateUtil.createDate(from);
        String end = DateUtil.createDate(to);
        StringBuilder uri = new StringBuilder(requestUrl + "/office/journal/count/?token=" + Preferences.getInstance().getToken() + "&begin=" + begin + "&end=" + end + "&company=" + projectId + "&lang=" + locale);
        for (Worker worker : masters) {
            uri.append("&masters[]=");
            uri.append(worker.getID());
        }
        return uri.toString();
    }

    /**
     * Same URL as the `long` overload, but `from` and `to` go into the string exactly as given,
     * with no formatting or encoding. Callers must pass text that is already in the form the
     * server expects.
     */
    public static String workersDaysRange(String from, String to, List<Worker> masters, int projectId) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/journal/count/?token=" + Preferences.getInstance().getToken() + "&begin=" + from + "&end=" + to + "&company=" + projectId + "&lang=" + locale);
        for (Worker worker : masters) {
            uri.append("&masters[]=");
            uri.append(worker.getID());
        }
        return uri.toString();
    }

    /**
     * Records for one day. `day` is inserted raw, and the masters are appended as repeated
     * `masters[]` pairs after the fixed parameters.
     */
    public static String workersDay(String day, List<Worker> masters, int projectId) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/journal/records/?day=" + day + "&token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale);
        for (Worker worker : masters) {
            uri.append("&masters[]=");
            uri.append(worker.getID());
        }
        return uri.toString();
    }

    /**
     * No date or master filter: only token, company and language are sent.
     */
    public static String workerWeek(int projectId) {
        return requestUrl + "/office/journal/range_master_records/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    /**
     * Single-master form of `workersDay`. It sends the same keys, but `lang` comes after
     * `masters[]` here.
     */
    public static String workerDay(String day, int masterId, int projectId) {
        String uri = requestUrl + "/office/journal/records/?day=" + day + "&token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        uri = uri + "&masters[]=" + masterId + "&lang=" + locale;
        return uri;
    }

    /**
     * Carries no company ID, because the result lists the user's projects.
     */
    public static String projects() {
        return requestUrl + "/office/beauty/projects/?token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
    }

    /**
     * Worker list from the drugUrl base. `discountWorkers` below hits the same path and adds
     * service and share filters.
     */
    public static String workers(int projectId) {
        return drugUrl + "/workers/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    public static String discountWorkers(int projectId, int serviceId, int shareId) {
        return drugUrl + "/workers/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&service=" + serviceId + "&share=" + shareId + "&lang=" + locale;
    }

    /**
     * Builds the request for available days. A zero `masterId` or `journalId` means no filter, and
     * that parameter is left out. `detail=1` is always sent.
     */
    public static String getDates(ArrayList<CategoryService> selectedServices, int masterId, int projectId, long journalId, boolean useChange) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/journal/getdays/?company=" + projectId + "&token=" + Preferences.getInstance().getToken() + "&lang=" + locale);
        if (masterId != 0) {
            uri.append("&master=");
            uri.append(masterId);
        }
        if (journalId != 0) {
            uri.append("&edit_record=");
            uri.append(journalId);
        }
        uri.append("&detail=1");
        // With `useChange` set, only the first service's changed time is sent, so the list must
        // not be empty: `get(0)` on an empty `ArrayList` throws `IndexOutOfBoundsException`.
        // Otherwise each service is written as an indexed group.
        if (useChange) {
            uri.append("&get_time=");
            uri.append(selectedServices.get(0).getChangedTime());
        } else {
            for (int i = 0; i < selectedServices.size(); i++) {
                // `CategoryService` values are read through the `Service` type here, so only
                // `Service` getters are used.
                Service service = selectedServices.get(i);
                // The index is zero-padded to two digits, so i=0 gives `&service[00][id]=` and
                // i=12 gives `&service[12][id]=`. Cost and time follow only when the service's
                // matching edit flag is true, under the same index.
                uri.append(String.format("&service[%02d][id]=", i));
                uri.append(service.getID());
                if (service.isCostEdit()) {
                    uri.append(String.format("&service[%02d][cost]=", i));
                    // The cost in this builder comes from `getRealPrice()`.
                    uri.append(service.getRealPrice());
                }
                if (service.isTimeEdit()) {
                    uri.append(String.format("&service[%02d][time]=", i));
                    uri.append(service.getRealTime());
                }
            }
        }
        return uri.toString();
    }

    /**
     * v1 path with company and token only, with no language and no service list. It returns a
     * fixed address for the given company.
     */
    public static String getMultiDates(int projectId) {
        String uri = requestUrl + "/office/v1/journal/onday_gettimeslist/?company=" + projectId;
        uri += "&token=" + Preferences.getInstance().getToken();
        return uri;
    }

    /**
     * Per-day time slots. The service block works like `getDates`: `useChange` needs a non-empty
     * list, and otherwise a `[NN]` index group is written per service. Here the cost comes from
     * `getRealCost()`. `master` and `edit_record` come last and only when non-zero, and `detail`
     * is not sent.
     */
    public static String getWorkersSchedule(String date, int projectId, ArrayList<CategoryService> selectedServices, int masterId, long journalId, boolean useChange) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/journal/gettimeslist/?company=" + projectId + "&date=" + date + "&token=");
        uri.append(Preferences.getInstance().getToken());
        uri.append("&lang=");
        uri.append(locale);
        if (useChange) {
            uri.append("&get_time=");
            uri.append(selectedServices.get(0).getChangedTime());
        } else {
            for (int i = 0; i < selectedServices.size(); i++) {
                Service service = selectedServices.get(i);
                uri.append(String.format("&service[%02d][id]=", i));
                uri.append(service.getID());
                if (service.isCostEdit()) {
                    uri.append(String.format("&service[%02d][cost]=", i));
                    uri.append(service.getRealCost());
                }
                if (service.isTimeEdit()) {
                    uri.append(String.format("&service[%02d][time]=", i));
                    uri.append(service.getRealTime());
                }
            }
        }
        if (masterId != 0) {
            uri.append("&master=");
            uri.append(masterId);
        }
        if (journalId != 0) {
            uri.append("&edit_record=");
            uri.append(journalId);
        }
        return uri.toString();
    }

    /**
     * `more` adds `show_masters=1`; otherwise the URL holds only token, company and language.
     */
    public static String getServices(int projectId, boolean more) {
        String uri = requestUrl + "/office/services/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        if (more) {
            uri += "&show_masters=1";
        }
        return uri;
    }

    /**
     * Company payment URL on requestUrl with no `lang`. The two-argument `paySms` further down
     * uses a different base and path.
     */
    public static String paySms(int projectId) {
        String uri = requestUrl + "/office/payment/pay/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return uri;
    }

    /**
     * Client search. A non-empty `query` is URL-encoded through `encode`. A null `query` throws on
     * `equals`. A null or disabled filter adds nothing.
     */
    public static String searchClients(int projectId, String query, int limit, int offset, ClientsFilter filter, int show) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/clients/list/?company=" + projectId + "&token=" + Preferences.getInstance().getToken() + "&lang=" + locale);
        if (!query.equals("")) {
            uri.append("&q=");
            uri.append(encode(query));
        }
        if (filter != null) {
            if (filter.isEnabled()) {
                // Only enabled items count. Each entry of an item's parameter map becomes
                // `&key=value`, written raw without encoding and in the map's own iteration order.
                for (FilterItem item : filter.getFilterItems()) {
                    if (!item.isEnabled()) {
                        continue;
                    }
                    Map<String, String> filterMap = item.getParams();
                    for (String key : filterMap.keySet()) {
                        uri.append("&");
                        uri.append(key);
                        uri.append("=");
                        uri.append(filterMap.get(key));
                    }
                }
            }
        }
        // Paging and `black_count=1` are always sent. `show` adds `dashboard_off=1` only when it
        // is exactly 1, and any other value leaves it out.
        uri.append("&limit=");
        uri.append(limit);
        uri.append("&offset=");
        uri.append(offset);
        uri.append("&black_count=1");
        if (show == 1) {
            uri.append("&dashboard_off=1");
        }
        return uri.toString();
    }

    /**
     * Phone search on the same endpoint as `searchClients`. `filter` is dereferenced with no null
     * check, so callers must pass a non-null `ClientsFilter`. Enabled items add their parameters
     * raw, as in `searchClients`.
     */
    public static String getPhones(int projectId, String startsWith, ClientsFilter filter) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/clients/list/?company=" + projectId + "&token=" + Preferences.getInstance().getToken() + "&lang=" + locale);
        if (!startsWith.equals("")) {
            uri.append("&q=");
            uri.append(encode(startsWith));
        }
        if (filter.isEnabled()) {
            for (FilterItem item : filter.getFilterItems()) {
                if (!item.isEnabled()) {
                    continue;
                }
                Map<String, String> filterMap = item.getParams();
                for (String key : filterMap.keySet()) {
                    uri.append("&");
                    uri.append(key);
                    uri.append("=");
                    uri.append(filterMap.get(key));
                }
            }
        }
        // These two flags are always appended, after any filter parameters.
        uri.append("&phones_only=").append("1");
        uri.append("&black_count=").append("1");
        return uri.toString();
    }

    public static String addClient(int projectId) {
        String uri = requestUrl + "/office/clients/create/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return uri;
    }

    /**
     * Batch variant of `addClient`; the path spelling `multy_create` is what the request goes to.
     */
    public static String addMultiClient(int projectId) {
        String uri = requestUrl + "/office/clients/multy_create/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return uri;
    }

    /**
     * The client ID is a `long` and is placed before the token; `deleteClient` builds the same
     * shape on the delete path.
     */
    public static String editClient(long clientId, int projectId) {
        String uri = requestUrl + "/office/clients/update/?company=" + projectId + "&id=" + clientId + "&token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
        return uri;
    }

    public static String deleteClient(long clientId, int projectId) {
        String uri = requestUrl + "/office/clients/delete/?company=" + projectId + "&id=" + clientId + "&token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
        return uri;
    }

    /**
     * Restores several clients in one request. Each ID becomes a repeated `id[]` pair, and the
     * loop unboxes each `Long`, so a null element throws `NullPointerException`. An empty array
     * sends no `id[]` at all. Token and language are appended after the IDs.
     */
    public static String restoringClient(int projectId, Long[] listIds) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/clients/restoring/?company=" + projectId);
        for (long id : listIds) {
            uri.append("&id[]=");
            uri.append(id);
        }
        uri.append("&token=").append(Preferences.getInstance().getToken());
        uri.append("&lang=").append(locale);
        return uri.toString();
    }

    /**
     * Reservation, reservation update and record update all share this shape: company, token,
     * language, with the record data left to the caller.
     */
    public static String reserveTime(int projectId) {
        return requestUrl + "/office/journal/reservation/?company=" + projectId + "&token=" + Preferences.getInstance().getToken()
                + "&lang=" + locale;
    }

    public static String updateReserveTime(int projectId) {
        return requestUrl + "/office/journal/reservation_update/?company=" + projectId + "&token=" + Preferences.getInstance().getToken()
                + "&lang=" + locale;
    }

    public static String updateEntry(int projectId) {
        return requestUrl + "/office/journal/record_update/?company=" + projectId + "&token=" + Preferences.getInstance().getToken()
                + "&lang=" + locale;
    }

    /**
     * The record ID travels under the parameter name `apid`.
     */
    public static String deleteEntry(int projectId, long journalId) {
        return requestUrl + "/office/journal/record_remove/?company=" + projectId + "&token=" + Preferences.getInstance().getToken()
                + "&apid=" + journalId + "&lang=" + locale;
    }

    /**
     * `isUpper` picks the direction: true sends `&before=<date>` and false sends `&after=<date>`.
     * Selected masters become repeated `masters[]` pairs, and `sort=record` is fixed.
     */
    public static String getActivityList(int projectId, String date, int limit, ArrayList<Worker> selectedMasters, boolean isUpper) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/journal/records_activity/?company=" + projectId + "&limit=" + limit);
        for (Worker worker : selectedMasters) {
            uri.append("&masters[]=");
            uri.append(worker.getID());
        }
        uri.append(isUpper ? "&before=" : "&after=").append(date);
        uri.append("&token=").append(Preferences.getInstance().getToken());
        uri.append("&lang=").append(locale);
        uri.append("&sort=record");
        // The replacement runs over the whole finished URL, not just the date, so any space
        // anywhere becomes '+', for example `a b` becomes `a+b`.
        return uri.toString().replace(" ", "+");
    }

    /**
     * Same endpoint as `getActivityList` with no date boundary and with `unread=1` added. Spaces
     * in the result are also turned into '+'.
     */
    public static String getUnreadList(int projectId, int limit, ArrayList<Worker> selectedMasters) {
        StringBuilder uri = new StringBuilder(requestUrl + "/office/journal/records_activity/?company=" + projectId + "&limit=" + limit);
        for (Worker worker : selectedMasters) {
            uri.append("&masters[]=");
            uri.append(worker.getID());
        }
        uri.append("&token=").append(Preferences.getInstance().getToken());
        uri.append("&lang=").append(locale);
        uri.append("&sort=record");
        uri.append("&unread=1");
        return uri.toString().replace(" ", "+");
    }

    /**
     * Client history on the activity endpoint. `position` is sent as `offset` and `clientId` as
     * `client_id`. The `date` argument is never placed in the URL.
     */
    public static String getClientsEntries(int projectId, String date, int limit, int position, long clientId) {
        String uri = requestUrl + "/office/journal/records_activity/?company=" + projectId + "&limit=" + limit + "&offset=" + position;
        uri += "&token=" + Preferences.getInstance().getToken() + "&lang=" + locale + "&client_id=" + clientId + "&sort=record";
        return uri.replace(" ", "+");
    }

    /**
     * Single record details with `projects=0` always. `loaded` adds `om` only when non-zero, and
     * `date` adds `od` only when non-null; an empty string still adds `&od=`.
     */
    public static String getEntry(long journalId, int loaded, String date, int projectId) {
        String uri = requestUrl + "/office/journal/record_info/?token=" + Preferences.getInstance().getToken() + "&id=" + journalId + "&company=" + projectId + "&lang=" + locale;
        uri += "&projects=0";
        if (loaded != 0) {
            uri += "&om=" + loaded;
        }
        if (date != null) {
            uri += "&od=" + date;
        }
        return uri;
    }

    /**
     * Timetable for a date range. Both `long` values go through `DateUtil.createDate`, and one
     * `masters[]` pair is added per selected worker.
     */
    public static String getSchedule(int projectId, long fromDate, long toDate, ArrayList<Worker> selectedMasters) {
        String from = DateUtil.createDate(fromDate);
        String to = DateUtil.createDate(toDate);
        StringBuilder uri = new StringBuilder(requestUrl + "/office/master/timetable?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&begin=" + from + "&end=" + to + "&lang=" + locale);
        for (Worker worker : selectedMasters) {
            uri.append("&masters[]=");
            uri.append(worker.getID());
        }
        return uri.toString();
    }

    /**
     * Same URL as the worker-list overload, but it takes plain integer IDs. The second `long`,
     * `period`, is converted and sent as the `end` boundary, in the same way as the first.
     */
    public static String getSchedule(long date, long period, ArrayList<Integer> masters, int projectId) {
        String from = DateUtil.createDate(date);
        String to = DateUtil.createDate(period);
        StringBuilder uri = new StringBuilder(requestUrl + "/office/master/timetable?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&begin=" + from + "&end=" + to + "&lang=" + locale);
        for (int i = 0; i < masters.size(); i++) {
            uri.append("&masters[]=");
            uri.append(masters.get(i));
        }
        return uri.toString();
    }

    /**
     * Timetable save URL; the path has no slash before '?', matching the timetable read above.
     */
    public static String saveSchedule(int projectId) {
        return requestUrl + "/office/schedules/timetable_edit?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    /**
     * Service list with optional filters. A non-zero `masterId` adds `master`, `favorite` adds
     * `popular=1`, and `exclude` adds `exclude=1`. With all defaults it carries only token,
     * company and language.
     */
    public static String getServices(int projectId, boolean favorite, boolean exclude, int masterId) {
        String uri = requestUrl + "/office/services/list?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        if (masterId != 0) {
            uri += "&master=" + masterId;
        }
        if (favorite) {
            uri += "&popular=1";
        }
        if (exclude) {
            uri += "&exclude=1";
        }
        return uri;
    }

    /**
     * Always sends `exclude=1`; otherwise equal to `getServices(projectId, false, true, 0)` with
     * parameters in a different order.
     */
    public static String getCategoryServices(int projectId) {
        String uri = requestUrl + "/office/services/list?token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
        uri += "&company=" + projectId;
        uri += "&exclude=1";
        return uri;
    }

    /**
     * Carries no company: a global category list.
     */
    public static String getCategories() {
        return requestUrl + "/office/beauty/categories/?token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
    }

    public static String createService(int projectId) {
        String url = requestUrl + "/office/services/create/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * Service details by `id`; `deleteService` below uses the same `id` plus company pair on the
     * delete path.
     */
    public static String serviceInfo(int id, int projectId) {
        String url = requestUrl + "/office/services/info?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&id=" + id + "&lang=" + locale;
        return url;
    }

    public static String updateService(int projectId) {
        String url = requestUrl + "/office/services/update/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String deleteService(int id, int projectId) {
        String url = requestUrl + "/office/services/delete/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&id=" + id
                + "&lang=" + locale;
        return url;
    }

    /**
     * Sends no token, so it can be built before login. `device=android` is fixed and the given
     * `version` number is passed through.
     */
    public static String getVersion(int version) {
        return requestUrl + "/office/beauty/version/?version=" + version + "&device=android&lang=" + locale;
    }

    public static String getProfile(int projectId) {
        String url = requestUrl + "/office/profile/info/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String saveProfile(int projectId) {
        String url = requestUrl + "/office/profile/save/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * The `limit` argument is sent under the parameter name `update`.
     */
    public static String notifications(int projectId, int limit) {
        String uri = requestUrl + "/office/journal/alerts/?token=" + Preferences.getInstance().getToken() + "&update=" + limit;
        uri += "&company=" + projectId + "&lang=" + locale;
        return uri;
    }

    /**
     * Project-scoped phone check. It overloads the no-argument auth `checkPhone`, and the phone
     * number is URL-encoded.
     */
    public static String checkPhone(int projectId, String phone) {
        String uri = requestUrl + "/office/alerts/check_phone/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        uri += "&phone=" + encode(phone);
        uri += "&lang=" + locale;
        return uri;
    }

    /**
     * The phone is encoded and the confirmation `code` is appended as given.
     */
    public static String savePhone(int projectId, String phone, String code) {
        String uri = requestUrl + "/office/alerts/save_phone/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        uri += "&phone=" + encode(phone);
        uri += "&code=" + code;
        uri += "&lang=" + locale;
        return uri;
    }

    /**
     * The email is appended as given, without passing through `encode`.
     */
    public static String saveEmail(int projectId, String email) {
        String uri = requestUrl + "/office/alerts/save_email/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        uri += "&email=" + email;
        uri += "&lang=" + locale;
        return uri;
    }

    public static String updateNotifications(int projectId) {
        String uri = requestUrl + "/office/alerts/save_alerts/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        uri += "&lang=" + locale;
        return uri;
    }

    public static String moderate(int projectId) {
        String url = requestUrl + "/office/profile/check?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * Reads `Beauty.getBeautyUrl()` on each call instead of a cached field. `name` is sent as
     * `country_iso` next to the numeric `country_id`.
     */
    public static String searchCities(String name, int countryId) {
        String url = Beauty.getBeautyUrl() + "/api/country/cities/?country_iso=" + name + "&country_id=" + countryId + "&lang=" + locale;
        return url;
    }


    /**
     * No company parameter: the request registers a new company under the current token.
     */
    public static String createProject() {
        String url = requestUrl + "/registration/company/?token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
        return url;
    }

    /**
     * Gallery endpoints mix bases: profile removal here and the add paths use drugUrl, while
     * `removeProfileGallery` uses requestUrl.
     */
    public static String removeProfileImage(int projectId) {
        String url = drugUrl + "/profile/galleryRemove/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String addWorkerImage(int projectId) {
        String url = drugUrl + "/workers/galleryAppend/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String addClientImage(int projectId) {
        String url = drugUrl + "/clients/galleryAppend/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String getClientGallery(int projectId) {
        String url = drugUrl + "/clients/galleryList/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String removeClientImage(int projectId) {
        String url = drugUrl + "/clients/galleryRemove/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String removeWorkerImage(int projectId) {
        String url = drugUrl + "/workers/galleryRemove/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * This profile-gallery builder is on the requestUrl `/office/...` path, unlike
     * `addProfileGallery`.
     */
    public static String removeProfileGallery(int projectId) {
        String url = requestUrl + "/office/profile/gallery_remove/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String addProfileGallery(int projectId) {
        String url = drugUrl + "/profile/galleryAppend/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String getWorkerCategories(int projectId) {
        String url = requestUrl + "/office/master/getCategoryList/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * A zero `workerId` means a new worker and gives `/workers/save/?token=...`. A non-zero ID is
     * added as a path segment, so 15 gives `/workers/save/15/?token=...`.
     */
    public static String saveWorker(int workerId, int projectId) {
        StringBuilder url = new StringBuilder(drugUrl + "/workers/save");
        if (workerId != 0) {
            url.append("/");
            url.append(workerId);
        }
        url.append("/?token=").append(Preferences.getInstance().getToken()).append("&company=").append(projectId).append("&lang=").append(locale);
        return url.toString();
    }

    /**
     * The worker ID is a path segment, and `settings=1` is always requested with it.
     */
    public static String getWorker(int workerId, int projectId) {
        String url = drugUrl + "/workers/get/" + workerId + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        url += "&settings=1";
        url += "&lang=" + locale;
        return url;
    }

    /**
     * The worker ID travels under the name `master` on the requestUrl base.
     */
    public static String removeWorker(int workerId, int projectId) {
        String url = requestUrl + "/office/master/remove/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&master=" + workerId + "&lang=" + locale;
        return url;
    }

    /**
     * Access rights of the current user in the given company.
     */
    public static String getAccess(int projectId) {
        String url = requestUrl + "/office/beauty/thiscompany/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * Review list. A non-empty `name` is sent raw as `query`. A non-zero `clientId` adds
     * `client_id`, a non-zero `worker` adds `type`, and a non-zero `hidden` adds `public=1`.
     */
    public static String getReviews(int projectId, long clientId, String name, int limit, int offset, ArrayList<String> checkedRatings, int worker, int hidden) {
        StringBuilder url = new StringBuilder(drugUrl + "/reviews/list/?company=" + projectId + "&limit=" + limit + "&offset=" + offset);
        url.append("&token=");
        url.append(Preferences.getInstance().getToken());
        url.append("&lang=");
        url.append(locale);
        if (!name.equals("")) {
            url.append("&query=");
            url.append(name);
        }
        // Stars are sent only when the list does not hold exactly five entries, so five checked
        // ratings mean no star filter. For `["4","5"]` it sends `&stars[]=4&stars[]=5`, and an
        // empty list sends nothing.
        if (checkedRatings.size() != 5) {
            for (String rating : checkedRatings) {
                url.append("&stars[]=");
                url.append(rating);
            }
        }
        if (clientId != 0) {
            url.append("&client_id=");
            url.append(clientId);
        }
        if (worker != 0) {
            url.append("&type=");
            url.append(worker);
        }
        if (hidden != 0) {
            url.append("&public=1");
        }
        return url.toString();
    }

    public static String answerToReply(int projectId) {
        String url = requestUrl + "/office/reviews/reply/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String getReview(int projectId, int reviewId) {
        // A single review, with `projects=0` always sent.
        String url = requestUrl + "/office/reviews/review/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&id=" + reviewId + "&projects=0&lang=" + locale;
        return url;
    }

    public static String removeReply(int projectId) {
        String url = requestUrl + "/office/reviews/reply_remove/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String permissions(int projectId) {
        String url = requestUrl + "/office/permissions/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String addPermission(int projectId) {
        String url = requestUrl + "/office/permissions/add/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * Permission edit and delete send the record `id` as a query parameter, while `getPermission`
     * puts it in the path on drugUrl.
     */
    public static String editPermission(int projectId, int id) {
        String url = requestUrl + "/office/permissions/update/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&id=" + id + "&lang=" + locale;
        return url;
    }

    public static String deletePermission(int projectId, int id) {
        String url = requestUrl + "/office/permissions/delete/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&id=" + id + "&lang=" + locale;
        return url;
    }

    public static String noveltyReset(int projectId) {
        String url = requestUrl + "/office/novelty/reset/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String getPermission(int projectId, int id) {
        String url = drugUrl + "/permissions/get/" + id + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String getPermissionsRoles(int projectId) {
        String url = drugUrl + "/permissions/roles/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * Appends to whatever link it is given and starts with '&', so `link` must already contain a
     * query string. The captcha value is not encoded.
     */
    public static String captchaGenerate(String captcha, String link) {
        String url = link + "&captcha=" + captcha;
        return url;
    }

    /**
     * User-wide badge counts: no company parameter.
     */
    public static String getBadges() {
        String url = requestUrl + "/office/beauty/badges/?token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
        return url;
    }

    /**
     * The three master-service builders differ only by path; the data to change is not part of the
     * URL.
     */
    public static String addServicesToWorker(int projectId) {
        String url = requestUrl + "/office/services/add_to_master/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String updateServiceWorker(int projectId) {
        String url = requestUrl + "/office/services/update_master_service/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String deleteServiceWorker(int projectId) {
        String url = requestUrl + "/office/services/delete_master_service/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * No token or language. The address comes from `Beauty.getBeautyUrl()` at call time;
     * `getUsedCountries` adds `is_used=1`.
     */
    public static String getCountries() {
        String url = Beauty.getBeautyUrl() + "/api/country/list";
        return url;
    }

    public static String getUsedCountries() {
        String url = Beauty.getBeautyUrl() + "/api/country/list/?is_used=1";
        return url;
    }

    public static String getCurrencies() {
        String url = requestUrl + "/office/beauty/currency/?token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
        return url;
    }

    /**
     * Also built on `Beauty.getBeautyUrl()`, but unlike the country lists it carries the token and
     * language.
     */
    public static String getNotificationsLang() {
        String url = Beauty.getBeautyUrl() + "/api/company/lang/?token=" + Preferences.getInstance().getToken() + "&lang=" + locale;
        return url;
    }

    public static String checkClient(int projectId) {
        String url = requestUrl + "/office/clients/check/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * UTF-8 form encoding, so `a b&c` becomes `a+b%26c`. On `UnsupportedEncodingException` it
     * prints the stack trace and returns the input unchanged. UTF-8 is a charset every Java
     * platform must support, so that branch is not expected to run.
     */
    private static String encode(String str) {
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The cashflow builders below all share this shape and differ only by the `biz_cashflow` path.
     */
    public static String getCashFlow(int projectId) {
        return requestUrl + "/office/biz_cashflow/data/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    public static String savePayEntry(int projectId) {
        return requestUrl + "/office/biz_cashflow/operation/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    public static String getPayEntry(int projectId) {
        return requestUrl + "/office/biz_cashflow/operation_view/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    public static String removePayEntry(int projectId) {
        return requestUrl + "/office/biz_cashflow/operation_remove/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    /**
     * The path name `sms_on` is what this balance builder requests, on the requestUrl base.
     */
    public static String getSmsBalance(int projectId) {
        return requestUrl + "/office/alerts/sms_on/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    /**
     * The same drugUrl path as `getTariffLink`, but this one adds `lang`.
     */
    public static String getMinSmsCost(int projectId) {
        return drugUrl + "/sms/balance/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    public static String getOnlineEntryStatus(int projectId) {
        // The trailing `link` parameter is always 1, written through int concatenation.
        return requestUrl + "/office/profile/get_online/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale + "&link=" + 1;
    }

    public static String getProjectLink(int projectId) {
        return requestUrl + "/office/profile/get_link/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    public static String saveOnlineEntry(int projectId) {
        return requestUrl + "/office/profile/set_online/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    /**
     * Online-booking settings read and save share the `record_settings` prefix on drugUrl.
     */
    public static String getOnlineSettings(int projectId) {
        return drugUrl + "/record_settings/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    public static String saveOnlineSettings(int projectId) {
        return drugUrl + "/record_settings/save/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
    }

    /**
     * Dialog list with `interface=owner&msg=1` fixed and `lastDate` sent as `time`. `isPull` adds
     * `fresh=1`. No language is sent.
     */
    public static String getDialogs(int projectId, long lastDate, boolean isPull) {
        String uri = chatUrl + "/dialogs/list/?interface=owner&msg=1&token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&time=" + lastDate;
        if (isPull) {
            uri += "&fresh=1";
        }
        return uri;
    }

    /**
     * A non-zero `id` addresses an existing dialog and skips the company branch. With `id` 0 the
     * dialog is named by company, optional user and role. For example, userId 5 and role "x" give
     * `&company=<checked project>&user=5&concept=x&role=user`.
     */
    public static String getDialogData(int id, int userId, String role, boolean isUsers, boolean isMessages, boolean msg) {
        String uri = chatUrl + "/dialog/get/?token=" + Preferences.getInstance().getToken();
        if (id != 0) {
            uri += "&dialog=" + id;
        } else {
            // The company here is not a parameter: it is read from the project currently checked
            // in `Preferences`.
            uri += "&company=" + Preferences.getInstance().getCheckedProjectID();
            if (userId != 0) {
                uri += "&user=" + userId;
            }
            uri += "&concept=" + role;
            uri += "&role=user";
        }
        // Each flag adds its own `=1` parameter, in the order messages, users, msg.
        if (isMessages) {
            uri += "&messages=1";
        }
        if (isUsers) {
            uri += "&users=1";
        }
        if (msg) {
            uri += "&msg=1";
        }
        return uri;
    }

    /**
     * Chat message endpoints from here to `removeMessage` put no token in the URL. `v=2` is fixed
     * where it appears.
     */
    public static String getPastMessages(int dialogId, int lastId) {
        String url = chatUrl + "/dialog/messages/?v=2&dialog=" + dialogId + "&last=" + lastId;
        return url;
    }

    public static String sendMessage() {
        String url = chatUrl + "/dialog/message/";
        return url;
    }

    public static String readMessages() {
        String url = chatUrl + "/dialog/read/";
        return url;
    }

    public static String getSingleMessage(long messageId) {
        String uri = chatUrl + "/message/get/?id=" + messageId;
        return uri;
    }

    public static String addFavourite(int dialogId) {
        String uri = chatUrl + "/dialog/favorite/?dialog=" + dialogId;
        return uri;
    }

    public static String getMessageInfo(long messageId) {
        String uri = chatUrl + "/message/readers/?id=" + messageId;
        return uri;
    }

    public static String removeMessage(long messageId) {
        String uri = chatUrl + "/message/remove/?v=2&id=" + messageId;
        return uri;
    }

    /**
     * Unlike most chat builders, this one carries the token and company in the URL.
     */
    public static String exitDialog(int projectId, int dialogId) {
        String uri = chatUrl + "/dialog/exit/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&dialog=" + dialogId;
        return uri;
    }

    /**
     * The only builder that uses loginUrl.
     */
    public static String updateDialog() {
        String uri = loginUrl + "/dialog/change/";
        return uri;
    }

    /**
     * Chat member search. `dialog` is added only for a non-zero ID, while `query` is always added
     * with the encoded name, so an empty name sends `&query=` with no value.
     */
    public static String members(int projectId, int dialogId, String role, String name, int limit, int offset) {
        String uri = drugUrl + "/chat/users/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&type=" + role + "&lang=" + locale;
        if (dialogId != 0) {
            uri += "&dialog=" + dialogId;
        }
        uri += "&query=" + encode(name);
        uri += "&limit=" + limit;
        uri += "&offset=" + offset;
        return uri;
    }

    /**
     * The v1 reservation builders differ only by the last path segment: create, cancel, edit or
     * confirm.
     */
    public static String megaReservation(int projectId) {
        String url = requestUrl + "/office/v1/journal/reservation/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String megaCancelReservation(int projectId) {
        String url = requestUrl + "/office/v1/journal/reservation_cancel/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String megaEditReservation(int projectId) {
        String url = requestUrl + "/office/v1/journal/reservation_edit/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String megaConfirmReservation(int projectId) {
        String url = requestUrl + "/office/v1/journal/reservation_confirm/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * The path is `get_widget_data`; only company, token and language are in the URL.
     */
    public static String sendInfoToEmail(int projectId) {
        String url = requestUrl + "/office/profile/get_widget_data/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String clientInfo(int projectId) {
        String url = requestUrl + "/office/clients/info/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * No token or query string: the chat base plus a fixed path.
     */
    public static String createDialog() {
        String url = chatUrl + "/dialog/create/";
        return url;
    }

    /**
     * Unread counter with `interface=owner` and company only; no token in the URL.
     */
    public static String messageCounter(int projectId) {
        String url = chatUrl + "/dialogs/unreaded/?interface=owner&company=" + projectId;
        return url;
    }

    /**
     * The worker alert builders below share this shape and differ only by path.
     */
    public static String workerAlerts(int projectId) {
        String url = requestUrl + "/office/master/alerts_view/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String saveWorkerPhone(int projectId) {
        String url = requestUrl + "/office/master/change_alerts_number/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String saveWorkerEmail(int projectId) {
        String url = requestUrl + "/office/master/change_alerts_email/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    public static String saveAlerts(int projectId) {
        String url = requestUrl + "/office/master/alerts_save/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + locale;
        return url;
    }

    /**
     * Typing and notify toggles for a dialog: only the dialog ID is in the URL.
     */
    public static String writing(int dialogId) {
        String url = chatUrl + "/dialog/writing/?dialog=" + dialogId;
        return url;
    }

    public static String changeNotify(int dialogId) {
        String url = chatUrl + "/dialog/notify/?dialog=" + dialogId;
        return url;
    }

    /**
     * The dashboard builders send only token and company, with no language.
     */
    public static String dashSales(int projectId) {
        String url = requestUrl + "/office/dashboard/sales/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    public static String dashEntries(int projectId) {
        String url = requestUrl + "/office/dashboard/appointments/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    public static String dashLoading(int projectId) {
        String url = requestUrl + "/office/dashboard/loading/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    public static String dashCashflows(int projectId) {
        String url = requestUrl + "/office/dashboard/cashflows/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    public static String dashClients(int projectId) {
        String url = requestUrl + "/office/dashboard/clients/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    /**
     * Discount list paging; `limit` and `offset` are always sent, even when zero.
     */
    public static String discountsList(int projectId, int limit, int offset) {
        String url = drugUrl + "/shares/list?company=" + projectId + "&limit=" + limit + "&offset=" + offset + "&token=" + Preferences.getInstance().getToken();
        return url;
    }

    /**
     * A single discount by path ID, always asking for `gallery=1` and `description=1`.
     */
    public static String discount(int projectId, int discId) {
        String url = drugUrl + "/shares/get/" + discId + "/?company=" + projectId + "&gallery=1&description=1&token=" + Preferences.getInstance().getToken();
        return url;
    }

    public static String discountSave(int projectId, int discId) {
        // A zero `discId` creates a new discount via `/shares/save/?token=...`. A non-zero one,
        // say 12, edits it via `/shares/save/12/?token=...`.
        String url = drugUrl + "/shares/save/" + (discId == 0 ? "" : discId + "/") + "?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    /**
     * Service list with categories and `more=true` always. A zero `limit` leaves out both `limit`
     * and `offset`. Non-zero `masterId`, `discId` and `personalId` are sent as `worker`, `share`
     * and `resource`. A non-empty `name` is sent raw as `query`.
     */
    public static String services(int projectId, int limit, int offset, int masterId, int discId, int personalId, String name) {
        StringBuilder url = new StringBuilder(drugUrl + "/services/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&categories=true" + "&lang=" + locale + "&more=true");
        if (limit != 0) {
            url.append("&limit=").append(limit);
            url.append("&offset=").append(offset);
        }
        if (masterId != 0) {
            url.append("&worker=").append(masterId);
        }
        if (discId != 0) {
            url.append("&share=").append(discId);
        }
        if (personalId != 0) {
            url.append("&resource=").append(personalId);
        }
        if (!name.equals("")) {
            url.append("&query=").append(name);
        }
        return url.toString();
    }

    /**
     * Publication periods of one discount, by path ID.
     */
    public static String publicPeriods(int discId, int projectId) {
        String uri = drugUrl + "/shares/packets/" + discId + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return uri;
    }

    public static String methods(int projectId) {
        String uri = drugUrl + "/payment/methods/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return uri;
    }

    /**
     * `start` and `stop` are appended as given, after company.
     */
    public static String customPeriod(int discId, int projectId, String start, String stop) {
        String uri = drugUrl + "/shares/setPublicTime/" + discId + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        uri += "&start=" + start;
        uri += "&stop=" + stop;
        return uri;
    }

    /**
     * `packetId` is sent as `company` and `onlineId` as `packet`. The optional `share`,
     * `extension` and `packet` are added in that order, each only when non-zero, and `method` is
     * sent raw.
     */
    public static String createPayment(int packetId, int extensionId, int discId, int onlineId, String method) {
        String uri = drugUrl + "/payment/create/?token=" + Preferences.getInstance().getToken() + "&company=" + packetId + "&method=" + method;
        if (discId != 0) {
            uri += "&share=" + discId;
        }
        if (extensionId != 0) {
            uri += "&extension=" + extensionId;
        }
        if (onlineId != 0) {
            uri += "&packet=" + onlineId;
        }
        return uri;
    }

    public static String startDiscount(int projectId, int discId) {
        String uri = drugUrl + "/shares/launch/" + discId + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return uri;
    }

    public static String stopDiscount(int projectId, int discId) {
        String uri = drugUrl + "/shares/stopped/" + discId + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return uri;
    }

    /**
     * Builds the plain payment URL first, then adds `voucher_type`, `voucher_value` and
     * `voucher=true`. The voucher values are not encoded.
     */
    public static String createPayment(int packetId, int extensionId, int discId, int onlineId, String method, String voucherType,
                                       String voucherValue) {
        String uri = createPayment(packetId, extensionId, discId, onlineId, method);
        uri += "&voucher_type=" + voucherType;
        uri += "&voucher_value=" + voucherValue;
        uri += "&voucher=true";
        return uri;
    }

    /**
     * Bonus program list paging, with no language.
     */
    public static String getBonuses(int projectId, int limit, int offset) {
        String uri = drugUrl + "/bonuses/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        uri += "&limit=" + limit;
        uri += "&offset=" + offset;
        return uri;
    }

    public static String getBonusProgram(int projectId, int bonusId) {
        String uri = drugUrl + "/bonuses/view/" + bonusId + "/?company=" + projectId + "&token=" + Preferences.getInstance().getToken();
        return uri;
    }

    public static String deleteBonusProgram(int projectId, int bonusId) {
        String uri = drugUrl + "/bonuses/remove/" + bonusId + "/?company=" + projectId + "&token=" + Preferences.getInstance().getToken();
        return uri;
    }

    /**
     * Same new-or-existing rule as `discountSave`: 0 drops the ID segment, and any other value
     * becomes `/<id>/`.
     */
    public static String saveBonusProgram(int projectId, int bonusId) {
        String url = drugUrl + "/bonuses/save/" + (bonusId == 0 ? "" : bonusId + "/") + "?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    /**
     * Bonus operations with `v=3`. A non-zero `clientId` and `bonusId` add their filters. `always`
     * 0 sends no type, 1 sends `type=debt`, and any other value, such as 2 or -1, sends
     * `type=cred`.
     */
    public static String bonusOperation(int projectId, long clientId, int limit, int offset, String from, String to, int bonusId, int always) {
        String url = drugUrl + "/bonuses/operations/?v=3&token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&limit=" + limit + "&offset=" + offset;
        if (clientId != 0) {
            url += "&client_id=" + clientId;
        }
        if (always != 0) {
            if (always == 1) {
                url += "&type=debt";
            } else {
                url += "&type=cred";
            }
        }
        if (bonusId != 0) {
            url += "&bonus_id=" + bonusId;
        }
        // The "no date" marker is a single space, not an empty string. `" "` skips `start`, while
        // `""` would still add `&start=` with nothing after it. The same holds for `to`.
        if (!from.equals(" ")) {
            url += "&start=" + from;
        }
        if (!to.equals(" ")) {
            url += "&end=" + to;
        }
        return url;
    }

    public static String getExtension(int projectId) {
        // The language here is the fixed literal `ru` instead of the `locale` field, so
        // `updateLocale` has no effect on it. The extension name is fixed to `priority`.
        String url = drugUrl + "/extensions/get/?name=priority&token=" + Preferences.getInstance().getToken() + "&company=" + projectId + "&lang=" + "ru";
        return url;
    }

    /**
     * Same path as `getMinSmsCost` but without `lang`.
     */
    public static String getTariffLink(int projectId) {
        String url = drugUrl + "/sms/balance/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    public static String getSmsSettings(int projectId) {
        String url = drugUrl + "/sms/settings/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    public static String getSmsEvents(int projectId) {
        String url = drugUrl + "/sms/events/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    public static String getEvent(int projectId, int eventId) {
        String url = drugUrl + "/events/get/" + eventId + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return url;
    }

    /**
     * SMS payment on drugUrl with `sum` sent as `amount`. It overloads the requestUrl
     * `paySms(int)` above.
     */
    public static String paySms(int project, int sum) {
        String uri = drugUrl + "/sms/pay/?token=" + Preferences.getInstance().getToken() + "&company=" + project + "&amount=" + sum;
        return uri;
    }

    public static String getSmsStatusesFilter(int projectId) {
        String uri = drugUrl + "/sms/statuses_filter/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        return uri;
    }

    /**
     * `start` and `end` are always sent, even if empty, and `filter=sent` is fixed. `type` -1
     * skips `status`; otherwise it is shifted by one, so type 0 sends `status=1`. A non-zero
     * `last` is joined with `lastDate` by a slash, as in `&last=7/<lastDate>`. A non-empty `name`
     * goes raw into `query`.
     */
    public static String getSmsMessages(int projectId, String name, int limit, int offset, int type, String from, String to, int last, String lastDate) {
        String uri = drugUrl + "/sms/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
        uri += "&start=" + from;
        uri += "&end=" + to;
        uri += "&filter=sent";
        if (type != -1) {
            uri += "&status=" + (type + 1);
        }
        if (last != 0) {
            uri += "&last=" + last + "/" + lastDate;
        }
        if (!name.equals("")) {
            uri += "&query=" + name;
        }
        return uri;
    }

    public static String getProfileCategories(int projectId) {
        return requestUrl + "/office/profile/categories/?token=" + Preferences.getInstance().getToken()
                + "&company=" + projectId;
    }

    /**
     * Resource builders on drugUrl share token and company. Only `removeResource` puts an ID into
     * the path.
     */
    public static String getResources(int projectId) {
        return drugUrl + "/resources/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
    }

    public static String saveResource(int projectId) {
        return drugUrl + "/resources/save/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
    }

    public static String editServices(int projectId) {
        return drugUrl + "/resources/edit_services/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
    }

    public static String removeResource(int projectId, int resourceId) {
        return drugUrl + "/resources/remove/" + resourceId + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
    }

    /**
     * The record_config builders below differ only by the path segment, parameters, list or save.
     */
    public static String getRecordingParams(int projectId) {
        return drugUrl + "/record_config/parameters/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
    }

    public static String getRecordData(int projectId) {
        return drugUrl + "/record_config/list/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
    }

    public static String saveRecordData(int projectId) {
        return drugUrl + "/record_config/save/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
    }

    /**
     * The operation ID is sent under upper-case `ID` and only when non-zero. With 0 the URL has no
     * ID, the same form as for a new operation.
     */
    public static String saveBonusesOperation(int projectId, int id) {
        StringBuilder uri = new StringBuilder(drugUrl + "/bonuses/operation_save/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId);
        if (id != 0) {
            uri.append("&ID=").append(id);
        }
        return uri.toString();
    }

    /**
     * Unlike the save builder above, removal puts the operation ID in the path.
     */
    public static String deleteBonusesOperation(int projectId, int operationId) {
        return drugUrl + "/bonuses/operation_remove/" + operationId + "/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId;
    }

    /**
     * The bracketed keys are written literally, and all four date values are inserted as given.
     * With text `a`, `b`, `c`, `d` it sends
     * `&start[return]=a&end[return]=b&start[visit]=c&end[visit]=d`.
     */
    public static String getReturnAbilityList(int projectId, String startReturn, String endReturn, String startVisit,
                                              String endVisit) {
        StringBuilder uri = new StringBuilder(drugUrl + "/retention/list/?token=" + Preferences.getInstance().getToken()
                + "&company=" + projectId);
        uri.append("&start[return]=").append(startReturn).append("&end[return]=").append(endReturn);
        uri.append("&start[visit]=").append(startVisit).append("&end[visit]=").append(endVisit);
        return uri.toString();
    }

    /**
     * Refreshes only the language. The base URLs stay as the static initializer copied them, so a
     * change in `Beauty` needs a new class load to be seen.
     */
    public static void updateLocale() {
        locale = Locale.getDefault().getLanguage();
    }

    static {
        // Runs when the class is first initialized, before any static method here returns. It
        // copies each base once, so the fields are set before any builder uses them.
        locale = Locale.getDefault().getLanguage();
        requestUrl = Beauty.getApiBeautyUrl();
        loginUrl = Beauty.getLoginUrl();
        chatUrl = Beauty.getChatUrl();
        authUrl = Beauty.getAuthUrl();
        drugUrl = Beauty.getDrugBeautyUrl();
    }

    /**
     * App price for the extension, on drugUrl with the current `locale` as language.
     */
    public static String getAppPrice(int projectId) {
        return drugUrl + "/extensions/get_app_price/?token=" + Preferences.getInstance().getToken() + "&company=" + projectId
                + "&lang=" + locale;
    }
}
