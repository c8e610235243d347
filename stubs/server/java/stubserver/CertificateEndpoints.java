// Stand-in for the company's backend (not the real server): gift certificates.
package stubserver;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Certificates: MainService owner/certificates/*. A company without the module
 * (certificates_access false or absent) gets NO_ACCESS, which the app answers with its promo.
 *
 * Seed keys: certificates_access {"company id": true|false}, certificate_templates (each with
 * "company").
 */
public final class CertificateEndpoints {

    private CertificateEndpoints() {
    }

    /** A certificate template (CertificateTemplatesResponse.CertificateTemplateNM). */
    public static final class Template {
        public int id;
        public int company;
        public String title;
        public int type = 1;
        public String priceType = "fixed";
        public String price;
        public String priceString;
        public int statusId = 1;
        public int isOnline;
        public int usedFor = 1;
        public int soldAmount;
    }

    /** The part's data; plain methods another part (appointments' payment) may call. */
    public static final class CertificateData {
        /** Company id -> whether it has the certificates module. */
        public final Map<Integer, Boolean> access = new HashMap<>();
        public final Map<Integer, Template> templates = new LinkedHashMap<>();

        CertificateData(Store store) {
            JsonElement seedAccess = store.seed.get("certificates_access");
            if (seedAccess != null && seedAccess.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : seedAccess.getAsJsonObject().entrySet()) {
                    access.put(Integer.parseInt(e.getKey()), e.getValue().getAsBoolean());
                }
            }
            for (Template t : store.seedList("certificate_templates", Template.class)) {
                store.usedId(t.id);
                templates.put(t.id, t);
            }
        }

        public List<Template> templates(int company) {
            List<Template> out = new ArrayList<>();
            for (Template t : templates.values()) {
                if (t.company == company) {
                    out.add(t);
                }
            }
            return out;
        }
    }

    public static CertificateData data(Store store) {
        return store.part(CertificateData.class, CertificateData::new);
    }

    /** The company, when it has the certificates module; NO_ACCESS otherwise. */
    static Store.Company company(Request r) throws ApiException {
        Store.Company company = r.company();
        if (!data(r.store).access.getOrDefault(company.id, false)) {
            throw ApiException.noAccess();
        }
        return company;
    }

    static void register(Routes routes) {
        // MainService.getCertificateTemplates: limit, offset -> CertificateTemplatesResponse.
        routes.post(Routes.MAIN, "owner/certificates/templates/", r -> {
            Store.Company company = company(r);
            List<Template> all = data(r.store).templates(company.id);
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            List<Template> page = all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
            return Store.SEED_GSON.toJsonTree(page);
        });
    }
}
