// Stand-in for the company's backend (not the real server): the answers of the banners that the
// main screen shows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * MainService.apiCloseBanner and apiViewBanner (common/screen/banner): the user has closed or
 * followed the banner, which owner/informing/list then leaves out for them.
 */
final class MainScreenEndpoints {

    private MainScreenEndpoints() {
    }

    /** Whether the user closed or followed the banner (its "closed_by" or "viewed_by" list). */
    static boolean dismissed(JsonObject banner, int user) {
        for (String key : new String[]{"closed_by", "viewed_by"}) {
            JsonElement list = banner.get(key);
            if (list != null && list.getAsJsonArray().contains(new JsonPrimitive(user))) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement mark(Request r, String key) throws ApiException {
        Store.User user = r.user();
        int id = Integer.parseInt(r.pathParam("id"));
        for (JsonObject banner : r.store.banners) {
            if (banner.get("id").getAsInt() == id) {
                if (!banner.has(key)) {
                    banner.add(key, new JsonArray());
                }
                banner.getAsJsonArray(key).add(user.id);
                return JsonNull.INSTANCE;
            }
        }
        throw ApiException.notFound("Баннер не найден");
    }

    static void register(Routes routes) {
        // MainService.apiCloseBanner: {id} -> ErrorResponse
        routes.get(Routes.MAIN, "owner/informing/close/{id}", r -> mark(r, "closed_by"));
        // MainService.apiViewBanner: {id} -> ErrorResponse
        routes.get(Routes.MAIN, "owner/informing/view/{id}", r -> mark(r, "viewed_by"));
    }
}
