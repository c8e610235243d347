// Stand-in for the company's backend (not the real server): finance (cash flow, cash boxes and
// bank accounts, articles, counterparties).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The finance module: MainService owner/biz_cashflow/* and owner/biz_cashbox/*, LegacyService
 * office/biz_cashbox/* and office/counterparties/*. Balances and the stats are summed from the
 * operations. A company without the module (finance_access false) gets NO_ACCESS from stats, which
 * the app answers with its promo screen.
 *
 * Seed keys: finance_access {"company id": true|false} (absent: no access), finance_cashboxes,
 * finance_articles, finance_counterparties, finance_operations (each with "company"; an operation's
 * date may be given as days_ago, counted back from the day the stub starts).
 */
public final class FinanceEndpoints {

    private FinanceEndpoints() {
    }

    /** A cash box (type_id 1) or a bank account (type_id 2). status_id 1 is active, 2 disabled. */
    public static final class Cashbox {
        public int id;
        public int company;
        public String title;
        public int typeId = 1;
        public int statusId = 1;
        public double beginBalance;
        /** yyyy-MM-dd; operations before it don't count. */
        public String beginBalanceDate;
        public String comment = "";
        /** The worker responsible, 0 for none. */
        public int responsibleId;
        // Bank account details (type_id 2).
        public String raschAccount;
        public String korespAccount;
        public String bik;
        public String city;
        public String bankName;
        public String inn;
        public String kpp;
    }

    /** A cash-flow article: type debt (income) or cred (expense), owner the kind of payer. */
    public static final class Article {
        public int id;
        public int company;
        public String name;
        public String type;
        public String owner = "";
        public String color = "#4CAF50";
        public boolean isSystem;
        public boolean deleted;
    }

    /** A counterparty (supplier): type_id 1 individual, 2 legal entity, 3 entrepreneur. */
    public static final class Counterparty {
        public int id;
        public int company;
        public int typeId = 2;
        public String title;
        public String inn = "";
        public String phone = "";
        public String email = "";
        public String address = "";
        public String comment = "";
        public boolean deleted;
    }

    /** One article's part of an operation. */
    public static final class Line {
        public int article;
        public double sum;

        public Line() {
        }

        public Line(int article, double sum) {
            this.article = article;
            this.sum = sum;
        }
    }

    /**
     * A cash-flow operation. type debt (income into cashbox), cred (expense from cashbox) or move
     * (cashboxFrom to cashboxTo). sum is the total (the lines' sum for debt and cred). The payer is
     * table (clients, masters, counterparties) and tableId; articleType "rest" marks a balance
     * correction (BalanceFragment), which counts in balances but not as income or expense.
     */
    public static final class Operation {
        public int id;
        public int company;
        public String type;
        /** yyyy-MM-dd and HH:mm. */
        public String date;
        public String time = "12:00";
        /** Seed only: the date as days before the stub's start. */
        public Integer daysAgo;
        public int cashbox;
        public int cashboxFrom;
        public int cashboxTo;
        public double sum;
        public List<Line> lines = new ArrayList<>();
        public String table;
        public int tableId;
        public String comments = "";
        public String articleType;
        public int isSales;
    }

    /** The finance data of all companies. */
    public static final class FinanceData {
        /** Company id -> whether it has the finance module. */
        public final Map<Integer, Boolean> access = new HashMap<>();
        public final Map<Integer, Cashbox> cashboxes = new LinkedHashMap<>();
        public final Map<Integer, Article> articles = new LinkedHashMap<>();
        public final Map<Integer, Counterparty> counterparties = new LinkedHashMap<>();
        public final Map<Integer, Operation> operations = new LinkedHashMap<>();

        FinanceData(Store store) {
            JsonElement seedAccess = store.seed.get("finance_access");
            if (seedAccess != null && seedAccess.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : seedAccess.getAsJsonObject().entrySet()) {
                    access.put(Integer.parseInt(e.getKey()), e.getValue().getAsBoolean());
                }
            }
            for (Cashbox c : store.seedList("finance_cashboxes", Cashbox.class)) {
                store.usedId(c.id);
                cashboxes.put(c.id, c);
            }
            for (Article a : store.seedList("finance_articles", Article.class)) {
                store.usedId(a.id);
                articles.put(a.id, a);
            }
            for (Counterparty c : store.seedList("finance_counterparties", Counterparty.class)) {
                store.usedId(c.id);
                counterparties.put(c.id, c);
            }
            for (Operation o : store.seedList("finance_operations", Operation.class)) {
                store.usedId(o.id);
                if (o.daysAgo != null) {
                    o.date = LocalDate.now().minusDays(o.daysAgo).toString();
                    o.daysAgo = null;
                }
                if (!"move".equals(o.type) && !o.lines.isEmpty()) {
                    o.sum = linesSum(o);
                }
                operations.put(o.id, o);
            }
        }

        /** Adds an operation under a new id (for other parts that pay out through finance, e.g. salary). */
        public Operation add(Store store, Operation o) {
            o.id = store.nextId();
            operations.put(o.id, o);
            return o;
        }

        public List<Cashbox> cashboxesOf(int company) {
            List<Cashbox> list = new ArrayList<>();
            for (Cashbox c : cashboxes.values()) {
                if (c.company == company) {
                    list.add(c);
                }
            }
            return list;
        }

        public List<Operation> operationsOf(int company) {
            List<Operation> list = new ArrayList<>();
            for (Operation o : operations.values()) {
                if (o.company == company) {
                    list.add(o);
                }
            }
            return list;
        }

        /** The cash box's balance at the end of the day (yyyy-MM-dd). */
        public double balance(Cashbox c, String day) {
            double balance = c.beginBalance;
            for (Operation o : operations.values()) {
                if (o.company != c.company || o.date.compareTo(day) > 0
                        || (c.beginBalanceDate != null && o.date.compareTo(c.beginBalanceDate) < 0)) {
                    continue;
                }
                if ("move".equals(o.type)) {
                    if (o.cashboxTo == c.id) balance += o.sum;
                    if (o.cashboxFrom == c.id) balance -= o.sum;
                } else if (o.cashbox == c.id) {
                    balance += "debt".equals(o.type) ? o.sum : -o.sum;
                }
            }
            return round(balance);
        }
    }

    public static FinanceData data(Store store) {
        return store.part(FinanceData.class, FinanceData::new);
    }

    static double linesSum(Operation o) {
        double sum = 0;
        for (Line l : o.lines) {
            sum += l.sum;
        }
        return round(sum);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static void register(Routes routes) {
        // MainService.apiGetFinance: FinanceRequest (date_from, date_to, compare_date_from,
        // compare_date_to) -> FinanceResponse.FinanceData.
        routes.post(Routes.MAIN, "owner/biz_cashflow/stats", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            if (!d.access.getOrDefault(company.id, false)) {
                throw ApiException.noAccess();
            }
            String from = r.require("date_from");
            String to = r.require("date_to");
            double[] now = totals(d, company.id, from, to);
            double[] before = totals(d, company.id, r.param("compare_date_from"), r.param("compare_date_to"));
            double saldo = round(now[0] - now[1]);
            JsonObject stats = new JsonObject();
            stats.addProperty("debt", now[0]);
            stats.addProperty("debt_change", change(now[0], before[0]));
            stats.addProperty("cred", now[1]);
            stats.addProperty("cred_change", change(now[1], before[1]));
            // The balance the period ends with, operations planned ahead included.
            double forecast = 0;
            double balance = 0;
            for (Cashbox c : d.cashboxesOf(company.id)) {
                forecast += d.balance(c, to);
                balance += d.balance(c, today());
            }
            stats.addProperty("forecast", round(forecast));
            stats.addProperty("saldo", saldo);
            stats.addProperty("profitability", now[0] == 0 ? 0 : round(saldo / now[0] * 100));
            JsonObject data = new JsonObject();
            data.addProperty("current_balance", round(balance));
            data.add("stats", stats);
            JsonObject graph = new JsonObject();
            graph.add("debt", graph(d, company.id, from, to, "debt"));
            graph.add("cred", graph(d, company.id, from, to, "cred"));
            data.add("graph", graph);
            JsonObject tables = new JsonObject();
            tables.add("debt", table(d, company.id, from, to, "debt"));
            tables.add("cred", table(d, company.id, from, to, "cred"));
            data.add("tables", tables);
            return data;
        });

        // MainService.apiGetOperations: OperationsRequest (date_from, date_to, limit, offset,
        // group[user] (search), group[articles][i], group[cashbox][i], cashbox_type[i]) ->
        // OperationsResponse {list, count}, newest first.
        routes.post(Routes.MAIN, "owner/biz_cashflow/list", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            String from = r.require("date_from");
            String to = r.require("date_to");
            List<String> articles = indexed(r, "group[articles]");
            List<String> boxes = indexed(r, "group[cashbox]");
            List<String> boxTypes = indexed(r, "cashbox_type");
            String query = r.param("group[user]") == null ? "" : r.param("group[user]").toLowerCase(Locale.ROOT);
            List<Operation> found = new ArrayList<>();
            for (Operation o : d.operationsOf(company.id)) {
                if (o.date.compareTo(from) < 0 || o.date.compareTo(to) > 0) continue;
                if (!articles.isEmpty() && o.lines.stream().noneMatch(l -> articles.contains(String.valueOf(l.article)))) continue;
                if (!boxes.isEmpty() && !boxes.contains(String.valueOf(o.cashbox))
                        && !boxes.contains(String.valueOf(o.cashboxFrom)) && !boxes.contains(String.valueOf(o.cashboxTo))) continue;
                if (!boxTypes.isEmpty()) {
                    Cashbox c = d.cashboxes.get("move".equals(o.type) ? o.cashboxFrom : o.cashbox);
                    if (c == null || !boxTypes.contains(String.valueOf(c.typeId))) continue;
                }
                String name = payerName(r.store, o.table, o.tableId);
                if (!query.isEmpty() && (name == null || !name.toLowerCase(Locale.ROOT).contains(query))) continue;
                found.add(o);
            }
            found.sort(Comparator.comparing((Operation o) -> o.date + " " + o.time).thenComparing(o -> o.id).reversed());
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            JsonArray list = new JsonArray();
            for (int i = offset; i < found.size() && list.size() < limit; i++) {
                list.add(listItem(r.store, d, found.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("count", found.size());
            return data;
        });

        // MainService.apiGetOperation: document_id -> OperationResponse.Operation.
        routes.post(Routes.MAIN, "owner/biz_cashflow/view", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            Operation o = operation(d, company, r.intParam("document_id", 0));
            JsonObject data = new JsonObject();
            data.addProperty("id", o.id);
            Cashbox from = d.cashboxes.get("move".equals(o.type) ? o.cashboxFrom : o.cashbox);
            Cashbox to = d.cashboxes.get("move".equals(o.type) ? o.cashboxTo : o.cashbox);
            data.add("cashbox", cashboxJson(d, from));
            data.add("cashbox_from", cashboxJson(d, from));
            data.add("cashbox_to", cashboxJson(d, to));
            data.addProperty("date", o.date);
            data.addProperty("time", o.time);
            data.addProperty("sum", money(o.sum));
            JsonArray flows = new JsonArray();
            for (Line l : o.lines) {
                JsonObject f = new JsonObject();
                f.addProperty("article_id", l.article);
                f.addProperty("sum", money(l.sum));
                Article a = d.articles.get(l.article);
                f.addProperty("name", a == null ? "" : a.name);
                flows.add(f);
            }
            data.add("cashflows", flows);
            data.addProperty("comments", o.comments);
            JsonObject user = new JsonObject();
            user.addProperty("id", o.tableId);
            user.addProperty("type", o.table == null ? "" : o.table);
            String name = payerName(r.store, o.table, o.tableId);
            user.addProperty("username", name == null ? "" : name);
            // The payer's balance: a client's as the clients part keeps it, a counterparty's from its operations.
            ClientEndpoints.Client client = "clients".equals(o.table) ? ClientEndpoints.data(r.store).byId(o.tableId) : null;
            Counterparty counterparty = "counterparties".equals(o.table) ? d.counterparties.get(o.tableId) : null;
            user.addProperty("balance", client != null ? money(client.balance)
                    : counterparty != null ? counterpartyJson(d, counterparty).get("balance").getAsString() : "0.00");
            data.add("user", user);
            data.addProperty("is_sales", o.isSales);
            data.add("sales_date", JsonNull.INSTANCE);
            return data;
        });

        // MainService.apiSaveOperation: SaveOperationRequest (id, type, article_id[i],
        // article_sum[i], cashbox_id, date, time, table, table_id) -> ErrorResponse.
        routes.post(Routes.MAIN, "owner/biz_cashflow/save", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            int id = r.intParam("id", 0);
            Operation o = id == 0 ? new Operation() : operation(d, company, id);
            String type = r.require("type");
            Cashbox box = cashbox(d, company, r.param("cashbox_id"));
            List<Line> lines = new ArrayList<>();
            for (int i = 0; r.param("article_id[" + i + "]") != null; i++) {
                int article = r.intParam("article_id[" + i + "]", 0);
                if (!d.articles.containsKey(article)) {
                    throw ApiException.badRequest("ARTICLE_REQUIRED", "Выберите статью");
                }
                double sum = sum(r.param("article_sum[" + i + "]"));
                lines.add(new Line(article, sum));
            }
            if (lines.isEmpty()) {
                throw ApiException.badRequest("ARTICLE_REQUIRED", "Выберите статью");
            }
            o.company = company.id;
            o.type = type;
            o.cashbox = box.id;
            o.lines = lines;
            o.sum = linesSum(o);
            o.date = r.require("date");
            o.time = r.param("time") == null ? o.time : r.param("time");
            String table = r.param("table");
            o.table = table == null || table.isEmpty() || table.equals("null") ? null : table;
            o.tableId = o.table == null ? 0 : r.intParam("table_id", 0);
            if (id == 0) {
                d.add(r.store, o);
            }
            return JsonNull.INSTANCE;
        });

        // MainService.apiMove: MoveRequest (id, cashbox_from, cashbox_to, date, time, sum).
        routes.post(Routes.MAIN, "owner/biz_cashflow/move_save", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            int id = r.intParam("id", 0);
            Operation o = id == 0 ? new Operation() : operation(d, company, id);
            Cashbox from = cashbox(d, company, r.param("cashbox_from"));
            Cashbox to = cashbox(d, company, r.param("cashbox_to"));
            if (from.id == to.id) {
                throw ApiException.badRequest("SAME_CASHBOX", "Выберите разные кассы");
            }
            o.company = company.id;
            o.type = "move";
            o.cashboxFrom = from.id;
            o.cashboxTo = to.id;
            o.sum = sum(r.param("sum"));
            o.date = r.require("date");
            o.time = r.param("time") == null ? o.time : r.param("time");
            if (id == 0) {
                d.add(r.store, o);
            }
            return JsonNull.INSTANCE;
        });

        // MainService.apiRemoveOperation: id.
        routes.post(Routes.MAIN, "owner/biz_cashflow/remove", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            d.operations.remove(operation(d, company, r.intParam("id", 0)).id);
            return JsonNull.INSTANCE;
        });

        // MainService.apiEditResidue: ResidueRequest (date, cashbox_id, sum): the cash box holds
        // sum at the end of date; the difference is booked as a correction ("rest").
        routes.post(Routes.MAIN, "owner/biz_cashflow/residue", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            Cashbox box = cashbox(d, company, r.param("cashbox_id"));
            String date = r.require("date");
            double diff = round(amount(r.param("sum")) - d.balance(box, date));
            if (diff != 0) {
                Operation o = new Operation();
                o.company = company.id;
                o.type = diff > 0 ? "debt" : "cred";
                o.cashbox = box.id;
                o.sum = Math.abs(diff);
                o.date = date;
                o.time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
                o.articleType = "rest";
                d.add(r.store, o);
            }
            return JsonNull.INSTANCE;
        });

        // MainService.apiLoadFinanceData -> FinanceDataResponse.StaticData {cashflow_articles,
        // cashboxes_types}.
        routes.get(Routes.MAIN, "owner/biz_cashflow/static", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            JsonArray articles = new JsonArray();
            for (Article a : d.articles.values()) {
                if (a.company == company.id && !a.deleted) {
                    articles.add(articleJson(a));
                }
            }
            JsonArray boxes = new JsonArray();
            for (Cashbox c : d.cashboxesOf(company.id)) {
                boxes.add(cashboxShort(d, c));
            }
            JsonObject data = new JsonObject();
            data.add("cashflow_articles", articles);
            data.add("cashboxes_types", boxes);
            return data;
        });

        // MainService.apiGetArticles: type, owner (either may be empty or absent: all) ->
        // [Article], deleted ones flagged.
        routes.post(Routes.MAIN, "owner/biz_cashflow/articles", r -> {
            Store.Company company = r.company();
            String type = r.param("type");
            String owner = r.param("owner");
            JsonArray list = new JsonArray();
            for (Article a : data(r.store).articles.values()) {
                if (a.company == company.id && (type == null || type.isEmpty() || type.equals(a.type))
                        && (owner == null || owner.isEmpty() || owner.equals(a.owner))) {
                    list.add(articleJson(a));
                }
            }
            return list;
        });

        // MainService.apiSaveArticle: {id} (0: new), SaveArticleRequest (type, owner, name,
        // color) -> the article.
        routes.post(Routes.MAIN, "owner/biz_cashflow/article/{id}", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            int id = Integer.parseInt(r.pathParam("id"));
            Article a = id == 0 ? new Article() : d.articles.get(id);
            if (a == null || (id != 0 && a.company != company.id)) {
                throw ApiException.notFound("Статья не найдена");
            }
            if (a.isSystem) {
                throw ApiException.badRequest("SYSTEM_ARTICLE", "Системную статью нельзя изменить");
            }
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiException.badRequest("NAME_REQUIRED", "Введите название статьи");
            }
            a.name = name.trim();
            a.type = r.require("type");
            a.owner = r.param("owner") == null ? "" : r.param("owner");
            if (r.param("color") != null && !r.param("color").isEmpty()) {
                a.color = r.param("color");
            }
            if (id == 0) {
                a.id = r.store.nextId();
                a.company = company.id;
                d.articles.put(a.id, a);
            }
            return articleJson(a);
        });

        // MainService.apiDeleteArticle: id -> DeleteArticleResponse (the error only).
        routes.post(Routes.MAIN, "owner/biz_cashflow/article_remove", r -> {
            Store.Company company = r.company();
            Article a = data(r.store).articles.get(r.intParam("id", 0));
            if (a == null || a.company != company.id || a.deleted) {
                throw ApiException.notFound("Статья не найдена");
            }
            if (a.isSystem) {
                throw ApiException.badRequest("SYSTEM_ARTICLE", "Системную статью нельзя удалить");
            }
            a.deleted = true;
            return JsonNull.INSTANCE;
        });

        // MainService.apiLoadCashBoxes: status_id (0 or absent: all) -> [CashBox/Account].
        routes.get(Routes.MAIN, "owner/biz_cashbox/list", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            int status = r.intParam("status_id", 0);
            JsonArray list = new JsonArray();
            for (Cashbox c : d.cashboxesOf(company.id)) {
                if (status == 0 || c.statusId == status) {
                    list.add(cashboxJson(d, c));
                }
            }
            return list;
        });

        // MainService.apiSaveCashBox / apiSaveAccount: id (0: new), title, type_id, begin_balance,
        // begin_balance_date, status_id, responsible_id, comment, and for an account rasch_account,
        // koresp_account, bik, city, bank_name, inn, kpp -> the cash box.
        routes.post(Routes.MAIN, "owner/biz_cashbox/save", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            int id = r.intParam("id", 0);
            Cashbox c = id == 0 ? new Cashbox() : cashbox(d, company, String.valueOf(id));
            String title = r.param("title");
            if (title == null || title.trim().isEmpty()) {
                throw ApiException.badRequest("TITLE_REQUIRED", "Введите название");
            }
            c.title = title.trim();
            c.typeId = r.intParam("type_id", c.typeId);
            c.statusId = r.intParam("status_id", c.statusId);
            c.beginBalance = amount(r.param("begin_balance") == null || r.param("begin_balance").isEmpty()
                    ? "0" : r.param("begin_balance"));
            if (r.param("begin_balance_date") != null && !r.param("begin_balance_date").isEmpty()) {
                c.beginBalanceDate = r.param("begin_balance_date");
            }
            c.responsibleId = r.intParam("responsible_id", c.responsibleId);
            c.comment = r.param("comment") == null ? "" : r.param("comment");
            if (c.typeId == 2) {
                c.raschAccount = r.param("rasch_account");
                c.korespAccount = r.param("koresp_account");
                c.bik = r.param("bik");
                c.city = r.param("city");
                c.bankName = r.param("bank_name");
                c.inn = r.param("inn");
                c.kpp = r.param("kpp");
            }
            if (id == 0) {
                c.id = r.store.nextId();
                c.company = company.id;
                d.cashboxes.put(c.id, c);
            }
            return cashboxJson(d, c);
        });

        // LegacyService.apiGetCashboxType -> [SimpleItem]: the kinds the add button offers, in the
        // order AccountsViewModel.onTypeSelected reads them (1 cash box, 2 bank account).
        routes.get(Routes.LEGACY, "office/biz_cashbox/types", r -> {
            r.company();
            JsonArray list = new JsonArray();
            list.add(simpleItem(1, "Касса"));
            list.add(simpleItem(2, "Расчётный счёт"));
            return list;
        });

        // LegacyService.apiViewCashbox/apiViewAccount/apiViewCard/apiViewPurse: id (0: a new one,
        // blank) -> the cash box.
        routes.post(Routes.LEGACY, "office/biz_cashbox/view", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            int id = r.intParam("id", 0);
            if (id == 0) {
                JsonObject blank = new JsonObject();
                blank.addProperty("id", 0);
                blank.addProperty("status_id", 1);
                return blank;
            }
            return cashboxJson(d, cashbox(d, company, String.valueOf(id)));
        });

        // LegacyService.apiGetCashBoxes (appointments, sales, certificates): type, owner ->
        // CashboxesAndArticlesResponse {cashboxes, articles}: the active cash boxes and the
        // articles of that type and owner.
        routes.post(Routes.LEGACY, "office/biz_cashflow/data", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            JsonArray boxes = new JsonArray();
            for (Cashbox c : d.cashboxesOf(company.id)) {
                if (c.statusId == 1) {
                    boxes.add(cashboxShort(d, c));
                }
            }
            String type = r.param("type");
            String owner = r.param("owner");
            JsonArray articles = new JsonArray();
            for (Article a : d.articles.values()) {
                if (a.company == company.id && !a.deleted && (type == null || type.isEmpty() || type.equals(a.type))
                        && (owner == null || owner.isEmpty() || owner.equals(a.owner))) {
                    articles.add(articleJson(a));
                }
            }
            JsonObject data = new JsonObject();
            data.add("cashboxes", boxes);
            data.add("articles", articles);
            return data;
        });

        // LegacyService.apiGetCounterparties -> [Counterpartier].
        routes.get(Routes.LEGACY, "office/counterparties/list", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            JsonArray list = new JsonArray();
            for (Counterparty c : d.counterparties.values()) {
                if (c.company == company.id && !c.deleted) {
                    list.add(counterpartyJson(d, c));
                }
            }
            return list;
        });

        // LegacyService.apiGetCounterpartier: id -> Counterpartier.
        routes.post(Routes.LEGACY, "office/counterparties/view", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            return counterpartyJson(d, counterparty(d, company, r.intParam("id", 0)));
        });

        // LegacyService.apiSaveCounterpartier: EditCounterpartierRequest (id, type_id, title,
        // phone, email, inn, address, comment) -> Counterpartier.
        routes.post(Routes.LEGACY, "office/counterparties/save", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            int id = r.intParam("id", 0);
            Counterparty c = id == 0 ? new Counterparty() : counterparty(d, company, id);
            String title = r.param("title");
            if (title == null || title.trim().isEmpty()) {
                throw ApiException.badRequest("TITLE_REQUIRED", "Введите название");
            }
            c.title = title.trim();
            c.typeId = r.intParam("type_id", c.typeId);
            c.phone = orEmpty(r.param("phone"));
            c.email = orEmpty(r.param("email"));
            c.inn = orEmpty(r.param("inn"));
            c.address = orEmpty(r.param("address"));
            c.comment = orEmpty(r.param("comment"));
            if (id == 0) {
                c.id = r.store.nextId();
                c.company = company.id;
                d.counterparties.put(c.id, c);
            }
            return counterpartyJson(d, c);
        });

        // LegacyService.apiRemoveCounterpartier: id -> ErrorResponse.
        routes.post(Routes.LEGACY, "office/counterparties/remove", r -> {
            Store.Company company = r.company();
            FinanceData d = data(r.store);
            counterparty(d, company, r.intParam("id", 0)).deleted = true;
            return JsonNull.INSTANCE;
        });
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The values of name[0], name[1], ... */
    static List<String> indexed(Request r, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; r.param(name + "[" + i + "]") != null; i++) {
            values.add(r.param(name + "[" + i + "]"));
        }
        return values;
    }

    /** A positive sum as typed (a comma or a dot); anything else is refused. */
    static double sum(String value) throws ApiException {
        double v = amount(value);
        if (v <= 0) {
            throw ApiException.badRequest("SUM_REQUIRED", "Укажите сумму");
        }
        return v;
    }

    /** An amount as typed, zero or more. */
    static double amount(String value) throws ApiException {
        try {
            double v = Double.parseDouble(value.trim().replace(",", ".").replace(" ", ""));
            if (v < 0) {
                throw new NumberFormatException();
            }
            return round(v);
        } catch (RuntimeException e) {
            throw ApiException.badRequest("SUM_REQUIRED", "Укажите сумму");
        }
    }

    static Operation operation(FinanceData d, Store.Company company, int id) throws ApiException {
        Operation o = d.operations.get(id);
        if (o == null || o.company != company.id) {
            throw ApiException.notFound("Операция не найдена");
        }
        return o;
    }

    static Cashbox cashbox(FinanceData d, Store.Company company, String id) throws ApiException {
        Cashbox c = null;
        try {
            c = d.cashboxes.get(Integer.parseInt(id));
        } catch (RuntimeException e) {
            // "null" when no cash box was picked.
        }
        if (c == null || c.company != company.id) {
            throw ApiException.badRequest("CASHBOX_REQUIRED", "Выберите кассу");
        }
        return c;
    }

    static Counterparty counterparty(FinanceData d, Store.Company company, int id) throws ApiException {
        Counterparty c = d.counterparties.get(id);
        if (c == null || c.company != company.id || c.deleted) {
            throw ApiException.notFound("Контрагент не найден");
        }
        return c;
    }

    /** The payer's name: a worker, a counterparty or a client (by the seed's clients), or null. */
    static String payerName(Store store, String table, int id) {
        if (table == null) {
            return null;
        }
        switch (table) {
            case "masters": {
                Store.Worker w = store.workers.get(id);
                return w == null ? null : ((w.name == null ? "" : w.name) + " " + (w.surname == null ? "" : w.surname)).trim();
            }
            case "counterparties": {
                Counterparty c = data(store).counterparties.get(id);
                return c == null ? null : c.title;
            }
            default: {
                JsonElement clients = store.seed.get("clients");
                if (clients != null && clients.isJsonArray()) {
                    for (JsonElement e : clients.getAsJsonArray()) {
                        JsonObject c = e.getAsJsonObject();
                        if (c.has("id") && c.get("id").getAsInt() == id && c.has("name")) {
                            return c.get("name").getAsString();
                        }
                    }
                }
                return null;
            }
        }
    }

    /** {income, expense} of the company's operations in the days from..to (corrections left out). */
    static double[] totals(FinanceData d, int company, String from, String to) {
        double[] t = new double[2];
        if (from == null || to == null) {
            return t;
        }
        for (Operation o : d.operationsOf(company)) {
            if (o.date.compareTo(from) < 0 || o.date.compareTo(to) > 0 || "rest".equals(o.articleType)) continue;
            if ("debt".equals(o.type)) t[0] += o.sum;
            if ("cred".equals(o.type)) t[1] += o.sum;
        }
        t[0] = round(t[0]);
        t[1] = round(t[1]);
        return t;
    }

    /** The change against the compared period in whole percent, e.g. "25" or "-10". */
    static String change(double now, double before) {
        if (before == 0) {
            return now == 0 ? "0" : "100";
        }
        return String.valueOf(Math.round((now - before) / before * 100));
    }

    /** One point a day of the period (at most a year of days): the day's sum of that type. */
    static JsonArray graph(FinanceData d, int company, String from, String to, String type) {
        Map<String, Double> days = new LinkedHashMap<>();
        LocalDate end = LocalDate.parse(to);
        for (LocalDate day = LocalDate.parse(from); !day.isAfter(end) && days.size() < 366; day = day.plusDays(1)) {
            days.put(day.toString(), 0.0);
        }
        for (Operation o : d.operationsOf(company)) {
            if (type.equals(o.type) && days.containsKey(o.date) && !"rest".equals(o.articleType)) {
                days.put(o.date, days.get(o.date) + o.sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> e : days.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("date", e.getKey());
            p.addProperty("sum", money(e.getValue()));
            list.add(p);
        }
        return list;
    }

    /** The period's sums of that type by article, largest first. */
    static JsonArray table(FinanceData d, int company, String from, String to, String type) {
        Map<Integer, Double> sums = new LinkedHashMap<>();
        for (Operation o : d.operationsOf(company)) {
            if (!type.equals(o.type) || o.date.compareTo(from) < 0 || o.date.compareTo(to) > 0) continue;
            for (Line l : o.lines) {
                sums.merge(l.article, l.sum, Double::sum);
            }
        }
        List<Map.Entry<Integer, Double>> entries = new ArrayList<>(sums.entrySet());
        entries.sort(Map.Entry.<Integer, Double>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> e : entries) {
            Article a = d.articles.get(e.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("id", e.getKey());
            item.addProperty("name", a == null ? "" : a.name);
            item.addProperty("sum", money(e.getValue()));
            item.addProperty("color", a == null ? "#9E9E9E" : a.color);
            list.add(item);
        }
        return list;
    }

    /** OperationsResponse.Operation. */
    static JsonObject listItem(Store store, FinanceData d, Operation o) {
        JsonObject item = new JsonObject();
        item.addProperty("document_id", o.id);
        Entities.put(item, "name", payerName(store, o.table, o.tableId));
        JsonArray names = new JsonArray();
        for (Line l : o.lines) {
            Article a = d.articles.get(l.article);
            names.add(a == null ? "" : a.name);
        }
        item.add("articles", names);
        Entities.put(item, "article_type", o.articleType);
        String box;
        if ("move".equals(o.type)) {
            box = title(d, o.cashboxFrom) + " → " + title(d, o.cashboxTo);
        } else {
            box = title(d, o.cashbox);
        }
        item.addProperty("cashbox", box);
        item.addProperty("time", o.time);
        item.addProperty("sum", o.sum);
        item.addProperty("sum_type", o.type);
        item.addProperty("comments", o.comments == null ? "" : o.comments);
        item.addProperty("date", o.date);
        return item;
    }

    static String title(FinanceData d, int cashbox) {
        Cashbox c = d.cashboxes.get(cashbox);
        return c == null ? "" : c.title;
    }

    /** common/entity/CashBox (and Account's bank fields for type 2), with today's balance. */
    static JsonElement cashboxJson(FinanceData d, Cashbox c) {
        if (c == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        Entities.put(o, "title", c.title);
        o.addProperty("begin_balance", c.beginBalance);
        Entities.put(o, "begin_balance_date", c.beginBalanceDate);
        o.addProperty("status_id", c.statusId);
        o.addProperty("type_id", c.typeId);
        o.addProperty("comment", c.comment == null ? "" : c.comment);
        o.addProperty("responsible_id", c.responsibleId);
        o.addProperty("balance", d.balance(c, today()));
        if (c.typeId == 2) {
            Entities.put(o, "rasch_account", c.raschAccount);
            Entities.put(o, "koresp_account", c.korespAccount);
            Entities.put(o, "bik", c.bik);
            Entities.put(o, "city", c.city);
            Entities.put(o, "name", c.bankName);
            Entities.put(o, "inn", c.inn);
            Entities.put(o, "kpp", c.kpp);
        }
        return o;
    }

    /** CashboxesAndArticlesResponse.CashBox {id, name, type, balance}. */
    static JsonObject cashboxShort(FinanceData d, Cashbox c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.title);
        o.addProperty("type", c.typeId);
        o.addProperty("balance", d.balance(c, today()));
        return o;
    }

    /** ArticlesResponse.Article. */
    static JsonObject articleJson(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("type", a.type);
        o.addProperty("owner", a.owner == null ? "" : a.owner);
        o.addProperty("color", a.color);
        o.addProperty("is_system", a.isSystem);
        o.addProperty("deleted", a.deleted);
        return o;
    }

    static JsonObject simpleItem(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** common/entity/Counterpartier, with its totals from the operations it paid or was paid. */
    static JsonObject counterpartyJson(FinanceData d, Counterparty c) {
        double debt = 0;
        double cred = 0;
        String last = "";
        for (Operation o : d.operationsOf(c.company)) {
            if ("counterparties".equals(o.table) && o.tableId == c.id) {
                if ("debt".equals(o.type)) debt += o.sum;
                if ("cred".equals(o.type)) cred += o.sum;
                String at = o.date + " " + o.time;
                if (at.compareTo(last) > 0) last = at;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("company_id", c.company);
        o.addProperty("type_id", c.typeId);
        o.addProperty("title", c.title);
        o.addProperty("inn", orEmpty(c.inn));
        o.addProperty("phone", orEmpty(c.phone));
        o.addProperty("fax", "");
        o.addProperty("email", orEmpty(c.email));
        o.addProperty("address", orEmpty(c.address));
        o.addProperty("comment", orEmpty(c.comment));
        o.addProperty("is_blacklist", 0);
        o.addProperty("is_deleted", c.deleted ? 1 : 0);
        o.addProperty("last_transaction_at", last);
        o.addProperty("reconciliation_balance", money(debt - cred));
        o.addProperty("total_debt", money(debt));
        o.addProperty("total_cred", money(cred));
        o.addProperty("balance", money(debt - cred));
        return o;
    }
}
