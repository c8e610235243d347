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
 * (owner/salarySchemes/*). A worker's accruals for a period are computed: the scheme's fixed part on
 * each month's first day, its percentages of the worker's completed appointments (services) and
 * sales (products); then the operations entered by hand (accruals 2, deductions 3) and the payments
 * (5), each from cashboxes whose balance falls by it. Seed keys: "salary_module" (ids of the
 * companies with the module), "salary_cashboxes", "salary_schemes",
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
            public Map<String, String> fields = new LinkedHashMap<>();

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

            LocalDate day() {
                return date != null ? LocalDate.parse(date) : LocalDate.now().minusDays(daysAgo);
            }
        }

        /** A cashbox or account the salary is paid from (the finance part's, owner/biz_cashbox). */
        public static final class Cashbox {
            public int id;
            public String title;
            public int typeId;
            public double balance;
        }

        public final List<Integer> companies;
        public final List<Cashbox> cashboxes;
        public final Map<Integer, Scheme> schemes = new LinkedHashMap<>();
        public final List<Record> records;
        public final Map<Integer, Operation> operations = new LinkedHashMap<>();
        public boolean autoAccrual = true;
        public String autoAccrualBegin = LocalDate.now().withDayOfMonth(1).toString();

        SalaryData(Store store) {
            companies = store.seedList("salary_module", Integer.class);
            cashboxes = store.seedList("salary_cashboxes", Cashbox.class);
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

        public Scheme schemeOf(int worker) {
            for (Scheme s : schemes.values()) {
                if (s.worker == worker) {
                    return s;
                }
            }
            return null;
        }

        /** The computed accruals (type 1) of the worker up to end (from begin when given). */
        public List<Operation> autoAccruals(int worker, LocalDate begin, LocalDate end) {
            List<Operation> list = new ArrayList<>();
            Scheme s = schemeOf(worker);
            if (s == null) {
                return list;
            }
            LocalDate from = LocalDate.now().minusDays(s.daysAgo);
            double fixed = s.number("fixed");
            if (fixed > 0) {
                for (LocalDate d = from.withDayOfMonth(1); !d.isAfter(end); d = d.plusMonths(1)) {
                    if (!d.isBefore(from.withDayOfMonth(1)) && (begin == null || !d.isBefore(begin))) {
                        Operation o = new Operation();
                        o.id = -(worker * 10000 + d.getYear() * 12 + d.getMonthValue());
                        o.worker = worker;
                        o.type = AUTO;
                        o.sum = fixed;
                        o.date = d.toString();
                        o.comment = "Фиксированная часть";
                        list.add(o);
                    }
                }
            }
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
            List<String> categories = indexed(r, "filters[categories]");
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
        // MainService.apiLoadCashBoxes: q:status_id -> [CashBox]
        routes.get(Routes.MAIN, "owner/biz_cashbox/list", r -> {
            company(r);
            JsonArray list = new JsonArray();
            for (SalaryData.Cashbox c : data(r.store).cashboxes) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("title", c.title);
                o.addProperty("type_id", c.typeId);
                o.addProperty("status_id", 1);
                o.addProperty("balance", round(c.balance));
                list.add(o);
            }
            return list;
        });
        // MainService.apiSavePayment: SavePaymentRequest (date, sum, begin, end, master_id, balance,
        // comment, salary_payments_list[i][cashbox_id|sum]) -> {id, sheet_id}
        routes.post(Routes.MAIN, "owner/salary_payment/save", r -> {
            Store.Company c = company(r);
            Store.Worker w = WorkerEndpoints.workerOf(r, c, r.intParam("master_id", 0));
            SalaryData data = data(r.store);
            SalaryData.Operation o = new SalaryData.Operation();
            for (int i = 0; r.param("salary_payments_list[" + i + "][cashbox_id]") != null; i++) {
                int id = r.intParam("salary_payments_list[" + i + "][cashbox_id]", 0);
                double sum = Double.parseDouble(r.param("salary_payments_list[" + i + "][sum]"));
                SalaryData.Cashbox box = data.cashboxes.stream().filter(b -> b.id == id).findFirst()
                        .orElseThrow(() -> ApiException.badRequest("CASHBOX_NOT_FOUND", "Счёт не найден"));
                if (sum > box.balance) {
                    throw ApiException.badRequest("NOT_ENOUGH_MONEY", "Недостаточно денег на счёте " + box.title);
                }
                if (sum > 0) {
                    o.cashboxes.merge(id, sum, Double::sum);
                    o.sum += sum;
                }
            }
            if (o.sum <= 0) {
                throw ApiException.badRequest("SUM_REQUIRED", "Выберите счёт и сумму выплаты");
            }
            for (Map.Entry<Integer, Double> e : o.cashboxes.entrySet()) {
                data.cashboxes.stream().filter(b -> b.id == e.getKey()).forEach(b -> b.balance -= e.getValue());
            }
            o.id = r.store.nextId();
            o.worker = w.id;
            o.type = PAYMENT;
            o.sum = round(o.sum);
            o.date = date(r.param("date"), LocalDate.now()).toString();
            o.comment = r.param("comment");
            o.begin = r.param("begin");
            o.end = r.param("end");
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
                data(r.store).cashboxes.stream().filter(b -> b.id == e.getKey())
                        .forEach(b -> t.addProperty("cashbox_title", b.title));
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
            for (Map.Entry<Integer, Double> e : o.cashboxes.entrySet()) {
                data.cashboxes.stream().filter(b -> b.id == e.getKey()).forEach(b -> b.balance += e.getValue());
            }
            data.operations.remove(o.id);
            return JsonNull.INSTANCE;
        });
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
