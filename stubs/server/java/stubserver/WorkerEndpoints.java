// Stand-in for the company's backend (not the real server): workers, their notification settings,
// roles and the company's access permissions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The worker screens (MainService owner/workers/*, LegacyService office/master/*) and the access
 * screens (MainService owner/permissions/*). Workers themselves stay in Store.workers; this part
 * keeps what only these screens use. Seed keys: "worker_categories", "roles"; the permissions start
 * as the companies' staff.
 */
public final class WorkerEndpoints {

    private WorkerEndpoints() {
    }

    /** The workers part's data. */
    public static final class WorkerData {

        /** A post category (office/master/getCategoryList): the app's CategoryCountedNM. */
        public static final class Category {
            public int id;
            public String name;
            public String nameForMany;
        }

        /** A role (owner/permissions/roles): the app's Role. */
        public static final class Role {
            public int id;
            public String name;
            public String value;
            public String description;
            /** 1: the role is tied to a worker. */
            public int bindWorker;
            /** 1: the role may be given in an access permission. */
            public int usedAccess;
            /** DefaultParams: [{key, fields: [{key, value}]}], what a new permission starts with. */
            public JsonArray defaultParams = new JsonArray();
            /** RoleParams: [{key, text, groups: [{text, inputs: [...]}]}], what the rights screen offers. */
            public JsonArray accessParams = new JsonArray();
        }

        /** An access permission: a phone given a role in a company, tied to one of its workers. */
        public static final class Permission {
            public int id;
            public int company;
            public int role;
            public int worker;
            /** Digits only, with the country code. */
            public String number;
            public String name;
            public int status = 1;
            /** Fine-grained rights as DefaultParams JSON. */
            public JsonArray accessParams = new JsonArray();
        }

        /** A worker's notification settings (office/master/alerts_*). */
        public static final class Notifications {
            public String phone;
            public String email;
            public boolean smsOn;
            public boolean mailOn;
            public boolean emailConfirmed;
            /** sms_is_record_* and mail_is_record_* flags by key. */
            public Map<String, Boolean> flags = new LinkedHashMap<>();
        }

        static final String[] FLAGS = {
                "sms_is_record_new", "sms_is_record_update", "sms_is_record_cancel", "sms_is_record_new_admin",
                "sms_is_record_update_admin", "sms_is_record_cancel_admin", "mail_is_record_new",
                "mail_is_record_update", "mail_is_record_cancel"
        };

        public final List<Category> categories;
        public final List<Role> roles;
        public final Map<Integer, Permission> permissions = new LinkedHashMap<>();
        public final Map<Integer, Notifications> notifications = new LinkedHashMap<>();
        /** Worker id -> ids of the uploaded files in the worker's gallery. */
        public final Map<Integer, List<Long>> galleries = new LinkedHashMap<>();

        WorkerData(Store store) {
            categories = store.seedList("worker_categories", Category.class);
            roles = store.seedList("roles", Role.class);
            for (Store.Company c : store.companies.values()) {
                for (Store.Staff s : c.staff) {
                    Store.User u = store.users.get(s.user);
                    Permission p = new Permission();
                    p.id = store.nextId();
                    p.company = c.id;
                    p.role = Integer.parseInt(s.roleId);
                    p.worker = s.worker;
                    p.number = u == null ? "" : u.phone;
                    p.name = u == null ? null : u.name;
                    p.accessParams = s.accessParams != null ? s.accessParams : Entities.fullAccessParams();
                    permissions.put(p.id, p);
                }
            }
        }

        public Category category(int id) {
            for (Category c : categories) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }

        public Role role(int id) {
            for (Role r : roles) {
                if (r.id == id) {
                    return r;
                }
            }
            return null;
        }

        /** The permission tied to the worker, if any. */
        public Permission permissionOf(int workerId) {
            for (Permission p : permissions.values()) {
                if (workerId != 0 && p.worker == workerId) {
                    return p;
                }
            }
            return null;
        }

        public List<Permission> permissionsOf(int companyId) {
            List<Permission> list = new ArrayList<>();
            for (Permission p : permissions.values()) {
                if (p.company == companyId) {
                    list.add(p);
                }
            }
            return list;
        }

        public Notifications notificationsOf(Store.Worker w) {
            return notifications.computeIfAbsent(w.id, id -> {
                Notifications n = new Notifications();
                n.phone = w.phone;
                n.email = w.email;
                for (String f : FLAGS) {
                    n.flags.put(f, f.startsWith("sms_") && !f.endsWith("_admin"));
                }
                return n;
            });
        }
    }

    public static WorkerData data(Store store) {
        return store.part(WorkerData.class, WorkerData::new);
    }

    /** A worker as the app's Worker JSON, with what this part and the services part know of it. */
    static JsonObject worker(Request r, Store.Company company, Store.Worker w) throws ApiException {
        Store.Staff me = company.staffOf(r.user().id);
        Store.Staff staff = null;
        for (Store.Staff s : company.staff) {
            if (s.worker == w.id) {
                staff = s;
            }
        }
        JsonObject o = Entities.worker(w, staff, me == null ? 0 : me.worker);
        WorkerData data = data(r.store);
        WorkerData.Category category = data.category(w.category);
        if (category != null) {
            o.add("category", category(category, 0));
        }
        o.addProperty("mintime", w.minTime);
        o.addProperty("use_priority_duration", w.priorityDuration);
        o.getAsJsonObject("online_record").addProperty("mintime", w.minTime);
        o.addProperty("icon_id", w.iconId);
        Entities.put(o, "icon", w.icon);
        WorkerData.Permission p = data.permissionOf(w.id);
        JsonObject access = new JsonObject();
        access.addProperty("enabled", p != null ? 1 : 0);
        access.addProperty("id", p != null ? p.id : 0);
        WorkerData.Role role = p == null ? null : data.role(p.role);
        Entities.put(access, "role", role != null ? role.value : null);
        o.add("access", access);
        JsonArray gallery = new JsonArray();
        for (long file : data.galleries.getOrDefault(w.id, List.of())) {
            gallery.add(image(r, file));
        }
        o.add("gallery", gallery);
        o.addProperty("active_services", ServiceEndpoints.data(r.store).ofWorker(w.id).size());
        return o;
    }

    static JsonObject image(Request r, long file) {
        JsonObject o = new JsonObject();
        o.addProperty("id", file);
        o.addProperty("big", r.fileServer() + "files/" + file);
        return o;
    }

    static JsonObject category(WorkerData.Category c, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("name_for_many", c.nameForMany != null ? c.nameForMany : c.name);
        o.addProperty("count", count);
        return o;
    }

    static JsonObject role(WorkerData.Role role) {
        JsonObject o = new JsonObject();
        o.addProperty("id", role.id);
        Entities.put(o, "name", role.name);
        Entities.put(o, "value", role.value);
        Entities.put(o, "description", role.description);
        o.addProperty("bindWorker", role.bindWorker);
        o.addProperty("usedAccess", role.usedAccess);
        o.add("default_params", role.defaultParams.deepCopy());
        o.add("access_params", role.accessParams.deepCopy());
        return o;
    }

    static JsonObject permission(WorkerData.Permission p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("status_id", p.status);
        o.addProperty("roles_id", p.role);
        o.addProperty("master_id", p.worker);
        Entities.put(o, "number", p.number);
        Entities.put(o, "name", p.name);
        o.add("access_params", p.accessParams.deepCopy());
        return o;
    }

    static JsonObject notifications(Store.Worker w, WorkerData.Notifications n) {
        JsonObject o = new JsonObject();
        o.addProperty("master_id", w.id);
        Entities.put(o, "sms_value", n.phone);
        o.addProperty("sms_is_send", n.smsOn);
        o.addProperty("sms_time_from", "09:00");
        o.addProperty("sms_time_to", "21:00");
        Entities.put(o, "mail_value", n.email);
        o.addProperty("mail_is_send", n.mailOn);
        o.addProperty("mail_is_confirmed", n.emailConfirmed);
        for (Map.Entry<String, Boolean> e : n.flags.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("message", message);
        return o;
    }

    /** The company's worker with the id, or the error answer. */
    static Store.Worker workerOf(Request r, Store.Company company, int id) throws ApiException {
        Store.Worker w = r.store.workers.get(id);
        if (w == null || w.company != company.id) {
            throw new ApiException(404, "NOT_FOUND", "Сотрудник не найден");
        }
        return w;
    }

    /** Fields of WorkerSaveRequest. */
    static void fill(Request r, Store.Worker w) throws ApiException {
        String name = r.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiException.badRequest("PARAM_REQUIRED", "Не заполнено имя сотрудника");
        }
        w.name = name;
        w.surname = r.param("surname");
        w.post = r.param("post");
        w.category = r.intParam("category", w.category);
        String phone = r.param("phone");
        w.phone = phone == null || Store.digits(phone).isEmpty() ? null : Store.digits(phone);
        w.email = r.param("email");
        w.description = r.param("description");
        w.priorityDuration = r.intParam("use_priority_duration", w.priorityDuration);
        w.minTime = r.intParam("mintime", w.minTime);
        w.onlineRecord = r.intParam("online", w.onlineRecord ? 1 : 0) == 1;
        w.isMaster = r.intParam("is_master", w.isMaster ? 1 : 0) == 1;
        int icon = r.intParam("icon", w.iconId);
        if (icon != w.iconId) {
            w.iconId = icon;
            w.icon = icon == 0 ? null : r.fileServer() + "files/" + icon;
        }
    }

    private static final Pattern ACCESS_PARAM = Pattern.compile("access_params\\[([^\\]]+)\\]\\[([^\\]]+)\\]");

    /** The fields of SavePermissionRequest into the permission; the staff of a known user follows it. */
    static WorkerData.Permission savePermission(Request r, Store.Company company, WorkerData.Permission p)
            throws ApiException {
        WorkerData data = data(r.store);
        WorkerData.Role role = data.role(r.intParam("role_id", 0));
        if (role == null) {
            throw ApiException.badRequest("ROLE_REQUIRED", "Выберите роль");
        }
        String number = Store.digits(r.param("number"));
        if (number.length() < 10) {
            throw ApiException.badRequest("WRONG_NUMBER", "Неверный номер телефона");
        }
        int worker = r.intParam("worker_id", 0);
        if (worker != 0) {
            workerOf(r, company, worker);
        }
        p.company = company.id;
        p.role = role.id;
        p.worker = role.bindWorker == 0 ? 0 : worker;
        p.number = number;
        p.name = r.param("name");
        Map<String, JsonObject> sections = new LinkedHashMap<>();
        JsonArray params = new JsonArray();
        for (String key : r.form.keySet()) {
            Matcher m = ACCESS_PARAM.matcher(key);
            if (m.matches()) {
                JsonObject section = sections.computeIfAbsent(m.group(1), k -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("key", k);
                    s.add("fields", new JsonArray());
                    params.add(s);
                    return s;
                });
                JsonObject field = new JsonObject();
                field.addProperty("key", m.group(2));
                field.addProperty("value", r.param(key));
                section.getAsJsonArray("fields").add(field);
            }
        }
        p.accessParams = params.isEmpty() ? role.defaultParams.deepCopy() : params;
        data.permissions.put(p.id, p);
        Store.User user = r.store.userByPhone(number);
        if (user != null) {
            Store.Staff staff = company.staffOf(user.id);
            if (staff == null) {
                staff = new Store.Staff();
                staff.user = user.id;
                company.staff.add(staff);
            }
            staff.roleId = String.valueOf(role.id);
            staff.role = role.value;
            staff.worker = p.worker;
            staff.accessParams = p.accessParams.isEmpty() ? null : p.accessParams;
        }
        return p;
    }

    static void register(Routes routes) {
        // LegacyService.apiGetWorkerCategories -> WorkerCategoriesResponse [CategoryCountedNM]
        routes.get(Routes.LEGACY, "office/master/getCategoryList", r -> {
            Store.Company company = r.company();
            JsonArray list = new JsonArray();
            for (WorkerData.Category c : data(r.store).categories) {
                int count = 0;
                for (Store.Worker w : r.store.workersOf(company.id)) {
                    count += w.category == c.id ? 1 : 0;
                }
                list.add(category(c, count));
            }
            return list;
        });

        // MainService.getWorkerApiCall: {id}, settings -> WorkerResponse
        routes.get(Routes.MAIN, "owner/workers/get/{id}", r -> {
            Store.Company company = r.company();
            return worker(r, company, workerOf(r, company, Integer.parseInt(r.pathParam("id"))));
        });

        // MainService.apiInsertWorker: WorkerSaveRequest -> WorkerResponse
        routes.post(Routes.MAIN, "owner/workers/save", r -> {
            Store.Company company = r.company();
            Store.Worker w = new Store.Worker();
            fill(r, w);
            w.id = r.store.nextId();
            w.company = company.id;
            r.store.workers.put(w.id, w);
            return worker(r, company, w);
        });

        // MainService.apiUpdateWorker: {id}, WorkerSaveRequest -> WorkerResponse
        routes.post(Routes.MAIN, "owner/workers/save/{id}", r -> {
            Store.Company company = r.company();
            Store.Worker w = workerOf(r, company, Integer.parseInt(r.pathParam("id")));
            fill(r, w);
            return worker(r, company, w);
        });

        // LegacyService.apiRemoveWorker: master -> ErrorResponse. The worker leaves the company's
        // services, and a permission tied to it is tied to no worker.
        routes.get(Routes.LEGACY, "office/master/remove", r -> {
            Store.Company company = r.company();
            Store.Worker w = workerOf(r, company, r.intParam("master", 0));
            r.store.workers.remove(w.id);
            for (ServiceEndpoints.ServiceData.Service s : ServiceEndpoints.data(r.store).ofCompany(company.id)) {
                s.workers.removeIf(t -> t.worker == w.id);
            }
            WorkerData.Permission p = data(r.store).permissionOf(w.id);
            if (p != null) {
                p.worker = 0;
            }
            return new JsonObject();
        });

        // MainService.apiAddWorkerImage / apiRemoveWorkerImage: file, worker -> AddImageResponse
        // (Image) / DeleteImageResponse ({id})
        routes.post(Routes.MAIN, "owner/workers/galleryAppend", r -> {
            Store.Worker w = workerOf(r, r.company(), r.intParam("worker", 0));
            long file = Long.parseLong(r.require("file"));
            data(r.store).galleries.computeIfAbsent(w.id, k -> new ArrayList<>()).add(file);
            return image(r, file);
        });
        routes.post(Routes.MAIN, "owner/workers/galleryRemove", r -> {
            Store.Worker w = workerOf(r, r.company(), r.intParam("worker", 0));
            long file = Long.parseLong(r.require("file"));
            data(r.store).galleries.getOrDefault(w.id, new ArrayList<>()).remove(file);
            JsonObject o = new JsonObject();
            o.addProperty("id", file);
            return o;
        });

        // LegacyService.apiGetWorkerNotifications: id -> WorkerNotificationsResponse
        routes.post(Routes.LEGACY, "office/master/alerts_view", r -> {
            Store.Worker w = workerOf(r, r.company(), r.intParam("id", 0));
            return notifications(w, data(r.store).notificationsOf(w));
        });

        // LegacyService.apiSaveWorkerNotifications: WorkerNotificationsSaveRequest. A channel that
        // is off sends only its switch; its flags keep their values.
        routes.post(Routes.LEGACY, "office/master/alerts_save", r -> {
            Store.Worker w = workerOf(r, r.company(), r.intParam("id", 0));
            WorkerData.Notifications n = data(r.store).notificationsOf(w);
            n.smsOn = r.intParam("sms_is_send", n.smsOn ? 1 : 0) == 1;
            n.mailOn = r.intParam("mail_is_send", n.mailOn ? 1 : 0) == 1;
            for (String f : WorkerData.FLAGS) {
                if (r.param(f) != null) {
                    n.flags.put(f, r.intParam(f, 0) == 1);
                }
            }
            return notifications(w, n);
        });

        // LegacyService.apiSaveWorkerNumber: id, number, key_token
        routes.post(Routes.LEGACY, "office/master/change_alerts_number", r -> {
            Store.Worker w = workerOf(r, r.company(), r.intParam("id", 0));
            WorkerData.Notifications n = data(r.store).notificationsOf(w);
            n.phone = Store.digits(r.require("number"));
            return notifications(w, n);
        });

        // LegacyService.apiSaveWorkerEmail: id, email
        routes.post(Routes.LEGACY, "office/master/change_alerts_email", r -> {
            Store.Worker w = workerOf(r, r.company(), r.intParam("id", 0));
            WorkerData.Notifications n = data(r.store).notificationsOf(w);
            n.email = r.require("email");
            n.emailConfirmed = false;
            return notifications(w, n);
        });

        // MainService.getRolesApiCall: salary -> RoleResponse [Role]
        routes.get(Routes.MAIN, "owner/permissions/roles", r -> {
            r.company();
            JsonArray list = new JsonArray();
            for (WorkerData.Role role : data(r.store).roles) {
                list.add(role(role));
            }
            return list;
        });

        // MainService.getPermissionsApiCall: PermissionsRequest (limit, offset, roles, salary, v)
        // -> PermissionsResponse {list, total, more, roles}
        routes.get(Routes.MAIN, "owner/permissions/list", r -> {
            Store.Company company = r.company();
            List<WorkerData.Permission> all = data(r.store).permissionsOf(company.id);
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 0);
            int end = limit <= 0 ? all.size() : Math.min(all.size(), offset + limit);
            JsonArray list = new JsonArray();
            for (int i = offset; i < end; i++) {
                list.add(permission(all.get(i)));
            }
            JsonArray roles = new JsonArray();
            for (WorkerData.Role role : data(r.store).roles) {
                roles.add(role(role));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", all.size());
            o.addProperty("more", end < all.size());
            o.add("roles", roles);
            return o;
        });

        // MainService.getPermissionApiCall: {id} -> PermissionResponse
        routes.get(Routes.MAIN, "owner/permissions/get/{id}", r -> permission(permissionOf(r)));

        // MainService.apiAddPermission / apiUpdatePermission: SavePermissionRequest -> PermissionResponse
        routes.post(Routes.MAIN, "owner/permissions/save", r -> {
            WorkerData.Permission p = new WorkerData.Permission();
            p.id = r.store.nextId();
            return permission(savePermission(r, r.company(), p));
        });
        routes.post(Routes.MAIN, "owner/permissions/save/{id}", r ->
                permission(savePermission(r, r.company(), permissionOf(r))));

        // MainService.deletePermissionApiCall: {id} -> ErrorResponse. The user it named is no
        // longer staff there (the one asking stays).
        routes.get(Routes.MAIN, "owner/permissions/remove/{id}", r -> {
            WorkerData.Permission p = permissionOf(r);
            data(r.store).permissions.remove(p.id);
            Store.User user = r.store.userByPhone(p.number);
            if (user != null && user.id != r.user().id) {
                r.store.company(p.company).staff.removeIf(s -> s.user == user.id);
            }
            return new JsonObject();
        });
    }

    private static WorkerData.Permission permissionOf(Request r) throws ApiException {
        Store.Company company = r.company();
        WorkerData.Permission p = data(r.store).permissions.get(Integer.parseInt(r.pathParam("id")));
        if (p == null || p.company != company.id) {
            throw new ApiException(404, "NOT_FOUND", "Доступ не найден");
        }
        return p;
    }
}
