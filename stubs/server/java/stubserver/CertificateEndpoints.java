// Stand-in for the company's backend (not the real server): gift certificates.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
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
 * "company"), certificates_sold (each with "company", "template_id", "client"; sold_at
 * "yyyy-MM-dd HH:mm"), certificate_spendings (sums taken off a sold certificate) and
 * certificate_backgrounds (the company's library of backgrounds).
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
        /** "1" fixed denominations (prices), "2" a range (one price with price_to). */
        public String priceType = "1";
        public String price;
        public String priceString;
        public int statusId = 1;
        public int isOnline;
        public int usedFor = 1;
        public int soldAmount;
        public List<Price> prices = new ArrayList<>();
        public Backgrounds backgrounds = new Backgrounds();
        public int dateFromTypeId = 1;
        public int dateToRange;
        public int dateToRangeTypeId;
    }

    /** A template's price (CertificateTemplateNM.Price): its strings as the app reads them. */
    public static final class Price {
        public String id;
        public String templateId;
        public String priceTypeId = "1";
        public String priceFrom;
        public String priceTo;
        public String discountAbsolute = "0";
        public String discountPercent = "0";
    }

    /** A template's backgrounds (CertificateTemplateNM.Backgrounds). */
    public static final class Backgrounds {
        @SerializedName("default")
        public Background defaultBackground;
        public List<Background> list = new ArrayList<>();
    }

    public static final class Background {
        public String id;
        public String imageUrl;
        /** "1" for the template's default background. */
        @SerializedName("default")
        public String isDefault = "0";
        public String blocked = "0";
    }

    /** A background of the company's library (AvailableBackgroundsResponse.Background). */
    public static final class LibraryBackground {
        public int id;
        public int company;
        public String imageUrl = "";
        public boolean blocked;
        /** Uploaded by the company (add_background), not one of the stock ones. */
        public boolean uploaded;
    }

    /** A sold certificate (SoldCertificatesResponse.Cert, SoldCertificateResponse.CertNM). */
    public static final class Sold {
        public int id;
        public int company;
        public int templateId;
        public int client;
        public String number;
        public String pin;
        public String amount;
        public String amountLeft;
        public String soldPrice;
        /** yyyy-MM-dd HH:mm */
        public String soldAt;
        public String activeFrom;
        public String activeTo;
        public int statusId = 1;
        public String background;
        public String authorName;
        public String receiverEmail;
    }

    /** A sum taken off a sold certificate (WriteOffCertificatesResponse.WriteOffCertificateData). */
    public static final class Spending {
        public int id;
        public int company;
        public int certificateId;
        public String sum;
        /** yyyy-MM-dd */
        public String date;
        public String authorName;
        public int saleId;
    }

    /** The part's data; plain methods another part (appointments' payment) may call. */
    public static final class CertificateData {
        /** Company id -> whether it has the certificates module. */
        public final Map<Integer, Boolean> access = new HashMap<>();
        public final Map<Integer, Template> templates = new LinkedHashMap<>();
        public final List<LibraryBackground> backgrounds = new ArrayList<>();
        public final Map<Integer, Sold> sold = new LinkedHashMap<>();
        public final List<Spending> spendings = new ArrayList<>();
        /** Sale id -> the certificates of a sale begun (init_payment) and not yet paid. */
        public final Map<Integer, List<Sold>> unpaid = new HashMap<>();
        /** Sale id -> the sums paid for it (sales_payments/save), one a method. */
        public final Map<Integer, List<Double>> payments = new HashMap<>();

        CertificateData(Store store) {
            JsonElement seedAccess = store.seed.get("certificates_access");
            if (seedAccess != null && seedAccess.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : seedAccess.getAsJsonObject().entrySet()) {
                    access.put(Integer.parseInt(e.getKey()), e.getValue().getAsBoolean());
                }
            }
            for (Template t : store.seedList("certificate_templates", Template.class)) {
                store.usedId(t.id);
                t.prices.forEach(p -> store.usedId(Integer.parseInt(p.id)));
                templates.put(t.id, t);
            }
            for (LibraryBackground b : store.seedList("certificate_backgrounds", LibraryBackground.class)) {
                store.usedId(b.id);
                backgrounds.add(b);
            }
            for (Sold c : store.seedList("certificates_sold", Sold.class)) {
                store.usedId(c.id);
                sold.put(c.id, c);
            }
            for (Spending sp : store.seedList("certificate_spendings", Spending.class)) {
                store.usedId(sp.id);
                spendings.add(sp);
            }
        }

        /** The company's sold certificates, newest sale first. */
        public List<Sold> sold(int company) {
            List<Sold> out = new ArrayList<>();
            for (Sold c : sold.values()) {
                if (c.company == company) {
                    out.add(c);
                }
            }
            out.sort((a, b) -> b.soldAt.compareTo(a.soldAt));
            return out;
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

    private static final DateTimeFormatter DOTTED = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    /** Whether the day of [dateTime] (yyyy-MM-dd...) is within the dotted start and end (both given or both skipped). */
    static boolean within(String dateTime, String start, String end) {
        if (start == null || end == null || start.isEmpty() || end.isEmpty()) {
            return true;
        }
        LocalDate day = LocalDate.parse(dateTime.substring(0, 10));
        return !day.isBefore(LocalDate.parse(start, DOTTED)) && !day.isAfter(LocalDate.parse(end, DOTTED));
    }

    static double sum(String value) {
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static JsonObject soldJson(CertificateData d, Sold c) {
        JsonObject o = Store.SEED_GSON.toJsonTree(c).getAsJsonObject();
        o.remove("pin");
        Template t = d.templates.get(c.templateId);
        if (t != null) {
            JsonObject tj = new JsonObject();
            tj.addProperty("title", t.title);
            tj.addProperty("used_for", t.usedFor);
            o.add("template", tj);
            o.addProperty("title", t.title);
            o.addProperty("type", t.type);
            o.addProperty("price_string", t.priceString);
        }
        return o;
    }

    /** A sale's payment (SaleEndpoints); its certificate methods (method_id the certificate's id) are taken off their certificates. */
    static JsonElement spend(Request r, CertificateData d, Store.Company company) throws ApiException {
        List<Sold> used = new ArrayList<>();
        for (int i = 0; r.param("method[" + i + "]") != null; i++) {
            if (!"certificate".equals(r.param("method[" + i + "]"))) continue;
            Sold c = d.sold.get(r.intParam("method_id[" + i + "]", 0));
            if (c == null || c.company != company.id) throw ApiException.notFound("Сертификат не найден");
            if (sum(r.param("price[" + i + "]")) > sum(c.amountLeft) + 0.001) {
                throw ApiException.badRequest("PARAM_INVALID", "Недостаточно средств на сертификате");
            }
            used.add(c);
        }
        JsonElement out = SaleEndpoints.savePayment(r);
        for (int i = 0, n = 0; r.param("method[" + i + "]") != null; i++) {
            if (!"certificate".equals(r.param("method[" + i + "]"))) continue;
            Sold c = used.get(n++);
            Spending sp = new Spending();
            sp.id = r.store.nextId();
            sp.company = company.id;
            sp.certificateId = c.id;
            sp.sum = money(sum(r.param("price[" + i + "]")));
            sp.date = LocalDate.now().toString();
            sp.authorName = r.user().name;
            sp.saleId = r.intParam("sale_id", 0);
            d.spendings.add(sp);
            c.amountLeft = money(sum(c.amountLeft) - sum(sp.sum));
        }
        return out;
    }

    static void register(Routes routes) {
        // MainService.getSoldCertificates: SoldCertificatesRequest (offset, number, template_id,
        // start, end dd.MM.yyyy, period_type sell) -> {certs, has_more, stats}; 10 a page as the app
        // asks.
        routes.post(Routes.MAIN, "owner/certificates/sales/", r -> {
            Store.Company company = company(r);
            CertificateData d = data(r.store);
            String number = r.param("number");
            int template = r.intParam("template_id", 0);
            List<Sold> found = new ArrayList<>();
            double price = 0;
            double amount = 0;
            double left = 0;
            for (Sold c : d.sold(company.id)) {
                if ((template == 0 || c.templateId == template)
                        && (number == null || c.number.contains(number))
                        && within(c.soldAt, r.param("start"), r.param("end"))) {
                    found.add(c);
                    price += sum(c.soldPrice);
                    amount += sum(c.amount);
                    left += sum(c.amountLeft);
                }
            }
            int offset = r.intParam("offset", 0);
            int end = Math.min(offset + 10, found.size());
            com.google.gson.JsonArray certs = new com.google.gson.JsonArray();
            for (Sold c : found.subList(Math.min(offset, found.size()), end)) {
                certs.add(soldJson(d, c));
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("count", String.valueOf(found.size()));
            stats.addProperty("price", money(price));
            stats.addProperty("amount", money(amount));
            stats.addProperty("amount_left", money(left));
            JsonObject out = new JsonObject();
            out.add("certs", certs);
            out.addProperty("has_more", end < found.size());
            out.add("stats", stats);
            return out;
        });
        // MainService.filterTemplates: the company's templates for the sold list's filter.
        routes.get(Routes.MAIN, "owner/certificates/templates_filter/", r -> {
            Store.Company company = company(r);
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (Template t : data(r.store).templates(company.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(t.id));
                o.addProperty("title", t.title);
                out.add(o);
            }
            return out;
        });
        // MainService.getSoldCertificate: cert -> {cert, client}.
        routes.get(Routes.MAIN, "owner/certificates/sales_item/", r -> {
            Store.Company company = company(r);
            CertificateData d = data(r.store);
            Sold c = d.sold.get(r.intParam("cert", 0));
            if (c == null || c.company != company.id) {
                throw ApiException.notFound("Certificate not found");
            }
            JsonObject out = new JsonObject();
            out.add("cert", soldJson(d, c));
            ClientEndpoints.Client client = ClientEndpoints.data(r.store).byId(c.client);
            if (client != null) {
                JsonObject cj = new JsonObject();
                cj.addProperty("id", String.valueOf(client.id));
                cj.addProperty("username", (client.name + " " + (client.surname == null ? "" : client.surname)).trim());
                cj.addProperty("phone", client.phone);
                out.add("client", cj);
            }
            return out;
        });
        // MainService.getWriteOffCertificates: offset, limit, start, end -> {data, has_more}.
        routes.post(Routes.MAIN, "owner/certificates/spendings/", r -> {
            Store.Company company = company(r);
            CertificateData d = data(r.store);
            List<JsonObject> found = new ArrayList<>();
            for (int i = d.spendings.size() - 1; i >= 0; i--) {
                Spending sp = d.spendings.get(i);
                Sold c = d.sold.get(sp.certificateId);
                if (sp.company != company.id || c == null || !within(sp.date, r.param("start"), r.param("end"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(sp.id));
                o.addProperty("sum", sp.sum);
                o.addProperty("date", sp.date);
                o.addProperty("certificate_id", String.valueOf(c.id));
                o.addProperty("certificate_number", c.number);
                o.addProperty("background_url", c.background);
                o.addProperty("sale_id", String.valueOf(sp.saleId));
                o.addProperty("author_name", sp.authorName);
                ClientEndpoints.Client client = ClientEndpoints.data(r.store).byId(c.client);
                if (client != null) {
                    o.addProperty("client_id", String.valueOf(client.id));
                    o.addProperty("client_name", (client.name + " " + (client.surname == null ? "" : client.surname)).trim());
                }
                o.addProperty("company_id", String.valueOf(company.id));
                found.add(o);
            }
            int offset = r.intParam("offset", 0);
            int end = Math.min(offset + r.intParam("limit", 20), found.size());
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            found.subList(Math.min(offset, found.size()), end).forEach(list::add);
            JsonObject out = new JsonObject();
            out.add("data", list);
            out.addProperty("has_more", end < found.size());
            return out;
        });
        // MainService.changeTemplateStatus: template, status (1 active, 2 inactive, 3 archived) -> {}.
        routes.get(Routes.MAIN, "owner/certificates/change_template_status", r -> {
            Store.Company company = company(r);
            Template t = data(r.store).templates.get(r.intParam("template", 0));
            if (t == null || t.company != company.id) {
                throw ApiException.notFound("Template not found");
            }
            t.statusId = r.intParam("status", t.statusId);
            return new JsonObject();
        });
        // MainService.getAvailableBackgrounds: only_uploaded 1 for the company's own uploads alone
        // -> [{id, image_url, blocked}].
        routes.get(Routes.MAIN, "owner/certificates/get_available_backgrounds", r -> {
            Store.Company company = company(r);
            boolean onlyUploaded = r.intParam("only_uploaded", 0) == 1;
            JsonArray out = new JsonArray();
            for (LibraryBackground b : data(r.store).backgrounds) {
                if (b.company == company.id && (!onlyUploaded || b.uploaded)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", b.id);
                    o.addProperty("image_url", b.imageUrl);
                    o.addProperty("blocked", b.blocked);
                    out.add(o);
                }
            }
            return out;
        });
        // MainService.apiSaveCertificateTemplate: CertificateTemplateSaveRequest (template_id, 0 for
        // a new one, title, type, used_for, backgrounds[i], price_type, price[i][...] or price_r[...],
        // date_*) -> {}.
        routes.post(Routes.MAIN, "owner/certificates/template_save/", r -> {
            Store.Company company = company(r);
            CertificateData d = data(r.store);
            String title = r.param("title");
            if (title == null || title.isEmpty()) {
                throw ApiException.badRequest("title", "Title is empty");
            }
            Template t;
            // A new template comes with template_id 0 (CertificateTemplateUi's id).
            if (r.intParam("template_id", 0) != 0) {
                t = d.templates.get(r.intParam("template_id", 0));
                if (t == null || t.company != company.id) {
                    throw ApiException.notFound("Template not found");
                }
            } else {
                t = new Template();
                t.id = r.store.nextId();
                t.company = company.id;
                d.templates.put(t.id, t);
            }
            t.title = title;
            t.type = r.intParam("type", 1);
            t.usedFor = r.intParam("used_for", 1);
            t.dateFromTypeId = r.intParam("date_from_type", 1);
            t.dateToRange = r.intParam("date_to_range", 0);
            t.dateToRangeTypeId = r.intParam("date_to_range_type", 0);
            Backgrounds backgrounds = new Backgrounds();
            for (int i = 0; r.param("backgrounds[" + i + "]") != null; i++) {
                Background b = new Background();
                b.id = r.param("backgrounds[" + i + "]");
                for (LibraryBackground known : d.backgrounds) {
                    if (String.valueOf(known.id).equals(b.id)) {
                        b.imageUrl = known.imageUrl;
                    }
                }
                for (Background old : t.backgrounds.list) {
                    if (old.id.equals(b.id)) {
                        b.imageUrl = old.imageUrl;
                    }
                }
                b.isDefault = b.id.equals(r.param("background_default")) ? "1" : "0";
                backgrounds.list.add(b);
            }
            t.backgrounds = backgrounds;
            t.priceType = r.param("price_type");
            List<Price> prices = new ArrayList<>();
            List<String> shown = new ArrayList<>();
            if ("1".equals(t.priceType)) {
                for (int i = 0; r.param("price[" + i + "][from]") != null; i++) {
                    Price p = new Price();
                    String id = r.param("price[" + i + "][id]");
                    p.id = id == null || id.isEmpty() ? String.valueOf(r.store.nextId()) : id;
                    p.priceFrom = r.param("price[" + i + "][from]");
                    boolean percent = "percent".equals(r.param("price[" + i + "][discount_type]"));
                    String discount = r.param("price[" + i + "][discount]");
                    if (percent) {
                        p.discountPercent = discount;
                    } else {
                        p.discountAbsolute = discount;
                    }
                    prices.add(p);
                    shown.add(money(sum(p.priceFrom)));
                }
            } else {
                Price p = new Price();
                String id = r.param("price_r[id]");
                p.id = id == null || id.isEmpty() ? String.valueOf(r.store.nextId()) : id;
                p.priceTypeId = "2";
                p.priceFrom = r.param("price_r[from]");
                p.priceTo = r.param("price_r[to]");
                p.discountPercent = r.param("price_r[discount]");
                prices.add(p);
                shown.add(money(sum(p.priceFrom)) + " - " + money(sum(p.priceTo)));
            }
            for (Price p : prices) {
                p.templateId = String.valueOf(t.id);
            }
            t.prices = prices;
            t.price = prices.isEmpty() ? null : prices.get(0).priceFrom;
            t.priceString = String.join(", ", shown);
            return new JsonObject();
        });
        // MainService.certificatesInitPayment: CertificateSaleRequest (client[id|name|email|phone],
        // cert[i][number] for classic ones, template_id, background_id, count for digital ones,
        // price_id, price) -> {sale_id}. The certificates wait for the sale's payment.
        routes.post(Routes.MAIN, "owner/certificates/init_payment", r -> {
            Store.Company company = company(r);
            CertificateData d = data(r.store);
            int saleId = r.store.nextId();
            List<Sold> certs = new ArrayList<>();
            for (int i = 0; r.param("cert[" + i + "][template_id]") != null; i++) {
                Template t = d.templates.get(r.intParam("cert[" + i + "][template_id]", 0));
                if (t == null || t.company != company.id) {
                    throw ApiException.notFound("Template not found");
                }
                String nominal = r.param("cert[" + i + "][price]");
                for (Price p : t.prices) {
                    if (p.id.equals(r.param("cert[" + i + "][price_id]"))) {
                        nominal = p.priceFrom;
                    }
                }
                for (int n = 0; n < r.intParam("cert[" + i + "][count]", 1); n++) {
                    Sold c = new Sold();
                    c.id = r.store.nextId();
                    c.company = company.id;
                    c.templateId = t.id;
                    c.client = r.intParam("client[id]", 0);
                    String number = r.param("cert[" + i + "][number]");
                    c.number = number != null ? number : String.valueOf(100000 + c.id);
                    c.pin = String.valueOf(1000 + c.id % 9000);
                    c.amount = money(sum(nominal));
                    c.amountLeft = c.amount;
                    c.soldPrice = money(sum(r.param("cert[" + i + "][price]")));
                    c.background = r.param("cert[" + i + "][background_id]");
                    c.receiverEmail = r.param("client[email]");
                    c.authorName = r.user().name;
                    certs.add(c);
                }
            }
            d.unpaid.put(saleId, certs);
            JsonObject out = new JsonObject();
            out.addProperty("sale_id", saleId);
            return out;
        });
        // MainService.saveCertificateSale: CertificateSaleSaveRequest (sale_id, client, date
        // yyyy-MM-dd, time, is_certificate, method[i], method_id[i], price[i]) -> {}. The sale's
        // certificates are sold from then on.
        routes.post(Routes.MAIN, "owner/sales_payments/save", r -> {
            Store.Company company = company(r);
            CertificateData d = data(r.store);
            int saleId = r.intParam("sale_id", 0);
            List<Sold> certs = d.unpaid.remove(saleId);
            if (certs == null) {
                return spend(r, d, company);
            }
            List<Double> paid = new ArrayList<>();
            for (int i = 0; r.param("price[" + i + "]") != null; i++) {
                paid.add(sum(r.param("price[" + i + "]")));
            }
            d.payments.put(saleId, paid);
            String date = r.require("date");
            if (date.matches("\\d\\d\\.\\d\\d\\.\\d{4}")) {
                date = LocalDate.parse(date, DOTTED).toString();
            }
            for (Sold c : certs) {
                c.soldAt = date + " " + r.require("time").substring(0, 5);
                c.activeFrom = date;
                d.sold.put(c.id, c);
                d.templates.get(c.templateId).soldAmount++;
            }
            return new JsonObject();
        });
        // MainService.apiCertificateInfo: number, pin, sale_id -> CertificateInfoResponse.CertificateDataNM
        // of a sold certificate with a sum left; any other number or pin is not found.
        routes.post(Routes.MAIN, "owner/certificates/find/", r -> {
            Store.Company company = company(r);
            CertificateData d = data(r.store);
            for (Sold c : d.sold(company.id)) {
                if (c.number.equals(r.param("number")) && c.pin.equals(r.param("pin")) && sum(c.amountLeft) > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.id);
                    o.addProperty("max_use", sum(c.amountLeft));
                    o.addProperty("amount_left", sum(c.amountLeft));
                    o.addProperty("amount", sum(c.amount));
                    o.addProperty("active_to", c.activeTo == null ? "" : c.activeTo);
                    o.addProperty("number", Integer.parseInt(c.number));
                    Template t = d.templates.get(c.templateId);
                    o.addProperty("name", t == null ? "" : t.title);
                    return o;
                }
            }
            throw ApiException.notFound("Сертификат не найден");
        });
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
