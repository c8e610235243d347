// Stand-in for the company's backend (not the real server): deals (discounts on services) and their
// paid publication in the catalogue.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MainService owner/shares/* (DealsListResponse, DealResponse, CustomPeriodResponse), the deal's
 * services through owner/services/list?share= (ServicesResponse with the deal's discounts), and the
 * payment page that PaymentFragment and the premium screen open ({lang}/payment/?company=&share=
 * &extension=&token=): it shows what is to be paid; nothing is charged.
 *
 * Seed keys: deals (each with "company", "items" [{service, discount}], dates yyyy-MM-dd),
 * deal_publication_day_price (the catalogue's price of a day).
 */
public final class DealEndpoints {

    private DealEndpoints() {
    }

    /** A service of a deal with its discount in percent. */
    public static final class Item {
        public int service;
        public int discount;
    }

    public static final class Deal {
        public int id;
        public int company;
        public String name;
        public String description;
        /** "visit" or "record" (DealPeriod). */
        public String time = "record";
        public String timeStart;
        public String timeStop;
        /** created, active, stopped, archive (DealLifecycleStatus). */
        public String status = "created";
        /** Publication: null (not public), active, moderation, ... (DealPublishStatus). */
        public String publicStatus;
        /** The discount when the deal names no services. */
        public int discount;
        public long iconId;
        public List<Long> gallery = new ArrayList<>();
        public List<Integer> categories = new ArrayList<>();
        public List<Item> items = new ArrayList<>();
        /** Service id -> the workers who don't give the discount. */
        public Map<Integer, List<Integer>> excluded = new LinkedHashMap<>();
        public int view;

        /** The largest discount of the deal. */
        public int discountValue() {
            int max = items.isEmpty() ? discount : 0;
            for (Item i : items) {
                max = Math.max(max, i.discount);
            }
            return max;
        }
    }

    /** A publication period priced for a deal (the payment's extension). */
    public static final class Packet {
        public int id;
        public int deal;
        public String start;
        public String stop;
        public int days;
        public float price;
    }

    public static final class DealData {
        public final Map<Integer, Deal> deals = new LinkedHashMap<>();
        public final Map<Integer, Packet> packets = new LinkedHashMap<>();
        public final float dayPrice;

        DealData(Store store) {
            for (Deal d : store.seedList("deals", Deal.class)) {
                store.usedId(d.id);
                deals.put(d.id, d);
            }
            JsonElement price = store.seed.get("deal_publication_day_price");
            dayPrice = price == null ? 50 : price.getAsFloat();
        }

        public List<Deal> ofCompany(int company) {
            List<Deal> list = new ArrayList<>();
            for (Deal d : deals.values()) {
                if (d.company == company) {
                    list.add(0, d);
                }
            }
            return list;
        }
    }

    public static DealData data(Store store) {
        return store.part(DealData.class, DealData::new);
    }

    static Deal dealOf(Request r, int id) throws ApiException {
        Store.Company company = r.company();
        Deal d = data(r.store).deals.get(id);
        if (d == null || d.company != company.id) {
            throw new ApiException(404, "NOT_FOUND", "Акция не найдена");
        }
        return d;
    }

    private static String link(Request r, long fileId) {
        FileEndpoints.StoredFile f = r.store.files.get(fileId);
        return f == null ? null : r.fileServer() + f.path();
    }

    /** DealsListResponse.DealItemNM; with full, DealResponse.DealNM. */
    static JsonObject deal(Request r, Deal d, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        Entities.put(o, "name", d.name);
        o.addProperty("time", d.time);
        Entities.put(o, "time_start", d.timeStart);
        Entities.put(o, "time_stop", d.timeStop);
        o.addProperty("status", d.status);
        Entities.put(o, "public", d.publicStatus);
        o.addProperty("discount_value", d.discountValue());
        o.addProperty("count_elements", d.items.size());
        o.addProperty("view", d.view);
        Entities.put(o, "icon", link(r, d.iconId));
        o.add("categories", new JsonArray());
        if (full) {
            o.addProperty("company_id", d.company);
            o.addProperty("icon_id", d.iconId);
            Entities.put(o, "description", d.description);
            o.addProperty("is_paid", false);
            JsonObject gallery = new JsonObject();
            for (long id : d.gallery) {
                gallery.addProperty(String.valueOf(id), link(r, id));
            }
            o.add("gallery", gallery);
        } else {
            o.addProperty("used_count", 0);
        }
        return o;
    }

    /** owner/services/list?share=: the deal's services with their discounts (ServicesResponse). */
    static JsonElement dealServices(Request r) throws ApiException {
        Deal d = dealOf(r, r.intParam("share", 0));
        ServiceEndpoints.ServiceData services = ServiceEndpoints.data(r.store);
        JsonArray list = new JsonArray();
        for (Item i : d.items) {
            ServiceEndpoints.ServiceData.Service s = services.byId(i.service);
            if (s == null) {
                continue;
            }
            JsonObject o = ServiceEndpoints.service(services, s, null);
            o.addProperty("discount", i.discount);
            o.addProperty("discount_sum", -s.price * i.discount / 100f);
            o.addProperty("price", s.price * (100 - i.discount) / 100f);
            list.add(o);
        }
        JsonObject excluded = new JsonObject();
        for (Map.Entry<Integer, List<Integer>> e : d.excluded.entrySet()) {
            JsonArray ids = new JsonArray();
            e.getValue().forEach(ids::add);
            excluded.add(String.valueOf(e.getKey()), ids);
        }
        JsonObject share = new JsonObject();
        share.add("excluded", excluded);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", list.size());
        o.addProperty("more", false);
        o.add("share", share);
        return o;
    }

    /** The indexed fields name[0], name[1], ... of the form. */
    private static List<String> indexed(Request r, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; r.param(name + "[" + i + "]") != null; i++) {
            values.add(r.param(name + "[" + i + "]"));
        }
        return values;
    }

    private static LocalDate date(String value) throws ApiException {
        try {
            return LocalDate.parse(value.substring(0, Math.min(10, value.length())));
        } catch (DateTimeParseException | NullPointerException e) {
            throw ApiException.badRequest("PARAM_INVALID", "Неверная дата");
        }
    }

    static void register(Routes routes) {
        // apiLoadDeals: limit, offset -> {list, more, total}, newest first.
        routes.get(Routes.MAIN, "owner/shares/list", r -> {
            List<Deal> all = data(r.store).ofCompany(r.company().id);
            int offset = r.intParam("offset", 0);
            int end = Math.min(all.size(), offset + r.intParam("limit", 10));
            JsonArray list = new JsonArray();
            for (int i = offset; i < end; i++) {
                list.add(deal(r, all.get(i), false));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("more", end < all.size());
            o.addProperty("total", all.size());
            return o;
        });

        routes.get(Routes.MAIN, "owner/shares/get/{id}",
                r -> deal(r, dealOf(r, Integer.parseInt(r.pathParam("id"))), true));

        // apiSaveDeal: {id} (0: a new deal), SaveDealRequest's fields.
        routes.post(Routes.MAIN, "owner/shares/save/{id}", r -> {
            int id = Integer.parseInt(r.pathParam("id"));
            Deal d = id == 0 ? new Deal() : dealOf(r, id);
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiException.badRequest("NAME_REQUIRED", "Укажите название акции");
            }
            LocalDate start = date(r.param("date_start"));
            LocalDate stop = date(r.param("date_stop"));
            if (stop.isBefore(start)) {
                throw ApiException.badRequest("PARAM_INVALID", "Окончание акции раньше начала");
            }
            List<Item> items = new ArrayList<>();
            for (String service : indexed(r, "items")) {
                Item i = new Item();
                i.service = Integer.parseInt(service);
                i.discount = r.intParam("discounts[" + service + "]", 0);
                items.add(i);
            }
            Map<Integer, List<Integer>> excluded = new LinkedHashMap<>();
            for (Item i : items) {
                List<Integer> workers = new ArrayList<>();
                for (String w : indexed(r, "exception[" + i.service + "]")) {
                    workers.add(Integer.parseInt(w));
                }
                if (!workers.isEmpty()) {
                    excluded.put(i.service, workers);
                }
            }
            d.company = r.company().id;
            d.name = name.trim();
            d.description = r.param("description");
            d.time = r.param("time") == null ? d.time : r.param("time");
            d.timeStart = start.toString();
            d.timeStop = stop.toString();
            d.iconId = Long.parseLong(r.param("icon") == null ? "0" : r.param("icon"));
            d.gallery = new ArrayList<>();
            for (String g : indexed(r, "gallery")) {
                d.gallery.add(Long.parseLong(g));
            }
            d.items = items;
            d.excluded = excluded;
            d.discount = r.intParam("discount", 0);
            if (id == 0) {
                d.id = r.store.nextId();
                data(r.store).deals.put(d.id, d);
            }
            return deal(r, d, true);
        });

        // apiRemoveDeal: a deal goes to the archive first; an archived one is deleted.
        routes.get(Routes.MAIN, "owner/shares/remove/{id}", r -> {
            Deal d = dealOf(r, Integer.parseInt(r.pathParam("id")));
            if ("archive".equals(d.status)) {
                data(r.store).deals.remove(d.id);
            } else {
                d.status = "archive";
            }
            return deal(r, d, true);
        });

        routes.get(Routes.MAIN, "owner/shares/launch/{id}", r -> {
            Deal d = dealOf(r, Integer.parseInt(r.pathParam("id")));
            d.status = "active";
            return deal(r, d, true);
        });

        routes.post(Routes.MAIN, "owner/shares/stopped/{id}", r -> {
            Deal d = dealOf(r, Integer.parseInt(r.pathParam("id")));
            d.status = "stopped";
            return deal(r, d, true);
        });

        // apiSetCustomPacket: {id}, start, stop -> {days, price, extension, currency}. The
        // publication starts tomorrow at the earliest (SHARES_TIME_START_TODAY, as the app expects).
        routes.get(Routes.MAIN, "owner/shares/setPublicTime/{id}", r -> {
            Deal d = dealOf(r, Integer.parseInt(r.pathParam("id")));
            LocalDate start = date(r.param("start"));
            LocalDate stop = date(r.param("stop"));
            if (!start.isAfter(LocalDate.now())) {
                throw ApiException.badRequest("SHARES_TIME_START_TODAY", "Публикация начинается не раньше завтрашнего дня");
            }
            if (stop.isBefore(start)) {
                throw ApiException.badRequest("PARAM_INVALID", "Окончание публикации раньше начала");
            }
            DealData data = data(r.store);
            Packet p = new Packet();
            p.id = r.store.nextId();
            p.deal = d.id;
            p.start = start.toString();
            p.stop = stop.toString();
            p.days = (int) ChronoUnit.DAYS.between(start, stop) + 1;
            p.price = p.days * data.dayPrice;
            data.packets.put(p.id, p);
            JsonObject o = new JsonObject();
            o.addProperty("days", p.days);
            o.addProperty("price", p.price);
            o.addProperty("extension", p.id);
            o.addProperty("currency", r.company().currency);
            return o;
        });

        // The payment page (outside /api/): what the company is asked to pay; nothing is charged.
        Routes.Handler page = r -> {
            Store.Company company = r.company();
            String what;
            Packet p = data(r.store).packets.get(r.intParam("extension", 0));
            if (r.param("share") != null) {
                Deal d = dealOf(r, r.intParam("share", 0));
                if (p == null || p.deal != d.id) {
                    throw ApiException.notFound("Период публикации не найден");
                }
                what = "Публикация акции «" + d.name + "» на " + p.days + " дн.: " + Math.round(p.price) + " "
                        + company.currency;
            } else {
                what = PromotionEndpoints.premiumPayment(r, company);
            }
            return new JsonPrimitive("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Оплата</title></head>"
                    + "<body><h1>Оплата</h1><p>" + company.name + "</p><p>" + what + "</p></body></html>");
        };
        routes.get(Routes.WEB, "{lang}/payment", page);
        routes.get(Routes.WEB, "payment", page);
    }
}
