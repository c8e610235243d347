// Stand-in for the company's backend (not the real server): salaries and salary schemes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The salary screens (MainService owner/salary/*, owner/salary_payment/*) and the salary schemes
 * (owner/salarySchemes/*). A worker's accruals for a period are computed: the scheme's percentages of
 * the worker's completed appointments (services) and sales (products), its sum for each working day;
 * then the operations entered by hand (accruals 2, deductions 3) and the payments
 * (5), each from the finance part's cash boxes, where it stands as an expense (FinanceEndpoints).
 * Seed keys: "salary_module" (ids of the companies with the module), "salary_schemes",
 * "salary_records" (completed appointments and sales), "salary_operations"; dates in the seed are
 * given as days before today ("days_ago").
 */
public final class SalaryEndpoints {

    private SalaryEndpoints() {
    }

    static final int AUTO = 1;
    static final int ACCRUAL = 2;
    static final int DEDUCTION = 3;
    static final int PAYMENT = 5;

    /** The salary part's data. */
    public static final class SalaryData {

        /** A worker's salary scheme: the form fields of SalarySchemeCreateRequest as saved. */
        public static final class Scheme {
            public int id;
            public int worker;
            public String title;
            public int daysAgo;
            /** The first day (dd.MM.yyyy) of a scheme saved by the app; seeded ones start days_ago. */
            public String date;
            public Map<String, String> fields = new LinkedHashMap<>();

            LocalDate begin() {
                return date != null ? LocalDate.parse(date, DOTTED) : LocalDate.now().minusDays(daysAgo);
            }

            double number(String key) {
                String v = fields.get(key);
                try {
                    return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }

            boolean flag(String key) {
                String v = fields.get(key);
                return "1".equals(v) || "true".equals(v);
            }
        }

        /** A completed appointment's service or a sold product, with its worker. */
        public static final class Record {
            public int id;
            public int worker;
            public String title;
            public String client;
            /** "service" or "product". */
            public String kind = "service";
            public double sum;
            public int daysAgo;
        }

        /** An operation entered by hand or a payment. */
        public static final class Operation {
            public int id;
            public int worker;
            public int type;
            public double sum;
            public int daysAgo;
            public String date;
            public String comment;
            public String begin;
            public String end;
            /** Payments: cashbox id -> sum. */
            public Map<Integer, Double> cashboxes = new LinkedHashMap<>();
            /** Payments: the finance operations that took the money out of the cash boxes. */
            public List<Integer> financeOperations = new ArrayList<>();

            LocalDate day() {
                return date != null ? LocalDate.parse(date) : LocalDate.now().minusDays(daysAgo);
            }
        }

        public final List<Integer> companies;
        public final Map<Integer, Scheme> schemes = new LinkedHashMap<>();
        public final List<Record> records;
        public final Map<Integer, Operation> operations = new LinkedHashMap<>();
        public boolean autoAccrual = true;
        public String autoAccrualBegin = LocalDate.now().withDayOfMonth(1).toString();

        SalaryData(Store store) {
            companies = store.seedList("salary_module", Integer.class);
            for (Scheme s : store.seedList("salary_schemes", Scheme.class)) {
                store.usedId(s.id);
                schemes.put(s.id, s);
            }
            records = store.seedList("salary_records", Record.class);
            records.forEach(r -> store.usedId(r.id));
            for (Operation o : store.seedList("salary_operations", Operation.class)) {
                store.usedId(o.id);
                o.date = o.day().toString();
                operations.put(o.id, o);
            }
        }

        /** The worker's scheme in force today: the latest begun one. */
        public Scheme schemeOf(int worker) {
            Scheme found = null;
            for (Scheme s : schemes.values()) {
                if (s.worker == worker && !s.begin().isAfter(LocalDate.now())
                        && (found == null || !s.begin().isBefore(found.begin()))) {
                    found = s;
                }
            }
            return found;
        }

        /** The computed accruals (type 1) of the worker up to end (from begin when given). */
        public List<Operation> autoAccruals(int worker, LocalDate begin, LocalDate end) {
            List<Operation> list = new ArrayList<>();
            Scheme s = schemeOf(worker);
            if (s == null) {
                return list;
            }
            LocalDate from = s.begin();
            for (Record r : records) {
                LocalDate d = LocalDate.now().minusDays(r.daysAgo);
                if (r.worker != worker || d.isAfter(end) || d.isBefore(from) || begin != null && d.isBefore(begin)) {
                    continue;
                }
                double percent = r.kind.equals("product") ? s.number("master_product_percent")
                        : s.number("master_service_percent");
                if (percent <= 0) {
                    continue;
                }
                Operation o = new Operation();
                o.id = r.id;
                o.worker = worker;
                o.type = AUTO;
                o.sum = round(r.sum * percent / 100);
                o.date = d.toString();
                o.comment = r.title;
                list.add(o);
            }
            // A fixed sum for each day the worker had completed services (use_fixed_day).
            double day = "0".equals(s.fields.get("use_fixed")) || "0".equals(s.fields.get("use_fixed_day")) ? 0
                    : s.number("fixed_day_price");
            if (day > 0) {
                java.util.Set<LocalDate> days = new java.util.TreeSet<>();
                for (Record r : records) {
                    LocalDate d = LocalDate.now().minusDays(r.daysAgo);
                    if (r.worker == worker && r.kind.equals("service") && !d.isAfter(end) && !d.isBefore(from)
                            && (begin == null || !d.isBefore(begin))) {
                        days.add(d);
                    }
                }
                for (LocalDate d : days) {
                    Operation o = new Operation();
                    o.id = -(worker * 100000 + (int) d.toEpochDay() % 100000);
                    o.worker = worker;
                    o.type = AUTO;
                    o.sum = day;
                    o.date = d.toString();
                    o.comment = "За рабочий день";
                    list.add(o);
                }
            }
            return list;
        }

        /** Every operation of the worker in the period, computed ones first. */
        public List<Operation> operationsOf(int worker, LocalDate begin, LocalDate end) {
            List<Operation> list = autoAccruals(worker, begin, end);
            for (Operation o : operations.values()) {
                LocalDate d = o.day();
                if (o.worker == worker && !d.isAfter(end) && (begin == null || !d.isBefore(begin))) {
                    list.add(o);
                }
            }
            return list;
        }

        /** Remainder due to the worker at the end of the day: accrued less withheld and paid. */
        public double balance(int worker, LocalDate end) {
            double sum = 0;
            for (Operation o : operationsOf(worker, null, end)) {
                sum += o.type == DEDUCTION || o.type == PAYMENT ? -o.sum : o.sum;
            }
            return round(sum);
        }
    }

    public static SalaryData data(Store store) {
        return store.part(SalaryData.class, SalaryData::new);
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static final java.time.format.DateTimeFormatter DOTTED = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");

    static String money(double v) {
        return BigDecimal.valueOf(round(v)).stripTrailingZeros().toPlainString();
    }

    static LocalDate date(String s, LocalDate otherwise) {
        return s == null || s.isEmpty() ? otherwise : LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
    }

    /** The company, when it has the salary module; NO_ACCESS otherwise (the app then shows the promo). */
    static Store.Company company(Request r) throws ApiException {
        Store.Company c = r.company();
        if (!data(r.store).companies.contains(c.id)) {
            throw ApiException.noAccess();
        }
        return c;
    }

    /** The workers whose salary the user sees: all of the company's for its owner, else the user's own. */
    static List<Store.Worker> workers(Request r, Store.Company c, List<String> ids) throws ApiException {
        Store.Staff me = c.staffOf(r.user().id);
        List<Store.Worker> list = new ArrayList<>();
        for (Store.Worker w : r.store.workers.values()) {
            boolean mine = "1".equals(me.roleId) || w.id == me.worker;
            if (w.company == c.id && mine && (ids.isEmpty() || ids.contains(String.valueOf(w.id)))) {
                list.add(w);
            }
        }
        return list;
    }

    /** Indexed form fields (employee_id[0], employee_id[]) as one list. */
    static List<String> indexed(Request r, String name) {
        List<String> values = new ArrayList<>(r.params(name + "[]"));
        for (int i = 0; r.param(name + "[" + i + "]") != null; i++) {
            values.add(r.param(name + "[" + i + "]"));
        }
        return values;
    }

    static JsonObject employee(Request r, Store.Worker w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("fullname", (w.name + " " + (w.surname == null ? "" : w.surname)).trim());
        Entities.put(o, "icon", w.icon);
        o.addProperty("status_id", 1);
        WorkerEndpoints.WorkerData.Category cat = WorkerEndpoints.data(r.store).category(w.category);
        o.addProperty("category_id", w.category);
        Entities.put(o, "category_title", cat == null ? null : cat.name);
        SalaryData.Scheme s = data(r.store).schemeOf(w.id);
        if (s != null) {
            o.addProperty("salary_scheme_id", s.id);
        }
        return o;
    }

    /** SalaryDashboardResponse.Data for the workers in the period. */
    static JsonObject dashboard(Request r, List<Store.Worker> workers, LocalDate begin, LocalDate end) {
        SalaryData data = data(r.store);
        double start = 0;
        double payroll = 0;
        double deduction = 0;
        double paid = 0;
        for (Store.Worker w : workers) {
            if (begin != null) {
                start += data.balance(w.id, begin.minusDays(1));
            }
            for (SalaryData.Operation o : data.operationsOf(w.id, begin, end)) {
                if (o.type == DEDUCTION) {
                    deduction += o.sum;
                } else if (o.type == PAYMENT) {
                    paid += o.sum;
                } else {
                    payroll += o.sum;
                }
            }
        }
        double balance = start + payroll - deduction - paid;
        JsonObject o = new JsonObject();
        o.addProperty("payroll_balance_begin", money(Math.max(start, 0)));
        o.addProperty("overpayment_begin", money(Math.max(-start, 0)));
        o.addProperty("payroll", money(payroll));
        o.addProperty("deduction", money(deduction));
        o.addProperty("payable", money(start + payroll - deduction));
        o.addProperty("paid", money(paid));
        o.addProperty("balance", money(balance));
        o.addProperty("payroll_balance_end", money(Math.max(balance, 0)));
        o.addProperty("overpayment_end", money(Math.max(-balance, 0)));
        o.addProperty("overpayment_able", money(Math.max(-balance, 0)));
        if (workers.size() == 1) {
            o.add("employee", employee(r, workers.get(0)));
        }
        return o;
    }

    static String typeTitle(int type) {
        switch (type) {
            case AUTO: return "Начисление по схеме";
            case ACCRUAL: return "Начисление";
            case DEDUCTION: return "Удержание";
            default: return "Выплата";
        }
    }

    static JsonObject operation(Request r, SalaryData.Operation op) {
        JsonObject o = new JsonObject();
        o.addProperty("id", op.id);
        o.addProperty("type_id", op.type);
        o.addProperty("type_title", typeTitle(op.type));
        Entities.put(o, "type_subtitle", op.comment);
        o.addProperty("amount", op.sum);
        o.addProperty("amount_direction", op.type == DEDUCTION || op.type == PAYMENT ? "minus" : "plus");
        o.addProperty("date", op.date);
        Entities.put(o, "comment", op.comment);
        Store.Worker w = r.store.workers.get(op.worker);
        if (w != null) {
            o.add("employee", employee(r, w));
        }
        return o;
    }

    public static void register(Routes routes) {
        registerPayments(routes);
        registerSchemes(routes);
        // The overview's filters (DynamicFiltersBuilder "salary_dashboard"): the workers' categories.
        DynamicFilterEndpoints.values("salary_categories", store -> {
            List<String[]> list = new ArrayList<>();
            for (WorkerEndpoints.WorkerData.Category cat : WorkerEndpoints.data(store).categories) {
                list.add(new String[] {String.valueOf(cat.id), cat.name});
            }
            return list;
        });
        // MainService.apiLoadSalaryDashboard: SalaryDashboardRequest (dash_begin, dash_end, employee_id[])
        routes.get(Routes.MAIN, "owner/salary/dashboard", r -> {
            Store.Company c = company(r);
            return dashboard(r, workers(r, c, r.params("employee_id[]")),
                    date(r.param("dash_begin"), null), date(r.param("dash_end"), LocalDate.now()));
        });
        // MainService.apiLoadSalaryBalance: SalaryBalanceRequest -> each worker's row and the categories
        routes.post(Routes.MAIN, "owner/salary/balance", r -> {
            Store.Company c = company(r);
            LocalDate begin = date(r.param("begin"), null);
            LocalDate end = date(r.param("end"), LocalDate.now());
            List<String> categories = indexed(r, "filters[salary_categories]");
            JsonArray list = new JsonArray();
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (Store.Worker w : workers(r, c, indexed(r, "employee_id"))) {
                counts.merge(w.category, 1, Integer::sum);
                if (categories.isEmpty() || categories.contains(String.valueOf(w.category))) {
                    list.add(dashboard(r, List.of(w), begin, end));
                }
            }
            JsonArray cats = new JsonArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                WorkerEndpoints.WorkerData.Category cat = WorkerEndpoints.data(r.store).category(e.getKey());
                if (cat != null) {
                    cats.add(WorkerEndpoints.category(cat, e.getValue()));
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.add("categories", cats);
            return o;
        });
        // MainService.apiLoadOperations: limit, offset (query), SalaryOperationsRequest (begin, end,
        // employee_id[i], type_id[i]); newest first
        routes.post(Routes.MAIN, "owner/salary/payroll_transactions", r -> {
            Store.Company c = company(r);
            LocalDate begin = date(r.param("begin"), null);
            LocalDate end = date(r.param("end"), LocalDate.now());
            List<String> types = indexed(r, "type_id");
            List<SalaryData.Operation> ops = new ArrayList<>();
            for (Store.Worker w : workers(r, c, indexed(r, "employee_id"))) {
                for (SalaryData.Operation o : data(r.store).operationsOf(w.id, begin, end)) {
                    if (types.isEmpty() || types.contains(String.valueOf(o.type))) {
                        ops.add(o);
                    }
                }
            }
            ops.sort((a, b) -> b.date.compareTo(a.date) != 0 ? b.date.compareTo(a.date) : Integer.compare(b.id, a.id));
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            JsonArray list = new JsonArray();
            for (int i = offset; i < ops.size() && i < offset + limit; i++) {
                list.add(operation(r, ops.get(i)));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // MainService.apiSaveOperation: q:type (2 accrual, 3 deduction), id, force;
        // SaveSalaryOperationFRequest (date, comment, employees[i][id], employees[i][sum])
        routes.post(Routes.MAIN, "owner/salary/payroll", r -> {
            Store.Company c = company(r);
            int type = r.intParam("type", 0);
            if (type != ACCRUAL && type != DEDUCTION) {
                throw ApiException.badRequest("PARAM_INVALID", "Неверный тип операции");
            }
            SalaryData data = data(r.store);
            List<SalaryData.Operation> saved = new ArrayList<>();
            for (int i = 0; r.param("employees[" + i + "][id]") != null; i++) {
                String sum = r.param("employees[" + i + "][sum]");
                double value;
                try {
                    value = sum == null ? 0 : Double.parseDouble(sum.replace(',', '.'));
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value <= 0) {
                    throw ApiException.badRequest("SUM_REQUIRED", "Укажите сумму");
                }
                Store.Worker w = WorkerEndpoints.workerOf(r, c, r.intParam("employees[" + i + "][id]", 0));
                SalaryData.Operation o = r.param("id") != null ? data.operations.get(r.intParam("id", 0)) : null;
                if (o == null) {
                    o = new SalaryData.Operation();
                    o.id = r.store.nextId();
                }
                o.worker = w.id;
                o.type = type;
                o.sum = round(value);
                o.date = date(r.param("date"), LocalDate.now()).toString();
                o.comment = r.param("comment");
                saved.add(o);
            }
            if (saved.isEmpty()) {
                throw ApiException.badRequest("EMPLOYEE_REQUIRED", "Выберите сотрудника");
            }
            saved.forEach(o -> data.operations.put(o.id, o));
            return JsonNull.INSTANCE;
        });
        // MainService.apiDeleteOperation: q:sheet
        routes.get(Routes.MAIN, "owner/salary/delete_payroll", r -> {
            company(r);
            if (data(r.store).operations.remove(r.intParam("sheet", 0)) == null) {
                throw ApiException.notFound("Операция не найдена");
            }
            return JsonNull.INSTANCE;
        });
        // MainService.apiGetOperationScheme: AccrualSchemeRequest (begin, end, employee_ids[i]) ->
        // what the workers' schemes accrue in the period, as [{employee_id, sum}]
        routes.get(Routes.MAIN, "owner/salary/payroll_check", r -> {
            Store.Company c = company(r);
            LocalDate begin = date(r.param("begin"), null);
            LocalDate end = date(r.param("end"), LocalDate.now());
            JsonArray list = new JsonArray();
            for (Store.Worker w : workers(r, c, indexed(r, "employee_ids"))) {
                double sum = 0;
                for (SalaryData.Operation o : data(r.store).autoAccruals(w.id, begin, end)) {
                    sum += o.sum;
                }
                JsonObject o = new JsonObject();
                o.addProperty("employee_id", w.id);
                o.addProperty("sum", money(sum));
                list.add(o);
            }
            return list;
        });
        // MainService.apiGetAutoAccrual: q:id of a computed accrual -> AccrualResponse
        routes.get(Routes.MAIN, "owner/salary/sheet", r -> {
            Store.Company c = company(r);
            int id = r.intParam("id", 0);
            SalaryData data = data(r.store);
            for (Store.Worker w : workers(r, c, List.of())) {
                for (SalaryData.Operation op : data.autoAccruals(w.id, null, LocalDate.now())) {
                    if (op.id == id) {
                        return sheet(r, w, op);
                    }
                }
            }
            throw ApiException.notFound("Начисление не найдено");
        });
    }

    static void registerPayments(Routes routes) {
        // MainService.apiSavePayment: SavePaymentRequest (date, sum, begin, end, master_id, balance,
        // comment, salary_payments_list[i][cashbox_id|sum]) -> {id, sheet_id}
        routes.post(Routes.MAIN, "owner/salary_payment/save", r -> {
            Store.Company c = company(r);
            Store.Worker w = WorkerEndpoints.workerOf(r, c, r.intParam("master_id", 0));
            SalaryData data = data(r.store);
            FinanceEndpoints.FinanceData finance = FinanceEndpoints.data(r.store);
            SalaryData.Operation o = new SalaryData.Operation();
            o.date = date(r.param("date"), LocalDate.now()).toString();
            for (int i = 0; r.param("salary_payments_list[" + i + "][cashbox_id]") != null; i++) {
                FinanceEndpoints.Cashbox box = FinanceEndpoints.cashbox(finance, c,
                        r.param("salary_payments_list[" + i + "][cashbox_id]"));
                double sum = Double.parseDouble(r.param("salary_payments_list[" + i + "][sum]"));
                if (sum > finance.balance(box, o.date)) {
                    throw ApiException.badRequest("NOT_ENOUGH_MONEY", "Недостаточно денег на счёте " + box.title);
                }
                if (sum > 0) {
                    o.cashboxes.merge(box.id, sum, Double::sum);
                    o.sum += sum;
                }
            }
            if (o.sum <= 0) {
                throw ApiException.badRequest("SUM_REQUIRED", "Выберите счёт и сумму выплаты");
            }
            o.id = r.store.nextId();
            o.worker = w.id;
            o.type = PAYMENT;
            o.sum = round(o.sum);
            o.comment = r.param("comment");
            o.begin = r.param("begin");
            o.end = r.param("end");
            // The money leaves each cash box as a finance expense under the company's salary article.
            FinanceEndpoints.Article article = finance.articles.values().stream()
                    .filter(a -> a.company == c.id && "cred".equals(a.type) && "masters".equals(a.owner) && !a.deleted)
                    .findFirst().orElse(null);
            for (Map.Entry<Integer, Double> e : o.cashboxes.entrySet()) {
                FinanceEndpoints.Operation f = new FinanceEndpoints.Operation();
                f.company = c.id;
                f.type = "cred";
                f.date = o.date;
                f.cashbox = e.getKey();
                f.sum = round(e.getValue());
                if (article != null) {
                    f.lines.add(new FinanceEndpoints.Line(article.id, f.sum));
                }
                f.table = "masters";
                f.tableId = w.id;
                f.comments = o.comment == null || o.comment.isEmpty() ? "Выплата зарплаты" : o.comment;
                o.financeOperations.add(finance.add(r.store, f).id);
            }
            data.operations.put(o.id, o);
            JsonObject res = new JsonObject();
            res.addProperty("id", o.id);
            res.addProperty("sheet_id", o.id);
            return res;
        });
        // MainService.apiGetPayment: q:sheet_id -> SalaryPaymentResponse.Data
        routes.get(Routes.MAIN, "owner/salary_payment/show", r -> {
            Store.Company c = company(r);
            SalaryData.Operation o = payment(r);
            Store.Worker w = WorkerEndpoints.workerOf(r, c, o.worker);
            JsonObject res = new JsonObject();
            res.addProperty("id", o.id);
            res.addProperty("date", o.date);
            res.add("employee", employee(r, w));
            Entities.put(res, "begin", o.begin);
            Entities.put(res, "end", o.end);
            res.addProperty("sum", money(o.sum));
            res.addProperty("balance", money(data(r.store).balance(w.id, LocalDate.now())));
            Entities.put(res, "comment", o.comment);
            JsonArray transactions = new JsonArray();
            for (Map.Entry<Integer, Double> e : o.cashboxes.entrySet()) {
                JsonObject t = new JsonObject();
                t.addProperty("id", o.id * 10 + transactions.size());
                t.addProperty("cashbox_id", e.getKey());
                FinanceEndpoints.Cashbox box = FinanceEndpoints.data(r.store).cashboxes.get(e.getKey());
                Entities.put(t, "cashbox_title", box == null ? null : box.title);
                t.addProperty("sum", money(e.getValue()));
                transactions.add(t);
            }
            res.add("transactions", transactions);
            return res;
        });
        // MainService.apiDeletePayment: q:sheet_id; the money goes back to its cashboxes
        routes.get(Routes.MAIN, "owner/salary_payment/remove", r -> {
            company(r);
            SalaryData data = data(r.store);
            SalaryData.Operation o = payment(r);
            o.financeOperations.forEach(FinanceEndpoints.data(r.store).operations::remove);
            data.operations.remove(o.id);
            return JsonNull.INSTANCE;
        });
    }

    /** The form fields of SalarySchemeCreateRequest/SalarySchemeEditRequest that a scheme keeps. */
    static Map<String, String> schemeFields(Request r) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : r.form.keySet()) {
            if (!name.equals("master_id") && !name.equals("date") && !name.equals("Id") && !name.equals("id")) {
                fields.put(name, r.param(name));
            }
        }
        return fields;
    }

    /** A scheme's short description: what its percentages and fixed parts are. */
    static String schemeTitle(SalaryData.Scheme s) {
        List<String> parts = new ArrayList<>();
        if (!"0".equals(s.fields.get("use_fixed_day")) && s.number("fixed_day_price") > 0) {
            parts.add("За день " + money(s.number("fixed_day_price")));
        }
        if (s.number("master_service_percent") > 0) {
            parts.add("Услуги " + money(s.number("master_service_percent")) + "%");
        }
        if (s.number("master_product_percent") > 0) {
            parts.add("Товары " + money(s.number("master_product_percent")) + "%");
        }
        return parts.isEmpty() ? "Без начислений" : String.join(", ", parts);
    }

    static SalaryData.Scheme scheme(Request r, Store.Company c, String param) throws ApiException {
        SalaryData.Scheme s = data(r.store).schemes.get(r.intParam(param, 0));
        Store.Worker w = s == null ? null : r.store.workers.get(s.worker);
        if (w == null || w.company != c.id) {
            throw ApiException.notFound("Схема не найдена");
        }
        return s;
    }

    /** Saves the form into the scheme: its worker (one of the company's), first day and fields. */
    static void saveScheme(Request r, Store.Company c, SalaryData.Scheme s) throws ApiException {
        if (r.intParam("master_id", 0) == 0) {
            throw ApiException.badRequest("MASTER_REQUIRED", "Выберите сотрудника");
        }
        s.worker = WorkerEndpoints.workerOf(r, c, r.intParam("master_id", 0)).id;
        String date = r.param("date");
        s.date = date == null || date.isEmpty() ? LocalDate.now().format(DOTTED) : date;
        s.daysAgo = 0;
        s.fields = schemeFields(r);
        s.title = null;
        s.title = schemeTitle(s);
    }

    static void registerSchemes(Routes routes) {
        // MainService.getSalarySchemesList: q:limit, offset; SalarySchemesRequest (query, categories,
        // filter all|current|future, master) -> SalarySchemesListResponse.Data
        routes.post(Routes.MAIN, "owner/salarySchemes/list", r -> {
            Store.Company c = company(r);
            SalaryData data = data(r.store);
            String query = r.param("query") == null ? "" : r.param("query").trim().toLowerCase();
            String filter = r.param("filter") == null ? "all" : r.param("filter").trim();
            int category = r.intParam("categories", 0);
            String master = r.param("master");
            List<JsonObject> found = new ArrayList<>();
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (SalaryData.Scheme s : data.schemes.values()) {
                Store.Worker w = r.store.workers.get(s.worker);
                JsonObject e = w == null || w.company != c.id ? null : employee(r, w);
                boolean future = s.begin().isAfter(LocalDate.now());
                if (e == null || master != null && !master.equals(String.valueOf(w.id))
                        || !query.isEmpty() && !e.get("fullname").getAsString().toLowerCase().contains(query)
                        || filter.equals("current") && future || filter.equals("future") && !future) {
                    continue;
                }
                counts.merge(w.category, 1, Integer::sum);
                if (category != 0 && w.category != category) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id);
                o.addProperty("title", s.title == null ? schemeTitle(s) : s.title);
                o.addProperty("active_date", s.begin().format(DOTTED));
                WorkerEndpoints.WorkerData.Category cat = WorkerEndpoints.data(r.store).category(w.category);
                JsonObject ec = new JsonObject();
                ec.addProperty("id", w.category);
                ec.addProperty("title", cat == null ? "" : cat.name);
                ec.addProperty("title_many", cat == null ? "" : cat.nameForMany);
                e.add("category", ec);
                if (!e.has("icon")) {
                    e.addProperty("icon", "");
                }
                o.add("employee", e);
                found.add(o);
            }
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 10);
            JsonArray list = new JsonArray();
            for (int i = offset; i < found.size() && i < offset + limit; i++) {
                list.add(found.get(i));
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("limit", limit);
            pagination.addProperty("offset", offset);
            pagination.addProperty("more", offset + limit < found.size());
            JsonObject schemes = new JsonObject();
            schemes.add("list", list);
            schemes.add("pagination", pagination);
            JsonArray cats = new JsonArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                WorkerEndpoints.WorkerData.Category cat = WorkerEndpoints.data(r.store).category(e.getKey());
                if (cat != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", cat.id);
                    o.addProperty("title", cat.name);
                    o.addProperty("title_many", cat.nameForMany);
                    o.addProperty("count", e.getValue());
                    cats.add(o);
                }
            }
            JsonObject descriptions = new JsonObject();
            for (String key : new String[] {"active_date", "sales_by_self", "sales_by_self_service_exception",
                    "sales_by_self_product_exception", "use_product_cost", "use_discount", "sales_by_company",
                    "company_use_master_schedule", "company_use_only_online", "fixed_interval", "fixed", "guaranteed_price"}) {
                descriptions.addProperty(key, "");
            }
            JsonObject o = new JsonObject();
            o.add("schemes", schemes);
            o.add("categories", cats);
            o.add("descriptions", descriptions);
            return o;
        });
        // MainService.getSalaryScheme: q:id -> SalarySchemeResponse.Data {id, title, master: MasterData}
        routes.get(Routes.MAIN, "owner/salarySchemes/edit", r -> {
            SalaryData.Scheme s = scheme(r, company(r), "id");
            JsonObject master = new JsonObject();
            s.fields.forEach(master::addProperty);
            master.addProperty("master_id", s.worker);
            master.addProperty("date", s.begin().format(DOTTED));
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            o.addProperty("title", s.title == null ? schemeTitle(s) : s.title);
            o.add("master", master);
            o.add("companyServices", new JsonArray());
            o.add("masterServices", new JsonArray());
            return o;
        });
        // MainService.apiSaveSalaryScheme: SalarySchemeCreateRequest (master_id, date, the fields)
        routes.post(Routes.MAIN, "owner/salarySchemes/create", r -> {
            Store.Company c = company(r);
            SalaryData.Scheme s = new SalaryData.Scheme();
            saveScheme(r, c, s);
            s.id = r.store.nextId();
            data(r.store).schemes.put(s.id, s);
            return JsonNull.INSTANCE;
        });
        // MainService.apiEditSalaryScheme: q:id; SalarySchemeEditRequest (master_id, date, the fields)
        routes.post(Routes.MAIN, "owner/salarySchemes/edit", r -> {
            Store.Company c = company(r);
            saveScheme(r, c, scheme(r, c, "id"));
            return JsonNull.INSTANCE;
        });
        // MainService.apiDeleteSalaryScheme: q:id
        routes.post(Routes.MAIN, "owner/salarySchemes/remove", r -> {
            data(r.store).schemes.remove(scheme(r, company(r), "id").id);
            return JsonNull.INSTANCE;
        });
        // getSalarySchemesCompanySalesExceptions (q:scheme) and getSalarySchemesSelfSalesExceptions
        // (q:scheme, master): no service is set apart in the stub's schemes.
        for (String path : new String[] {"owner/salarySchemes/getCompanyServices", "owner/salarySchemes/getMasterServices"}) {
            routes.post(Routes.MAIN, path, r -> {
                company(r);
                JsonObject o = new JsonObject();
                o.add("list", new JsonArray());
                o.add("categories", new JsonArray());
                return o;
            });
        }
        // MainService.apiGetAutoAccrualConfig / apiUpdateAutoAccuralConfig (is_active, begin_date)
        routes.get(Routes.MAIN, "owner/salary/salary_sheet_config", r -> sheetConfig(r, company(r)));
        routes.post(Routes.MAIN, "owner/salary/update_salary_sheet_config", r -> {
            Store.Company c = company(r);
            SalaryData data = data(r.store);
            data.autoAccrual = r.intParam("is_active", 0) == 1;
            if (r.param("begin_date") != null && !r.param("begin_date").isEmpty()) {
                data.autoAccrualBegin = r.param("begin_date");
            }
            return sheetConfig(r, c);
        });
    }

    static JsonObject sheetConfig(Request r, Store.Company c) {
        SalaryData data = data(r.store);
        JsonObject config = new JsonObject();
        config.addProperty("id", c.id);
        config.addProperty("is_active", data.autoAccrual);
        config.addProperty("company_id", c.id);
        config.addProperty("begin_date", data.autoAccrualBegin);
        JsonObject o = new JsonObject();
        o.add("config", config);
        return o;
    }

    static SalaryData.Operation payment(Request r) throws ApiException {
        SalaryData.Operation o = data(r.store).operations.get(r.intParam("sheet_id", 0));
        if (o == null || o.type != PAYMENT) {
            throw ApiException.notFound("Выплата не найдена");
        }
        return o;
    }

    static JsonObject sheet(Request r, Store.Worker w, SalaryData.Operation op) {
        SalaryData.Scheme s = data(r.store).schemeOf(w.id);
        JsonObject o = new JsonObject();
        o.addProperty("date", op.date);
        JsonObject e = new JsonObject();
        e.addProperty("id", w.id);
        e.addProperty("fullname", employee(r, w).get("fullname").getAsString());
        o.add("employee", e);
        JsonObject scheme = new JsonObject();
        scheme.addProperty("id", s.id);
        Entities.put(scheme, "title", s.title);
        scheme.addProperty("date", LocalDate.now().minusDays(s.daysAgo).toString());
        o.add("scheme", scheme);
        JsonArray payroll = new JsonArray();
        JsonObject p = new JsonObject();
        boolean fixed = op.id < 0;
        p.addProperty("type", fixed ? 3 : 1);
        p.addProperty("payroll_type_title", fixed ? "Фиксированная часть" : "Услуги и товары");
        p.addProperty("payroll_type_sum", money(op.sum));
        JsonArray items = new JsonArray();
        for (SalaryData.Record rec : data(r.store).records) {
            if (!fixed && rec.id == op.id) {
                JsonObject i = new JsonObject();
                i.addProperty("item_title", rec.title);
                i.addProperty("item_subtitle", money(rec.sum));
                Entities.put(i, "client_name", rec.client);
                i.addProperty("salary", money(op.sum));
                i.addProperty("sale_id", rec.id);
                items.add(i);
            }
        }
        p.add("check_item", items);
        payroll.add(p);
        o.add("payroll", payroll);
        o.addProperty("payroll_total", money(op.sum));
        return o;
    }
}
