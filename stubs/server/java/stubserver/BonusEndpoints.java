// Stand-in for the company's backend (not the real server): bonus (loyalty) programs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bonuses: MainService owner/bonuses/*. A company without the module (bonuses_access false or
 * absent) gets NO_ACCESS, which the app answers with its promo.
 *
 * Seed keys: bonuses_access {"company id": true|false}, bonus_programs (each with "company"),
 * bonus_operations.
 */
public final class BonusEndpoints {

    private BonusEndpoints() {
    }

    /** A bonus program (common/entity/BonusProgram). active 1 is on. */
    public static final class Program {
        public int id;
        public int company;
        public String name;
        public int active = 1;
        public String dateBegin;
        public String dateEnd;
        public String payLimit = "100";
        public String cashback = "5";
        public int cashbackSwitch = 1;
        /** Its card's colour, RRGGBB. */
        public Background background = new Background();
        /** Set by the card's save (owner/bonuses/save/{id}). */
        public String iconId;
        public Lifetime lifetime;
        public int birthdayBonus;
        public float birthdaySum;
        public int timeBefore;
        public int timeNotify;
        public String insert;
        public String update;
        /** The cashback levels (common/entity/Level), served by view/{id} beside the program. */
        public List<Level> levels = new ArrayList<>();
    }

    /** A program's bonus lifetime (common/entity/Lifetime): week/month with a count, or a date. */
    public static final class Lifetime {
        public String type;
        public String date;
        public int count;
    }

    /** A cashback level (common/entity/Level). */
    public static final class Level {
        public int cashback;
        public int more;
        public float check;
    }

    /** A program's card background (common/entity/Background). */
    public static final class Background {
        public String color = "4CAF50";
        public String image;
    }

    /** A bonus operation (common/entity/BonusOperation): an accrual ("debt") or a write-off ("cred"). */
    public static final class Operation {
        public int id;
        public int company;
        @SerializedName("client_id")
        public long clientId;
        @SerializedName("bonus_id")
        public int bonusId;
        @SerializedName("operationName")
        public String operationName;
        public String type;
        /** yyyy-MM-dd HH:mm:ss */
        public String insert;
        public String datetime;
        public String sum;
        public String cashback;
        @SerializedName("payment_sum")
        public String paymentSum;
        public String username;
        @SerializedName("bonus_name")
        public String bonusName;
    }

    /** The part's data; plain methods another part (appointments' payment) may call. */
    public static final class BonusData {
        /** Company id -> whether it has the bonuses module. */
        public final Map<Integer, Boolean> access = new HashMap<>();
        public final Map<Integer, Program> programs = new LinkedHashMap<>();
        public final Map<Integer, Operation> operations = new LinkedHashMap<>();

        BonusData(Store store) {
            JsonElement seedAccess = store.seed.get("bonuses_access");
            if (seedAccess != null && seedAccess.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : seedAccess.getAsJsonObject().entrySet()) {
                    access.put(Integer.parseInt(e.getKey()), e.getValue().getAsBoolean());
                }
            }
            for (Program p : store.seedList("bonus_programs", Program.class)) {
                store.usedId(p.id);
                programs.put(p.id, p);
            }
            for (Operation o : store.seedList("bonus_operations", Operation.class)) {
                store.usedId(o.id);
                operations.put(o.id, o);
            }
        }

        public List<Program> programs(int company) {
            List<Program> out = new ArrayList<>();
            for (Program p : programs.values()) {
                if (p.company == company) {
                    out.add(p);
                }
            }
            return out;
        }
    }

    public static BonusData data(Store store) {
        return store.part(BonusData.class, BonusData::new);
    }

    /** The company, when it has the bonuses module; NO_ACCESS otherwise. */
    static Store.Company company(Request r) throws ApiException {
        Store.Company company = r.company();
        if (!data(r.store).access.getOrDefault(company.id, false)) {
            throw ApiException.noAccess();
        }
        return company;
    }

    /** Adds (sign 1) or takes back (sign -1) an operation's sum on its client's bonuses. */
    static void move(Store store, Operation o, int sign) {
        ClientEndpoints.Client c = ClientEndpoints.data(store).byId((int) o.clientId);
        if (c != null) c.bonuses += ("cred".equals(o.type) ? -sign : sign) * Double.parseDouble(o.sum);
    }

    static void register(Routes routes) {
        // MainService.apiLoadBonusPrograms: limit, offset -> BonusProgramsResponse.Data {list, total}.
        routes.post(Routes.MAIN, "owner/bonuses/list/", r -> {
            Store.Company company = company(r);
            List<Program> all = data(r.store).programs(company.id);
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            JsonObject out = new JsonObject();
            out.add("list", Store.SEED_GSON.toJsonTree(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
            out.addProperty("total", all.size());
            return out;
        });
        // MainService.apiLoadBonusProgram: {id} -> BonusProgramResponse.Data {bonus, levels}.
        routes.get(Routes.MAIN, "owner/bonuses/view/{id}", r -> {
            Store.Company company = company(r);
            Program p = data(r.store).programs.get(Integer.parseInt(r.pathParam("id")));
            if (p == null || p.company != company.id) {
                throw ApiException.notFound("Bonus program not found");
            }
            JsonObject out = new JsonObject();
            out.add("bonus", Store.SEED_GSON.toJsonTree(p));
            out.add("levels", Store.SEED_GSON.toJsonTree(p.levels == null ? new ArrayList<Level>() : p.levels));
            return out;
        });
        // MainService.apiSaveBonusProgram: {id} (0 creates) with SaveBonusProgramRequest's fields
        // -> SaveBonusResponse.data, the program as saved.
        routes.post(Routes.MAIN, "owner/bonuses/save/{id}", r -> {
            Store.Company company = company(r);
            BonusData data = data(r.store);
            int id = Integer.parseInt(r.pathParam("id"));
            Program p = id == 0 ? new Program() : data.programs.get(id);
            if (p == null || id != 0 && p.company != company.id) {
                throw ApiException.notFound("Bonus program not found");
            }
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
            p.name = r.require("name");
            p.dateBegin = r.param("date_begin");
            p.dateEnd = r.param("date_end");
            p.active = r.intParam("active", 1);
            p.iconId = r.param("icon");
            p.payLimit = r.param("pay_limit") == null ? p.payLimit : r.param("pay_limit");
            p.cashbackSwitch = r.intParam("cashback_switch", 0);
            p.levels = new ArrayList<>();
            for (int i = 0; r.param("cashback[" + i + "]") != null; i++) {
                Level level = new Level();
                level.cashback = r.intParam("cashback[" + i + "]", 0);
                level.more = r.intParam("more[" + i + "]", 0);
                level.check = Float.parseFloat(r.param("check[" + i + "]"));
                p.levels.add(level);
            }
            // The list card shows the first level's cashback.
            if (!p.levels.isEmpty()) {
                p.cashback = String.valueOf(p.levels.get(0).cashback);
            }
            p.lifetime = null;
            if ("1".equals(r.param("lifetime"))) {
                p.lifetime = new Lifetime();
                p.lifetime.type = r.param("lifetime_type");
                p.lifetime.date = r.param("lifetime-otherdate");
                p.lifetime.count = r.intParam("lifetime_count", 0);
            }
            p.birthdayBonus = r.intParam("birthday_bonus", 0);
            if (p.birthdayBonus == 1) {
                p.birthdaySum = Float.parseFloat(r.require("birthday_sum"));
                p.timeBefore = r.intParam("time_before", 0);
                p.timeNotify = r.intParam("time_notify", 0);
            }
            if (id == 0) {
                p.id = r.store.nextId();
                p.company = company.id;
                p.insert = now;
                data.programs.put(p.id, p);
            }
            p.update = now;
            return Store.SEED_GSON.toJsonTree(p);
        });
        // MainService.apiRemoveBonusProgram: {id} -> an empty answer; the program is gone.
        routes.post(Routes.MAIN, "owner/bonuses/remove/{id}", r -> {
            Store.Company company = company(r);
            Program p = data(r.store).programs.get(Integer.parseInt(r.pathParam("id")));
            if (p == null || p.company != company.id) {
                throw ApiException.notFound("Bonus program not found");
            }
            data(r.store).programs.remove(p.id);
            return new JsonObject();
        });
        // MainService.apiLoadBonusOperations: BonusOperationsRequest (limit, offset, client_id,
        // bonus_id, type, start, end; 0 and " " are no filter; end is the day after the period)
        // -> BonusOperationResponse.Data {list (newest first), total, statistic {debt, cred}}.
        routes.get(Routes.MAIN, "owner/bonuses/operations/", r -> {
            Store.Company company = company(r);
            long client = r.intParam("client_id", 0);
            int bonus = r.intParam("bonus_id", 0);
            String type = r.param("type");
            String start = r.param("start") == null ? "" : r.param("start").trim();
            String end = r.param("end") == null ? "" : r.param("end").trim();
            List<Operation> found = new ArrayList<>();
            for (Operation o : data(r.store).operations.values()) {
                String day = o.insert.substring(0, 10);
                if (o.company == company.id && (client == 0 || o.clientId == client)
                        && (bonus == 0 || o.bonusId == bonus) && (type == null || type.equals(o.type))
                        && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) < 0)) {
                    found.add(o);
                }
            }
            found.sort((a, b) -> b.insert.compareTo(a.insert));
            JsonObject statistic = new JsonObject();
            for (String t : new String[] {"debt", "cred"}) {
                int total = 0;
                double sum = 0;
                for (Operation o : found) {
                    if (t.equals(o.type)) {
                        total++;
                        sum += Double.parseDouble(o.sum);
                    }
                }
                if (total > 0) {
                    JsonObject article = new JsonObject();
                    article.addProperty("total", total);
                    article.addProperty("sum", sum);
                    article.addProperty("type", t);
                    statistic.add(t, article);
                }
            }
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            JsonObject out = new JsonObject();
            out.add("list", Store.SEED_GSON.toJsonTree(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))));
            out.addProperty("total", found.size());
            out.add("statistic", statistic);
            return out;
        });
        // MainService.apiBonusesSingleSave: {id} (0 new), SaveBonusRequest's form (client_id, type debt|cred,
        // sum, description, date dd.MM.yyyy, time HH:mm) -> ErrorResponse's empty data. The client's bonuses
        // follow; a write-off of more than the client holds is refused.
        routes.post(Routes.MAIN, "owner/bonuses/operation_save/{id}", r -> {
            Store.Company company = company(r);
            BonusData d = data(r.store);
            ClientEndpoints.Client c = ClientEndpoints.data(r.store).byId(r.intParam("client_id", 0));
            if (c == null) throw ApiException.notFound("Клиент не найден");
            Operation o = d.operations.get(Integer.parseInt(r.pathParam("id")));
            if (o == null) {
                o = new Operation();
                o.company = company.id;
                o.type = "cred".equals(r.param("type")) ? "cred" : "debt";
            } else if (o.company != company.id) {
                throw ApiException.notFound("Операция не найдена");
            } else {
                move(r.store, o, -1);
            }
            double sum = Double.parseDouble(r.require("sum"));
            if ("cred".equals(o.type) && sum > c.bonuses + 0.001) {
                if (o.id != 0) move(r.store, o, 1);
                throw ApiException.badRequest("PARAM_INVALID", "Недостаточно бонусов");
            }
            if (o.id == 0) o.id = r.store.nextId();
            o.clientId = c.id;
            o.username = c.fullName();
            o.sum = r.param("sum");
            o.operationName = r.param("description");
            String date = r.param("date") == null ? "" : r.param("date");
            o.datetime = date.matches("\\d\\d\\.\\d\\d\\.\\d{4}")
                    ? date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) + " " + r.param("time") + ":00"
                    : java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            o.insert = o.datetime;
            d.operations.put(o.id, o);
            move(r.store, o, 1);
            return new JsonObject();
        });
        // MainService.apiDeleteBonusOperation: {id} -> SuccessResponse.Success {success, message}.
        routes.get(Routes.MAIN, "owner/bonuses/operation_remove/{id}", r -> {
            Store.Company company = company(r);
            Operation o = data(r.store).operations.get(Integer.parseInt(r.pathParam("id")));
            if (o == null || o.company != company.id) throw ApiException.notFound("Операция не найдена");
            move(r.store, o, -1);
            data(r.store).operations.remove(o.id);
            JsonObject out = new JsonObject();
            out.addProperty("success", 1);
            out.addProperty("message", "Операция удалена");
            return out;
        });
    }
}
