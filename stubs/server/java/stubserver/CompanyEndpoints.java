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
        // With service, only the workers who do it, each with its own terms as "service".
        routes.get(Routes.MAIN, "owner/workers/list", r -> {
            Store.Company company = r.company();
            ServiceEndpoints.ServiceData services = ServiceEndpoints.data(r.store);
            ServiceEndpoints.ServiceData.Service service = services.byId(r.intParam("service", 0));
            JsonArray list = new JsonArray();
            for (Store.Worker w : r.store.workersOf(company.id)) {
                if (service == null) {
                    list.add(WorkerEndpoints.worker(r, company, w));
                } else if (service.termsOf(w.id) != null) {
                    JsonObject o = WorkerEndpoints.worker(r, company, w);
                    o.add("service", ServiceEndpoints.service(services, service, service.termsOf(w.id)));
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }
}
