// Stand-in for the company's backend (not the real server): the dashboard's and the sales section's
// analytics, computed from the sales, visits and payments that the seed gives under this part's keys.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The dashboard (LegacyService, https://api-beauty.{host}/: office/dashboard/sales, appointments,
 * clients, loading, cashflows) and the sales section (MainService: owner/sales/statistics,
 * owner/sales/list, owner/sales/report/). Seed keys: analytics_sales (sales with their items),
 * analytics_visits (appointments: worker, client, sum, minutes, online), analytics_payments (cash
 * flows in and out), analytics_modules (a company's paid modules: sales, cashflow). Dates in the seed
 * are days before today. Without the sales module the sales endpoints answer NO_ACCESS and the
 * dashboard's sales and cash-flow blocks answer code 777 with the text the app shows over them.
 */
public final class AnalyticsEndpoints {

    private AnalyticsEndpoints() {
    }

    /** One line of a sale: a service, a product or a certificate, with its price and prime cost. */
    public static final class Item {
        public String kind;
        public String title;
        public double sum;
        public double prime;
    }

    public static final class Sale {
        public int id;
        public int company;
        public int daysAgo;
        public String time;
        public int worker;
        public int client;
        public String clientName;
        public String clientPhone;
        public double paid;
        public List<Item> items = new ArrayList<>();

        public LocalDate date() {
            return LocalDate.now().minusDays(daysAgo);
        }

        public double sum() {
            double s = 0;
            for (Item i : items) s += i.sum;
            return s;
        }

        double prime() {
            double s = 0;
            for (Item i : items) s += i.prime;
            return s;
        }

        int count(String kind) {
            int n = 0;
            for (Item i : items) if (i.kind.equals(kind)) n++;
            return n;
        }
    }

    /** An appointment (entry): who, for whom, its sum and length, booked online or by the salon. */
    public static final class Visit {
        public int company;
        public int daysAgo;
        public int worker;
        public int client;
        public double sum;
        public int minutes;
        public boolean online;

        public LocalDate date() {
            return LocalDate.now().minusDays(daysAgo);
        }
    }

    /** A cash flow: "in" (income) or "out" (expense). */
    public static final class Payment {
        public int company;
        public int daysAgo;
        public String type;
        public double sum;

        public LocalDate date() {
            return LocalDate.now().minusDays(daysAgo);
        }
    }

    /** A company's paid modules; a company the seed does not name has them all. */
    public static final class Modules {
        public int company;
        public boolean sales = true;
        public boolean cashflow = true;
    }

    /** Item kinds as the sales analytics' categories and the reports' types name them. */
    static final String[][] KINDS = {
            {"services", "Услуги", "#4CAF50"}, {"products", "Товары", "#FFC107"}, {"certificates", "Сертификаты", "#2196F3"}
    };

    public static final class AnalyticsData {
        public final List<Sale> sales;
        public final List<Visit> visits;
        public final List<Payment> payments;
        public final Map<Integer, Modules> modules = new LinkedHashMap<>();

        public AnalyticsData(Store store) {
            sales = store.seedList("analytics_sales", Sale.class);
            visits = store.seedList("analytics_visits", Visit.class);
            payments = store.seedList("analytics_payments", Payment.class);
            for (Sale s : sales) store.usedId(s.id);
            for (Modules m : store.seedList("analytics_modules", Modules.class)) modules.put(m.company, m);
        }

        /** The company's modules (kept, so that a change to them holds). */
        public Modules modules(int company) {
            return modules.computeIfAbsent(company, c -> {
                Modules m = new Modules();
                m.company = c;
                return m;
            });
        }

        List<Sale> sales(int company, LocalDate begin, LocalDate end) {
            List<Sale> list = new ArrayList<>();
            for (Sale s : sales) {
                if (s.company == company && within(s.date(), begin, end)) list.add(s);
            }
            return list;
        }

        List<Visit> visits(int company, LocalDate begin, LocalDate end) {
            List<Visit> list = new ArrayList<>();
            for (Visit v : visits) {
                if (v.company == company && within(v.date(), begin, end)) list.add(v);
            }
            return list;
        }
    }

    public static AnalyticsData data(Store store) {
        return store.part(AnalyticsData.class, AnalyticsData::new);
    }

    static boolean within(LocalDate d, LocalDate begin, LocalDate end) {
        return !d.isBefore(begin) && !d.isAfter(end);
    }

    static LocalDate date(Request r, String name) throws ApiException {
        String value = r.require(name);
        try {
            return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
        } catch (DateTimeParseException e) {
            throw ApiException.badRequest("PARAM_INVALID", "Неверная дата");
        }
    }

    /** The period from two parameters; an end before the start is refused. */
    static LocalDate[] period(Request r, String begin, String end) throws ApiException {
        LocalDate b = date(r, begin);
        LocalDate e = date(r, end);
        if (e.isBefore(b)) {
            throw ApiException.badRequest("PARAM_INVALID", "Неверный период");
        }
        return new LocalDate[]{b, e};
    }

    /** Whole numbers as the app's formatters read them ("4300"), else two decimals. */
    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    static int percent(double part, double whole) {
        return whole == 0 ? 0 : (int) Math.round(part * 100 / whole);
    }

    /** Growth against the compared period, in percent (0 without one or from nothing). */
    static int growth(double now, Double before) {
        return before == null || before == 0 ? 0 : (int) Math.round((now - before) * 100 / before);
    }

    static JsonObject value(double now, Double before) {
        JsonObject o = new JsonObject();
        o.addProperty("value", money(now));
        o.addProperty("profit", growth(now, before));
        return o;
    }

    /** One figure of the dashboard for the period and, when asked for, the compared one. */
    static JsonObject dashValue(Request r, Function<LocalDate[], Double> figure) throws ApiException {
        LocalDate[] p = period(r, "begin", "end");
        Double before = r.param("pre_begin") == null ? null : figure.apply(period(r, "pre_begin", "pre_end"));
        return value(figure.apply(p), before);
    }

    static double sum(List<Sale> sales, Function<Sale, Double> f) {
        double s = 0;
        for (Sale sale : sales) s += f.apply(sale);
        return s;
    }

    static double kindSum(Sale s, String kind) {
        double v = 0;
        for (Item i : s.items) if (i.kind.equals(kind)) v += i.sum;
        return v;
    }

    static ApiException notPaid(String module) {
        return new ApiException(403, "777", "Подключите модуль «" + module + "», чтобы видеть эти данные");
    }

    /** The company, when its sales module is paid; NO_ACCESS otherwise (the sales section's promo). */
    static Store.Company salesCompany(Request r) throws ApiException {
        Store.Company company = r.company();
        if (!data(r.store).modules(company.id).sales) {
            throw ApiException.noAccess();
        }
        return company;
    }

    static String workerName(Store store, int id) {
        Store.Worker w = store.workers.get(id);
        return w == null ? "" : (w.name + (w.surname == null ? "" : " " + w.surname));
    }

    /** The ids a multi-value filter of the app's filtersToHashMap sends (filters[name][i]). */
    static List<String> filterValues(Request r, String name) {
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
            if (e.getKey().startsWith("filters[" + name + "]")) values.addAll(e.getValue());
        }
        return values;
    }

    static void register(Routes routes) {
        // DashboardSalesResponse.Sales: sum, services, products (DashboardValue), avg, days_left.
        routes.post(Routes.LEGACY, "office/dashboard/sales", r -> {
            Store.Company company = r.company();
            AnalyticsData d = data(r.store);
            if (!d.modules(company.id).sales) throw notPaid("Продажи");
            LocalDate[] p = period(r, "begin", "end");
            List<Sale> sales = d.sales(company.id, p[0], p[1]);
            JsonObject o = new JsonObject();
            o.add("sum", dashValue(r, q -> sum(d.sales(company.id, q[0], q[1]), Sale::sum)));
            o.add("services", dashValue(r, q -> sum(d.sales(company.id, q[0], q[1]), s -> kindSum(s, "services"))));
            o.add("products", dashValue(r, q -> sum(d.sales(company.id, q[0], q[1]), s -> kindSum(s, "products"))));
            o.addProperty("avg", money(sales.isEmpty() ? 0 : Math.round(sum(sales, Sale::sum) / sales.size())));
            o.addProperty("days_left", 0);
            return o;
        });
        // DashboardAppointmentsResponse.Entries: count, sum, salon (booked by the salon), online.
        routes.post(Routes.LEGACY, "office/dashboard/appointments", r -> {
            Store.Company company = r.company();
            AnalyticsData d = data(r.store);
            JsonObject o = new JsonObject();
            o.add("count", dashValue(r, q -> (double) d.visits(company.id, q[0], q[1]).size()));
            o.add("sum", dashValue(r, q -> {
                double s = 0;
                for (Visit v : d.visits(company.id, q[0], q[1])) s += v.sum;
                return s;
            }));
            o.add("salon", dashValue(r, q -> (double) d.visits(company.id, q[0], q[1]).stream().filter(v -> !v.online).count()));
            o.add("online", dashValue(r, q -> (double) d.visits(company.id, q[0], q[1]).stream().filter(v -> v.online).count()));
            return o;
        });
        // DashboardClientsResponse.Clients: the company's clients by their visits up to the period's
        // end, kinds as the clients part's (ClientEndpoints.Client.kind: a single recent visit is new,
        // in none of regular, sleeping, missing, novisit); total: clients who came in the period, new:
        // those whose first visit was in it.
        routes.post(Routes.LEGACY, "office/dashboard/clients", r -> {
            Store.Company company = r.company();
            AnalyticsData d = data(r.store);
            LocalDate[] p = period(r, "begin", "end");
            Map<Integer, List<LocalDate>> byClient = new LinkedHashMap<>();
            for (Sale s : d.sales) if (s.company == company.id && s.client != 0) byClient.computeIfAbsent(s.client, k -> new ArrayList<>());
            for (Visit v : d.visits) {
                if (v.company == company.id && v.client != 0) byClient.computeIfAbsent(v.client, k -> new ArrayList<>()).add(v.date());
            }
            int regular = 0, sleeping = 0, missing = 0, noVisit = 0;
            for (List<LocalDate> dates : byClient.values()) {
                List<LocalDate> past = new ArrayList<>();
                for (LocalDate x : dates) if (!x.isAfter(p[1])) past.add(x);
                String kind = ClientEndpoints.Client.kind(past.size(), past.stream().max(Comparator.naturalOrder()).orElse(null), p[1]);
                if (kind.equals("novisit")) noVisit++;
                else if (kind.equals("regular")) regular++;
                else if (kind.equals("sleeping")) sleeping++;
                else if (kind.equals("missing")) missing++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", byClient.size());
            o.addProperty("regular", regular);
            o.addProperty("sleeping", sleeping);
            o.addProperty("missing", missing);
            o.addProperty("novisit", noVisit);
            o.add("total", dashValue(r, q -> (double) d.visits(company.id, q[0], q[1]).stream().map(v -> v.client).distinct().count()));
            o.add("new", dashValue(r, q -> (double) byClient.values().stream().filter(dates -> !dates.isEmpty()
                    && within(dates.stream().min(Comparator.naturalOrder()).get(), q[0], q[1])).count()));
            return o;
        });
        // DashboardWorkoadResponse: booked minutes over the workers' scheduled minutes, in percent.
        routes.post(Routes.LEGACY, "office/dashboard/loading", r -> {
            Store.Company company = r.company();
            AnalyticsData d = data(r.store);
            ScheduleEndpoints.ScheduleData schedules = r.store.part(ScheduleEndpoints.ScheduleData.class,
                    ScheduleEndpoints.ScheduleData::new);
            return dashValue(r, q -> {
                double booked = 0;
                for (Visit v : d.visits(company.id, q[0], q[1])) booked += v.minutes;
                double scheduled = 0;
                for (Store.Worker w : r.store.workersOf(company.id)) {
                    for (LocalDate x = q[0]; !x.isAfter(q[1]); x = x.plusDays(1)) {
                        for (ScheduleEndpoints.Interval i : schedules.intervals(w.id, x.toString())) {
                            scheduled += minutes(i.end) - minutes(i.begin);
                        }
                    }
                }
                return (double) percent(booked, scheduled);
            });
        });
        // DashboardCashflowResponse.Finances: debt (income), cred (expense), balance up to the end.
        routes.post(Routes.LEGACY, "office/dashboard/cashflows", r -> {
            Store.Company company = r.company();
            AnalyticsData d = data(r.store);
            if (!d.modules(company.id).cashflow) throw notPaid("Финансы");
            LocalDate[] p = period(r, "begin", "end");
            Function<String, Function<LocalDate[], Double>> flow = type -> q -> {
                double s = 0;
                for (Payment x : d.payments) {
                    if (x.company == company.id && x.type.equals(type) && within(x.date(), q[0], q[1])) s += x.sum;
                }
                return s;
            };
            LocalDate[] all = {LocalDate.MIN, p[1]};
            JsonObject o = new JsonObject();
            o.add("debt", dashValue(r, flow.apply("in")));
            o.add("cred", dashValue(r, flow.apply("out")));
            o.addProperty("balance", money(flow.apply("in").apply(all) - flow.apply("out").apply(all)));
            return o;
        });

        // SalesAnalyticsResponse.SalesAnalytics for date_start..date_end.
        routes.post(Routes.MAIN, "owner/sales/statistics", r -> {
            Store.Company company = salesCompany(r);
            LocalDate[] p = period(r, "date_start", "date_end");
            return statistics(r.store, company, p[0], p[1]);
        });
        // SalesListResponse.Data: the sales newest first, by day, limit/offset over the sales.
        routes.post(Routes.MAIN, "owner/sales/list", r -> {
            Store.Company company = salesCompany(r);
            LocalDate[] p = period(r, "date_start", "date_end");
            List<Sale> sales = filtered(r, data(r.store).sales(company.id, p[0], p[1]));
            String search = r.param("search") == null ? "" : r.param("search").toLowerCase(Locale.ROOT);
            sales.removeIf(s -> !search.isEmpty() && !(s.clientName + " " + s.clientPhone).toLowerCase(Locale.ROOT).contains(search));
            sales.sort(Comparator.comparing(Sale::date).thenComparing(s -> s.time).reversed());
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            Map<LocalDate, JsonObject> days = new LinkedHashMap<>();
            for (Sale s : sales.subList(Math.min(offset, sales.size()), Math.min(offset + limit, sales.size()))) {
                JsonObject day = days.computeIfAbsent(s.date(), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", String.format(Locale.ROOT, "%02d.%02d.%d", k.getDayOfMonth(), k.getMonthValue(), k.getYear()));
                    o.add("list", new JsonArray());
                    o.addProperty("sum", "0");
                    return o;
                });
                day.getAsJsonArray("list").add(saleRow(s));
                day.addProperty("sum", money(Double.parseDouble(day.get("sum").getAsString()) + s.sum()));
            }
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            days.values().forEach(list::add);
            o.add("data", list);
            o.addProperty("total", sales.size());
            return o;
        });
        // SalesReportsResponse.SalesReports: by employee, service or product (type), filtered,
        // searched by title, limit/offset over the rows, sum of all rows.
        routes.post(Routes.MAIN, "owner/sales/report", r -> {
            Store.Company company = salesCompany(r);
            LocalDate[] p = period(r, "date_start", "date_end");
            String type = r.param("type") == null ? "employees" : r.param("type");
            List<Sale> sales = filtered(r, data(r.store).sales(company.id, p[0], p[1]));
            Map<String, double[]> rows = new LinkedHashMap<>();
            Map<String, Integer> ids = new LinkedHashMap<>();
            for (Sale s : sales) {
                if (type.equals("employees")) {
                    String title = workerName(r.store, s.worker);
                    ids.put(title, s.worker);
                    add(rows, title, s.sum(), s.prime());
                } else {
                    for (Item i : s.items) if (i.kind.equals(type)) add(rows, i.title, i.sum, i.prime);
                }
            }
            String search = r.param("search") == null ? "" : r.param("search").toLowerCase(Locale.ROOT);
            rows.keySet().removeIf(t -> !t.toLowerCase(Locale.ROOT).contains(search));
            double total = 0;
            for (double[] v : rows.values()) total += v[0];
            List<String> titles = new ArrayList<>(rows.keySet());
            titles.sort(Comparator.comparing((String t) -> -rows.get(t)[0]));
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            JsonArray list = new JsonArray();
            for (String t : titles.subList(Math.min(offset, titles.size()), Math.min(offset + limit, titles.size()))) {
                double[] v = rows.get(t);
                JsonObject row = new JsonObject();
                row.addProperty("id", ids.getOrDefault(t, 0));
                row.addProperty("icon", "");
                row.add("profit", sumObject(percent(v[0] - v[1], v[0]), v[0] - v[1]));
                row.add("sum", sumObject(percent(v[0], total), v[0]));
                row.addProperty("title", t);
                JsonArray stats = new JsonArray();
                stats.add(stat("Продаж", String.valueOf((long) v[2]), null));
                stats.add(stat("Себестоимость", money(v[1]), percent(v[1], v[0])));
                row.add("stats", stats);
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("more", offset + limit < titles.size());
            o.addProperty("sum", money(total));
            o.add("list", list);
            return o;
        });
    }

    static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static void add(Map<String, double[]> rows, String title, double sum, double prime) {
        double[] v = rows.computeIfAbsent(title, k -> new double[3]);
        v[0] += sum;
        v[1] += prime;
        v[2]++;
    }

    /** The sales that pass the list's and the reports' filters (employee). */
    static List<Sale> filtered(Request r, List<Sale> sales) {
        List<String> workers = filterValues(r, "sales_list_employee_id");
        Predicate<Sale> keep = s -> workers.isEmpty() || workers.contains(String.valueOf(s.worker));
        List<Sale> list = new ArrayList<>();
        for (Sale s : sales) if (keep.test(s)) list.add(s);
        return list;
    }

    static JsonObject sumObject(int percent, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("percent", percent);
        o.addProperty("value", money(value));
        return o;
    }

    static JsonObject stat(String title, String value, Integer percent) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        o.addProperty("percent", percent);
        return o;
    }

    static JsonObject saleRow(Sale s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", "Продажа №" + s.id);
        o.addProperty("datetime", s.date() + " " + s.time);
        o.addProperty("time", s.time);
        o.addProperty("services_count", String.valueOf(s.count("services")));
        o.addProperty("goods_count", String.valueOf(s.count("products")));
        o.addProperty("certificates_count", String.valueOf(s.count("certificates")));
        o.addProperty("pay", money(s.sum()));
        o.addProperty("paid", money(s.paid));
        o.addProperty("left_to_pay", money(s.sum() - s.paid));
        o.addProperty("profit", money(s.sum() - s.prime()));
        if (s.client != 0) {
            JsonObject c = new JsonObject();
            c.addProperty("id", s.client);
            c.addProperty("name", s.clientName);
            c.addProperty("number", s.clientPhone);
            o.add("client", c);
        }
        return o;
    }

    static JsonElement statistics(Store store, Store.Company company, LocalDate begin, LocalDate end) {
        AnalyticsData d = data(store);
        List<Sale> sales = d.sales(company.id, begin, end);
        long days = end.toEpochDay() - begin.toEpochDay() + 1;
        List<Sale> before = d.sales(company.id, begin.minusDays(days), begin.minusDays(1));
        double total = sum(sales, Sale::sum);
        double prime = sum(sales, Sale::prime);

        // The chart: a bar a day, or a bar a month for a period longer than a month.
        JsonArray chart = new JsonArray();
        boolean byMonth = days > 31;
        List<LocalDate[]> bars = new ArrayList<>();
        for (LocalDate x = begin; !x.isAfter(end); x = byMonth ? x.plusMonths(1).withDayOfMonth(1) : x.plusDays(1)) {
            LocalDate last = byMonth ? x.withDayOfMonth(x.lengthOfMonth()) : x;
            bars.add(new LocalDate[]{x, last.isAfter(end) ? end : last});
        }
        double max = 0;
        for (LocalDate[] b : bars) max = Math.max(max, sum(d.sales(company.id, b[0], b[1]), Sale::sum));
        for (LocalDate[] b : bars) {
            List<Sale> in = d.sales(company.id, b[0], b[1]);
            JsonObject c = new JsonObject();
            c.addProperty("label", byMonth ? String.valueOf(b[0].getMonthValue()) : String.valueOf(b[0].getDayOfMonth()));
            c.addProperty("sum_cost", money(sum(in, Sale::sum)));
            c.addProperty("sum_percent", percent(sum(in, Sale::sum), max));
            c.addProperty("prime_cost", money(sum(in, Sale::prime)));
            c.addProperty("prime_percent", percent(sum(in, Sale::prime), max));
            chart.add(c);
        }

        JsonArray categories = new JsonArray();
        JsonArray types = new JsonArray();
        for (String[] kind : KINDS) {
            double s = 0, pr = 0, n = 0;
            for (Sale sale : sales) {
                for (Item i : sale.items) {
                    if (i.kind.equals(kind[0])) {
                        s += i.sum;
                        pr += i.prime;
                        n++;
                    }
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("icon", "");
            c.addProperty("num", n);
            c.add("profit", sumObject(percent(s - pr, s), s - pr));
            c.add("sum", sumObject(percent(s, total), s));
            c.addProperty("title", kind[1]);
            c.addProperty("type", kind[0]);
            categories.add(c);
            JsonObject t = new JsonObject();
            t.addProperty("chart_percent", percent(pr, prime));
            t.addProperty("color", kind[2]);
            t.addProperty("icon", "");
            t.addProperty("num", String.valueOf((long) n));
            t.addProperty("percent", percent(pr, prime));
            t.addProperty("sum", money(pr));
            t.addProperty("title", kind[1]);
            t.addProperty("type", kind[0]);
            types.add(t);
        }
        Map<Integer, double[]> byWorker = new LinkedHashMap<>();
        for (Sale s : sales) {
            double[] v = byWorker.computeIfAbsent(s.worker, k -> new double[2]);
            v[0] += s.sum();
            v[1] += s.prime();
        }
        JsonArray employees = new JsonArray();
        for (Map.Entry<Integer, double[]> e : byWorker.entrySet()) {
            double[] v = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("icon", "");
            o.addProperty("id", e.getKey());
            o.add("profit", sumObject(percent(v[0] - v[1], v[0]), v[0] - v[1]));
            o.add("sum", sumObject(percent(v[0], total), v[0]));
            o.addProperty("title", workerName(store, e.getKey()));
            o.addProperty("type", "employees");
            employees.add(o);
        }

        JsonObject salesBlock = new JsonObject();
        salesBlock.add("categories", categories);
        salesBlock.add("employees", employees);
        salesBlock.add("sum", sumObject(growth(total, sum(before, Sale::sum)), total));
        JsonObject primeSum = new JsonObject();
        primeSum.add("sum", sumObject(percent(prime, total), prime));
        primeSum.add("types", types);
        JsonObject summary = new JsonObject();
        summary.addProperty("average_roll", money(sales.isEmpty() ? 0 : Math.round(total / sales.size())));
        summary.addProperty("margin_sum", total - prime);
        summary.addProperty("prime_sum", money(prime));
        summary.addProperty("profitability", String.valueOf(percent(total - prime, total)));
        summary.addProperty("sale_count", sales.size());
        summary.addProperty("sales_sum", money(total));
        JsonObject o = new JsonObject();
        o.add("chart", chart);
        o.add("prime_sum", primeSum);
        o.add("sales", salesBlock);
        o.add("summary", summary);
        return o;
    }
}
