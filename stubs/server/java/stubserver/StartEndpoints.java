// Stand-in for the company's backend (not the real server): reference data and what the app
// loads around its start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.List;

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
        // offset, v) -> HistoryVersionsResponse {list: [HistoryVersion]}; with a version, only the
        // newer ones (none: the app is up to date).
        routes.get(Routes.MAIN, "app/changelog", r -> {
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", Integer.MAX_VALUE);
            int version = r.intParam("version", 0);
            JsonArray list = new JsonArray();
            for (JsonObject v : r.store.changelog) {
                if (v.get("version").getAsInt() > version && offset-- <= 0 && list.size() < limit) {
                    list.add(v);
                }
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
                if ((only == null || only.getAsInt() == company.id)
                        && !MainScreenEndpoints.dismissed(banner, r.user().id)) {
                    JsonObject copy = banner.deepCopy();
                    copy.remove("company");
                    copy.remove("closed_by");
                    copy.remove("viewed_by");
                    list.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // LegacyService.apiGetBadges -> BadgesResponse: {"<company id>": Badges} for each of the
        // user's companies, counted from the parts' data: journal the online appointments not yet
        // confirmed, reviews those without the company's answer, chat the user's unread messages,
        // info 1 when the reviews award is done; schedule 0 (nothing kept asks for it).
        routes.get(Routes.LEGACY, "office/beauty/badges", r -> {
            Store.User user = r.user();
            JsonObject data = new JsonObject();
            ReviewEndpoints.Reviews reviews = ReviewEndpoints.data(r);
            JournalEndpoints.JournalData journalData = JournalEndpoints.data(r);
            for (Store.Company c : r.store.companiesOf(user.id)) {
                int journal = 0;
                for (JournalEndpoints.Appointment a : journalData.of(c.id)) {
                    journal += a.online && !a.confirmed ? 1 : 0;
                }
                List<ReviewEndpoints.Review> all = ReviewEndpoints.companyReviews(reviews, c.id);
                int unanswered = 0;
                for (ReviewEndpoints.Review review : all) {
                    unanswered += review.answer == null ? 1 : 0;
                }
                boolean award = ReviewEndpoints.done(reviews.award, all);
                int unread = 0;
                for (ChatEndpoints.ChatDialog d : ChatEndpoints.data(r).dialogsOf(c.id, user.id)) {
                    unread += ChatEndpoints.unread(d, user.id);
                }
                JsonObject badges = new JsonObject();
                badges.addProperty("journal", journal);
                badges.addProperty("reviews", unanswered);
                badges.addProperty("chat", unread);
                badges.addProperty("info", award ? 1 : 0);
                badges.addProperty("schedule", 0);
                data.add(String.valueOf(c.id), badges);
            }
            return data;
        });

        // (MainService.apiLoadManualQueue, the messages to send by hand: NotificationEndpoints.)
    }
}
