// Stand-in for the company's backend (not the real server): the online booking's status in the settings menu.
package stubserver;

import com.google.gson.JsonObject;

/**
 * LegacyService.apiGetOnlineState (GET office/profile/get_online?link=1) -> OnlineStatus {status:
 * {name, code}}: the status that the settings menu shows on its online booking row (code "active"
 * while the company takes bookings). Without it the menu's load fails and shows its error view.
 * The same path without link (apiLoadOnlineBookingStatus, another answer) is the online booking
 * part's.
 */
public final class OnlineStatusEndpoints {

    private OnlineStatusEndpoints() {
    }

    static void register(Routes routes) {
        routes.get(Routes.LEGACY, "office/profile/get_online", r -> {
            Store.Company company = r.company();
            if (!"1".equals(r.param("link"))) {
                throw ApiException.notFound("No stub endpoint: office/profile/get_online without link");
            }
            JsonObject status = new JsonObject();
            status.addProperty("name", company.active ? "Работает" : "Отключена");
            status.addProperty("code", company.active ? "active" : "disabled");
            JsonObject out = new JsonObject();
            out.add("status", status);
            return out;
        });
    }
}
