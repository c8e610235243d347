// Stand-in for the company's backend (not the real server): referral offers and the premium
// placement (the company's paid priority in the catalogue).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MainService owner/referral_offer/* (ReferralOffersResponse, ReferralOfferResponse,
 * AnalyticsResponse) and owner/extensions/get?name=priority (PremiumResponse: the end of the
 * company's premium placement, null without one).
 *
 * Seed keys: referral_offers (ReferralOffer's JSON, each with "company"), referral_invites (an
 * invited client's first visit: company, date yyyy-MM-dd, recommender, invited, value: the
 * recommender's reward), premium {"company id": "yyyy-MM-dd" | null}, premium_extensions
 * {"extension id": {"name", "price"}}.
 */
public final class PromotionEndpoints {

    private PromotionEndpoints() {
    }

    public static final class Invite {
        public int company;
        public String date;
        public int recommender;
        public int invited;
        public float value;
    }

    public static final class PromotionData {
        /** Offer id -> the offer as the app reads it, with "company". */
        public final Map<String, JsonObject> offers = new LinkedHashMap<>();
        public final List<Invite> invites;
        /** Company id -> the end of its premium placement. */
        public final Map<Integer, String> premium = new LinkedHashMap<>();
        public final JsonObject extensions;

        PromotionData(Store store) {
            for (JsonObject o : store.seedList("referral_offers", JsonObject.class)) {
                store.usedId(o.get("id").getAsLong());
                offers.put(o.get("id").getAsString(), o);
            }
            invites = store.seedList("referral_invites", Invite.class);
            JsonElement p = store.seed.get("premium");
            if (p != null && p.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) {
                    premium.put(Integer.parseInt(e.getKey()), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            }
            JsonElement x = store.seed.get("premium_extensions");
            extensions = x != null && x.isJsonObject() ? x.getAsJsonObject() : new JsonObject();
        }

        public List<JsonObject> offersOf(int company) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : offers.values()) {
                if (o.get("company").getAsInt() == company) {
                    list.add(o);
                }
            }
            return list;
        }
    }

    public static PromotionData data(Store store) {
        return store.part(PromotionData.class, PromotionData::new);
    }

    static JsonObject offerOf(Request r) throws ApiException {
        Store.Company company = r.company();
        JsonObject o = data(r.store).offers.get(r.param("id"));
        if (o == null || o.get("company").getAsInt() != company.id) {
            throw new ApiException(404, "NOT_FOUND", "Предложение не найдено");
        }
        return o;
    }

    /** The premium payment page's line for extension= (DealEndpoints serves the page). */
    static String premiumPayment(Request r, Store.Company company) throws ApiException {
        JsonElement x = data(r.store).extensions.get(r.param("extension"));
        if (x == null) {
            throw ApiException.notFound("Услуга не найдена");
        }
        JsonObject o = x.getAsJsonObject();
        return o.get("name").getAsString() + ": " + o.get("price").getAsString() + " " + company.currency;
    }

    /** ReferralUpdateRequest's fields into the offer (ReferralEditState.toRequest). */
    private static void update(Request r, JsonObject o) throws ApiException {
        String title = r.param("title");
        if (title == null || title.trim().isEmpty()) {
            throw ApiException.badRequest("TITLE_REQUIRED", "Укажите название предложения");
        }
        o.addProperty("title", title.trim());
        if (r.param("imageId") != null) {
            JsonObject image = new JsonObject();
            image.addProperty("id", r.intParam("imageId", 0));
            image.addProperty("big", r.param("image"));
            o.add("image", image);
        }
        JsonObject rewards = new JsonObject();
        rewards.addProperty("action", r.param("action"));
        if (r.param("recommenderData[type]") != null) {
            JsonObject rec = new JsonObject();
            rec.addProperty("type", r.param("recommenderData[type]"));
            rec.addProperty("value", r.param("recommenderData[value]"));
            if (r.param("recommenderData[bonusesLifetime][type]") != null) {
                JsonObject life = new JsonObject();
                life.addProperty("type", r.param("recommenderData[bonusesLifetime][type]"));
                life.addProperty("count", r.param("recommenderData[bonusesLifetime][count]"));
                rec.add("bonusesLifetime", life);
            }
            rewards.add("recommender", rec);
        }
        if (r.param("invitedData[discount]") != null) {
            JsonObject invited = new JsonObject();
            invited.addProperty("discount", r.param("invitedData[discount]"));
            rewards.add("invited", invited);
        }
        o.add("rewards", rewards);
        String start = r.param("startDate");
        o.addProperty("startDate", start == null || start.isEmpty() ? LocalDate.now().toString() : start);
        String end = r.param("endDate");
        if (end == null || end.isEmpty()) {
            o.remove("endDate");
        } else {
            o.addProperty("endDate", end);
        }
        o.addProperty("updated", System.currentTimeMillis() / 1000);
        o.addProperty("updateUserName", r.user().name);
    }

    static void register(Routes routes) {
        routes.get(Routes.MAIN, "owner/referral_offer/list", r -> {
            JsonObject o = new JsonObject();
            o.add("list", Store.SEED_GSON.toJsonTree(data(r.store).offersOf(r.company().id)));
            return o;
        });

        // apiBeginReferralProgram (new=1): a new offer, switched off until it is set up and started.
        routes.post(Routes.MAIN, "owner/referral_offer/create", r -> {
            Store.Company company = r.company();
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(r.store.nextId()));
            o.addProperty("company", company.id);
            o.addProperty("statusId", 1);
            o.addProperty("startDate", LocalDate.now().toString());
            o.addProperty("inserted", System.currentTimeMillis() / 1000);
            o.addProperty("insertUserName", r.user().name);
            data(r.store).offers.put(o.get("id").getAsString(), o);
            return o;
        });

        routes.post(Routes.MAIN, "owner/referral_offer/update", r -> {
            JsonObject o = offerOf(r);
            update(r, o);
            return o;
        });

        // apiChangeReferralStatus: id, statusId (1 inactive, 2 active, 3 paused, 4 finished).
        routes.post(Routes.MAIN, "owner/referral_offer/change_status", r -> {
            JsonObject o = offerOf(r);
            int status = r.intParam("statusId", 0);
            if (status < 1 || status > 4) {
                throw ApiException.badRequest("PARAM_INVALID", "Неверный статус");
            }
            o.addProperty("statusId", status);
            return new JsonObject();
        });

        // apiLoadReferralAnalytics: startDate, endDate -> the invited clients' first visits of the
        // period, their recommenders and the rewards paid.
        routes.get(Routes.MAIN, "owner/referral_offer/get_analytics", r -> {
            Store.Company company = r.company();
            String start = r.require("startDate");
            String end = r.require("endDate");
            java.util.Set<Integer> recommenders = new java.util.HashSet<>();
            int invited = 0;
            float value = 0;
            for (Invite i : data(r.store).invites) {
                if (i.company == company.id && i.date.compareTo(start) >= 0 && i.date.compareTo(end) <= 0) {
                    invited++;
                    recommenders.add(i.recommender);
                    value += i.value;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("invited", invited);
            o.addProperty("recommenders", recommenders.size());
            o.addProperty("value", value);
            return o;
        });

        // apiLoadPremiumStatus: name=priority -> {ending}.
        routes.get(Routes.MAIN, "owner/extensions/get", r -> {
            Store.Company company = r.company();
            JsonObject o = new JsonObject();
            Entities.put(o, "ending", "priority".equals(r.param("name")) ? data(r.store).premium.get(company.id) : null);
            return o;
        });
    }
}
