// Stand-in for the company's backend (not the real server): creating a company and the reference
// data its screens read (spheres, details).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The company-creation chain of feature_company_create (type, sphere, categories, details, city,
 * CreateCompanyFragment) and the city list of feature_address's ChooseCityFragment.
 */
public final class ProjectEndpoints {

    private ProjectEndpoints() {
    }

    /** What registration/company was sent beside the company itself. */
    public static final class Created {
        public int company;
        public String type;
        public String city;
        public String street;
        public String house;
        public String zipcode;
        public String phones;
        public String promo;
        public boolean agreementAd;
        public List<String> categories = new ArrayList<>();
        /** Detail id -> chosen option ids (company_info[id][i]). */
        public Map<String, List<String>> details = new LinkedHashMap<>();
    }

    /** The part's data: seed keys company_spheres, company_details; the companies made (their cities are the
     * company profile's, CompanyProfileEndpoints). */
    public static final class Data {
        public final JsonArray spheres;
        public final JsonArray details;
        public final List<Created> created = new ArrayList<>();

        Data(Store store) {
            JsonElement s = store.seed.get("company_spheres");
            spheres = s != null && s.isJsonArray() ? s.getAsJsonArray() : new JsonArray();
            JsonElement d = store.seed.get("company_details");
            details = d != null && d.isJsonArray() ? d.getAsJsonArray() : new JsonArray();
        }
    }

    public static Data data(Store store) {
        return store.part(Data.class, Data::new);
    }

    static void register(Routes routes) {
        // MainService.getProjectSpheres -> ProjectStaticDataResponse {company_categories: [Sphere]}
        routes.get(Routes.MAIN, "app/static", r -> {
            JsonObject out = new JsonObject();
            out.add("company_categories", data(r.store).spheres.deepCopy());
            return out;
        });

        // MainService.getProjectDetails: company_type -> ProjectDetailsResponse {company_info:
        // [DetailItem]}; an item with "company_type" is asked only for that type.
        routes.get(Routes.MAIN, "company/detail", r -> {
            String type = r.require("company_type");
            JsonArray list = new JsonArray();
            for (JsonElement e : data(r.store).details) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                JsonElement only = item.remove("company_type");
                if (only == null || only.getAsString().equals(type)) {
                    list.add(item);
                }
            }
            JsonObject out = new JsonObject();
            out.add("company_info", list);
            return out;
        });

        // LegacyService.apiCreateProject: CreateProjectRequest, v, version -> ProjectResponse
        // (Project): the user owns the new company and is its first worker.
        routes.post(Routes.LEGACY, "registration/company", r -> {
            Store.User user = r.user();
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiException.badRequest("NAME_REQUIRED", "Укажите название компании");
            }
            Data data = data(r.store);
            Created created = new Created();
            created.type = r.param("type");
            created.city = r.param("city");
            created.street = r.param("street");
            created.house = r.param("house");
            created.zipcode = r.param("zipcode");
            created.phones = r.param("phones");
            created.promo = r.param("promo");
            created.agreementAd = "1".equals(r.param("agreement_ad"));
            Map<Integer, String> categories = new TreeMap<>();
            for (String key : r.form.keySet()) {
                if (key.startsWith("business_category[")) {
                    categories.put(Integer.valueOf(key.substring(18, key.length() - 1)), r.param(key));
                } else if (key.startsWith("company_info[")) {
                    String id = key.substring("company_info[".length(), key.indexOf(']'));
                    created.details.computeIfAbsent(id, k -> new ArrayList<>()).addAll(r.params(key));
                }
            }
            created.categories.addAll(categories.values());
            Store.Country country = null;
            for (CompanyProfileEndpoints.City c : CompanyProfileEndpoints.data(r.store).cities) {
                if (String.valueOf(c.id).equals(created.city)) {
                    for (Store.Country k : r.store.countries) {
                        if (k.iso.equalsIgnoreCase(c.countryIso)) {
                            country = k;
                        }
                    }
                }
            }
            Store.Company company = new Store.Company();
            company.id = r.store.nextId();
            company.name = name.trim();
            company.street = created.street;
            company.house = created.house;
            company.freelancer = "master".equals(created.type);
            company.countryId = country != null ? country.id : 1;
            if (country != null && country.currency != null) {
                company.currency = country.currency;
            }
            Store.Worker worker = new Store.Worker();
            worker.id = r.store.nextId();
            worker.company = company.id;
            String[] names = (user.name == null ? "" : user.name).split(" ", 2);
            worker.name = names[0];
            worker.surname = names.length > 1 ? names[1] : null;
            worker.phone = user.phone;
            r.store.workers.put(worker.id, worker);
            Store.Staff owner = new Store.Staff();
            owner.user = user.id;
            owner.roleId = "1";
            owner.role = "Владелец";
            owner.worker = worker.id;
            company.staff.add(owner);
            r.store.companies.put(company.id, company);
            created.company = company.id;
            data.created.add(created);
            return Entities.project(company, owner, r.fileServer());
        });
    }
}
