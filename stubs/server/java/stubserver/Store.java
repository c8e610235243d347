// Stand-in for the company's backend (not the real server): the stub's data, kept in memory.
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Everything the stub knows, in memory: it starts empty but for the seed file and changes only
 * through requests. Seed keys are snake_case, matching the field names below
 * (stubs/server/seed.json is an example). StubServer runs one handler at a time, locked on the store,
 * so nothing here locks again.
 */
public final class Store {

    public static final class User {
        public int id;
        public String name;
        /** Digits only, with the country code, as the app sends it (FormatUtils.getDigits). */
        public String phone;
        public String password;
        public String email;
        public int emailConfirmed;
        /** Optional: a session that is open from the start (for starting the app logged in). */
        public String token;
    }

    /** A user's place in a company: the role and the worker who is this user there. */
    public static final class Staff {
        public int user;
        public String roleId = "1";
        public String role;
        public int worker;
        /** Optional: rights per section; all rights when absent. */
        public JsonObject access;
        /** Optional: fine-grained rights; all allowed when absent. */
        public JsonArray accessParams;
    }

    /** A company (the app's Project). */
    public static final class Company {
        public int id;
        public String name;
        public int countryId;
        /** ISO 4217 code; the app passes it to java.util.Currency.getInstance. */
        public String currency = "RUB";
        public String street;
        public String house;
        public boolean freelancer;
        public boolean active = true;
        public String moderation;
        public String smsBalance = "0.0";
        public JsonObject images;
        public List<Staff> staff = new ArrayList<>();
        public JsonArray clientsLinks = new JsonArray();
        public JsonArray profileLinks = new JsonArray();

        public Staff staffOf(int userId) {
            for (Staff s : staff) {
                if (s.user == userId) {
                    return s;
                }
            }
            return null;
        }
    }

    public static final class Worker {
        public int id;
        public int company;
        public String name;
        public String surname;
        public String post;
        public String phone;
        public String email;
        public String description;
        public boolean isMaster = true;
        public boolean onlineRecord = true;
        /** yyyy-MM-dd of the worker's last day in the schedule, if any. */
        public String lastWorkday;
        /** The post category (WorkerEndpoints' worker_categories), 0 for none. */
        public int category;
        /** Online booking: minutes between booking and the visit; 1 to use the optimal duration. */
        public int minTime;
        public int priorityDuration = 1;
        /** The photo: an uploaded file's id and link. */
        public int iconId;
        public String icon;
    }

    /** A country with its phone code, as GET country/list lists it. */
    public static final class Country {
        public int id;
        public String iso;
        public String value;
        public String numberCode;
        public String numberMask;
        public int numberMax;
        public int numberUsed;
        public String currency;
        public String flag;
        public int isUsed = 1;
    }

    /** A device registered through user/device/. */
    public static final class Device {
        public String uuid;
        public String deviceToken;
        public String source;
        public String app;
        public String version;
        public String country;
        public String defaultCountry;
        public int user;
        public boolean foreground;
    }

    /** The seed file's top level. */
    static final class Seed {
        JsonObject authTypes;
        List<Country> countries;
        List<User> users;
        List<Company> companies;
        List<Worker> workers;
        List<JsonObject> banners;
        List<JsonObject> changelog;
    }

    static final Gson SEED_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /** Login methods offered on the welcome screen (LoginTypes: phone, email, social). */
    public JsonObject authTypes;
    public final List<Country> countries = new ArrayList<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Company> companies = new LinkedHashMap<>();
    public final Map<Integer, Worker> workers = new LinkedHashMap<>();
    /** Banners (the app's Banner JSON), each with an optional "company" it is shown in. */
    public final List<JsonObject> banners = new ArrayList<>();
    /** App versions (the app's HistoryVersion JSON), newest first. */
    public final List<JsonObject> changelog = new ArrayList<>();
    /** token -> user id */
    public final Map<String, Integer> sessions = new LinkedHashMap<>();
    /** uuid -> device */
    public final Map<String, Device> devices = new LinkedHashMap<>();
    /** Files uploaded to the file host (f2 upload), by id. */
    public final Map<Long, FileEndpoints.StoredFile> files = new LinkedHashMap<>();
    /** The seed file's whole object: each part's endpoints read their own keys from it. */
    public JsonObject seed = new JsonObject();

    /** Each part's own data (a class beside its endpoints file), made on first use. */
    private final Map<Class<?>, Object> parts = new HashMap<>();

    private int lastId;

    public Store() {
        authTypes = new JsonObject();
        authTypes.addProperty("phone", 1);
        authTypes.addProperty("email", 0);
        authTypes.add("social", new JsonArray());
    }

    /** A store holding the seed file's data, or an empty one for a null path. */
    public static Store load(Path seed) throws IOException {
        Store store = new Store();
        if (seed == null) {
            return store;
        }
        JsonElement json;
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader);
        }
        if (!json.isJsonObject()) {
            return store;
        }
        store.seed = json.getAsJsonObject();
        Seed data = SEED_GSON.fromJson(json, Seed.class);
        if (data.authTypes != null) {
            store.authTypes = data.authTypes;
        }
        if (data.countries != null) {
            store.countries.addAll(data.countries);
        }
        if (data.users != null) {
            for (User u : data.users) {
                u.phone = digits(u.phone);
                store.users.put(u.id, u);
                if (u.token != null && !u.token.isEmpty()) {
                    store.sessions.put(u.token, u.id);
                }
            }
        }
        if (data.companies != null) {
            for (Company c : data.companies) {
                store.companies.put(c.id, c);
            }
        }
        if (data.workers != null) {
            for (Worker w : data.workers) {
                w.phone = w.phone == null ? null : digits(w.phone);
                store.workers.put(w.id, w);
            }
        }
        if (data.banners != null) {
            store.banners.addAll(data.banners);
        }
        if (data.changelog != null) {
            store.changelog.addAll(data.changelog);
        }
        for (int id : store.users.keySet()) store.lastId = Math.max(store.lastId, id);
        for (int id : store.companies.keySet()) store.lastId = Math.max(store.lastId, id);
        for (int id : store.workers.keySet()) store.lastId = Math.max(store.lastId, id);
        return store;
    }

    /**
     * A part's data, made by make (which may read the part's keys from seed and take ids with
     * nextId) the first time the part asks for it.
     */
    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type, Function<Store, T> make) {
        Object data = parts.get(type);
        if (data == null) {
            data = make.apply(this);
            parts.put(type, data);
        }
        return (T) data;
    }

    /** The seed's list under key as objects of type (snake_case keys), or an empty list. */
    public <T> List<T> seedList(String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        JsonElement array = seed.get(key);
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(SEED_GSON.fromJson(e, type));
            }
        }
        return list;
    }

    /** Raises the id counter so that nextId stays above an id the seed gave. */
    public void usedId(long id) {
        lastId = (int) Math.max(lastId, id);
    }

    public static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** A new id, above every id given so far. */
    public int nextId() {
        return ++lastId;
    }

    public User userByPhone(String phone) {
        String d = digits(phone);
        for (User u : users.values()) {
            if (!d.isEmpty() && d.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /** Opens a session for the user and returns its new token. */
    public String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    public Company company(int id) {
        return companies.get(id);
    }

    /** The companies where the user is staff, in the order they were added. */
    public List<Company> companiesOf(int userId) {
        List<Company> list = new ArrayList<>();
        for (Company c : companies.values()) {
            if (c.staffOf(userId) != null) {
                list.add(c);
            }
        }
        return list;
    }

    public List<Worker> workersOf(int companyId) {
        List<Worker> list = new ArrayList<>();
        for (Worker w : workers.values()) {
            if (w.company == companyId) {
                list.add(w);
            }
        }
        return list;
    }

    public Country country(int id) {
        for (Country c : countries) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
