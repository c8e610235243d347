// Stand-in for the company's backend (not the real server): the company's clients, their groups,
// sources, photos, consents and visit history, and the retention figures computed from the visits.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The client endpoints of LegacyService (office/clients/...) and MainService (owner/clients/...,
 * owner/retention/...), and the client's visits as office/journal/records_activity lists them for a
 * client_id. Each client keeps a plain visit history of its own (seed: days before today, so that
 * the seed does not age); the journal's appointments are another part's data.
 */
public final class ClientEndpoints {

    private ClientEndpoints() {
    }

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A past or planned visit of a client (the app's Entry). */
    public static final class Visit {
        public long id;
        public int worker;
        /** Seed: days before today (negative: ahead), and the time of day HH:mm. */
        public int daysAgo;
        public String time = "12:00";
        /** yyyy-MM-dd HH:mm:ss, made from daysAgo and time when absent. */
        public String start;
        public int minutes = 60;
        public String service;
        public double cost;

        public LocalDateTime startTime() {
            return LocalDateTime.parse(start, DATE_TIME);
        }

        public LocalDate day() {
            return startTime().toLocalDate();
        }
    }

    /** A link of the client's card (LinkUi: link and its kind, e.g. vk, ig, web). */
    public static final class Link {
        public String link;
        public String code;
    }

    /** A client of a company. */
    public static final class Client {
        public int id;
        public int company;
        public String name;
        public String surname;
        /** Digits only, with the country code. */
        public String phone;
        public String email;
        /** yyyy-MM-dd */
        public String birthday;
        /** "0" not set, "1" male, "2" female. */
        public String gender = "0";
        public String comment;
        public boolean blacklist;
        public boolean deleted;
        public double balance;
        public double bonuses;
        public int discount;
        public String card;
        public int source;
        public String insertDate;
        /** An uploaded file (FileEndpoints) shown as the client's photo, 0 for none. */
        public long icon;
        public List<Integer> groups = new ArrayList<>();
        public List<Link> links = new ArrayList<>();
        /** Uploaded files in the client's gallery. */
        public List<Long> gallery = new ArrayList<>();
        /** Notification settings of the client (1 on, 0 off, null: the company's default). */
        public Integer notificationAppointment;
        public Integer remindAppointment;
        public Integer askReviewAppointment;
        public Integer repeatVisitAppointment;
        public Integer birthdayGreetings;
        public Integer cancelledVisit;
        public List<Visit> visits = new ArrayList<>();
        /** Consents by code: whether given, and the uploaded files that hold them. */
        public Map<String, Consent> consents = new LinkedHashMap<>();

        public String fullName() {
            return ((name == null ? "" : name) + " " + (surname == null ? "" : surname)).trim();
        }

        /** The visits up to now, oldest first. */
        public List<Visit> pastVisits() {
            List<Visit> list = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now();
            for (Visit v : visits) {
                if (!v.startTime().isAfter(now)) {
                    list.add(v);
                }
            }
            list.sort(Comparator.comparing(Visit::startTime));
            return list;
        }

        public Visit lastVisit() {
            List<Visit> past = pastVisits();
            return past.isEmpty() ? null : past.get(past.size() - 1);
        }

        public double spent() {
            double sum = 0;
            for (Visit v : pastVisits()) {
                sum += v.cost;
            }
            return sum;
        }

        /**
         * The client's kind on the list's dashboard: novisit (no visit yet), new (one visit),
         * regular (more, the last within 60 days), sleeping (the last 60 to 180 days ago), missing
         * (longer ago).
         */
        public String kind() {
            List<Visit> past = pastVisits();
            return kind(past.size(), past.isEmpty() ? null : past.get(past.size() - 1).day(), LocalDate.now());
        }

        /** The kind (as kind()) of a client with this many visits, the last on that day, as of the given day. */
        static String kind(int visits, LocalDate last, LocalDate day) {
            if (visits == 0) {
                return "novisit";
            }
            long days = java.time.temporal.ChronoUnit.DAYS.between(last, day);
            if (days > 180) {
                return "missing";
            }
            if (days > 60) {
                return "sleeping";
            }
            return visits == 1 ? "new" : "regular";
        }
    }

    /** A consent of a client: given or not, and the files that hold it. */
    public static final class Consent {
        public boolean active;
        public List<Long> files = new ArrayList<>();
        public String updatedAt;
        public String updateUsername;
    }

    /** A kind of consent the company asks its clients for. */
    public static final class ConsentType {
        public String code;
        public String title;
    }

    /** A group of clients. */
    public static final class Group {
        public int id;
        public int company;
        public String name;
        public String color;
    }

    /** Where a client came from. */
    public static final class Source {
        public int id;
        public int company;
        public String name;
    }

    /** The part's data: seed keys clients, client_groups, client_sources, client_consent_types. */
    public static final class ClientData {
        public final Map<Integer, Client> clients = new LinkedHashMap<>();
        public final Map<Integer, Group> groups = new LinkedHashMap<>();
        public final Map<Integer, Source> sources = new LinkedHashMap<>();
        public final List<ConsentType> consentTypes = new ArrayList<>();

        public ClientData(Store store) {
            for (Client c : store.seedList("clients", Client.class)) {
                c.phone = c.phone == null ? null : Store.digits(c.phone);
                c.insertDate = c.insertDate != null ? c.insertDate : LocalDate.now().minusYears(1).toString();
                for (Visit v : c.visits) {
                    if (v.start == null) {
                        v.start = LocalDate.now().minusDays(v.daysAgo) + " " + v.time + ":00";
                    }
                    store.usedId(v.id);
                }
                clients.put(c.id, c);
                store.usedId(c.id);
            }
            for (Group g : store.seedList("client_groups", Group.class)) {
                groups.put(g.id, g);
                store.usedId(g.id);
            }
            for (Source s : store.seedList("client_sources", Source.class)) {
                sources.put(s.id, s);
                store.usedId(s.id);
            }
            consentTypes.addAll(store.seedList("client_consent_types", ConsentType.class));
        }

        public Client byId(int id) {
            return clients.get(id);
        }

        /** The company's clients, deleted ones included, in the order they were added. */
        public List<Client> ofCompany(int company) {
            List<Client> list = new ArrayList<>();
            for (Client c : clients.values()) {
                if (c.company == company) {
                    list.add(c);
                }
            }
            return list;
        }

        /** The company's client (deleted ones too) with this phone, by its digits. */
        public Client byPhone(int company, String phone) {
            String digits = Store.digits(phone);
            for (Client c : ofCompany(company)) {
                if (!digits.isEmpty() && digits.equals(c.phone)) {
                    return c;
                }
            }
            return null;
        }

        public List<Group> groupsOf(int company) {
            List<Group> list = new ArrayList<>();
            for (Group g : groups.values()) {
                if (g.company == company) {
                    list.add(g);
                }
            }
            return list;
        }

        public List<Source> sourcesOf(int company) {
            List<Source> list = new ArrayList<>();
            for (Source s : sources.values()) {
                if (s.company == company) {
                    list.add(s);
                }
            }
            return list;
        }
    }

    /** The clients part's data of the store (other parts read clients through it). */
    public static ClientData data(Store store) {
        return store.part(ClientData.class, ClientData::new);
    }

    static ClientData data(Request r) {
        return data(r.store);
    }

    /** The company's client with the id, or the app's 404 answer. */
    static Client client(Request r, Store.Company company, int id) throws ApiException {
        Client c = data(r).byId(id);
        if (c == null || c.company != company.id) {
            throw ApiException.notFound("Клиент не найден");
        }
        return c;
    }

    static void register(Routes routes) {
        // LegacyService.apiGetClients (@Url built by GetClientsUseCase: lang, q, filter params,
        // groups[], limit, offset, dashboard_off) and MainService.apiGetClients (query, limit,
        // offset) -> ClientsResponse {count, clients}
        routes.get(Routes.LEGACY, "office/clients/list", r -> list(r, r.param("q")));
        routes.get(Routes.MAIN, "owner/clients/list", r -> list(r, r.param("query")));

        // MainService.getStatisticsForClients -> Statistics: the company's clients by kind.
        routes.get(Routes.MAIN, "owner/clients/statistics", r -> {
            Store.Company company = r.company();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String k : new String[]{"novisit", "blacklist", "new", "regular", "sleeping", "missing", "deleted", "fee"}) {
                counts.put(k, 0);
            }
            for (Client c : data(r).ofCompany(company.id)) {
                if (c.deleted) {
                    counts.merge("deleted", 1, Integer::sum);
                    continue;
                }
                counts.merge(c.kind(), 1, Integer::sum);
                if (c.blacklist) {
                    counts.merge("blacklist", 1, Integer::sum);
                }
                // Clients who owe the company (a negative balance).
                if (c.balance < 0) {
                    counts.merge("fee", 1, Integer::sum);
                }
            }
            JsonObject o = new JsonObject();
            counts.forEach(o::addProperty);
            return o;
        });

        // LegacyService.apiLoadClient: client_id, user_id -> ClientInfoResponse.Client
        routes.post(Routes.LEGACY, "office/clients/info", r -> {
            Store.Company company = r.company();
            return info(r, client(r, company, r.intParam("client_id", 0)));
        });

        // LegacyService.apiAddClient: AddEditClientRequest -> ClientInfoResponse. A phone that
        // another client of the company holds is refused.
        routes.post(Routes.LEGACY, "office/clients/create", r -> {
            Store.Company company = r.company();
            Client c = new Client();
            c.company = company.id;
            c.insertDate = LocalDate.now().toString();
            fill(r, c);
            c.id = r.store.nextId();
            data(r).clients.put(c.id, c);
            return info(r, c);
        });

        // LegacyService.apiEditClient: id, AddEditClientRequest -> ClientInfoResponse
        routes.post(Routes.LEGACY, "office/clients/update", r -> {
            Store.Company company = r.company();
            Client c = client(r, company, r.intParam("id", 0));
            fill(r, c);
            return info(r, c);
        });

        // LegacyService.apiDeleteClient: id -> Any. The client is marked deleted (restoring brings
        // it back).
        routes.get(Routes.LEGACY, "office/clients/delete", r -> {
            Store.Company company = r.company();
            client(r, company, r.intParam("id", 0)).deleted = true;
            return JsonNull.INSTANCE;
        });

        // LegacyService.restoring: id[0..n] -> SuccessResponse
        routes.get(Routes.LEGACY, "office/clients/restoring", r -> {
            Store.Company company = r.company();
            int restored = 0;
            for (int i = 0; r.param("id[" + i + "]") != null; i++) {
                client(r, company, r.intParam("id[" + i + "]", 0)).deleted = false;
                restored++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", restored > 0 ? 1 : 0);
            o.addProperty("message", "");
            return o;
        });

        // LegacyService.apiCheckClients: phone[i] -> [phones that are the company's clients']
        routes.post(Routes.LEGACY, "office/clients/check", r -> {
            Store.Company company = r.company();
            JsonArray held = new JsonArray();
            for (int i = 0; r.param("phone[" + i + "]") != null; i++) {
                String phone = r.param("phone[" + i + "]");
                Client c = data(r).byPhone(company.id, phone);
                if (c != null && !c.deleted) {
                    held.add(phone);
                }
            }
            return held;
        });

        // LegacyService.apiAddContacts: name[i], phone[i], email[i], birthday[i] -> [Client]
        routes.post(Routes.LEGACY, "office/clients/multy_create", r -> {
            Store.Company company = r.company();
            JsonArray list = new JsonArray();
            for (int i = 0; r.param("phone[" + i + "]") != null; i++) {
                Client c = data(r).byPhone(company.id, r.param("phone[" + i + "]"));
                if (c == null) {
                    c = new Client();
                    c.company = company.id;
                    c.insertDate = LocalDate.now().toString();
                    c.name = r.param("name[" + i + "]");
                    c.phone = Store.digits(r.param("phone[" + i + "]"));
                    c.email = blankToNull(r.param("email[" + i + "]"));
                    c.birthday = blankToNull(r.param("birthday[" + i + "]"));
                    c.id = r.store.nextId();
                    data(r).clients.put(c.id, c);
                }
                list.add(listItem(r, c));
            }
            return list;
        });

        groups(routes);
        sources(routes);
        gallery(routes);
        consents(routes);
        retention(routes);

        // LegacyService.apiLoadRecords (RecordsRequest: client_id, before, limit): the client's
        // visits before the date, newest first -> EntriesResponse {count, records}
        routes.get(Routes.LEGACY, "office/journal/records_activity", r -> {
            Store.Company company = r.company();
            Client c = client(r, company, r.intParam("client_id", 0));
            String before = r.param("before");
            int limit = r.intParam("limit", 20);
            List<Visit> visits = new ArrayList<>(c.visits);
            visits.sort(Comparator.comparing(Visit::startTime).reversed());
            JsonArray records = new JsonArray();
            for (Visit v : visits) {
                if (records.size() < limit && (before == null || v.start.compareTo(before) < 0)) {
                    records.add(entry(r, c, v));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", records.size());
            o.add("records", records);
            return o;
        });
    }

    /** The list, narrowed by the search text and the filter's parameters, page by page. */
    static JsonElement list(Request r, String query) throws ApiException {
        Store.Company company = r.company();
        List<Client> matching = new ArrayList<>();
        for (Client c : data(r).ofCompany(company.id)) {
            if (matches(r, c, query)) {
                matching.add(c);
            }
        }
        // Newest first, as a client just added shows at the top.
        matching.sort(Comparator.comparingInt((Client c) -> c.id).reversed());
        int offset = r.intParam("offset", 0);
        int limit = r.intParam("limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < matching.size() && page.size() < limit; i++) {
            page.add(listItem(r, matching.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", matching.size());
        o.add("clients", page);
        return o;
    }

    /** The filter's parameters (ClientsFilter.getParams) as the list reads them. */
    static boolean matches(Request r, Client c, String query) throws ApiException {
        if (c.deleted != "1".equals(r.param("deleted"))) {
            return false;
        }
        if (query != null && !query.isEmpty()) {
            String q = query.toLowerCase(Locale.ROOT);
            String digits = Store.digits(query);
            boolean byName = c.fullName().toLowerCase(Locale.ROOT).contains(q);
            boolean byPhone = !digits.isEmpty() && digits.length() == query.replaceAll("[\\s+()-]", "").length()
                    && c.phone != null && c.phone.contains(digits);
            if (!byName && !byPhone) {
                return false;
            }
        }
        String sex = r.param("sex");
        if (sex != null && !sex.equals("0") && !sex.equals(c.gender)) {
            return false;
        }
        if ("1".equals(r.param("blocked")) && !c.blacklist) {
            return false;
        }
        String dash = r.param("dash_type");
        if (dash != null && !dash.equals("none") && !dash.equals(c.kind())) {
            return false;
        }
        if (r.param("birthmonth") != null) {
            if (c.birthday == null) {
                return false;
            }
            LocalDate birthday = LocalDate.parse(c.birthday);
            if ("1".equals(r.param("birthnow"))) {
                // Soon: within the coming week.
                LocalDate next = birthday.withYear(LocalDate.now().getYear());
                if (next.isBefore(LocalDate.now())) {
                    next = next.plusYears(1);
                }
                if (next.isAfter(LocalDate.now().plusDays(7))) {
                    return false;
                }
            } else if (birthday.getMonthValue() != r.intParam("birthmonth", 0)) {
                return false;
            }
        }
        List<String> groups = indexed(r, "groups");
        if (!groups.isEmpty()) {
            boolean in = false;
            for (String g : groups) {
                in |= c.groups.contains(Integer.parseInt(g));
            }
            if (!in) {
                return false;
            }
        }
        List<String> workers = indexed(r, "masters");
        if (!workers.isEmpty()) {
            boolean with = false;
            for (Visit v : c.visits) {
                with |= workers.contains(String.valueOf(v.worker));
            }
            if (!with) {
                return false;
            }
        }
        List<Visit> past = c.pastVisits();
        String comeBegin = blankToNull(r.param("come_begin"));
        String comeEnd = blankToNull(r.param("come_end"));
        if (comeBegin != null || comeEnd != null) {
            boolean came = false;
            for (Visit v : past) {
                String day = v.day().toString();
                came |= (comeBegin == null || day.compareTo(comeBegin) >= 0) && (comeEnd == null || day.compareTo(comeEnd) <= 0);
            }
            if (!came) {
                return false;
            }
        }
        // Additional fields: at least so much spent, average bill, number of visits.
        String amount = blankToNull(r.param("amount"));
        if (amount != null && c.spent() < Double.parseDouble(amount)) {
            return false;
        }
        String average = blankToNull(r.param("avg"));
        if (average != null && (past.isEmpty() || c.spent() / past.size() < Double.parseDouble(average))) {
            return false;
        }
        String count = blankToNull(r.param("record_count"));
        return count == null || past.size() >= Integer.parseInt(count);
    }

    /** The values of name[0], name[1], ... or name[]. */
    static List<String> indexed(Request r, String name) {
        List<String> values = new ArrayList<>(r.params(name + "[]"));
        for (int i = 0; r.param(name + "[" + i + "]") != null; i++) {
            values.add(r.param(name + "[" + i + "]"));
        }
        return values;
    }

    static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    /** Fields of AddEditClientRequest that came with the request. */
    static void fill(Request r, Client c) throws ApiException {
        if (r.param("phone") != null) {
            String phone = Store.digits(r.param("phone"));
            Client holder = phone.isEmpty() ? null : data(r).byPhone(c.company, phone);
            if (holder != null && holder != c) {
                throw ApiException.badRequest("PHONE_EXISTS", "Клиент с таким номером уже есть: " + holder.fullName());
            }
            c.phone = phone.isEmpty() ? null : phone;
        }
        if (r.param("name") != null) c.name = r.param("name").trim();
        if (r.param("surname") != null) c.surname = blankToNull(r.param("surname"));
        if (r.param("email") != null) c.email = blankToNull(r.param("email"));
        if (r.param("sex") != null) c.gender = r.param("sex");
        if (r.param("birthday") != null) c.birthday = blankToNull(r.param("birthday"));
        if (r.param("comment") != null) c.comment = r.param("comment");
        if (r.param("blacklist") != null) c.blacklist = "1".equals(r.param("blacklist"));
        if (r.param("discount") != null) c.discount = r.intParam("discount", 0);
        if (r.param("source_id") != null) c.source = r.intParam("source_id", 0);
        if (r.param("icon_id") != null) {
            String icon = blankToNull(r.param("icon_id"));
            c.icon = icon == null || icon.equals("null") ? 0 : Long.parseLong(icon);
        }
        if (r.param("links[]") != null || r.param("links[0]") != null) {
            c.links.clear();
            for (int i = 0; r.param("links[" + i + "]") != null; i++) {
                Link l = new Link();
                l.link = r.param("links[" + i + "]");
                l.code = r.param("code_links[" + i + "]");
                c.links.add(l);
            }
        }
        if (r.param("notification_appointment") != null) c.notificationAppointment = r.intParam("notification_appointment", 0);
        if (r.param("remind_appointment") != null) c.remindAppointment = r.intParam("remind_appointment", 0);
        if (r.param("ask_review_appointment") != null) c.askReviewAppointment = r.intParam("ask_review_appointment", 0);
        if (r.param("repeat_visit_appointment") != null) c.repeatVisitAppointment = r.intParam("repeat_visit_appointment", 0);
        if (r.param("cancelled_visit") != null) c.cancelledVisit = r.intParam("cancelled_visit", 0);
        if (r.param("birthday_greetings") != null) c.birthdayGreetings = r.intParam("birthday_greetings", 0);
    }

    /** common/entity/Client.kt as a list row. */
    static JsonObject listItem(Request r, Client c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("user_id", 0);
        Entities.put(o, "name", c.name);
        Entities.put(o, "surname", c.surname);
        Entities.put(o, "phone", c.phone);
        Entities.put(o, "email", c.email);
        Entities.put(o, "birthday", c.birthday);
        o.addProperty("sex", c.gender);
        Entities.put(o, "comment", c.comment);
        o.addProperty("is_blacklist", c.blacklist ? "1" : "0");
        o.addProperty("is_delete", c.deleted);
        o.addProperty("discount", c.discount);
        o.addProperty("bonus", c.bonuses);
        o.addProperty("balance", c.balance);
        List<Visit> past = c.pastVisits();
        o.addProperty("appointment_count", past.size());
        o.addProperty("first_vizit", past.size() == 1);
        Visit last = c.lastVisit();
        Entities.put(o, "lastvizitdate", last == null ? null : last.start);
        o.addProperty("spent", c.spent());
        o.addProperty("average_bill", past.isEmpty() ? 0 : c.spent() / past.size());
        if (c.icon != 0) {
            o.addProperty("icon_id", String.valueOf(c.icon));
            o.addProperty("icon", fileLink(r, c.icon));
        }
        return o;
    }

    /** ClientInfoResponse.Client: the card with its source, links, gallery and visits. */
    static JsonObject info(Request r, Client c) {
        JsonObject o = listItem(r, c);
        List<Visit> past = c.pastVisits();
        // Average days between visits.
        if (past.size() > 1) {
            long days = java.time.temporal.ChronoUnit.DAYS.between(past.get(0).day(), past.get(past.size() - 1).day());
            o.addProperty("avg", (int) (days / (past.size() - 1)));
        }
        Entities.put(o, "card", c.card);
        o.addProperty("hide_links", false);
        Entities.put(o, "insert_date", c.insertDate);
        Source source = data(r).sources.get(c.source);
        if (source != null) {
            o.add("source", source(source));
        }
        JsonArray links = new JsonArray();
        for (Link l : c.links) {
            JsonObject link = new JsonObject();
            link.addProperty("link", l.link);
            link.addProperty("code", l.code == null ? "" : l.code);
            link.addProperty("value", l.link);
            links.add(link);
        }
        o.add("links", links);
        JsonArray gallery = new JsonArray();
        for (long file : c.gallery) {
            gallery.add(image(r, file));
        }
        o.add("gallery", gallery);
        JsonArray records = new JsonArray();
        for (Visit v : c.visits) {
            records.add(entry(r, c, v));
        }
        o.add("records", records);
        putInt(o, "notification_appointment", c.notificationAppointment);
        putInt(o, "remind_appointment", c.remindAppointment);
        putInt(o, "ask_review_appointment", c.askReviewAppointment);
        putInt(o, "repeat_visit_appointment", c.repeatVisitAppointment);
        putInt(o, "birthday_greetings", c.birthdayGreetings);
        putInt(o, "cancelled_visit", c.cancelledVisit);
        return o;
    }

    static void putInt(JsonObject o, String key, Integer value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    /** common/entity/Entry.kt for a visit: status 2 once it has passed, 1 while ahead. */
    static JsonObject entry(Request r, Client c, Visit v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("master_id", v.worker);
        boolean past = !v.startTime().isAfter(LocalDateTime.now());
        o.addProperty("status_id", past ? 2 : 1);
        o.addProperty("came", past ? 1 : 0);
        o.addProperty("datetimeBegin", v.start);
        o.addProperty("datetimeEnd", v.startTime().plusMinutes(v.minutes).format(DATE_TIME));
        JsonArray services = new JsonArray();
        if (v.service != null) {
            JsonObject s = new JsonObject();
            s.addProperty("id", 0);
            s.addProperty("title", v.service);
            s.addProperty("cost", v.cost);
            s.addProperty("time", v.minutes);
            services.add(s);
        }
        o.add("service", services);
        return o;
    }

    static String fileLink(Request r, long file) {
        FileEndpoints.StoredFile f = r.store.files.get(file);
        String name = f == null ? "" : f.name;
        int dot = name.lastIndexOf('.');
        return r.fileServer() + "files/" + file + (dot < 0 ? "" : name.substring(dot));
    }

    /** common/entity/image/Image.kt for an uploaded file. */
    static JsonObject image(Request r, long file) {
        JsonObject o = new JsonObject();
        o.addProperty("id", file);
        o.addProperty("small", fileLink(r, file));
        o.addProperty("medium", fileLink(r, file));
        o.addProperty("big", fileLink(r, file));
        return o;
    }

    static JsonObject source(Source s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(s.id));
        o.addProperty("name", s.name);
        return o;
    }

    static JsonObject group(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        Entities.put(o, "color", g.color);
        return o;
    }

    static Group group(Request r, Store.Company company, int id) throws ApiException {
        Group g = data(r).groups.get(id);
        if (g == null || g.company != company.id) {
            throw ApiException.notFound("Группа не найдена");
        }
        return g;
    }

    /** The success answer the group screens read: error {"code": "0"}. */
    static void ok(Request r) {
        JsonObject error = new JsonObject();
        error.addProperty("code", "0");
        error.addProperty("message", "");
        r.successError = error;
    }

    static void groups(Routes routes) {
        // MainService.apiGetGroupClients -> [Group]
        routes.get(Routes.MAIN, "owner/clients/grouplist", r -> {
            Store.Company company = r.company();
            JsonArray list = new JsonArray();
            for (Group g : data(r).groupsOf(company.id)) {
                list.add(group(g));
            }
            ok(r);
            return list;
        });

        // MainService.doCreateGroupApiCall (name, color) and doUpdateGroupApiCall (id, name,
        // color) -> Group
        routes.post(Routes.MAIN, "owner/clients/groupsave", r -> {
            Store.Company company = r.company();
            String name = r.require("name").trim();
            Group g;
            if (r.intParam("id", 0) == 0) {
                g = new Group();
                g.company = company.id;
                g.id = r.store.nextId();
                data(r).groups.put(g.id, g);
            } else {
                g = group(r, company, r.intParam("id", 0));
            }
            g.name = name;
            g.color = r.param("color");
            ok(r);
            return group(g);
        });

        // MainService.doDeleteGroupApiCall: id -> Group. Its clients stay, out of the group.
        routes.post(Routes.MAIN, "owner/clients/groupremove", r -> {
            Store.Company company = r.company();
            Group g = group(r, company, r.intParam("id", 0));
            data(r).groups.remove(g.id);
            for (Client c : data(r).ofCompany(company.id)) {
                c.groups.remove(Integer.valueOf(g.id));
            }
            ok(r);
            return group(g);
        });

        // MainService.doAddClientsToGroupApiCall and LegacyService.apiAddClientsToGroups (on the
        // main host, the list's filter in the query): clients[], groups[] -> Group. Without
        // clients, every client that the filter lists is added.
        routes.post(Routes.MAIN, "owner/clients/grouplinkadd", r -> link(r, true));

        // MainService.doRemoveClientsFromGroupApiCall: clients[], groups[] -> Group
        routes.post(Routes.MAIN, "owner/clients/grouplinkremove", r -> link(r, false));
    }

    static JsonElement link(Request r, boolean add) throws ApiException {
        Store.Company company = r.company();
        List<Group> groups = new ArrayList<>();
        for (String id : r.params("groups[]")) {
            groups.add(group(r, company, Integer.parseInt(id)));
        }
        List<Client> clients = new ArrayList<>();
        for (String id : r.params("clients[]")) {
            clients.add(client(r, company, Integer.parseInt(id)));
        }
        if (add && clients.isEmpty()) {
            for (Client c : data(r).ofCompany(company.id)) {
                if (matches(r, c, r.param("q"))) {
                    clients.add(c);
                }
            }
        }
        for (Group g : groups) {
            for (Client c : clients) {
                c.groups.remove(Integer.valueOf(g.id));
                if (add) {
                    c.groups.add(g.id);
                }
            }
        }
        ok(r);
        return groups.isEmpty() ? new JsonObject() : group(groups.get(0));
    }

    static void sources(Routes routes) {
        // MainService.apiSourcesList -> [Source]
        routes.get(Routes.MAIN, "owner/clients/sources", r -> {
            Store.Company company = r.company();
            JsonArray list = new JsonArray();
            for (Source s : data(r).sourcesOf(company.id)) {
                list.add(source(s));
            }
            return list;
        });

        // MainService.apiAddSource: name -> SourceData
        routes.post(Routes.MAIN, "owner/clients/add_source", r -> {
            Store.Company company = r.company();
            Source s = new Source();
            s.company = company.id;
            s.name = r.require("name").trim();
            s.id = r.store.nextId();
            data(r).sources.put(s.id, s);
            return source(s);
        });

        // MainService.apiUpdateSource: {ID}, name -> SourceData
        routes.post(Routes.MAIN, "owner/clients/update_source/{id}", r -> {
            Store.Company company = r.company();
            Source s = data(r).sources.get(Integer.parseInt(r.pathParam("id")));
            if (s == null || s.company != company.id) {
                throw ApiException.notFound("Источник не найден");
            }
            s.name = r.require("name").trim();
            return source(s);
        });

        // MainService.apiDeleteSource: {ID} -> ErrorResponse. Its clients keep no source.
        routes.get(Routes.MAIN, "owner/clients/delete_source/{id}", r -> {
            Store.Company company = r.company();
            Source s = data(r).sources.get(Integer.parseInt(r.pathParam("id")));
            if (s == null || s.company != company.id) {
                throw ApiException.notFound("Источник не найден");
            }
            data(r).sources.remove(s.id);
            for (Client c : data(r).ofCompany(company.id)) {
                if (c.source == s.id) {
                    c.source = 0;
                }
            }
            return new JsonObject();
        });
    }

    static void gallery(Routes routes) {
        // MainService.apiGetClientGallery: client_id -> [Image]
        routes.post(Routes.MAIN, "owner/clients/galleryList", r -> {
            Client c = client(r, r.company(), r.intParam("client_id", 0));
            JsonArray list = new JsonArray();
            for (long file : c.gallery) {
                list.add(image(r, file));
            }
            return list;
        });

        // MainService.apiAddClientImage: file (an uploaded file's id), client_id -> Image
        routes.post(Routes.MAIN, "owner/clients/galleryAppend", r -> {
            Client c = client(r, r.company(), r.intParam("client_id", 0));
            long file = Long.parseLong(r.require("file"));
            if (!r.store.files.containsKey(file)) {
                throw ApiException.notFound("Файл не найден");
            }
            c.gallery.add(file);
            return image(r, file);
        });

        // MainService.apiRemoveClientImage: id, client_id -> SuccessResponse
        routes.post(Routes.MAIN, "owner/clients/galleryRemove", r -> {
            Client c = client(r, r.company(), r.intParam("client_id", 0));
            boolean removed = c.gallery.remove(Long.valueOf(Long.parseLong(r.require("id"))));
            JsonObject o = new JsonObject();
            o.addProperty("success", removed ? 1 : 0);
            o.addProperty("message", "");
            return o;
        });
    }

    static void consents(Routes routes) {
        // MainService.getConsents: client_id -> [ConsentsData] for each kind the company asks for
        routes.get(Routes.MAIN, "owner/clients/agreements", r -> {
            Store.Company company = r.company();
            return consentList(r, client(r, company, r.intParam("client_id", 0)));
        });

        // MainService.saveConsents: client_id, agreements[code][is_active],
        // agreements[code][files][i] -> [ConsentsData]
        routes.post(Routes.MAIN, "owner/clients/agreements_save", r -> {
            Store.User user = r.user();
            Client c = client(r, r.company(), r.intParam("client_id", 0));
            for (ConsentType type : data(r).consentTypes) {
                String prefix = "agreements[" + type.code + "]";
                if (r.param(prefix + "[is_active]") == null) {
                    continue;
                }
                Consent consent = c.consents.computeIfAbsent(type.code, k -> new Consent());
                consent.active = "1".equals(r.param(prefix + "[is_active]"));
                consent.files.clear();
                for (int i = 0; r.param(prefix + "[files][" + i + "]") != null; i++) {
                    consent.files.add(Long.parseLong(r.param(prefix + "[files][" + i + "]")));
                }
                consent.updatedAt = LocalDateTime.now().format(DATE_TIME);
                consent.updateUsername = user.name;
            }
            return consentList(r, c);
        });
    }

    static JsonArray consentList(Request r, Client c) {
        JsonArray list = new JsonArray();
        for (ConsentType type : data(r).consentTypes) {
            Consent consent = c.consents.get(type.code);
            JsonObject o = new JsonObject();
            o.addProperty("code", type.code);
            o.addProperty("title", type.title);
            o.addProperty("is_active", consent != null && consent.active ? 1 : 0);
            o.addProperty("is_online", 0);
            JsonArray files = new JsonArray();
            if (consent != null) {
                Entities.put(o, "updated_at", consent.updatedAt);
                Entities.put(o, "update_username", consent.updateUsername);
                for (long id : consent.files) {
                    FileEndpoints.StoredFile f = r.store.files.get(id);
                    JsonObject file = new JsonObject();
                    file.addProperty("id", id);
                    String name = f == null ? String.valueOf(id) : f.name;
                    int dot = name.lastIndexOf('.');
                    file.addProperty("name", dot < 0 ? name : name.substring(0, dot));
                    file.addProperty("extension", dot < 0 ? "" : name.substring(dot + 1));
                    file.addProperty("link", fileLink(r, id));
                    files.add(file);
                }
            }
            o.add("files", files);
            list.add(o);
        }
        return list;
    }

    /**
     * Retention: the clients who came within the visit period (start[visit]..end[visit]); of
     * them, those who came again within the return period (start[return]..end[return]) returned,
     * the others are lost. New ones had their first visit ever within the visit period. Per worker,
     * the visitors of that worker within the visit period.
     */
    static void retention(Routes routes) {
        // MainService.apiLoadRetention -> RetentionResponse.Data {all, list, links}
        routes.get(Routes.MAIN, "owner/retention/list", r -> {
            Store.Company company = r.company();
            JsonObject all = stats(r, company, 0);
            JsonArray list = new JsonArray();
            for (Store.Worker w : r.store.workersOf(company.id)) {
                JsonObject s = stats(r, company, w.id);
                JsonObject o = new JsonObject();
                o.addProperty("id", w.id);
                o.addProperty("username", ((w.name == null ? "" : w.name) + " " + (w.surname == null ? "" : w.surname)).trim());
                Entities.put(o, "post", w.post);
                o.add("visit", s.get("visit"));
                o.add("return", s.get("return"));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("all", all);
            data.add("list", list);
            data.addProperty("more", false);
            return data;
        });

        // MainService.getLostClients / getLostNewClients: company, worker (0: all), the periods,
        // limit, offset -> LostClientsResponse.Data {list, more}
        routes.get(Routes.MAIN, "owner/retention/lost_list", r -> lostList(r, false));
        routes.get(Routes.MAIN, "owner/retention/lost_new_list", r -> lostList(r, true));
    }

    static boolean within(Visit v, String start, String end) {
        String day = v.day().toString();
        return (start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0);
    }

    /** The company's clients who came within the visit period, to the worker if not 0. */
    static List<Client> visitors(Request r, Store.Company company, int worker, boolean onlyNew) {
        String start = day(r.param("start[visit]"));
        String end = day(r.param("end[visit]"));
        List<Client> list = new ArrayList<>();
        for (Client c : data(r).ofCompany(company.id)) {
            if (c.deleted) {
                continue;
            }
            List<Visit> past = c.pastVisits();
            boolean came = false;
            for (Visit v : past) {
                came |= within(v, start, end) && (worker == 0 || v.worker == worker);
            }
            boolean isNew = !past.isEmpty() && within(past.get(0), start, null);
            if (came && (!onlyNew || isNew)) {
                list.add(c);
            }
        }
        return list;
    }

    static boolean returned(Request r, Client c) {
        String start = day(r.param("start[return]"));
        String end = day(r.param("end[return]"));
        String visitStart = day(r.param("start[visit]"));
        String visitEnd = day(r.param("end[visit]"));
        for (Visit v : c.pastVisits()) {
            // Another visit than the ones of the visit period.
            if (within(v, start, end) && !within(v, visitStart, visitEnd)) {
                return true;
            }
        }
        return false;
    }

    /** The date part of a period bound (the app may send a date and time). */
    static String day(String value) {
        value = blankToNull(value);
        return value == null ? null : value.length() > 10 ? value.substring(0, 10) : value;
    }

    static JsonObject stats(Request r, Store.Company company, int worker) {
        List<Client> all = visitors(r, company, worker, false);
        List<Client> fresh = visitors(r, company, worker, true);
        int returnedAll = 0;
        int returnedNew = 0;
        for (Client c : all) {
            if (returned(r, c)) {
                returnedAll++;
                if (fresh.contains(c)) {
                    returnedNew++;
                }
            }
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("all", all.size());
        visit.addProperty("new", fresh.size());
        JsonObject ret = new JsonObject();
        ret.addProperty("all", returnedAll);
        ret.addProperty("new", returnedNew);
        JsonObject o = new JsonObject();
        o.add("visit", visit);
        o.add("return", ret);
        return o;
    }

    static JsonElement lostList(Request r, boolean onlyNew) throws ApiException {
        Store.Company company = r.company();
        List<Client> lost = new ArrayList<>();
        for (Client c : visitors(r, company, r.intParam("worker", 0), onlyNew)) {
            if (!returned(r, c)) {
                lost.add(c);
            }
        }
        int offset = r.intParam("offset", 0);
        int limit = r.intParam("limit", 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < lost.size() && list.size() < limit; i++) {
            Client c = lost.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("full_name", c.fullName());
            Entities.put(o, "phone", c.phone);
            Visit last = c.lastVisit();
            Entities.put(o, "lastvizitdate", last == null ? null : last.start);
            o.addProperty("appointment_count", String.valueOf(c.pastVisits().size()));
            o.addProperty("is_delete", c.deleted);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("more", offset + list.size() < lost.size());
        return data;
    }
}
