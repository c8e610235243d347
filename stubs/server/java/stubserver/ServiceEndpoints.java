// Stand-in for the company's backend (not the real server): services, their categories and the
// resources (rooms, chairs) they use.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The service screens: MainService owner/services/*, owner/category/*, owner/resources/* and the
 * older LegacyService office/services/*. Seed keys: "service_categories", "services", "resources".
 */
public final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    /** The services part's data; appointments, deals and online booking read it too. */
    public static final class ServiceData {

        /** A company's service category. */
        public static final class Category {
            public int id;
            public int company;
            public String name;
        }

        /** A worker who does a service, with the worker's own price and duration. */
        public static final class WorkerTerms {
            public int worker;
            public float price;
            /** Minutes. */
            public int duration;
            /** The price is "from". */
            public boolean floating;
            /** Bookable online with this worker. */
            public boolean online = true;
        }

        public static final class Service {
            public int id;
            public int company;
            public String name;
            public float price;
            public boolean floating;
            /** Minutes. */
            public int duration;
            public int breakDuration;
            /** A Category id, 0 for none. */
            public int category;
            public String note;
            /** Bookable online. */
            public boolean online = true;
            public List<WorkerTerms> workers = new ArrayList<>();
            public int iconId;
            public String icon;

            public WorkerTerms termsOf(int workerId) {
                for (WorkerTerms t : workers) {
                    if (t.worker == workerId) {
                        return t;
                    }
                }
                return null;
            }

            /** The worker's terms, made from the service's own when the worker has none yet. */
            public WorkerTerms addWorker(int workerId) {
                WorkerTerms t = termsOf(workerId);
                if (t == null) {
                    t = new WorkerTerms();
                    t.worker = workerId;
                    t.price = price;
                    t.duration = duration;
                    t.floating = floating;
                    t.online = online;
                    workers.add(t);
                }
                return t;
            }
        }

        /** A room, a chair, a device: what a service occupies besides the worker. */
        public static final class Resource {
            public int id;
            public int company;
            public String title;
            public boolean active = true;
            public boolean showInJournal;
            /** Ids of the services that use it. */
            public List<Integer> services = new ArrayList<>();
        }

        public final Map<Integer, Category> categories = new LinkedHashMap<>();
        public final Map<Integer, Service> services = new LinkedHashMap<>();
        public final Map<Integer, Resource> resources = new LinkedHashMap<>();

        ServiceData(Store store) {
            for (Category c : store.seedList("service_categories", Category.class)) {
                categories.put(c.id, c);
                store.usedId(c.id);
            }
            for (Service s : store.seedList("services", Service.class)) {
                for (WorkerTerms t : s.workers) {
                    t.price = t.price == 0 ? s.price : t.price;
                    t.duration = t.duration == 0 ? s.duration : t.duration;
                }
                services.put(s.id, s);
                store.usedId(s.id);
            }
            for (Resource r : store.seedList("resources", Resource.class)) {
                resources.put(r.id, r);
                store.usedId(r.id);
            }
        }

        public Service byId(int id) {
            return services.get(id);
        }

        public List<Service> ofCompany(int companyId) {
            List<Service> list = new ArrayList<>();
            for (Service s : services.values()) {
                if (s.company == companyId) {
                    list.add(s);
                }
            }
            return list;
        }

        /** The services the worker does. */
        public List<Service> ofWorker(int workerId) {
            List<Service> list = new ArrayList<>();
            for (Service s : services.values()) {
                if (s.termsOf(workerId) != null) {
                    list.add(s);
                }
            }
            return list;
        }

        public List<Category> categoriesOf(int companyId) {
            List<Category> list = new ArrayList<>();
            for (Category c : categories.values()) {
                if (c.company == companyId) {
                    list.add(c);
                }
            }
            return list;
        }

        public List<Resource> resourcesOf(int companyId) {
            List<Resource> list = new ArrayList<>();
            for (Resource r : resources.values()) {
                if (r.company == companyId) {
                    list.add(r);
                }
            }
            return list;
        }

        /** The resources the service uses. */
        public List<Resource> resourcesOfService(int serviceId) {
            List<Resource> list = new ArrayList<>();
            for (Resource r : resources.values()) {
                if (r.services.contains(serviceId)) {
                    list.add(r);
                }
            }
            return list;
        }
    }

    public static ServiceData data(Store store) {
        return store.part(ServiceData.class, ServiceData::new);
    }

    /** common/entity/Category.kt */
    static JsonObject category(ServiceData data, ServiceData.Category c) {
        JsonObject o = new JsonObject();
        int count = 0;
        for (ServiceData.Service s : data.ofCompany(c.company)) {
            count += s.category == c.id ? 1 : 0;
        }
        o.addProperty("id", c.id);
        o.addProperty("value", c.name);
        o.addProperty("services_count", count);
        return o;
    }

    static JsonObject costOrTime(Number value, boolean floating) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("floating", floating);
        return o;
    }

    /** common/entity/Service.kt; with terms, as the worker does it. */
    static JsonObject service(ServiceData data, ServiceData.Service s, ServiceData.WorkerTerms terms) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        Entities.put(o, "title", s.name);
        float price = terms != null ? terms.price : s.price;
        boolean floating = terms != null ? terms.floating : s.floating;
        o.add("cost", costOrTime(price, floating));
        o.add("time", costOrTime(terms != null ? terms.duration : s.duration, false));
        o.addProperty("floating", floating);
        o.addProperty("price", price);
        o.addProperty("break_duration", s.breakDuration);
        o.addProperty("online", s.online);
        o.addProperty("online_record", terms != null ? terms.online : s.online);
        o.addProperty("masters", s.workers.size());
        JsonArray ids = new JsonArray();
        for (ServiceData.WorkerTerms t : s.workers) {
            ids.add(t.worker);
        }
        o.add("masters_list", ids);
        o.addProperty("resource_count", data.resourcesOfService(s.id).size());
        Entities.put(o, "description", s.note);
        ServiceData.Category c = data.categories.get(s.category);
        if (c != null) {
            o.add("category", category(data, c));
        }
        if (s.icon != null) {
            JsonObject icon = new JsonObject();
            icon.addProperty("id", s.iconId);
            icon.addProperty("big", s.icon);
            o.add("icon", icon);
        }
        o.addProperty("discount", 0);
        o.addProperty("discount_sum", 0);
        o.add("gallery", new JsonArray());
        return o;
    }

    /** common/entity/Resource.kt */
    static JsonObject resource(ServiceData.Resource r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        Entities.put(o, "title", r.title);
        o.addProperty("active", r.active);
        o.addProperty("show_in_journal", r.showInJournal);
        return o;
    }

    static ServiceData.Service serviceOf(Request r, Store.Company company, int id) throws ApiException {
        ServiceData.Service s = data(r.store).byId(id);
        if (s == null || s.company != company.id) {
            throw new ApiException(404, "NOT_FOUND", "Услуга не найдена");
        }
        return s;
    }

    static ServiceData.Category categoryOf(Request r, Store.Company company) throws ApiException {
        ServiceData.Category c = data(r.store).categories.get(Integer.parseInt(r.pathParam("id")));
        if (c == null || c.company != company.id) {
            throw new ApiException(404, "NOT_FOUND", "Категория не найдена");
        }
        return c;
    }

    static ServiceData.Resource resourceOf(Request r, Store.Company company, int id) throws ApiException {
        ServiceData.Resource res = data(r.store).resources.get(id);
        if (res == null || res.company != company.id) {
            throw new ApiException(404, "NOT_FOUND", "Ресурс не найден");
        }
        return res;
    }

    static String categoryName(Request r) throws ApiException {
        String name = r.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiException.badRequest("PARAM_REQUIRED", "Не заполнено название категории");
        }
        return name.trim();
    }

    /** A money value as the app sends it (FormatUtils.getCostWithComma: "1500,0"). */
    static float money(String value) throws ApiException {
        try {
            return value == null || value.isEmpty() ? 0f : Float.parseFloat(value.replace(',', '.').replace(" ", ""));
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("PARAM_INVALID", "Неверная цена");
        }
    }

    /** Values of the indexed fields name[0], name[1], ... (as the app's requests send lists). */
    static List<Integer> indexed(Request r, String name) throws ApiException {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; r.param(name + "[" + i + "]") != null; i++) {
            ids.add(r.intParam(name + "[" + i + "]", 0));
        }
        return ids;
    }

    static boolean flag(Request r, String name, boolean otherwise) throws ApiException {
        return r.intParam(name, otherwise ? 1 : 0) == 1;
    }

    private static final Pattern MASTER = Pattern.compile("masters\\[(\\d+)\\]\\[(\\w+)\\]");

    /** AddEditServiceRequest / AddEditServiceForMasterRequest into the service. */
    static void fill(Request r, ServiceData.Service s) throws ApiException {
        String name = r.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiException.badRequest("PARAM_REQUIRED", "Не заполнено название услуги");
        }
        int time = r.intParam("time", 0);
        if (time <= 0) {
            throw ApiException.badRequest("PARAM_REQUIRED", "Не указана длительность услуги");
        }
        s.name = name.trim();
        s.price = money(r.param("cost"));
        s.floating = flag(r, r.param("cost_floating") != null ? "cost_floating" : "floating", s.floating);
        s.online = flag(r, "online", s.online);
        s.duration = time;
        s.breakDuration = r.intParam("break_duration", 0);
        String category = r.param("category");
        s.category = category == null || category.equals("null") ? 0 : r.intParam("category", 0);
        s.note = r.param("description");
        int icon = r.intParam("img_id", 0);
        s.iconId = icon;
        s.icon = icon == 0 ? null : r.param("img");
        Map<Integer, Map<String, String>> masters = new LinkedHashMap<>();
        for (String key : r.form.keySet()) {
            Matcher m = MASTER.matcher(key);
            if (m.matches()) {
                masters.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new LinkedHashMap<>())
                        .put(m.group(2), r.param(key));
            }
        }
        for (Map.Entry<Integer, Map<String, String>> e : masters.entrySet()) {
            Map<String, String> v = e.getValue();
            if ("1".equals(v.get("delete"))) {
                s.workers.removeIf(t -> t.worker == e.getKey());
                continue;
            }
            Store.Worker w = r.store.workers.get(e.getKey());
            if (w == null || w.company != s.company) {
                continue;
            }
            ServiceData.WorkerTerms t = s.addWorker(w.id);
            t.price = v.containsKey("cost") ? money(v.get("cost")) : s.price;
            t.duration = v.containsKey("time") ? Integer.parseInt(v.get("time")) : s.duration;
            t.floating = "1".equals(v.get("floating"));
            t.online = !"0".equals(v.get("online"));
        }
    }

    static void register(Routes routes) {
        // MainService.getServicesApiCall (GetServicesUseCase): category, worker, workers[i],
        // offset, limit, online (1 online, 2 not), unused, is_free, categories, resource, query
        // -> ServicesResponse {list, total, more}. With a worker or a resource and unused=1 the
        // list holds the services not yet theirs (to choose from), unless categories=true (the
        // screen of their own services).
        routes.get(Routes.MAIN, "owner/services/list", r -> {
            if (r.param("share") != null) {
                return DealEndpoints.dealServices(r);
            }
            Store.Company company = r.company();
            ServiceData data = data(r.store);
            int category = r.intParam("category", 0);
            int worker = r.intParam("worker", 0);
            List<Integer> workers = indexed(r, "workers");
            int online = r.intParam("online", 0);
            boolean unassigned = "1".equals(r.param("unused")) && !"true".equals(r.param("categories"));
            boolean withFree = !"0".equals(r.param("is_free"));
            int resource = r.intParam("resource", 0);
            ServiceData.Resource res = resource == 0 ? null : resourceOf(r, company, resource);
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase(Locale.ROOT);
            List<ServiceData.Service> found = new ArrayList<>();
            for (ServiceData.Service s : data.ofCompany(company.id)) {
                boolean ok = (category == 0 || s.category == category)
                        && (worker == 0 || (s.termsOf(worker) == null) == unassigned)
                        && (res == null || res.services.contains(s.id) != unassigned)
                        && (workers.isEmpty() || workers.stream().anyMatch(w -> s.termsOf(w) != null))
                        && (online == 0 || s.online == (online == 1))
                        && (withFree || s.price > 0)
                        && s.name.toLowerCase(Locale.ROOT).contains(query);
                if (ok) {
                    found.add(s);
                }
            }
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 0);
            int end = limit <= 0 ? found.size() : Math.min(found.size(), offset + limit);
            JsonArray list = new JsonArray();
            for (int i = offset; i < end; i++) {
                list.add(service(data, found.get(i), worker == 0 || unassigned ? null : found.get(i).termsOf(worker)));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", found.size());
            o.addProperty("more", end < found.size());
            return o;
        });

        // MainService.getServiceApiCall: {id}, company -> ServiceResponse
        routes.get(Routes.MAIN, "owner/services/get/{id}", r -> {
            Store.Company company = r.company();
            return service(data(r.store), serviceOf(r, company, Integer.parseInt(r.pathParam("id"))), null);
        });

        // MainService.doUpdateServiceApiCall: Api.legacy + office/services/save/{id}/?v=3 (id 0
        // makes a new one) -> ServiceResponse
        routes.post(Routes.LEGACY, "office/services/save/{id}", r -> {
            Store.Company company = r.company();
            ServiceData data = data(r.store);
            int id = Integer.parseInt(r.pathParam("id"));
            ServiceData.Service s = id == 0 ? new ServiceData.Service() : serviceOf(r, company, id);
            s.company = company.id;
            fill(r, s);
            if (id == 0) {
                s.id = r.store.nextId();
                data.services.put(s.id, s);
            }
            return service(data, s, null);
        });

        // MainService.doDeleteServiceApiCall: Api.legacy + office/services/delete/?id= -> ErrorResponse
        routes.get(Routes.LEGACY, "office/services/delete", r -> {
            ServiceData.Service s = serviceOf(r, r.company(), r.intParam("id", 0));
            ServiceData data = data(r.store);
            data.services.remove(s.id);
            for (ServiceData.Resource res : data.resources.values()) {
                res.services.remove(Integer.valueOf(s.id));
            }
            return new JsonObject();
        });

        // LegacyService.apiServiceInfo: id -> ServiceInfoResponse (the service and its workers'
        // own terms, as strings)
        routes.get(Routes.LEGACY, "office/services/info", r -> {
            ServiceData.Service s = serviceOf(r, r.company(), r.intParam("id", 0));
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            o.addProperty("title", s.name);
            o.addProperty("time", String.valueOf(s.duration));
            o.addProperty("cost", String.valueOf(s.price));
            Entities.put(o, "description", s.note);
            o.addProperty("floating", s.floating ? "1" : "0");
            o.addProperty("online", s.online);
            JsonArray masters = new JsonArray();
            for (ServiceData.WorkerTerms t : s.workers) {
                JsonObject m = new JsonObject();
                m.addProperty("id", t.worker);
                m.addProperty("time", String.valueOf(t.duration));
                m.addProperty("cost", String.valueOf(t.price));
                m.addProperty("floating", t.floating);
                m.addProperty("online", t.online);
                masters.add(m);
            }
            o.add("masters", masters);
            return o;
        });

        // MainService.doUpdateMasterServiceApiCall: Api.legacy + office/services/update_master_service/
        // (master, id, cost, time, floating, online) -> SuccessResponse
        routes.post(Routes.LEGACY, "office/services/update_master_service", r -> {
            Store.Company company = r.company();
            ServiceData.Service s = serviceOf(r, company, r.intParam("id", 0));
            Store.Worker w = WorkerEndpoints.workerOf(r, company, r.intParam("master", 0));
            ServiceData.WorkerTerms t = s.addWorker(w.id);
            t.price = money(r.param("cost"));
            t.duration = r.intParam("time", t.duration);
            t.floating = flag(r, "floating", t.floating);
            t.online = flag(r, "online", t.online);
            return WorkerEndpoints.success("Изменения сохранены");
        });

        // MainService.doDeleteMasterServiceApiCall: Api.legacy + office/services/delete_master_service/
        // (service or services[i], master) -> SuccessResponse
        routes.post(Routes.LEGACY, "office/services/delete_master_service", r -> {
            Store.Company company = r.company();
            Store.Worker w = WorkerEndpoints.workerOf(r, company, r.intParam("master", 0));
            List<Integer> ids = indexed(r, "services");
            if (ids.isEmpty()) {
                ids.add(r.intParam("service", 0));
            }
            for (int id : ids) {
                serviceOf(r, company, id).workers.removeIf(t -> t.worker == w.id);
            }
            return WorkerEndpoints.success("Изменения сохранены");
        });

        // LegacyService.apiAddServiceToWorker: AddServicesToWorkerRequest (master, services[i], all)
        // -> SuccessResponse
        routes.post(Routes.LEGACY, "office/services/add_to_master", r -> {
            Store.Company company = r.company();
            Store.Worker w = WorkerEndpoints.workerOf(r, company, r.intParam("master", 0));
            if (r.intParam("all", 0) == 1) {
                for (ServiceData.Service s : data(r.store).ofCompany(company.id)) {
                    s.addWorker(w.id);
                }
            } else {
                for (int id : indexed(r, "services")) {
                    serviceOf(r, company, id).addWorker(w.id);
                }
            }
            return WorkerEndpoints.success("Услуги добавлены");
        });

        // MainService.getServicesListForAutoComplete: query, limit -> [{id, name, insert}]: names
        // of the company's services that hold the query.
        routes.post(Routes.MAIN, "owner/services/autocomplete", r -> {
            Store.Company company = r.company();
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase(Locale.ROOT);
            int limit = r.intParam("limit", 10);
            JsonArray list = new JsonArray();
            for (ServiceData.Service s : data(r.store).ofCompany(company.id)) {
                if (list.size() < limit && s.name.toLowerCase(Locale.ROOT).contains(query)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", s.id);
                    o.addProperty("name", s.name);
                    o.addProperty("insert", s.name);
                    list.add(o);
                }
            }
            return list;
        });

        // MainService.getCategoriesApiCall: v, used (1: only those with services), query
        // -> CategoryResponse {list, total}
        routes.get(Routes.MAIN, "owner/category/list", r -> {
            Store.Company company = r.company();
            ServiceData data = data(r.store);
            boolean used = "1".equals(r.param("used"));
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (ServiceData.Category c : data.categoriesOf(company.id)) {
                JsonObject o = category(data, c);
                if ((!used || o.get("services_count").getAsInt() > 0) && c.name.toLowerCase(Locale.ROOT).contains(query)) {
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", list.size());
            return o;
        });

        // MainService.doCreateCategoryApiCall / doUpdateCategoryApiCall / doDeleteCategoryApiCall
        // -> PrivateCategoryResponse (the category). A removed category's services keep none.
        routes.post(Routes.MAIN, "owner/category/create", r -> {
            Store.Company company = r.company();
            ServiceData.Category c = new ServiceData.Category();
            c.name = categoryName(r);
            c.id = r.store.nextId();
            c.company = company.id;
            data(r.store).categories.put(c.id, c);
            return category(data(r.store), c);
        });
        routes.post(Routes.MAIN, "owner/category/edit/{id}", r -> {
            ServiceData.Category c = categoryOf(r, r.company());
            c.name = categoryName(r);
            return category(data(r.store), c);
        });
        routes.get(Routes.MAIN, "owner/category/remove/{id}", r -> {
            ServiceData.Category c = categoryOf(r, r.company());
            ServiceData data = data(r.store);
            JsonObject o = category(data, c);
            data.categories.remove(c.id);
            for (ServiceData.Service s : data.ofCompany(c.company)) {
                s.category = s.category == c.id ? 0 : s.category;
            }
            return o;
        });

        // MainService.apiServiceResources: ResourcesRequest (limit, offset, q, services[0],
        // masters[i]) -> ServiceResourcesResponse {link, list, more}
        routes.post(Routes.MAIN, "owner/resources/list", r -> {
            Store.Company company = r.company();
            ServiceData data = data(r.store);
            List<Integer> services = indexed(r, "services");
            String query = r.param("q") == null ? "" : r.param("q").toLowerCase(Locale.ROOT);
            List<ServiceData.Resource> found = new ArrayList<>();
            for (ServiceData.Resource res : data.resourcesOf(company.id)) {
                if (res.services.containsAll(services) && res.title.toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(res);
                }
            }
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 0);
            int end = limit <= 0 ? found.size() : Math.min(found.size(), offset + limit);
            JsonArray list = new JsonArray();
            for (int i = offset; i < end; i++) {
                list.add(resource(found.get(i)));
            }
            JsonObject o = new JsonObject();
            o.addProperty("link", "https://" + r.baseHost + "/help/resources");
            o.add("list", list);
            o.addProperty("more", end < found.size());
            return o;
        });

        // MainService.apiSaveResource: ResourceSaveRequest (id, title, active, show_in_journal)
        // -> AddEditResourceResponse {id, message}
        routes.post(Routes.MAIN, "owner/resources/save", r -> {
            Store.Company company = r.company();
            String title = r.param("title");
            if (title == null || title.trim().isEmpty()) {
                throw ApiException.badRequest("PARAM_REQUIRED", "Не заполнено название ресурса");
            }
            int id = r.intParam("id", 0);
            ServiceData.Resource res = id == 0 ? new ServiceData.Resource() : resourceOf(r, company, id);
            res.title = title.trim();
            res.active = flag(r, "active", res.active);
            res.showInJournal = flag(r, "show_in_journal", res.showInJournal);
            if (id == 0) {
                res.id = r.store.nextId();
                res.company = company.id;
                data(r.store).resources.put(res.id, res);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", res.id);
            o.addProperty("message", "Ресурс сохранён");
            return o;
        });

        // MainService.apiRemoveResource: {id} -> SuccessResponse
        routes.get(Routes.MAIN, "owner/resources/remove/{id}", r -> {
            ServiceData.Resource res = resourceOf(r, r.company(), Integer.parseInt(r.pathParam("id")));
            data(r.store).resources.remove(res.id);
            return WorkerEndpoints.success("Ресурс удалён");
        });

        // MainService.apiEditResourceServices: EditResourceServicesRequest (id, append-services[i],
        // remove-services[i], or all=1 with action append/remove and exclude[i]) -> SuccessResponse
        routes.post(Routes.MAIN, "owner/resources/edit_services", r -> {
            Store.Company company = r.company();
            ServiceData.Resource res = resourceOf(r, company, r.intParam("id", 0));
            List<Integer> append = indexed(r, "append-services");
            List<Integer> remove = indexed(r, "remove-services");
            if (r.intParam("all", 0) == 1) {
                List<Integer> exclude = indexed(r, "exclude");
                List<Integer> all = "remove".equals(r.param("action")) ? remove : append;
                for (ServiceData.Service s : data(r.store).ofCompany(company.id)) {
                    if (!exclude.contains(s.id)) {
                        all.add(s.id);
                    }
                }
            }
            for (int id : append) {
                if (!res.services.contains(serviceOf(r, company, id).id)) {
                    res.services.add(id);
                }
            }
            for (int id : remove) {
                res.services.remove(Integer.valueOf(id));
            }
            return WorkerEndpoints.success("Изменения сохранены");
        });
    }
}
