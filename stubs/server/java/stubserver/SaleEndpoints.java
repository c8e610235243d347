// Stand-in for the company's backend (not the real server): the sale of an appointment and its payments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sale screens' calls (MainService, https://{host}/api/owner/...): sales/save/ (SaleSaveRequest
 * -> SaleData), sales/view/ (SalePreviewInfoResponse.Sale), sales_payments/list/, save/ (PaymentRequest
 * -> PaymentSaveResponse.PaymentData), view/ (SalePaymentViewResponse.Payment), remove/, get_qr_link/,
 * and referral_offer/check_promocode (CheckPromocodeRequest -> CheckPromocodeResponse.Data). A sale
 * made from an appointment is that appointment's sale (saleId, paid). Cash and card payments come
 * into the chosen cash box as finance income; balance and bonus payments are taken from the client's.
 * Seed key: sale_promocodes ({code, company, offer}: the invited client's discount of that referral offer).
 */
public final class SaleEndpoints {

    private SaleEndpoints() {
    }

    /** One line of a sale: a service by a worker. */
    public static final class Line {
        public int service;
        public int master;
        public int minutes;
        public float price;
        public float discount;
        public float total;
        public String title;
    }

    public static final class Sale {
        public long id;
        public int company;
        public int client;
        public long record;
        /** As the app sends them (its date and 24-hour time forms). */
        public String date;
        public String time;
        public List<Line> lines = new ArrayList<>();
        public float pay;
        public String promocode;
        public int userId;
        public String created;
        public String createdBy;
        public String updated;
        /** What was paid above the price and put on the client's balance. */
        public float credited;
    }

    /** One method of a payment: cash, card, bonus, balance, certificate or qr. */
    public static final class Method {
        public String type;
        public String methodId;
        public float sum;
        /** The finance operation a cash or card sum came in as. */
        public int operation;
    }

    public static final class Payment {
        public long id;
        public long sale;
        public int client;
        public String date;
        public String time;
        public List<Method> methods = new ArrayList<>();
        public String created;
        public String createdBy;

        public float sum() {
            float s = 0;
            for (Method m : methods) s += m.sum;
            return s;
        }
    }

    public static final class Promocode {
        public String code;
        public int company;
        public String offer;
    }

    public static final class SaleData {
        public final Map<Long, Sale> sales = new LinkedHashMap<>();
        public final Map<Long, Payment> payments = new LinkedHashMap<>();
        public final List<Promocode> promocodes;

        public SaleData(Store store) {
            promocodes = store.seedList("sale_promocodes", Promocode.class);
        }

        public float paid(long sale) {
            float s = 0;
            // A QR sum waits for the client to pay the link (the stand-in's never is).
            for (Payment p : payments.values()) if (p.sale == sale) for (Method m : p.methods) if (!"qr".equals(m.type)) s += m.sum;
            return s;
        }
    }

    public static SaleData data(Store store) {
        return store.part(SaleData.class, SaleData::new);
    }

    static Sale own(Request r, long id) throws ApiException {
        Sale s = data(r.store).sales.get(id);
        if (s == null || s.company != r.company().id) throw ApiException.notFound("Продажа не найдена");
        return s;
    }

    static String now() {
        return LocalDateTime.now().format(JournalEndpoints.DATE_TIME);
    }

    /** SalePreviewInfoResponse.Sale. */
    static JsonObject view(Request r, Sale s) {
        JsonObject o = new JsonObject();
        float paid = data(r.store).paid(s.id);
        o.addProperty("id", s.id);
        o.addProperty("record_id", s.record);
        o.addProperty("datetime", s.date + " " + s.time);
        o.addProperty("pay", s.pay);
        o.addProperty("paid", paid);
        o.addProperty("left_to_pay", s.pay - paid);
        Entities.put(o, "promocode", s.promocode);
        ClientEndpoints.Client c = ClientEndpoints.data(r.store).byId(s.client);
        if (c != null) {
            JsonObject client = new JsonObject();
            client.addProperty("id", c.id);
            client.addProperty("name", c.fullName());
            Entities.put(client, "number", c.phone);
            client.addProperty("balance", c.balance);
            client.addProperty("bonuses", c.bonuses);
            client.addProperty("discount", c.discount);
            o.add("client", client);
        }
        JsonArray services = new JsonArray();
        for (Line l : s.lines) {
            JsonObject so = new JsonObject();
            so.addProperty("id", l.service);
            Entities.put(so, "service_name", l.title);
            so.addProperty("cost", l.price);
            so.addProperty("discount", Math.round(l.discount));
            so.addProperty("cost_end", l.total);
            so.addProperty("service_id", l.service);
            so.addProperty("master_id", l.master);
            so.addProperty("time", String.valueOf(l.minutes));
            so.addProperty("hasDiscount", l.discount != 0);
            services.add(so);
        }
        o.add("services", services);
        JsonObject history = new JsonObject();
        history.add("insert", status(s.userId, s.created, s.createdBy));
        history.add("update", status(s.userId, s.updated, s.createdBy));
        o.add("history", history);
        return o;
    }

    static JsonObject status(int userId, String dateTime, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", userId);
        Entities.put(o, "datetime", dateTime);
        Entities.put(o, "username", name);
        o.addProperty("name", name);
        return o;
    }

    /** Takes (sign 1) or gives back (sign -1) what a payment's methods moved. */
    static void apply(Request r, Sale s, Payment p, int sign) throws ApiException {
        ClientEndpoints.Client c = ClientEndpoints.data(r.store).byId(p.client);
        FinanceEndpoints.FinanceData finance = FinanceEndpoints.data(r.store);
        for (Method m : p.methods) {
            if ("balance".equals(m.type) || "bonus".equals(m.type)) {
                if (c == null) throw ApiException.notFound("Клиент не найден");
                double left = ("balance".equals(m.type) ? c.balance : c.bonuses) - sign * m.sum;
                if (sign > 0 && left < -0.001) throw ApiException.badRequest("PARAM_INVALID",
                        "balance".equals(m.type) ? "Недостаточно средств на балансе" : "Недостаточно бонусов");
                if ("balance".equals(m.type)) c.balance = left; else c.bonuses = left;
            }
            if (("cash".equals(m.type) || "card".equals(m.type)) && sign < 0) {
                finance.operations.remove(m.operation);
            }
            if (("cash".equals(m.type) || "card".equals(m.type)) && sign > 0 && !m.methodId.isEmpty()) {
                FinanceEndpoints.Operation o = new FinanceEndpoints.Operation();
                o.id = r.store.nextId();
                o.company = s.company;
                o.type = "debt";
                o.date = java.time.LocalDate.now().toString();
                o.time = p.time;
                o.cashbox = Integer.parseInt(m.methodId);
                o.sum = m.sum;
                o.table = "clients";
                o.tableId = p.client;
                o.isSales = 1;
                for (FinanceEndpoints.Article a : finance.articles.values()) {
                    if (a.company == s.company && "debt".equals(a.type) && "clients".equals(a.owner)) {
                        o.lines.add(new FinanceEndpoints.Line(a.id, m.sum));
                        break;
                    }
                }
                finance.operations.put(o.id, o);
                m.operation = o.id;
            }
        }
    }

    static void register(Routes routes) {
        // apiSaveSale (SaleSaveRequest: id?, date, time, client_id, record_id?, services_*[i],
        // total-endpay, promocode?) -> SaleData.
        routes.post(Routes.MAIN, "owner/sales/save", r -> {
            Store.Company company = r.company();
            SaleData d = data(r.store);
            String id = r.param("id");
            Sale s = id != null ? own(r, Long.parseLong(id.trim())) : new Sale();
            int clientId = r.intParam("client_id", 0);
            ClientEndpoints.Client client = ClientEndpoints.data(r.store).byId(clientId);
            if (client == null || client.company != company.id) throw ApiException.notFound("Клиент не найден");
            List<Line> lines = new ArrayList<>();
            ServiceEndpoints.ServiceData services = ServiceEndpoints.data(r.store);
            for (int i = 0; r.param("services_id[" + i + "]") != null; i++) {
                Line l = new Line();
                l.service = r.intParam("services_service_id[" + i + "]", 0);
                l.master = r.intParam("services_master_id[" + i + "]", 0);
                l.minutes = r.intParam("services_time[" + i + "]", 0);
                l.price = ServiceEndpoints.money(r.param("services_price[" + i + "]"));
                l.discount = ServiceEndpoints.money(r.param("services_discount[" + i + "]"));
                l.total = ServiceEndpoints.money(r.param("services_total[" + i + "]"));
                ServiceEndpoints.ServiceData.Service service = services.byId(l.service);
                l.title = service != null ? service.name : null;
                lines.add(l);
            }
            if (lines.isEmpty()) throw ApiException.badRequest("PARAM_INVALID", "Добавьте позиции");
            s.company = company.id;
            s.client = clientId;
            s.date = r.require("date");
            s.time = r.require("time");
            s.lines = lines;
            s.pay = ServiceEndpoints.money(r.param("total-endpay"));
            if (r.param("promocode") != null) s.promocode = r.param("promocode").isEmpty() ? null : r.param("promocode");
            Store.User user = r.user();
            s.updated = now();
            if (s.id == 0) {
                s.id = r.store.nextId();
                s.userId = user.id;
                s.created = s.updated;
                s.createdBy = user.name;
                d.sales.put(s.id, s);
            }
            // A save with more paid than the price (the overpayment sheet's Add to balance): the
            // surplus goes on the client's balance.
            float surplus = d.paid(s.id) - s.pay - s.credited;
            if (surplus > 0) {
                client.balance += surplus;
                s.credited += surplus;
            }
            String record = r.param("record_id");
            if (record != null) {
                JournalEndpoints.Appointment a = AppointmentEndpoints.own(r, Long.parseLong(record.trim()));
                s.record = a.id;
                a.saleId = (int) s.id;
                a.paid = d.paid(s.id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            float sum = 0;
            for (Line l : lines) sum += l.price;
            o.addProperty("services", sum);
            o.addProperty("discount", String.valueOf(sum - s.pay));
            o.addProperty("pay", s.pay);
            o.addProperty("paid", d.paid(s.id));
            o.addProperty("datetime", s.date + " " + s.time);
            return o;
        });

        routes.post(Routes.MAIN, "owner/sales/view", r -> view(r, own(r, Long.parseLong(r.require("id").trim()))));

        // apiGetSalePaymentList (sale_id) -> {list: [SalePaymentInfo]}.
        routes.post(Routes.MAIN, "owner/sales_payments/list", r -> {
            Sale s = own(r, Long.parseLong(r.require("sale_id").trim()));
            JsonArray list = new JsonArray();
            for (Payment p : data(r.store).payments.values()) {
                if (p.sale != s.id) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("total_sum", p.sum());
                o.addProperty("date", p.date);
                o.addProperty("type", "payment");
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        // apiSavePayment (PaymentRequest: sale_id, payment_id?, client, date, time, method[i],
        // method_id[i], price[i]) -> PaymentData. More than is left to pay is refused.
        routes.post(Routes.MAIN, "owner/sales_payments/save", SaleEndpoints::savePayment);

        // apiSalePaymentView (payment_id) -> SalePaymentViewResponse.Payment.
        routes.post(Routes.MAIN, "owner/sales_payments/view", r -> {
            Payment p = data(r.store).payments.get(Long.parseLong(r.require("payment_id").trim()));
            if (p == null) throw ApiException.notFound("Платёж не найден");
            own(r, p.sale);
            FinanceEndpoints.FinanceData finance = FinanceEndpoints.data(r.store);
            JsonObject payments = new JsonObject();
            for (Method m : p.methods) {
                JsonObject o = new JsonObject();
                o.addProperty("sum", m.sum);
                if ("cash".equals(m.type) || "card".equals(m.type)) {
                    FinanceEndpoints.Cashbox c = m.methodId.isEmpty() ? null : finance.cashboxes.get(Integer.parseInt(m.methodId));
                    o.addProperty("method_id", c != null ? c.id : 0);
                    o.addProperty("name", c != null ? c.title : "");
                    o.addProperty("id", m.operation);
                }
                payments.add(m.type, o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", p.date);
            o.add("payments", payments);
            o.add("insert", status(0, p.created, p.createdBy));
            return o;
        });

        // apiDeletePayment (id, type?) -> SuccessDeleteData: what it moved goes back. With type
        // "balance" its sum stays received and goes on the client's balance; with "refund" the sum
        // and the clients' income article are answered for the refund the app then records
        // (biz_cashflow/save).
        routes.post(Routes.MAIN, "owner/sales_payments/remove", r -> {
            SaleData d = data(r.store);
            Payment p = d.payments.get(Long.parseLong(r.require("id").trim()));
            if (p == null) throw ApiException.notFound("Платёж не найден");
            Sale s = own(r, p.sale);
            String type = r.param("type");
            if (type == null) apply(r, s, p, -1);
            if ("balance".equals(type)) {
                ClientEndpoints.Client c = ClientEndpoints.data(r.store).byId(p.client);
                if (c == null) throw ApiException.notFound("Клиент не найден");
                c.balance += p.sum();
            }
            d.payments.remove(p.id);
            JournalEndpoints.Appointment a = s.record != 0 ? JournalEndpoints.data(r).find(s.record) : null;
            if (a != null) a.paid = d.paid(s.id);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            if ("refund".equals(type)) {
                o.addProperty("price", p.sum());
                for (FinanceEndpoints.Article article : FinanceEndpoints.data(r.store).articles.values()) {
                    if (article.company == s.company && "debt".equals(article.type) && "clients".equals(article.owner)) {
                        o.addProperty("article_id", article.id);
                        o.addProperty("article_name", article.name);
                        break;
                    }
                }
            }
            return o;
        });

        // getQRCodePaymentLink (id: the payment) -> {payment_url}.
        routes.get(Routes.MAIN, "owner/sales_payments/get_qr_link", r -> {
            Payment p = data(r.store).payments.get(Long.parseLong(r.require("id").trim()));
            if (p == null) throw ApiException.notFound("Платёж не найден");
            own(r, p.sale);
            JsonObject o = new JsonObject();
            o.addProperty("payment_url", r.fileServer() + "pay/" + p.id);
            return o;
        });

        // getQRCodeStatus (id: the payment) -> QRCodeStatusData: a QR payment stays waiting (the
        // stand-in takes no money); a payment without one has no status.
        routes.get(Routes.MAIN, "owner/sales_payments/get_qr_status", r -> {
            Payment p = data(r.store).payments.get(Long.parseLong(r.require("id").trim()));
            if (p == null) throw ApiException.notFound("Платёж не найден");
            own(r, p.sale);
            JsonObject o = new JsonObject();
            if (p.methods.stream().anyMatch(m -> "qr".equals(m.type))) {
                JsonObject status = new JsonObject();
                status.addProperty("id", "1");
                status.addProperty("name", "waiting");
                status.addProperty("value", "Ожидает оплаты");
                o.add("status", status);
            } else {
                o.add("status", JsonNull.INSTANCE);
            }
            return o;
        });

        // apiGetClientBonuses (date, client, sale_id) -> ClientBonusesData {sum_left, pay_limit,
        // bonus_limit}: the client's bonuses, and the share of the sale the company's first active
        // bonus program lets them pay (its pay_limit percent).
        routes.post(Routes.MAIN, "owner/clients/bonuses", r -> {
            Store.Company company = r.company();
            ClientEndpoints.Client c = ClientEndpoints.data(r.store).byId(r.intParam("client", 0));
            if (c == null || c.company != company.id) throw ApiException.notFound("Клиент не найден");
            String sale = r.param("sale_id");
            float pay = sale == null || sale.trim().equals("0") ? 0 : own(r, Long.parseLong(sale.trim())).pay;
            int percent = 0;
            for (BonusEndpoints.Program p : BonusEndpoints.data(r.store).programs(company.id)) {
                if (p.active == 1) {
                    percent = Integer.parseInt(p.payLimit.trim());
                    break;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("sum_left", c.bonuses);
            o.addProperty("pay_limit", pay * percent / 100);
            o.addProperty("bonus_limit", percent);
            return o;
        });

        // apiCheckPromocode (promocode, clientId, services[i]) -> {discount, actionTitle, services}:
        // a code of the company's active referral offer gives the invited client's discount.
        routes.post(Routes.MAIN, "owner/referral_offer/check_promocode", r -> {
            Store.Company company = r.company();
            String code = r.require("promocode").trim();
            for (Promocode p : data(r.store).promocodes) {
                if (p.company != company.id || !p.code.equalsIgnoreCase(code)) continue;
                JsonObject offer = PromotionEndpoints.data(r.store).offers.get(p.offer);
                if (offer == null || offer.get("statusId").getAsInt() != 2) break;
                JsonObject o = new JsonObject();
                o.addProperty("discount", offer.getAsJsonObject("rewards").getAsJsonObject("invited").get("discount").getAsInt());
                o.addProperty("actionTitle", offer.get("title").getAsString());
                JsonObject services = new JsonObject();
                for (String s : r.params("services[]")) services.addProperty(s, s);
                for (int i = 0; r.param("services[" + i + "]") != null; i++) {
                    services.addProperty(r.param("services[" + i + "]"), r.param("services[" + i + "]"));
                }
                o.add("services", services);
                return o;
            }
            throw ApiException.badRequest("PROMOCODE_INVALID", "Промокод не найден");
        });
    }

    /** A sale's payment (apiSavePayment); CertificateEndpoints hands on the payments of sales that are not its own. */
    static JsonElement savePayment(Request r) throws ApiException {
        SaleData d = data(r.store);
        Sale s = own(r, Long.parseLong(r.require("sale_id").trim()));
        String id = r.param("payment_id");
        Payment old = id != null ? d.payments.get(Long.parseLong(id.trim())) : null;
        if (id != null && (old == null || old.sale != s.id)) throw ApiException.notFound("Платёж не найден");
        Payment p = new Payment();
        p.sale = s.id;
        p.client = r.intParam("client", s.client);
        p.date = r.require("date");
        p.time = r.require("time");
        for (int i = 0; r.param("method[" + i + "]") != null; i++) {
            Method m = new Method();
            m.type = r.param("method[" + i + "]");
            m.methodId = r.param("method_id[" + i + "]") == null ? "" : r.param("method_id[" + i + "]").trim();
            m.sum = ServiceEndpoints.money(r.param("price[" + i + "]"));
            p.methods.add(m);
        }
        float left = s.pay - d.paid(s.id) + (old != null ? old.sum() : 0);
        if (p.methods.isEmpty() || p.sum() <= 0) throw ApiException.badRequest("PARAM_INVALID", "Укажите сумму оплаты");
        if (p.sum() > left + 0.001) throw ApiException.badRequest("PARAM_INVALID", "Сумма больше остатка к оплате");
        if (old != null) apply(r, s, old, -1);
        apply(r, s, p, 1);
        Store.User user = r.user();
        p.id = old != null ? old.id : r.store.nextId();
        p.created = old != null ? old.created : now();
        p.createdBy = user.name;
        d.payments.put(p.id, p);
        JournalEndpoints.Appointment a = s.record != 0 ? JournalEndpoints.data(r).find(s.record) : null;
        if (a != null) a.paid = d.paid(s.id);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("sale_id", s.id);
        o.addProperty("payment_id", p.id);
        boolean qr = p.methods.stream().anyMatch(m -> "qr".equals(m.type));
        if (qr) o.addProperty("configuration_url", r.fileServer() + "pay/" + p.id);
        return o;
    }
}
