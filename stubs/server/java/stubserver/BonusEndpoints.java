// Stand-in for the company's backend (not the real server): bonus (loyalty) programs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bonuses: MainService owner/bonuses/*. A company without the module (bonuses_access false or
 * absent) gets NO_ACCESS, which the app answers with its promo.
 *
 * Seed keys: bonuses_access {"company id": true|false}, bonus_programs (each with "company").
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
    }

    /** A program's card background (common/entity/Background). */
    public static final class Background {
        public String color = "4CAF50";
        public String image;
    }

    /** The part's data; plain methods another part (appointments' payment) may call. */
    public static final class BonusData {
        /** Company id -> whether it has the bonuses module. */
        public final Map<Integer, Boolean> access = new HashMap<>();
        public final Map<Integer, Program> programs = new LinkedHashMap<>();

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
        // MainService.apiLoadBonusOperations: BonusOperationsRequest (limit, offset, client_id,
        // bonus_id, type, start, end) -> BonusOperationResponse.Data {list, total}. No operation is
        // held yet (accruals and write-offs are not served), so the list is empty.
        routes.get(Routes.MAIN, "owner/bonuses/operations/", r -> {
            company(r);
            JsonObject out = new JsonObject();
            out.add("list", new com.google.gson.JsonArray());
            out.addProperty("total", 0);
            return out;
        });
    }
}
