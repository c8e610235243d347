// Stand-in for the company's backend (not the real server): the stub's data as the app's JSON.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Locale;

/**
 * Builds each entity with the keys of the app's own classes (their @SerializedName), so that the
 * app's Gson reads them. Strings that the app reads with asString are never null here: absent
 * values are left out.
 */
public final class Entities {

    private Entities() {
    }

    static void put(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    /** common/entity/User.kt as UserDeserializer reads it. */
    public static JsonObject user(Store.User u, String token, String fileServer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        put(o, "name", u.name == null ? "" : u.name);
        put(o, "number", u.phone);
        put(o, "token", token);
        if (u.email != null) {
            JsonObject email = new JsonObject();
            email.addProperty("value", u.email);
            email.addProperty("confirmed", u.emailConfirmed);
            o.add("email", email);
        }
        put(o, "fileServer", fileServer);
        return o;
    }

    /** common/entity/MobileCode (GET country/list): the keys the app's country parsers read. */
    public static JsonObject country(Store.Country c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        put(o, "iso", c.iso);
        put(o, "value", c.value);
        put(o, "number_code", c.numberCode);
        put(o, "number_mask", c.numberMask);
        o.addProperty("number_max", c.numberMax);
        o.addProperty("number_used", c.numberUsed);
        put(o, "currency", c.currency);
        put(o, "flag", c.flag);
        o.addProperty("is_used", c.isUsed);
        return o;
    }

    /** common/entity/Currency.kt: id is the ISO 4217 code. */
    public static JsonObject currency(String iso) {
        JsonObject o = new JsonObject();
        o.addProperty("id", iso);
        try {
            java.util.Currency c = java.util.Currency.getInstance(iso);
            Locale ru = new Locale("ru", "RU");
            o.addProperty("abbr", c.getSymbol(ru));
            o.addProperty("title", c.getDisplayName(ru));
        } catch (IllegalArgumentException | NullPointerException e) {
            o.addProperty("abbr", String.valueOf(iso));
            o.addProperty("title", String.valueOf(iso));
        }
        return o;
    }

    /** Sections of common/entity/Access.kt, each an AccessRules {show, insert, update, delete}. */
    static final String[] ACCESS_SECTIONS = {
            "alerts", "bonuses", "certificates", "chat", "clients", "dashboard", "journal", "masters",
            "permissions", "prepay", "premium", "profile", "retention", "reviews", "resources", "schedule",
            "services", "shares", "sms", "tips", "biz_cashflow", "sales", "integration", "payroll",
            "yaBusiness", "yaDirect", "windows", "tariff", "companyrecordrules", "fines", "acquiring",
            "mailing", "salary", "referral_offer", "calendar_sync"
    };

    /** All rights in every section. */
    static JsonObject fullAccess() {
        JsonObject access = new JsonObject();
        for (String section : ACCESS_SECTIONS) {
            JsonObject rules = new JsonObject();
            rules.addProperty("show", true);
            rules.addProperty("insert", true);
            rules.addProperty("update", true);
            rules.addProperty("delete", true);
            access.add(section, rules);
        }
        return access;
    }

    /** common/entity/DefaultParams.kt for the sections it is read for, every field "allow". */
    static JsonArray fullAccessParams() {
        JsonArray params = new JsonArray();
        for (String key : new String[]{"journal", "schedule", "clients", "salary"}) {
            JsonArray fields = new JsonArray();
            for (String field : new String[]{"list", "edit", "cancel", "time_reservation", "field_surname",
                    "field_phone", "field_phone_list"}) {
                JsonObject f = new JsonObject();
                f.addProperty("key", field);
                f.addProperty("value", "allow");
                fields.add(f);
            }
            JsonObject p = new JsonObject();
            p.addProperty("key", key);
            p.add("fields", fields);
            params.add(p);
        }
        return params;
    }

    /** common/entity/Project.kt: the company as the given staff member sees it. */
    public static JsonObject project(Store.Company c, Store.Staff staff, String fileServer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        put(o, "name", c.name);
        put(o, "role", staff.role);
        put(o, "role_id", staff.roleId);
        o.addProperty("current_master_id", staff.worker);
        put(o, "house", c.house);
        put(o, "street", c.street);
        o.addProperty("freelancer", c.freelancer);
        o.addProperty("active", c.active);
        put(o, "moderation", c.moderation);
        o.addProperty("country_id", String.valueOf(c.countryId));
        put(o, "sms_balance", c.smsBalance);
        put(o, "cloud", fileServer);
        // The app's key has a trailing space.
        o.add("sms_balance_currency ", currency(c.currency));
        o.add("currency", currency(c.currency));
        if (c.images != null) {
            o.add("images", c.images);
        }
        o.add("access", staff.access != null ? staff.access : fullAccess());
        o.add("access_params", staff.accessParams != null ? staff.accessParams : fullAccessParams());
        return o;
    }

    /** common/entity/Worker.kt; staff is the user who is this worker, if any. */
    public static JsonObject worker(Store.Worker w, Store.Staff staff, int currentWorkerId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        String fullname = ((w.name == null ? "" : w.name) + " " + (w.surname == null ? "" : w.surname)).trim();
        o.addProperty("fullname", fullname);
        put(o, "name", w.name);
        put(o, "surname", w.surname);
        put(o, "post", w.post);
        put(o, "phone", w.phone);
        put(o, "email", w.email);
        put(o, "description", w.description);
        JsonObject online = new JsonObject();
        online.addProperty("enabled", w.onlineRecord);
        online.addProperty("mintime", 0);
        online.addProperty("priority_duration", 0);
        o.add("online_record", online);
        o.addProperty("online", w.onlineRecord ? 1 : 0);
        o.addProperty("active_services", 0);
        o.addProperty("is_master", w.isMaster);
        o.addProperty("is_current_master", w.id == currentWorkerId);
        JsonObject access = new JsonObject();
        access.addProperty("enabled", staff != null ? 1 : 0);
        // id is the user's permission record (getPermissionApiCall); none are kept yet.
        access.addProperty("id", 0);
        put(access, "role", staff != null ? staff.role : null);
        o.add("access", access);
        o.add("gallery", new JsonArray());
        // Every worker has a last work day (the app takes the latest over all of them); with no
        // schedule filled in ahead, it is today. An empty one is sent as none, as the backend sends a
        // worker with no schedule yet.
        String last = w.lastWorkday != null ? w.lastWorkday : LocalDate.now().toString();
        put(o, "last_workday", last.isEmpty() ? null : last);
        return o;
    }
}
