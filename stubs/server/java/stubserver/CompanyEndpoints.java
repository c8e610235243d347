// Stand-in for the company's backend (not the real server): the user's companies and their workers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The project list (LegacyService, https://api-beauty.{host}/) and the worker list (MainService).
 */
final class CompanyEndpoints {

    private CompanyEndpoints() {
    }

    static void register(Routes routes) {
        // LegacyService.apiGetProjects: version -> ProjectsResponse, data = [Project]
        routes.get(Routes.LEGACY, "office/beauty/projects", r -> {
            Store.User user = r.user();
            JsonArray data = new JsonArray();
            for (Store.Company c : r.store.companiesOf(user.id)) {
                data.add(Entities.project(c, c.staffOf(user.id), r.fileServer()));
            }
            return data;
        });

        // MainService.apiLoadWorkers (v), getWorkersApiCall (query map), apiLoadDealServiceWorkers
        // (service, share) -> WorkersResponse {list: [Worker]}: the company's workers.
        routes.get(Routes.MAIN, "owner/workers/list", r -> {
            Store.Company company = r.company();
            Store.Staff me = company.staffOf(r.user().id);
            JsonArray list = new JsonArray();
            for (Store.Worker w : r.store.workersOf(company.id)) {
                Store.Staff staff = null;
                for (Store.Staff s : company.staff) {
                    if (s.worker == w.id) {
                        staff = s;
                    }
                }
                list.add(Entities.worker(w, staff, me.worker));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }
}
