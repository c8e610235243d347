// Stand-in for the company's backend (not the real server): notifications to clients and the owner's alerts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The notification dashboard (owner/notifications/dashboard, channels, list, get_notifications_types),
 * the settings of each kind (owner/record_config/*), the messages that wait to be sent by hand
 * (owner/sms/manual_*) and the owner's own alerts on the older API (office/journal/alerts,
 * office/alerts/save_*). Nothing is sent anywhere: a message "sent" is a history entry. The
 * clients and visits are plain fields of the entries (other parts keep the clients). Messages
 * wait in the queue until their time: the stand-in's clock can be moved on (later), as time
 * passes on the real server.
 */
public final class NotificationEndpoints {

    private NotificationEndpoints() {
    }

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A message of the history (NotificationHistoryResponse.NotificationItem). */
    public static final class Message {
        public int id;
        public int company;
        /** The kind's code (record_reminder, birthday_greetings, ...). */
        public String kind;
        /** The channel's name (sms, whatsapp, push, manual...). */
        public String channel;
        /** sended, waiting or failed. */
        public String status;
        public int clientId;
        public String client;
        public String phone;
        public String text;
        /** yyyy-MM-dd HH:mm:ss */
        public String date;
        /** The queue's message this entry stands for (sent by hand), if any. */
        public Integer manualId;
        /** Seed only: the date as days before today and a time. */
        int daysAgo;
        String time;
    }

    /** A message waiting to be sent by hand (ManualMessage). */
    public static final class Manual {
        public int id;
        public int company;
        public String kind;
        public int clientId;
        public String client;
        public String phone;
        public String text;
        /** When it is ready to send, in minutes on the stand-in's clock. */
        public long readyAt;
        /** sent, cancelled or null while it waits. */
        public String done;
        /** The channel it was sent through. */
        public int sentChannel;
        /** Seed only: ready this many minutes after the start. */
        int sendInMinutes;
    }

    /** A sending channel of a company (NotificationChannelsResponse.Channel). */
    public static final class Channel {
        public int id;
        public int company;
        public String name;
        public String value;
        public boolean active;
        /** Sent by hand through another app (a messenger) rather than by the server. */
        public boolean manual;
        public boolean showHint = true;
        public String icon;
        public String tarifDesc;
        public String link;
        public String linkSettings;
    }

    /** The owner's alerts of one user (NotificationsResponse.Data): push, sms and e-mail. */
    public static final class Alerts {
        public int user;
        public JsonObject data;
    }

    public static final class NotificationData {
        public final List<Message> messages = new ArrayList<>();
        public final List<Manual> manual = new ArrayList<>();
        public final List<Channel> channels = new ArrayList<>();
        /** The kinds of notification (SmsListTypeResponse.NotificationType) as the seed gives them. */
        public final List<JsonObject> kinds = new ArrayList<>();
        public final List<JsonObject> banners = new ArrayList<>();
        /** company -> the settings of each kind (SmsSettingsResponse.SmsSettingsData). */
        public final Map<Integer, JsonObject> settings = new LinkedHashMap<>();
        /** The choices the settings screens offer (RecordingSettingsResponse.RecordingSettingsData). */
        public JsonObject parameters = new JsonObject();
        /** user -> alerts */
        public final Map<Integer, JsonObject> alerts = new LinkedHashMap<>();
        private final Store store;
        /** The stand-in's clock: minutes since the start, moved on by later. */
        private long minutes;

        public NotificationData(Store store) {
            this.store = store;
            for (Message m : store.seedList("notification_messages", Message.class)) {
                m.id = store.nextId();
                m.date = LocalDate.now().minusDays(m.daysAgo) + " " + (m.time == null ? "10:00" : m.time) + ":00";
                messages.add(m);
            }
            for (Manual m : store.seedList("notification_manual", Manual.class)) {
                m.id = store.nextId();
                m.readyAt = m.sendInMinutes;
                manual.add(m);
            }
            channels.addAll(store.seedList("notification_channels", Channel.class));
            for (Channel c : channels) {
                store.usedId(c.id);
            }
            kinds.addAll(store.seedList("notification_kinds", JsonObject.class));
            banners.addAll(store.seedList("notification_banners", JsonObject.class));
            JsonElement p = store.seed.get("notification_parameters");
            if (p != null && p.isJsonObject()) {
                parameters = p.getAsJsonObject();
            }
            JsonElement s = store.seed.get("notification_settings");
            JsonElement a = store.seed.get("alerts");
            for (Store.Company c : store.companies.values()) {
                settings.put(c.id, s != null && s.isJsonObject() ? s.getAsJsonObject().deepCopy() : new JsonObject());
            }
            for (Store.User u : store.users.values()) {
                alerts.put(u.id, a != null && a.isJsonObject() ? a.getAsJsonObject().deepCopy() : new JsonObject());
            }
        }

        /** Time passes on the server: messages whose time comes are ready to send by hand. */
        public void later(long minutes) {
            this.minutes += minutes;
        }

        /** The messages of the company waiting to be sent by hand whose time has come. */
        public List<Manual> ready(int company) {
            List<Manual> list = new ArrayList<>();
            for (Manual m : manual) {
                if (m.company == company && m.done == null && m.readyAt <= minutes) {
                    list.add(m);
                }
            }
            return list;
        }

        public Manual manual(int id) {
            for (Manual m : manual) {
                if (m.id == id) {
                    return m;
                }
            }
            return null;
        }

        public List<Channel> channels(int company) {
            List<Channel> list = new ArrayList<>();
            for (Channel c : channels) {
                if (c.company == company) {
                    list.add(c);
                }
            }
            return list;
        }

        public JsonObject kind(String code) {
            for (JsonObject k : kinds) {
                if (code.equals(k.get("code").getAsString())) {
                    return k;
                }
            }
            return null;
        }

        public JsonObject settings(int company) {
            return settings.computeIfAbsent(company, c -> new JsonObject());
        }

        public JsonObject alerts(int user) {
            return alerts.computeIfAbsent(user, u -> new JsonObject());
        }

        Store store() {
            return store;
        }
    }

    public static NotificationData data(Store store) {
        return store.part(NotificationData.class, NotificationData::new);
    }

    static void register(Routes routes) {
        // MainService.apiLoadNotificationDashboard2 (from, to) -> NotificationDashboard2.
        routes.get(Routes.MAIN, "owner/notifications/dashboard", r -> {
            Store.Company company = r.company();
            NotificationData d = data(r.store);
            LocalDate from = date(r.param("from"), LocalDate.now().minusDays(6));
            LocalDate to = date(r.param("to"), LocalDate.now());
            List<Message> period = period(d, company.id, from, to);
            JsonObject out = new JsonObject();
            JsonObject graph = new JsonObject();
            JsonArray items = new JsonArray();
            for (LocalDate day = from; !day.isAfter(to) && items.size() < 366; day = day.plusDays(1)) {
                List<Message> ofDay = new ArrayList<>();
                for (Message m : period) {
                    if (m.date.startsWith(day.toString())) {
                        ofDay.add(m);
                    }
                }
                JsonObject item = counts(ofDay);
                item.addProperty("date", day.toString());
                items.add(item);
            }
            graph.add("items", items);
            JsonObject total = counts(period);
            int all = period.size();
            total.addProperty("total", all);
            total.addProperty("sended_percent", percent(total.get("sended").getAsInt(), all));
            total.addProperty("waiting_percent", percent(total.get("waiting").getAsInt(), all));
            total.addProperty("failed_percent", percent(total.get("failed").getAsInt(), all));
            graph.add("total", total);
            out.add("graph", graph);
            JsonArray stats = new JsonArray();
            for (JsonObject kind : d.kinds) {
                String code = kind.get("code").getAsString();
                List<Message> ofKind = new ArrayList<>();
                for (Message m : period) {
                    if (code.equals(m.kind)) {
                        ofKind.add(m);
                    }
                }
                if (ofKind.isEmpty()) {
                    continue;
                }
                JsonObject s = counts(ofKind);
                s.add("id", kind.get("id"));
                s.addProperty("name", code);
                s.add("value", kind.get("name"));
                stats.add(s);
            }
            out.add("statistics", stats);
            JsonArray channels = new JsonArray();
            int active = 0;
            for (Channel c : d.channels(company.id)) {
                channels.add(channel(c, company));
                active += c.active ? 1 : 0;
            }
            out.add("channels", channels);
            JsonObject channelSettings = new JsonObject();
            channelSettings.addProperty("set", active);
            channelSettings.addProperty("total", channels.size());
            channelSettings.add("icons", new JsonArray());
            out.add("channel_settings", channelSettings);
            JsonObject notificationSettings = new JsonObject();
            notificationSettings.addProperty("set", kindsOn(d.settings(company.id)));
            notificationSettings.addProperty("total", d.kinds.size());
            out.add("notification_settings", notificationSettings);
            JsonArray banners = new JsonArray();
            d.banners.forEach(banners::add);
            out.add("banners", banners);
            return out;
        });

        // MainService.getNotificationChannels (from, to) -> ChannelsResponse {list}: the SMS
        // channel's value is the company's SMS balance.
        routes.get(Routes.MAIN, "owner/notifications/channels", r -> {
            Store.Company company = r.company();
            JsonArray list = new JsonArray();
            for (Channel c : data(r.store).channels(company.id)) {
                list.add(channel(c, company));
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });

        // MainService.apiGetLisNotificationType -> the kinds of notification.
        routes.get(Routes.MAIN, "owner/notifications/get_notifications_types", r -> {
            r.company();
            JsonArray out = new JsonArray();
            data(r.store).kinds.forEach(out::add);
            return out;
        });

        // MainService.apiGetNotificationList: NotificationHistoryRequest (from, to, query, limit,
        // offset, filters[name][i]) -> {list: [{date, more, list: [NotificationItem]}]}, newest first.
        routes.get(Routes.MAIN, "owner/notifications/list", r -> {
            Store.Company company = r.company();
            NotificationData d = data(r.store);
            LocalDate from = date(r.param("from"), LocalDate.now().minusDays(6));
            LocalDate to = date(r.param("to"), LocalDate.now());
            // The search finds the client by name or phone, or the text.
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase();
            List<Message> found = new ArrayList<>();
            for (Message m : period(d, company.id, from, to)) {
                if ((query.isEmpty() || (m.client + " " + m.phone + " " + m.text).toLowerCase().contains(query))
                        && selected(r, "notification_types", m.kind)
                        && selected(r, "notification_statuses", m.status)
                        && selected(r, "notification_channels", m.channel)) {
                    found.add(m);
                }
            }
            found.sort((a, b) -> b.date.compareTo(a.date));
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            List<Message> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (Message m : page) {
                byDay.computeIfAbsent(m.date.substring(0, 10), k -> new JsonArray()).add(historyItem(m, d));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", e.getKey());
                day.addProperty("more", false);
                day.add("list", e.getValue());
                list.add(day);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });

        // The history's filters (DynamicFiltersBuilder "notification_list"): their values.
        DynamicFilterEndpoints.values("notification_types", store -> {
            List<String[]> list = new ArrayList<>();
            for (JsonObject k : data(store).kinds) {
                list.add(new String[] {k.get("code").getAsString(), k.get("name").getAsString()});
            }
            return list;
        });
        DynamicFilterEndpoints.values("notification_statuses", store -> List.of(
                new String[] {"sended", "Отправлено"}, new String[] {"waiting", "Ожидает отправки"},
                new String[] {"failed", "Не отправлено"}));
        DynamicFilterEndpoints.values("notification_channels", store -> {
            Map<String, String> channels = new LinkedHashMap<>();
            for (Channel c : data(store).channels) {
                channels.putIfAbsent(c.name, c.value);
            }
            List<String[]> list = new ArrayList<>();
            channels.forEach((name, title) -> list.add(new String[] {name, title}));
            return list;
        });

        // MainService.apiGetSmsSettings -> SmsSettingsData of the company.
        routes.get(Routes.MAIN, "owner/record_config/list", r -> data(r.store).settings(r.company().id));

        // MainService.apiGetRecordingParams -> RecordingSettingsData: the choices offered.
        routes.get(Routes.MAIN, "owner/record_config/parameters", r -> {
            r.company();
            return data(r.store).parameters;
        });

        // MainService.saveSmsSettings: SmsSettingUpdateRequest's form (online_record[client_notify],
        // owner_record[reminders][simple][0], birthday_greetings[status], ...) into the settings,
        // each value in the type the settings hold it.
        routes.post(Routes.MAIN, "owner/record_config/save", r -> {
            JsonObject settings = data(r.store).settings(r.company().id);
            Map<String, JsonArray> arrays = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
                String[] path = e.getKey().replace("]", "").split("\\[");
                String value = e.getValue().get(0);
                int last = path.length - 1;
                if (path[last].isEmpty() || path[last].matches("\\d+")) {
                    // A list: prefix[0]=15, prefix[1]=60; prefix[]=0 is an empty list.
                    JsonArray array = arrays.computeIfAbsent(String.join("/", java.util.Arrays.copyOf(path, last)),
                            k -> new JsonArray());
                    if (!path[last].isEmpty()) {
                        array.add(Integer.parseInt(value));
                    }
                    continue;
                }
                JsonObject parent = object(settings, path, last);
                parent.add(path[last], typed(parent.get(path[last]), value));
            }
            for (Map.Entry<String, JsonArray> e : arrays.entrySet()) {
                String[] path = e.getKey().split("/");
                object(settings, path, path.length - 1).add(path[path.length - 1], e.getValue());
            }
            return new JsonObject();
        });

        // MainService.apiLoadManualQueue: ManualRequest (force_send, start, end) or id -> {stats,
        // messages}: the company's messages whose time has come (all waiting ones when forced),
        // or the one message asked for.
        routes.get(Routes.MAIN, "owner/sms/manual_ready_to_send_messages", r -> {
            Store.Company company = r.company();
            NotificationData d = data(r.store);
            List<Manual> list;
            if (r.param("id") != null) {
                list = new ArrayList<>();
                Manual m = d.manual(r.intParam("id", 0));
                if (m != null && m.company == company.id) {
                    list.add(m);
                }
            } else if ("true".equals(r.param("force_send"))) {
                list = new ArrayList<>();
                for (Manual m : d.manual) {
                    if (m.company == company.id && m.done == null) {
                        list.add(m);
                    }
                }
            } else {
                list = d.ready(company.id);
            }
            JsonArray messages = new JsonArray();
            for (Manual m : list) {
                messages.add(manualMessage(m, d, company));
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("project_count", 1);
            stats.addProperty("ready_to_send_message_count", messages.size());
            JsonObject out = new JsonObject();
            out.add("stats", stats);
            out.add("messages", messages);
            return out;
        });

        // MainService.apiConfirmManualNotification (message_id, channel_id): sent by hand through the
        // channel; it leaves the queue and stands in the history as sent.
        routes.post(Routes.MAIN, "owner/sms/manual_send_confirmed", r -> {
            Manual m = waiting(r, r.intParam("message_id", 0));
            int channelId = r.intParam("channel_id", 0);
            m.done = "sent";
            m.sentChannel = channelId;
            Channel channel = null;
            for (Channel c : data(r.store).channels) {
                if (c.id == channelId) {
                    channel = c;
                }
            }
            Message h = new Message();
            h.id = r.store.nextId();
            h.company = m.company;
            h.kind = m.kind;
            h.channel = channel == null ? "manual" : channel.name;
            h.status = "sended";
            h.clientId = m.clientId;
            h.client = m.client;
            h.phone = m.phone;
            h.text = m.text;
            h.date = LocalDateTime.now().withNano(0).format(DATE_TIME);
            h.manualId = m.id;
            data(r.store).messages.add(h);
            return new JsonObject();
        });

        // MainService.apiMultiCancelNotifications (messages[i]): not to be sent; they leave the queue.
        routes.post(Routes.MAIN, "owner/sms/manual_dont_show", r -> {
            for (int id : ids(r)) {
                waiting(r, id).done = "cancelled";
            }
            return new JsonObject();
        });

        // MainService.apiDelayCancelNotifications (messages[i], time in minutes): ready again later.
        routes.post(Routes.MAIN, "owner/sms/manual_delay", r -> {
            int minutes = r.intParam("time", 0);
            if (minutes <= 0) {
                throw ApiException.badRequest("PARAM_INVALID", "Неверное время");
            }
            for (int id : ids(r)) {
                waiting(r, id).readyAt = data(r.store).minutes + minutes;
            }
            return new JsonObject();
        });

        // MainService.apiCancelHint (channel_id): the channel's hint is not shown again.
        routes.post(Routes.MAIN, "owner/sms/manual_dont_show_hints", r -> {
            int id = r.intParam("channel_id", 0);
            for (Channel c : data(r.store).channels(r.company().id)) {
                if (c.id == id) {
                    c.showHint = false;
                }
            }
            return new JsonObject();
        });

        // LegacyService.apiLoadNotifications (update) -> NotificationsResponse.Data of the user.
        routes.get(Routes.LEGACY, "office/journal/alerts", r -> data(r.store).alerts(r.user().id));

        // LegacyService.apiSaveNotifications: NotificationsSaveRequest (push[enabled],
        // push[notifications][type], ...).
        routes.post(Routes.LEGACY, "office/alerts/save_alerts", r -> {
            JsonObject alerts = data(r.store).alerts(r.user().id);
            for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
                String[] path = e.getKey().replace("]", "").split("\\[");
                JsonObject channel = alerts.getAsJsonObject(path[0]);
                if (channel == null) {
                    continue;
                }
                boolean on = "1".equals(e.getValue().get(0));
                if (path.length == 2 && path[1].equals("enabled")) {
                    channel.addProperty("enabled", on);
                } else if (path.length == 3 && path[1].equals("notifications")) {
                    for (JsonElement item : channel.getAsJsonArray("notifications")) {
                        if (path[2].equals(item.getAsJsonObject().get("type").getAsString())) {
                            item.getAsJsonObject().addProperty("enabled", on);
                        }
                    }
                }
            }
            return new JsonObject();
        });

        // LegacyService.apiSaveProfileEmail (email): the alerts' address, to be confirmed by mail.
        routes.get(Routes.LEGACY, "office/alerts/save_email", r -> {
            String email = r.require("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiException.badRequest("EMAIL_INVALID", "Неверный адрес почты");
            }
            JsonObject channel = data(r.store).alerts(r.user().id).getAsJsonObject("email");
            channel.addProperty("value", email);
            channel.addProperty("confirmed", false);
            return new JsonObject();
        });

        // LegacyService.apiSaveProfileNumber (phone, key_token): the alerts' number, confirmed by the
        // code that the confirmation page sent to it (type check_alerts).
        routes.get(Routes.LEGACY, "office/alerts/save_phone", r -> {
            String phone = Store.digits(r.require("phone"));
            LoginWaysEndpoints.PhoneCodes codes = LoginWaysEndpoints.phoneCodes(r.store);
            if (!codes.matches(phone, "check_alerts", r.param("key_token"))) {
                throw ApiException.badRequest("WRONG_CODE", "Неверный код подтверждения");
            }
            codes.open.remove(phone + ":check_alerts");
            JsonObject channel = data(r.store).alerts(r.user().id).getAsJsonObject("sms");
            channel.addProperty("value", phone);
            channel.addProperty("confirmed", true);
            return new JsonObject();
        });
    }

    private static Manual waiting(Request r, int id) throws ApiException {
        Manual m = data(r.store).manual(id);
        if (m == null || m.company != r.company().id || m.done != null) {
            throw ApiException.badRequest("NOT_FOUND", "Сообщение уже отправлено или отменено");
        }
        return m;
    }

    private static List<Integer> ids(Request r) throws ApiException {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; r.param("messages[" + i + "]") != null; i++) {
            ids.add(r.intParam("messages[" + i + "]", 0));
        }
        if (ids.isEmpty()) {
            throw ApiException.badRequest("PARAM_REQUIRED", "Не выбраны сообщения");
        }
        return ids;
    }

    /** Whether the message passes the filter: no value of the filter chosen, or its own. */
    private static boolean selected(Request r, String filter, String value) {
        Set<String> chosen = new LinkedHashSet<>();
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            if (e.getKey().startsWith("filters[" + filter + "]")) {
                chosen.addAll(e.getValue());
            }
        }
        return chosen.isEmpty() || chosen.contains(value);
    }

    private static List<Message> period(NotificationData d, int company, LocalDate from, LocalDate to) {
        List<Message> list = new ArrayList<>();
        for (Message m : d.messages) {
            LocalDate day = LocalDate.parse(m.date.substring(0, 10));
            if (m.company == company && !day.isBefore(from) && !day.isAfter(to)) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject counts(List<Message> list) {
        int sended = 0;
        int waiting = 0;
        int failed = 0;
        for (Message m : list) {
            switch (m.status) {
                case "sended": sended++; break;
                case "waiting": waiting++; break;
                default: failed++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("sended", sended);
        o.addProperty("waiting", waiting);
        o.addProperty("failed", failed);
        return o;
    }

    private static int percent(int part, int all) {
        return all == 0 ? 0 : Math.round(part * 100f / all);
    }

    /** How many kinds are switched on in the settings (their status, or any reminder set). */
    private static int kindsOn(JsonObject s) {
        int on = 0;
        for (String key : new String[] {"online_record", "owner_record", "repeat_visit", "birthday_greetings", "cancelled_visit"}) {
            JsonObject o = s.getAsJsonObject(key);
            if (o == null) {
                continue;
            }
            for (String flag : new String[] {"client_notify", "repeat_visit_status", "status", "simple_reminder"}) {
                JsonElement v = o.get(flag);
                if (v != null && !v.isJsonNull() && (v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : v.getAsInt() != 0)) {
                    on++;
                    break;
                }
            }
        }
        return on;
    }

    private static JsonObject channel(Channel c, Store.Company company) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("value", c.value);
        o.addProperty("active", c.active);
        Entities.put(o, "icon", c.icon);
        Entities.put(o, "tarif_desc", c.tarifDesc);
        JsonObject params = new JsonObject();
        if ("sms".equals(c.name)) {
            params.addProperty("value", Float.parseFloat(company.smsBalance));
        }
        Entities.put(params, "link", c.link);
        Entities.put(params, "link_settings", c.linkSettings);
        o.add("params", params);
        return o;
    }

    private static JsonObject historyItem(Message m, NotificationData d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("status", m.status);
        o.addProperty("original_status",
                m.status.equals("sended") ? "Отправлено" : m.status.equals("waiting") ? "Ожидает отправки" : "Не отправлено");
        o.addProperty("channel_name", m.channel);
        for (Channel c : d.channels) {
            if (c.name.equals(m.channel) && c.company == m.company) {
                o.addProperty("channel_value", c.value);
            }
        }
        o.addProperty("username", m.client);
        o.addProperty("user_id", m.clientId);
        Entities.put(o, "phone", m.phone);
        o.addProperty("time", m.date.substring(11, 16));
        o.addProperty("text", m.text);
        JsonObject kind = d.kind(m.kind);
        // As the channel's: the name is the code, the value its title (shown under the client).
        o.addProperty("type_name", m.kind);
        if (kind != null) {
            o.add("type_value", kind.get("name"));
        }
        if (m.manualId != null) {
            o.addProperty("message_manual_id", m.manualId);
        }
        return o;
    }

    private static JsonObject manualMessage(Manual m, NotificationData d, Store.Company company) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        JsonObject kind = d.kind(m.kind);
        if (kind != null) {
            o.add("event_name", kind.get("name"));
        }
        o.addProperty("text", m.text);
        JsonObject client = new JsonObject();
        client.addProperty("id", m.clientId);
        client.addProperty("name", m.client);
        client.addProperty("phone", m.phone);
        o.add("client", client);
        JsonArray links = new JsonArray();
        for (Channel c : d.channels(company.id)) {
            if (c.active && c.manual) {
                JsonObject link = new JsonObject();
                link.addProperty("id", c.id);
                link.addProperty("name", c.name);
                link.addProperty("title", c.value);
                Entities.put(link, "icon", c.icon);
                Entities.put(link, "link", c.link);
                link.addProperty("show_hint", c.showHint);
                links.add(link);
            }
        }
        o.add("links", links);
        JsonObject from = new JsonObject();
        from.addProperty("title", company.name);
        Entities.put(from, "address", company.street == null ? null : company.street + ", " + company.house);
        o.add("company", from);
        return o;
    }

    /** The object at path[0..last) in root, made where missing. */
    private static JsonObject object(JsonObject root, String[] path, int last) {
        JsonObject o = root;
        for (int i = 0; i < last; i++) {
            JsonElement next = o.get(path[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                o.add(path[i], next);
            }
            o = next.getAsJsonObject();
        }
        return o;
    }

    /** The form's value in the type the settings hold it in ("1" is true for a flag). */
    private static JsonElement typed(JsonElement old, String value) {
        if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean()) {
            return new JsonPrimitive("1".equals(value) || "true".equals(value));
        }
        if ("null".equals(value)) {
            return JsonNull.INSTANCE;
        }
        try {
            return new JsonPrimitive(value.contains(".") ? (Number) Float.parseFloat(value) : (Number) Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(value);
        }
    }

    private static LocalDate date(String value, LocalDate fallback) {
        if (value == null || value.length() < 10) {
            return fallback;
        }
        try {
            return LocalDate.parse(value.substring(0, 10).replace('.', '-'));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
