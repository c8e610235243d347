// Stand-in for the company's backend (not the real server): the company's online booking (its
// status, the check before going online, the booking rules and the booking page's design).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * LegacyService.apiLoadOnlineBookingStatus / apiGetOnlineState (office/profile/get_online, served
 * by OnlineStatusEndpoints from the status kept here), apiCheckOnlineBooking (office/profile/check:
 * sends the company to moderation; the stub has no moderator, so a company that passes the check
 * goes online at once), apiSendLinkToEmail; MainService.apiCheckProperties, apiLoadBookingSettings,
 * apiSaveBookingSettings, apiGetRecordConfigDesign, apiSaveRecordConfigDesign, apiLoadBrandPrice, and
 * a worker's fixed booking times (apiGetFixTimeSettings, apiSaveFixTimeSettings: the switches and
 * the times by days of the week; times on dates are not kept).
 * Seed key online_booking: one entry a company (status, reasons, settings, design, app_price).
 */
public final class OnlineBookingEndpoints {

    private OnlineBookingEndpoints() {
    }

    /** A company's online booking. */
    public static final class Booking {
        public int company;
        /** new, moderation, active, link, disabled, reject, conceal, postponed. */
        public String status = "new";
        public List<String> reasons;
        /** BookingSettingResponse.SettingsData by its keys. */
        public JsonObject settings = new JsonObject();
        /** OnlineEntryDesign by its keys. */
        public JsonObject design = new JsonObject();
        public JsonObject appPrice = new JsonObject();
        /** The addresses that the booking link was sent to (get_widget_data). */
        public List<String> linkSentTo = new ArrayList<>();
    }

    public static final class OnlineData {
        public final Map<Integer, Booking> byCompany = new LinkedHashMap<>();
        /** Worker id -> FixTimeSettings {settings, workTimesOnWeeks, timesOnDates}. */
        public final Map<Integer, JsonObject> fixedTimes = new LinkedHashMap<>();

        OnlineData(Store store) {
            for (Booking b : store.seedList("online_booking", Booking.class)) {
                byCompany.put(b.company, b);
            }
        }

        public Booking of(int companyId) {
            return byCompany.computeIfAbsent(companyId, id -> {
                Booking b = new Booking();
                b.company = id;
                return b;
            });
        }
    }

    public static OnlineData data(Store store) {
        return store.part(OnlineData.class, OnlineData::new);
    }

    static String statusName(String code) {
        switch (code) {
            case "new": return "Не подключена";
            case "moderation": return "На модерации";
            case "active": return "Включена";
            case "link": return "Доступна по ссылке";
            case "reject": return "Отклонена";
            default: return "Выключена";
        }
    }

    /** OnlineBookingResponse.Data (its status also reads as OnlineStatusResponse's). */
    static JsonObject status(Store store, Store.Company company) {
        Booking b = data(store).of(company.id);
        JsonObject status = new JsonObject();
        status.addProperty("name", statusName(b.status));
        status.addProperty("code", b.status);
        if (b.reasons != null) {
            JsonArray reasons = new JsonArray();
            b.reasons.forEach(reasons::add);
            status.add("description", reasons);
        }
        JsonObject o = new JsonObject();
        o.add("status", status);
        o.addProperty("mintime", intOf(b.settings, "mintime"));
        o.addProperty("optimal", intOf(b.settings, "optimal") == 1);
        return o;
    }

    static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** BookingPropertiesResponse.BookingProperties: what the company still lacks to go online. */
    static JsonObject properties(Store store, Store.Company company) {
        JsonObject o = new JsonObject();
        o.add("project", valid(CompanyProfileEndpoints.complete(store, company)));
        boolean services = false;
        for (ServiceEndpoints.ServiceData.Service s : ServiceEndpoints.data(store).ofCompany(company.id)) {
            services |= s.online;
        }
        o.add("services", valid(services));
        // A working day of a worker taking online bookings from today on.
        ScheduleEndpoints.ScheduleData schedules = store.part(ScheduleEndpoints.ScheduleData.class,
                ScheduleEndpoints.ScheduleData::new);
        boolean schedule = false;
        for (Store.Worker w : store.workersOf(company.id)) {
            String last = schedules.lastWorkday(w.id);
            schedule |= w.onlineRecord && last != null && last.compareTo(LocalDate.now().toString()) >= 0;
        }
        o.add("schedule", valid(schedule));
        return o;
    }

    private static JsonObject valid(boolean valid) {
        JsonObject o = new JsonObject();
        o.addProperty("valid", valid);
        return o;
    }

    private static final String[] SETTINGS = {"allow_online_blacklist", "online_blacklist_prepay",
            "request_advertising", "master_rating_show", "company_rating_show", "mintime", "optimal",
            "any_employee_id"};

    static void register(Routes routes) {
        routes.get(Routes.LEGACY, "office/profile/check", r -> {
            Store.Company company = r.company();
            JsonObject p = properties(r.store, company);
            for (String key : p.keySet()) {
                if (!p.getAsJsonObject(key).get("valid").getAsBoolean()) {
                    throw ApiException.badRequest("NOT_READY",
                            "Для подключения онлайн-записи заполните профиль, услуги и график работы");
                }
            }
            Booking b = data(r.store).of(company.id);
            b.status = "active";
            b.reasons = null;
            company.moderation = null;
            return new JsonObject();
        });

        routes.get(Routes.MAIN, "owner/propertiesOfOnlineRecord/check", r -> properties(r.store, r.company()));

        routes.post(Routes.LEGACY, "office/profile/get_widget_data", r -> {
            String email = r.require("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiException.badRequest("WRONG_EMAIL", "Неверный e-mail");
            }
            // The stub only records the address in linkSentTo and sends no e-mail, although the
            // reply below says that the link was sent.
            data(r.store).of(r.company().id).linkSentTo.add(email);
            JsonObject o = new JsonObject();
            o.addProperty("message", "Ссылка отправлена на " + email);
            return o;
        });

        routes.get(Routes.MAIN, "owner/record_settings/list", r -> data(r.store).of(r.company().id).settings);

        routes.post(Routes.MAIN, "owner/record_settings/save", r -> {
            JsonObject settings = data(r.store).of(r.company().id).settings;
            for (String key : SETTINGS) {
                String v = r.param(key);
                if (v != null && v.matches("-?\\d+")) {
                    settings.addProperty(key, Integer.parseInt(v));
                }
            }
            return new JsonObject();
        });

        routes.get(Routes.MAIN, "owner/record_config/design", r -> design(r, data(r.store).of(r.company().id)));

        routes.post(Routes.MAIN, "owner/record_config/design_save", r -> {
            Booking b = data(r.store).of(r.company().id);
            for (String key : new String[]{"link_color", "button_start_color", "button_end_color"}) {
                String v = r.param(key);
                if (v != null) {
                    b.design.addProperty(key, v);
                }
            }
            // The background (bg_image_id 0: the default one); the app sends it always.
            String bg = r.param("bg_image_id");
            if (bg != null && bg.matches("\\d+")) {
                JsonObject background = new JsonObject();
                background.addProperty("id", Long.parseLong(bg));
                background.addProperty("big", r.param("bg_image") == null ? "" : r.param("bg_image"));
                b.design.add("background", background);
            }
            // A title not chosen comes as "null" and leaves the choice as it was.
            for (String key : new String[]{"worker_rename", "service_rename"}) {
                String v = r.param(key);
                if (v != null && v.matches("\\d+")) {
                    b.design.addProperty(key, Integer.parseInt(v));
                }
            }
            return design(r, b);
        });

        routes.post(Routes.MAIN, "owner/workers/GetStaticTimes", r -> fixedTimes(r, worker(r)));

        routes.post(Routes.MAIN, "owner/workers/UpdateStaticTimes", r -> {
            JsonObject o = fixedTimes(r, worker(r));
            JsonObject settings = new JsonObject();
            for (String key : new String[]{"use_static_times", "use_static_times_on_week", "use_static_times_on_date",
                    "use_other_times_for_static"}) {
                settings.addProperty(key, "1".equals(r.param(key)));
            }
            o.add("settings", settings);
            JsonArray weeks = new JsonArray();
            for (int i = 0; r.param("workTimesOnWeeks[" + i + "][weeks][0]") != null; i++) {
                JsonObject week = new JsonObject();
                week.add("weeks", indexed(r, "workTimesOnWeeks[" + i + "][weeks]"));
                week.add("times", indexed(r, "workTimesOnWeeks[" + i + "][times]"));
                weeks.add(week);
            }
            o.add("workTimesOnWeeks", weeks);
            return new JsonObject();
        });

        routes.get(Routes.MAIN, "owner/extensions/get_app_price", r -> data(r.store).of(r.company().id).appPrice);
    }

    private static Store.Worker worker(Request r) throws ApiException {
        Store.Company company = r.company();
        Store.Worker w = r.store.workers.get(r.intParam("worker", 0));
        if (w == null || w.company != company.id) {
            throw ApiException.notFound("Сотрудник не найден");
        }
        return w;
    }

    private static JsonObject fixedTimes(Request r, Store.Worker w) {
        return data(r.store).fixedTimes.computeIfAbsent(w.id, id -> {
            JsonObject o = new JsonObject();
            JsonObject settings = new JsonObject();
            settings.addProperty("use_static_times", false);
            settings.addProperty("use_static_times_on_week", false);
            settings.addProperty("use_static_times_on_date", false);
            settings.addProperty("use_other_times_for_static", false);
            o.add("settings", settings);
            o.add("workTimesOnWeeks", new JsonArray());
            o.add("timesOnDates", new JsonArray());
            return o;
        });
    }

    private static JsonArray indexed(Request r, String key) {
        JsonArray list = new JsonArray();
        for (int i = 0; r.param(key + "[" + i + "]") != null; i++) {
            list.add(r.param(key + "[" + i + "]"));
        }
        return list;
    }

    /** OnlineEntryDesign: the colours, and the chosen titles out of the seeded title lists. */
    private static JsonObject design(Request r, Booking b) {
        JsonObject o = b.design.deepCopy();
        JsonObject titles = b.design.getAsJsonObject("titles");
        if (titles != null) {
            o.add("workers_title", titleOf(titles.getAsJsonArray("workers"), intOf(b.design, "worker_rename")));
            o.add("services_title", titleOf(titles.getAsJsonArray("services"), intOf(b.design, "service_rename")));
        }
        return o;
    }

    private static JsonElement titleOf(JsonArray list, int id) {
        if (list == null || list.size() == 0) {
            return null;
        }
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e;
            }
        }
        return list.get(0);
    }
}
