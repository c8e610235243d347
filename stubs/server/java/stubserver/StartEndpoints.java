// Stand-in for the company's backend (not the real server): reference data and what the app
// loads around its start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The host probe and phone codes, the main screen's static options, banners, changelog, badges
 * and the app's foreground/background notices.
 */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(Routes routes) {
        // RemoteService.testDns (GET https://{dns}/api/country/list, the host probe) and
        // MainService.mobileCodeApiCall (is_used, v) -> MobileCodeResponse {list: [MobileCode]}
        routes.get(Routes.MAIN, "country/list", r -> {
            boolean usedOnly = "1".equals(r.param("is_used"));
            JsonArray list = new JsonArray();
            for (Store.Country c : r.store.countries) {
                if (!usedOnly || c.isUsed == 1) {
                    list.add(Entities.country(c));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // MainService.getHistoryVersions: HistoryVersionsRequest (platform, app_id, version, limit,
        // offset, v) -> HistoryVersionsResponse {list: [HistoryVersion]}
        routes.get(Routes.MAIN, "app/changelog", r -> {
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", Integer.MAX_VALUE);
            JsonArray list = new JsonArray();
            for (int i = offset; i < r.store.changelog.size() && list.size() < limit; i++) {
                list.add(r.store.changelog.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // MainService.doApplicationInForeground / doApplicationInBackground: no body is read.
        routes.get(Routes.MAIN, "app/active", r -> {
            r.user();
            return JsonNull.INSTANCE;
        });
        routes.get(Routes.MAIN, "app/background", r -> {
            r.user();
            return JsonNull.INSTANCE;
        });

        // MainService.apiGetProjectStatic -> StaticResponse {clients_links, profile_links}
        routes.get(Routes.MAIN, "owner/staticOptions/list", r -> {
            Store.Company company = r.company();
            JsonObject data = new JsonObject();
            data.add("clients_links", company.clientsLinks);
            data.add("profile_links", company.profileLinks);
            return data;
        });

        // MainService.apiBanners -> BannersResponse {list: [Banner]}: the banners for the company,
        // and those for every company.
        routes.get(Routes.MAIN, "owner/informing/list", r -> {
            Store.Company company = r.company();
            JsonArray list = new JsonArray();
            for (JsonObject banner : r.store.banners) {
                JsonElement only = banner.get("company");
                if (only == null || only.getAsInt() == company.id) {
                    JsonObject copy = banner.deepCopy();
                    copy.remove("company");
                    list.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // LegacyService.apiGetBadges -> BadgesResponse: {"<company id>": Badges} for each of the
        // user's companies. Nothing kept yet is unread; parts that keep appointments, reviews or
        // dialogs count them here.
        routes.get(Routes.LEGACY, "office/beauty/badges", r -> {
            Store.User user = r.user();
            JsonObject data = new JsonObject();
            for (Store.Company c : r.store.companiesOf(user.id)) {
                JsonObject badges = new JsonObject();
                badges.addProperty("journal", 0);
                badges.addProperty("reviews", 0);
                badges.addProperty("chat", 0);
                badges.addProperty("info", 0);
                badges.addProperty("schedule", 0);
                data.add(String.valueOf(c.id), badges);
            }
            return data;
        });

        // ChatService.apiLoadChatBadge: interface, company -> MessagesBadgeResponse {count, list:
        // {dialog id: unread}}. No dialogs are kept yet.
        routes.post(Routes.CHAT, "dialogs/unreaded", r -> {
            r.company();
            JsonObject data = new JsonObject();
            data.addProperty("count", 0);
            data.add("list", new JsonObject());
            return data;
        });
        // (MainService.apiLoadManualQueue, the messages to send by hand: NotificationEndpoints.)
    }
}
