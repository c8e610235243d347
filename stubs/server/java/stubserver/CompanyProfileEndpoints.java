// Stand-in for the company's backend (not the real server): the company profile and the address
// lists (regions and cities of a country).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * LegacyService.apiLoadProfile (office/profile/info) and apiSaveProfile (office/profile/save,
 * ProfileSaveRequest), apiGetCurrencies; MainService.getAllCategories, getLangs,
 * apiAddProfileImage / apiRemoveProfileImage (the interior pictures: a file uploaded to the file
 * host; the examples of work are the workers' galleries, WorkerEndpoints), and the address lists: apiRegionInfo, apiLoadCities,
 * apiAddCity, apiSearchCity. The name, street, office and currency are the company's own fields
 * (Store.Company: street is the profile's street and house, house its office); the rest is kept
 * here. Seed keys: profiles, profile_categories (groups), langs, address_regions, address_cities.
 */
public final class CompanyProfileEndpoints {

    private CompanyProfileEndpoints() {
    }

    public static final class Profile {
        public int company;
        public String description;
        public List<String> phones = new ArrayList<>();
        public int city;
        public String zipcode;
        public double lat;
        public double lng;
        public List<Integer> categories = new ArrayList<>();
        /** [{link, value, code}] */
        public JsonArray links = new JsonArray();
        /** File ids (FileEndpoints) of the logo, the background and the interior pictures. */
        public long logo;
        public long background;
        public List<Long> gallery = new ArrayList<>();
        /** [{day, from, to}] */
        public JsonArray timework = new JsonArray();
        public int clientLang;
        public int employeeLang;
        public int agreementAd;
    }

    public static final class Region {
        public int id;
        public String value;
        public String countryIso;
    }

    public static final class City {
        public int id;
        public String name;
        public int region;
        public String countryIso;
    }

    public static final class ProfileData {
        public final Map<Integer, Profile> byCompany = new LinkedHashMap<>();
        public final List<Region> regions;
        public final List<City> cities;
        final JsonArray categoryGroups;
        final JsonArray langs;

        ProfileData(Store store) {
            for (Profile p : store.seedList("profiles", Profile.class)) {
                byCompany.put(p.company, p);
            }
            regions = store.seedList("address_regions", Region.class);
            cities = store.seedList("address_cities", City.class);
            regions.forEach(r -> store.usedId(r.id));
            cities.forEach(c -> store.usedId(c.id));
            categoryGroups = store.seed.has("profile_categories")
                    ? store.seed.getAsJsonArray("profile_categories") : new JsonArray();
            langs = store.seed.has("langs") ? store.seed.getAsJsonArray("langs") : new JsonArray();
        }

        public Profile of(int companyId) {
            return byCompany.computeIfAbsent(companyId, id -> {
                Profile p = new Profile();
                p.company = id;
                return p;
            });
        }

        public City city(int id) {
            for (City c : cities) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }

        Region region(int id) {
            for (Region r : regions) {
                if (r.id == id) {
                    return r;
                }
            }
            return null;
        }

        JsonObject category(int id) {
            for (int i = 0; i < categoryGroups.size(); i++) {
                for (var e : categoryGroups.get(i).getAsJsonObject().getAsJsonArray("list")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == id) {
                        return e.getAsJsonObject();
                    }
                }
            }
            return null;
        }

        JsonObject lang(int id) {
            for (var e : langs) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    public static ProfileData data(Store store) {
        return store.part(ProfileData.class, ProfileData::new);
    }

    /** What going online asks of the profile: a name, the city and street, a phone and a category. */
    static boolean complete(Store store, Store.Company company) {
        Profile p = data(store).of(company.id);
        return company.name != null && !company.name.isBlank() && p.city != 0 && company.street != null
                && !company.street.isBlank() && !p.phones.isEmpty() && !p.categories.isEmpty();
    }

    /** common/entity/City.kt */
    static JsonObject city(ProfileData data, City c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("city", c.name);
        Region region = data.region(c.region);
        Entities.put(o, "region", region == null ? null : region.value);
        return o;
    }

    /** common/entity/image/Image.kt for an uploaded file. */
    static JsonObject image(Request r, long fileId) {
        FileEndpoints.StoredFile f = r.store.files.get(fileId);
        JsonObject o = new JsonObject();
        o.addProperty("id", fileId);
        String url = f == null ? null : r.fileServer() + f.path();
        Entities.put(o, "small", url);
        Entities.put(o, "big", url);
        o.addProperty("blocked", 0);
        return o;
    }

    /** common/entity/Profile.kt */
    static JsonObject profile(Request r, Store.Company company) {
        ProfileData data = data(r.store);
        Profile p = data.of(company.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", company.id);
        Entities.put(o, "name", company.name);
        Entities.put(o, "description", p.description);
        City city = data.city(p.city);
        if (city != null) {
            o.add("city", city(data, city));
        }
        JsonArray phones = new JsonArray();
        p.phones.forEach(phones::add);
        o.add("phones", phones);
        Entities.put(o, "street", company.street);
        Entities.put(o, "house", company.house);
        Entities.put(o, "zipcode", p.zipcode);
        o.addProperty("lat", p.lat);
        o.addProperty("lng", p.lng);
        o.add("client_lang", data.lang(p.clientLang));
        o.add("employee_lang", data.lang(p.employeeLang));
        if (p.logo != 0) {
            o.add("image", image(r, p.logo));
            o.addProperty("image_id", p.logo);
        }
        if (p.background != 0) {
            JsonObject background = new JsonObject();
            background.addProperty("id", p.background);
            background.addProperty("url", image(r, p.background).get("big").getAsString());
            o.add("background", background);
        }
        o.addProperty("isMaster", company.freelancer);
        o.add("currency", Entities.currency(company.currency));
        JsonArray categories = new JsonArray();
        for (int id : p.categories) {
            JsonObject c = data.category(id);
            if (c != null) {
                JsonObject cat = c.deepCopy();
                cat.addProperty("used", 1);
                categories.add(cat);
            }
        }
        o.add("categories", categories);
        Store.Country country = r.store.country(company.countryId);
        if (country != null) {
            JsonObject c = new JsonObject();
            c.addProperty("flag", country.iso);
            c.addProperty("value", country.value);
            o.add("country", c);
        }
        o.add("links", p.links);
        JsonArray gallery = new JsonArray();
        p.gallery.forEach(id -> gallery.add(image(r, id)));
        o.add("gallery", gallery);
        // The examples of work are the workers' galleries (the app adds them to its first worker).
        JsonArray examples = new JsonArray();
        for (Store.Worker w : r.store.workersOf(company.id)) {
            WorkerEndpoints.data(r.store).galleries.getOrDefault(w.id, List.of()).forEach(id -> examples.add(image(r, id)));
        }
        o.add("workersGallery", examples);
        o.add("timework", p.timework);
        o.addProperty("agreement_ad", p.agreementAd);
        return o;
    }

    static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("message", message);
        return o;
    }

    static void register(Routes routes) {
        routes.get(Routes.LEGACY, "office/profile/info", r -> profile(r, r.company()));

        routes.post(Routes.LEGACY, "office/profile/save", r -> {
            Store.Company company = r.company();
            String name = r.param("name");
            if (name == null || name.isBlank()) {
                throw ApiException.badRequest("EMPTY_NAME", "Укажите название компании");
            }
            ProfileData data = data(r.store);
            Profile p = data.of(company.id);
            company.name = name.trim();
            company.street = r.param("street");
            company.house = r.param("house");
            String currency = r.param("currency");
            if (currency != null && !currency.isEmpty()) {
                company.currency = currency;
            }
            p.description = r.param("description") != null ? r.param("description") : p.description;
            int cityId = r.intParam("city_id", 0);
            if (cityId == 0 && r.param("city") != null) {
                for (City c : data.cities) {
                    if (c.name.equalsIgnoreCase(r.param("city"))) {
                        cityId = c.id;
                    }
                }
            }
            p.city = cityId;
            p.zipcode = r.param("zipcode");
            p.lat = parseDouble(r.param("lat"));
            p.lng = parseDouble(r.param("lng"));
            p.agreementAd = r.intParam("agreement_ad", 0);
            p.clientLang = r.intParam("client_lang", p.clientLang);
            p.employeeLang = r.intParam("employee_lang", p.employeeLang);
            p.phones = indexed(r, "phones");
            p.categories = new ArrayList<>();
            for (String id : indexed(r, "categories")) {
                p.categories.add(Integer.parseInt(id));
            }
            p.links = new JsonArray();
            List<String> links = indexed(r, "links");
            List<String> codes = indexed(r, "code_links");
            for (int i = 0; i < links.size(); i++) {
                JsonObject link = new JsonObject();
                link.addProperty("link", links.get(i));
                link.addProperty("value", links.get(i));
                link.addProperty("code", i < codes.size() ? codes.get(i) : "");
                p.links.add(link);
            }
            // week[0..6] (Monday first) = "HH:mm/HH:mm", or "" for a day off; a day whose key is
            // not sent keeps its hours.
            JsonArray before = p.timework;
            p.timework = new JsonArray();
            for (int day = 1; day <= 7; day++) {
                String week = r.param("week[" + (day - 1) + "]");
                if (week == null) {
                    for (JsonElement t : before) {
                        if (t.getAsJsonObject().get("day").getAsInt() == day) {
                            p.timework.add(t);
                        }
                    }
                } else if (week.contains("/")) {
                    JsonObject t = new JsonObject();
                    t.addProperty("day", day);
                    t.addProperty("from", week.substring(0, week.indexOf('/')));
                    t.addProperty("to", week.substring(week.indexOf('/') + 1));
                    p.timework.add(t);
                }
            }
            long icon = r.intParam("icon", 0);
            p.logo = icon;
            p.background = r.intParam("bg_image_id", 0);
            return success("Профиль сохранён");
        });

        routes.get(Routes.MAIN, "owner/category/all", r -> data(r.store).categoryGroups);

        routes.get(Routes.MAIN, "company/lang", r -> {
            JsonObject o = new JsonObject();
            o.add("list", data(r.store).langs);
            return o;
        });

        routes.get(Routes.LEGACY, "office/beauty/currency", r -> {
            JsonArray list = new JsonArray();
            for (Store.Country c : r.store.countries) {
                if (c.currency != null) {
                    list.add(Entities.currency(c.currency));
                }
            }
            return list;
        });

        // The app always sends isNew=1 (the interior).
        routes.post(Routes.MAIN, "owner/profile/galleryAppend", r -> {
            Profile p = data(r.store).of(r.company().id);
            long file = Long.parseLong(r.require("file"));
            if (!r.store.files.containsKey(file)) {
                throw ApiException.notFound("Файл не найден");
            }
            p.gallery.add(file);
            return image(r, file);
        });

        routes.post(Routes.MAIN, "owner/profile/galleryRemove", r -> {
            Profile p = data(r.store).of(r.company().id);
            Long file = Long.parseLong(r.require("file"));
            if (!p.gallery.remove(file)) {
                throw ApiException.notFound("Фото не найдено");
            }
            return success("Фото удалено");
        });

        routes.get(Routes.MAIN, "country/regions", r -> {
            String iso = r.require("iso");
            JsonArray list = new JsonArray();
            for (Region region : data(r.store).regions) {
                if (iso.equalsIgnoreCase(region.countryIso)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", region.id);
                    o.addProperty("value", region.value);
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", list.size());
            return o;
        });

        routes.get(Routes.MAIN, "country/cities", r -> {
            String iso = r.require("country_iso");
            ProfileData data = data(r.store);
            JsonArray list = new JsonArray();
            for (City c : data.cities) {
                if (iso.equalsIgnoreCase(c.countryIso)) {
                    list.add(city(data, c));
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        routes.get(Routes.LEGACY, "city/search", r -> {
            ProfileData data = data(r.store);
            String name = r.param("city");
            String iso = r.param("country");
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", Integer.MAX_VALUE);
            JsonArray list = new JsonArray();
            int skipped = 0;
            for (City c : data.cities) {
                boolean match = (name == null || c.name.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))
                        && (iso == null || iso.equalsIgnoreCase(c.countryIso));
                if (match && skipped++ >= offset && list.size() < limit) {
                    list.add(city(data, c));
                }
            }
            return list;
        });

        routes.post(Routes.MAIN, "city/add", r -> {
            ProfileData data = data(r.store);
            String name = r.require("name_local").trim();
            Region region = data.region(r.intParam("region_id", 0));
            if (region == null) {
                throw ApiException.badRequest("REGION_REQUIRED", "Выберите регион");
            }
            for (City c : data.cities) {
                if (c.region == region.id && c.name.equalsIgnoreCase(name)) {
                    throw ApiException.badRequest("CITY_EXISTS", "Такой город уже есть");
                }
            }
            City c = new City();
            c.id = r.store.nextId();
            c.name = name;
            c.region = region.id;
            c.countryIso = region.countryIso;
            data.cities.add(c);
            JsonObject o = new JsonObject();
            o.addProperty("city_id", c.id);
            return o;
        });
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The values of key[0], key[1], ... in order, none when only an empty key was sent. */
    private static List<String> indexed(Request r, String key) {
        List<String> list = new ArrayList<>();
        for (int i = 0; r.param(key + "[" + i + "]") != null; i++) {
            list.add(r.param(key + "[" + i + "]"));
        }
        return list;
    }
}
