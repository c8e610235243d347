// Stand-in for the company's backend (not the real server): mass mailings to the company's clients.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * MainService owner/mailing/* (MailingStatusesResponse, MailingChannelResponse,
 * MailingTypeInfoResponse, MailingPriceResponse, MassMailingListResponse, MailingInfoResponse,
 * MailingSaveResponse, MailingReceiversResponse). The receivers are the clients part's clients
 * (ClientEndpoints) of the company, neither deleted nor blacklisted, that the channel reaches (a
 * phone, or an e-mail for the e-mail channel) and that the mailing's filters keep (the group
 * filter "mailing_item_client_groups").
 *
 * Seed keys: mailing_statuses (MailingStatus), mailing_channels (MailingChannel with "available"
 * and "price" of one message), mailings (each with "company", "type", "status", "value", "text",
 * "groups").
 */
public final class MailingEndpoints {

    private MailingEndpoints() {
    }

    static final String GROUPS = "mailing_item_client_groups";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public static final class Mailing {
        public int id;
        public int company;
        public int type;
        public int status = 1;
        public String value;
        public String text;
        public String date;
        /** Client group ids the mailing goes to; all clients when empty. */
        public List<Integer> groups = new ArrayList<>();
        /** Clients taken off the mailing's receivers (recipient_remove). */
        public List<Integer> removed = new ArrayList<>();
    }

    public static final class MailingData {
        public final Map<Integer, Mailing> mailings = new LinkedHashMap<>();
        public final List<JsonObject> statuses;
        public final List<JsonObject> channels;

        MailingData(Store store) {
            statuses = store.seedList("mailing_statuses", JsonObject.class);
            channels = store.seedList("mailing_channels", JsonObject.class);
            for (Mailing m : store.seedList("mailings", Mailing.class)) {
                store.usedId(m.id);
                mailings.put(m.id, m);
            }
        }

        public JsonObject channel(int id) {
            for (JsonObject c : channels) {
                if (c.get("id").getAsInt() == id) {
                    return c;
                }
            }
            return null;
        }

        /** The clients a mailing of this channel and these groups reaches. */
        public List<ClientEndpoints.Client> receivers(Store store, int company, int type, List<Integer> groups) {
            JsonObject channel = channel(type);
            boolean email = channel != null && "email".equals(channel.get("name").getAsString());
            List<ClientEndpoints.Client> list = new ArrayList<>();
            for (ClientEndpoints.Client c : ClientEndpoints.data(store).ofCompany(company)) {
                String address = email ? c.email : c.phone;
                boolean inGroups = groups.isEmpty() || c.groups.stream().anyMatch(groups::contains);
                if (!c.deleted && !c.blacklist && address != null && !address.isEmpty() && inGroups) {
                    list.add(c);
                }
            }
            return list;
        }
    }

    public static MailingData data(Store store) {
        return store.part(MailingData.class, MailingData::new);
    }

    private static List<Integer> groups(Request r) {
        List<Integer> groups = new ArrayList<>();
        for (int i = 0; r.param("filters[" + GROUPS + "][" + i + "]") != null; i++) {
            groups.add(Integer.parseInt(r.param("filters[" + GROUPS + "][" + i + "]")));
        }
        return groups;
    }

    private static float price(MailingData data, int type, int count) {
        JsonObject c = data.channel(type);
        return c == null || !c.has("price") ? 0 : c.get("price").getAsFloat() * count;
    }

    /** The clients the mailing reaches, less those taken off it. */
    static List<ClientEndpoints.Client> receivers(Request r, Mailing m) {
        List<ClientEndpoints.Client> list = data(r.store).receivers(r.store, m.company, m.type, m.groups);
        list.removeIf(c -> m.removed.contains(c.id));
        return list;
    }

    /** common/entity/massmailing/MailingData.kt */
    static JsonObject mailing(Request r, Mailing m) {
        MailingData data = data(r.store);
        int count = receivers(r, m).size();
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("date", m.date);
        Entities.put(o, "value", m.value);
        Entities.put(o, "text", m.text);
        o.addProperty("type_id", m.type);
        o.addProperty("status_id", m.status);
        o.addProperty("count_recipients", count);
        o.addProperty("price", price(data, m.type, count));
        JsonObject statistic = new JsonObject();
        statistic.addProperty("sent", m.status == 1 ? 0 : count);
        statistic.addProperty("sent_percent", m.status == 1 ? 0 : 100);
        o.add("statistic", statistic);
        JsonArray filters = new JsonArray();
        if (!m.groups.isEmpty()) {
            JsonObject f = new JsonObject();
            f.addProperty("id", GROUPS);
            f.addProperty("type", "multi");
            JsonArray values = new JsonArray();
            for (int g : m.groups) {
                ClientEndpoints.Group group = ClientEndpoints.data(r.store).groups.get(g);
                JsonObject v = new JsonObject();
                v.addProperty("id", String.valueOf(g));
                v.addProperty("value", group == null ? "" : group.name);
                values.add(v);
            }
            f.add("values", values);
            filters.add(f);
        }
        o.add("filters", filters);
        o.add("settings", new JsonArray());
        return o;
    }

    static Mailing mailingOf(Request r, int id) throws ApiException {
        Store.Company company = r.company();
        Mailing m = data(r.store).mailings.get(id);
        if (m == null || m.company != company.id) {
            throw new ApiException(404, "NOT_FOUND", "Рассылка не найдена");
        }
        return m;
    }

    static void register(Routes routes) {
        DynamicFilterEndpoints.values(GROUPS, store -> {
            List<String[]> list = new ArrayList<>();
            for (ClientEndpoints.Group g : ClientEndpoints.data(store).groups.values()) {
                list.add(new String[] {String.valueOf(g.id), g.name});
            }
            return list;
        });

        routes.get(Routes.MAIN, "owner/mailing/statuses", r -> {
            r.company();
            return Store.SEED_GSON.toJsonTree(data(r.store).statuses);
        });

        routes.get(Routes.MAIN, "owner/mailing/types", r -> {
            r.company();
            JsonArray available = new JsonArray();
            JsonArray not = new JsonArray();
            for (JsonObject c : data(r.store).channels) {
                (c.has("available") && !c.get("available").getAsBoolean() ? not : available).add(c);
            }
            JsonObject o = new JsonObject();
            o.add("available", available);
            o.add("not_available", not);
            return o;
        });

        // The channel's settings (MailingTypeItem): none of the seed's channels has any.
        routes.get(Routes.MAIN, "owner/mailing/type_settings", r -> {
            r.company();
            return new JsonArray();
        });

        // getMailingPriceAndRecipientsCount: type, filters[...] -> {count_recipients, total_price}.
        routes.post(Routes.MAIN, "owner/mailing/check", r -> {
            Store.Company company = r.company();
            int type = r.intParam("type", 0);
            MailingData data = data(r.store);
            int count = data.receivers(r.store, company.id, type, groups(r)).size();
            JsonObject o = new JsonObject();
            o.addProperty("count_recipients", count);
            o.addProperty("total_price", price(data, type, count));
            return o;
        });

        // getMassMailingList: limit, offset, type, status, query -> {list, more}, newest first.
        routes.get(Routes.MAIN, "owner/mailing/list", r -> {
            Store.Company company = r.company();
            int type = r.intParam("type", 0);
            int status = r.intParam("status", 0);
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase(Locale.ROOT);
            List<Mailing> found = new ArrayList<>();
            for (Mailing m : data(r.store).mailings.values()) {
                if (m.company == company.id && (type == 0 || m.type == type) && (status == 0 || m.status == status)
                        && (m.value == null ? "" : m.value).toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(0, m);
                }
            }
            int offset = r.intParam("offset", 0);
            int end = Math.min(found.size(), offset + r.intParam("limit", 20));
            JsonArray list = new JsonArray();
            for (int i = offset; i < end; i++) {
                list.add(mailing(r, found.get(i)));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("more", end < found.size());
            return o;
        });

        routes.get(Routes.MAIN, "owner/mailing/item/{id}", r -> mailing(r, mailingOf(r, Integer.parseInt(r.pathParam("id")))));

        // apiSaveMailing: execute, type, value, text, filters[...] (a new mailing without {id}).
        Routes.Handler save = r -> {
            Store.Company company = r.company();
            String id = r.pathParam("id");
            Mailing m = id == null ? new Mailing() : mailingOf(r, Integer.parseInt(id));
            String value = r.param("value");
            String text = r.param("text");
            if (value == null || value.trim().isEmpty() || text == null || text.isEmpty()) {
                throw ApiException.badRequest("PARAM_REQUIRED", "Заполните название и текст рассылки");
            }
            MailingData data = data(r.store);
            m.type = r.intParam("type", m.type);
            if (data.channel(m.type) == null) {
                throw ApiException.badRequest("PARAM_INVALID", "Неизвестный канал рассылки");
            }
            m.company = company.id;
            m.value = value.trim();
            m.text = text;
            m.groups = groups(r);
            if ("1".equals(r.param("execute"))) {
                m.status = 2;
            }
            if (id == null) {
                m.id = r.store.nextId();
                m.date = LocalDate.now().format(DATE);
                data.mailings.put(m.id, m);
            }
            return mailing(r, m);
        };
        routes.post(Routes.MAIN, "owner/mailing/save", save);
        routes.post(Routes.MAIN, "owner/mailing/save/{id}", save);

        routes.get(Routes.MAIN, "owner/mailing/remove/{id}", r -> {
            Mailing m = mailingOf(r, Integer.parseInt(r.pathParam("id")));
            data(r.store).mailings.remove(m.id);
            return new JsonObject();
        });

        // apiRemoveMailingReceiver: {id} the receiver (its recipient_id), mailing -> ErrorResponse.
        routes.get(Routes.MAIN, "owner/mailing/recipient_remove/{id}", r -> {
            Mailing m = mailingOf(r, r.intParam("mailing", 0));
            int client = Integer.parseInt(r.pathParam("id"));
            if (receivers(r, m).stream().noneMatch(c -> c.id == client)) {
                throw ApiException.notFound("Получатель не найден");
            }
            m.removed.add(client);
            return new JsonObject();
        });

        // getMailingReceivers: {id}, limit, offset, query -> {list: [Receiver], more}.
        routes.get(Routes.MAIN, "owner/mailing/recipients/{id}", r -> {
            Mailing m = mailingOf(r, Integer.parseInt(r.pathParam("id")));
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase(Locale.ROOT);
            List<ClientEndpoints.Client> found = new ArrayList<>();
            for (ClientEndpoints.Client c : receivers(r, m)) {
                if (c.fullName().toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(c);
                }
            }
            int offset = r.intParam("offset", 0);
            int end = Math.min(found.size(), offset + r.intParam("limit", 20));
            JsonArray list = new JsonArray();
            for (int i = offset; i < end; i++) {
                ClientEndpoints.Client c = found.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("user_id", c.id);
                o.addProperty("full_name", c.fullName());
                o.addProperty("phone", c.phone);
                o.addProperty("icon_id", 0);
                o.addProperty("is_delete", false);
                o.addProperty("mailing_status", m.status == 1 ? "Ожидает" : "Отправлено");
                o.addProperty("mailing_status_color", m.status == 1 ? "#8E8E93" : "#34C759");
                o.addProperty("recipient_id", String.valueOf(c.id));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("more", end < found.size());
            return o;
        });
    }
}
