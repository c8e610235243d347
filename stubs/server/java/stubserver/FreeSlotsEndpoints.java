// Stand-in for the company's backend (not the real server): the free windows (FreeSlotsFragment),
// computed from the workers' schedules and appointments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * MainService owner/windows/get_free_windows_by_{master,date,service}: WindowsRequest (begin, end,
 * masters[i], use_time_period, step, duration or services[i], ...) -> WindowsEmployeeResponse,
 * WindowsDateResponse or WindowsServiceResponse. The free time of a worker on a day is the
 * schedule's working intervals (ScheduleData.intervals) less the times its appointments take
 * (JournalData, the journal part's; deleted ones take none). Slots mode (use_time_period=0)
 * gives slot starts every step (the slot's length when 0); period mode gives the free intervals
 * long enough for the slot.
 */
final class FreeSlotsEndpoints {

    private FreeSlotsEndpoints() {
    }

    /** A service asked for, or the bare duration (id 0) when none is. */
    private static final class Asked {
        int id;
        String name = "";
        int duration;
    }

    /** The worker's free intervals on the date: the working intervals less the appointments. */
    private static List<ScheduleEndpoints.Interval> free(Request r, int worker, String date) throws ApiException {
        List<ScheduleEndpoints.Interval> free = r.store.part(ScheduleEndpoints.ScheduleData.class,
                ScheduleEndpoints.ScheduleData::new).intervals(worker, date);
        for (JournalEndpoints.Appointment a : JournalEndpoints.data(r).of(r.company().id)) {
            if (a.worker != worker || !a.date.equals(date)) {
                continue;
            }
            List<ScheduleEndpoints.Interval> rest = new ArrayList<>();
            for (ScheduleEndpoints.Interval i : free) {
                if (minutes(a.start) > minutes(i.begin)) {
                    rest.add(new ScheduleEndpoints.Interval(i.begin, minutes(a.start) < minutes(i.end) ? a.start : i.end));
                }
                if (minutes(a.end) < minutes(i.end)) {
                    rest.add(new ScheduleEndpoints.Interval(minutes(a.end) > minutes(i.begin) ? a.end : i.begin, i.end));
                }
            }
            free = rest;
        }
        return free;
    }

    private static int minutes(String hhmm) {
        return hhmm.equals("24:00") ? 24 * 60 : LocalTime.parse(hhmm).toSecondOfDay() / 60;
    }

    private static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** The items (start, end) the worker has free on the date for a slot of the asked length. */
    private static JsonArray items(Request r, int worker, String date, int length) throws ApiException {
        boolean periods = "1".equals(r.param("use_time_period"));
        int step = r.intParam("step", 0);
        JsonArray items = new JsonArray();
        for (ScheduleEndpoints.Interval i : free(r, worker, date)) {
            int begin = minutes(i.begin);
            int end = minutes(i.end);
            if (periods) {
                if (end - begin >= length) {
                    JsonObject item = new JsonObject();
                    item.addProperty("start", i.begin);
                    item.addProperty("end", i.end);
                    items.add(item);
                }
                continue;
            }
            for (int t = begin; t + length <= end; t += step > 0 ? step : length) {
                JsonObject item = new JsonObject();
                item.addProperty("start", hhmm(t));
                item.addProperty("end", "");
                items.add(item);
            }
        }
        return items;
    }

    private static List<Asked> asked(Request r) throws ApiException {
        List<Asked> list = new ArrayList<>();
        ServiceEndpoints.ServiceData services = ServiceEndpoints.data(r.store);
        for (int i = 0; r.param("services[" + i + "]") != null; i++) {
            ServiceEndpoints.ServiceData.Service s = services.services.get(r.intParam("services[" + i + "]", 0));
            if (s == null) {
                throw ApiException.notFound("Услуга не найдена");
            }
            Asked a = new Asked();
            a.id = s.id;
            a.name = s.name;
            a.duration = s.duration;
            list.add(a);
        }
        if (list.isEmpty()) {
            Asked a = new Asked();
            int duration = r.intParam("duration", 0);
            a.duration = duration > 0 ? duration : 60;
            list.add(a);
        }
        return list;
    }

    private static List<Store.Worker> masters(Request r) throws ApiException {
        Store.Company company = r.company();
        List<Store.Worker> list = new ArrayList<>();
        for (int i = 0; r.param("masters[" + i + "]") != null; i++) {
            Store.Worker w = r.store.workers.get(r.intParam("masters[" + i + "]", 0));
            if (w == null || w.company != company.id) {
                throw ApiException.notFound("Сотрудник не найден");
            }
            list.add(w);
        }
        return list;
    }

    private static List<String> dates(Request r) throws ApiException {
        List<String> list = new ArrayList<>();
        LocalDate end = LocalDate.parse(r.require("end"));
        for (LocalDate d = LocalDate.parse(r.require("begin")); !d.isAfter(end); d = d.plusDays(1)) {
            list.add(d.toString());
        }
        return list;
    }

    private static JsonObject service(Asked a, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("duration", a.duration);
        o.addProperty("serviceId", a.id);
        o.addProperty("serviceName", a.name);
        o.add("items", items);
        return o;
    }

    private static JsonObject employee(Store.Worker w, String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("employeeId", w.id);
        o.addProperty("employeeName", w.name);
        o.add(key, list);
        return o;
    }

    private static JsonObject date(String date, String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        o.add(key, list);
        return o;
    }

    static void register(Routes routes) {
        // employee -> date -> service -> items; days without free time are left out.
        routes.post(Routes.MAIN, "owner/windows/get_free_windows_by_master", r -> {
            JsonArray out = new JsonArray();
            List<Asked> asked = asked(r);
            for (Store.Worker w : masters(r)) {
                JsonArray dates = new JsonArray();
                for (String d : dates(r)) {
                    JsonArray services = new JsonArray();
                    for (Asked a : asked) {
                        JsonArray items = items(r, w.id, d, a.duration);
                        if (items.size() > 0) {
                            services.add(service(a, items));
                        }
                    }
                    if (services.size() > 0) {
                        dates.add(date(d, "services", services));
                    }
                }
                out.add(employee(w, "dates", dates));
            }
            return out;
        });
        // date -> service -> employee -> items.
        routes.post(Routes.MAIN, "owner/windows/get_free_windows_by_date", r -> {
            JsonArray out = new JsonArray();
            List<Asked> asked = asked(r);
            List<Store.Worker> masters = masters(r);
            for (String d : dates(r)) {
                JsonArray services = new JsonArray();
                for (Asked a : asked) {
                    JsonArray employees = new JsonArray();
                    for (Store.Worker w : masters) {
                        JsonArray items = items(r, w.id, d, a.duration);
                        if (items.size() > 0) {
                            employees.add(employee(w, "items", items));
                        }
                    }
                    if (employees.size() > 0) {
                        JsonObject s = service(a, new JsonArray());
                        s.remove("items");
                        s.remove("duration");
                        s.add("employees", employees);
                        services.add(s);
                    }
                }
                if (services.size() > 0) {
                    out.add(date(d, "services", services));
                }
            }
            return out;
        });
        // service -> date -> employee -> items.
        routes.post(Routes.MAIN, "owner/windows/get_free_windows_by_service", r -> {
            JsonArray out = new JsonArray();
            List<Store.Worker> masters = masters(r);
            for (Asked a : asked(r)) {
                JsonArray dates = new JsonArray();
                for (String d : dates(r)) {
                    JsonArray employees = new JsonArray();
                    for (Store.Worker w : masters) {
                        JsonArray items = items(r, w.id, d, a.duration);
                        if (items.size() > 0) {
                            JsonObject e = employee(w, "items", items);
                            e.addProperty("duration", a.duration);
                            employees.add(e);
                        }
                    }
                    if (employees.size() > 0) {
                        dates.add(date(d, "employees", employees));
                    }
                }
                JsonObject s = service(a, new JsonArray());
                s.remove("items");
                s.add("dates", dates);
                out.add(s);
            }
            return out;
        });
    }
}
