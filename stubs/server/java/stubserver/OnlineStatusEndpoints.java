// Stand-in for the company's backend (not the real server): the online-booking status that the
// settings menu shows on its online-booking row.
package stubserver;

import com.google.gson.JsonObject;

/**
 * LegacyService.apiGetOnlineState (office/profile/get_online, link=1) -> OnlineStatusResponse
 * {status: {name, code}}. The settings menu asks for it each time it opens (SettingsViewModel); an
 * error there covers the whole screen. Online booking itself (its settings, the company's switch)
 * is issue 24's part: until it keeps a switch of its own, the status follows what the company
 * offers: "active" when a worker takes online bookings for a service bookable online.
 */
final class OnlineStatusEndpoints {

    private OnlineStatusEndpoints() {
    }

    static void register(Routes routes) {
        routes.get(Routes.LEGACY, "office/profile/get_online", r -> {
            Store.Company company = r.company();
            boolean active = false;
            for (ServiceEndpoints.ServiceData.Service s : ServiceEndpoints.data(r.store).ofCompany(company.id)) {
                for (ServiceEndpoints.ServiceData.WorkerTerms t : s.workers) {
                    Store.Worker w = r.store.workers.get(t.worker);
                    active |= s.online && t.online && w != null && w.onlineRecord;
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("name", active ? "Включена" : "Выключена");
            status.addProperty("code", active ? "active" : "disabled");
            JsonObject o = new JsonObject();
            o.add("status", status);
            return o;
        });
    }
}
