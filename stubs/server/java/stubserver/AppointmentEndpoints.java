// Stand-in for the company's backend (not the real server): creating and changing appointments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The appointment screens' calls (LegacyService, https://api-beauty.{host}/office/...): free days and
 * times for chosen services and workers, a time held while the appointment is made (a reservation,
 * confirmed, moved or cancelled), reading one appointment. The appointments themselves are
 * JournalEndpoints.JournalData's: a held time is an appointment with status 0 until confirmed.
 */
public final class AppointmentEndpoints {

    private AppointmentEndpoints() {
    }

    /** The files attached to appointments (uploaded to the file host), by appointment id. */
    public static final class AppointmentData {
        public final Map<Long, List<Long>> files = new LinkedHashMap<>();

        public AppointmentData(Store store) {
        }
    }

    static AppointmentData data(Request r) {
        return r.store.part(AppointmentData.class, AppointmentData::new);
    }

    /** Minutes between the start times offered. */
    static final int STEP = 30;

    /** A worker's services as the app sent them: masters[worker][service] with optional [time] and [cost]. */
    static Map<Integer, List<JournalEndpoints.AppointmentService>> masters(Request r, Store.Company company) throws ApiException {
        Map<Integer, List<JournalEndpoints.AppointmentService>> out = new LinkedHashMap<>();
        ServiceEndpoints.ServiceData services = ServiceEndpoints.data(r.store);
        java.util.regex.Pattern key = java.util.regex.Pattern.compile("masters\\[(\\d+)]\\[(\\d+)]");
        for (String name : r.form.keySet()) {
            java.util.regex.Matcher m = key.matcher(name);
            if (!m.matches()) continue;
            int worker = Integer.parseInt(m.group(1));
            ServiceEndpoints.ServiceData.Service s = services.byId(Integer.parseInt(m.group(2)));
            if (s == null || s.company != company.id) throw ApiException.notFound("Услуга не найдена");
            ServiceEndpoints.ServiceData.WorkerTerms terms = s.termsOf(worker);
            JournalEndpoints.AppointmentService as = new JournalEndpoints.AppointmentService();
            as.id = s.id;
            as.title = s.name;
            as.price = terms != null ? terms.price : s.price;
            as.duration = terms != null ? terms.duration : s.duration;
            String time = r.param(name + "[time]");
            if (time != null) as.duration = Integer.parseInt(time.trim());
            String cost = r.param(name + "[cost]");
            if (cost != null) as.price = Float.parseFloat(cost.trim().replace(',', '.'));
            out.computeIfAbsent(worker, w -> new ArrayList<>()).add(as);
        }
        return out;
    }

    static int minutes(List<JournalEndpoints.AppointmentService> services) {
        int sum = 0;
        for (JournalEndpoints.AppointmentService s : services) sum += s.duration;
        return Math.max(sum, STEP);
    }

    /** Ids sent as records[i] or id[i]: appointments that may be moved, so they take no time. */
    static List<Long> ids(Request r, String name) {
        List<Long> ids = new ArrayList<>();
        for (String key : r.form.keySet()) {
            if (key.startsWith(name + "[")) ids.add(Long.parseLong(r.param(key).trim()));
        }
        return ids;
    }

    /** Whether the worker is free from start for the minutes on the day, within the working hours. */
    static boolean free(Request r, Store.Company company, int worker, LocalDateTime start, int minutes, List<Long> ignored) {
        JournalEndpoints.JournalData data = JournalEndpoints.data(r);
        String[] hours = data.workDay(r.store, worker, start.toLocalDate());
        if (hours == null) return false;
        LocalDateTime end = start.plusMinutes(minutes);
        LocalDate day = start.toLocalDate();
        if (start.isBefore(day.atTime(LocalTime.parse(hours[0]))) || end.isAfter(day.atTime(LocalTime.parse(hours[1])))) return false;
        for (JournalEndpoints.Appointment a : data.of(company.id)) {
            if (a.worker != worker || ignored.contains(a.id) || !a.date.equals(day.toString())) continue;
            if (a.begin().isBefore(end) && start.isBefore(a.finish())) return false;
        }
        return true;
    }

    /** The start times of the day at which every worker is free for their services. */
    static List<LocalTime> freeTimes(Request r, Store.Company company, LocalDate day,
                                     Map<Integer, List<JournalEndpoints.AppointmentService>> masters, List<Long> ignored) {
        List<LocalTime> times = new ArrayList<>();
        for (LocalTime t = LocalTime.MIDNIGHT; ; t = t.plusMinutes(STEP)) {
            boolean ok = !masters.isEmpty();
            for (Map.Entry<Integer, List<JournalEndpoints.AppointmentService>> m : masters.entrySet()) {
                ok &= free(r, company, m.getKey(), day.atTime(t), minutes(m.getValue()), ignored);
            }
            if (ok) times.add(t);
            if (t.equals(LocalTime.of(23, 30))) break;
        }
        return times;
    }

    /** A held (status 0) or booked appointment of the worker with these services from start. */
    static JournalEndpoints.Appointment hold(Request r, Store.Company company, int worker,
                                             List<JournalEndpoints.AppointmentService> services, LocalDateTime start) throws ApiException {
        JournalEndpoints.Appointment a = new JournalEndpoints.Appointment();
        a.id = r.store.nextId();
        a.company = company.id;
        a.worker = worker;
        a.status = 0;
        a.services = services;
        move(a, start);
        a.created = LocalDateTime.now().format(JournalEndpoints.DATE_TIME);
        a.createdBy = r.user().name;
        return a;
    }

    static void move(JournalEndpoints.Appointment a, LocalDateTime start) {
        a.date = start.toLocalDate().toString();
        a.start = start.toLocalTime().toString();
        a.end = start.toLocalTime().plusMinutes(minutes(a.services)).toString();
    }

    static LocalDateTime when(String v) throws ApiException {
        try {
            return LocalDateTime.parse(v.trim().replace(' ', 'T').substring(0, 16));
        } catch (RuntimeException e) {
            throw ApiException.badRequest("PARAM_INVALID", "Неверное время");
        }
    }

    static JournalEndpoints.Appointment own(Request r, long id) throws ApiException {
        JournalEndpoints.Appointment a = JournalEndpoints.data(r).find(id);
        if (a == null || a.company != r.company().id || a.status == 2) throw ApiException.notFound("Запись не найдена");
        return a;
    }

    static JsonObject record(JournalEndpoints.Appointment a) {
        JsonObject o = new JsonObject();
        o.add("record", JournalEndpoints.entry(a));
        return o;
    }

    /**
     * DatesRequest / ServiceTimeRequest (service[i][id] with optional [cost] and [time], master):
     * each worker asked for (or every worker of the company who does all the services) with the
     * services at that worker's terms.
     */
    static Map<Integer, List<JournalEndpoints.AppointmentService>> servicesByWorker(Request r, Store.Company company) throws ApiException {
        ServiceEndpoints.ServiceData services = ServiceEndpoints.data(r.store);
        List<Integer> workers = new ArrayList<>();
        int master = r.intParam("master", 0);
        for (Store.Worker w : r.store.workers.values()) {
            if (w.company == company.id && (master == 0 ? w.isMaster : w.id == master)) workers.add(w.id);
        }
        Map<Integer, List<JournalEndpoints.AppointmentService>> out = new LinkedHashMap<>();
        for (int worker : workers) {
            List<JournalEndpoints.AppointmentService> list = new ArrayList<>();
            for (int i = 0; r.param("service[" + i + "][id]") != null; i++) {
                int id = r.intParam("service[" + i + "][id]", 0);
                // A service the edited appointment already has keeps its terms as they were.
                JournalEndpoints.AppointmentService had = null;
                for (long record : editRecord(r)) {
                    for (JournalEndpoints.AppointmentService h : own(r, record).services) if (h.id == id) had = h;
                }
                ServiceEndpoints.ServiceData.Service s = services.byId(id);
                if (had == null && (s == null || s.company != company.id)) throw ApiException.notFound("Услуга не найдена");
                ServiceEndpoints.ServiceData.WorkerTerms terms = had != null ? null : s.termsOf(worker);
                if (had == null && terms == null && master == 0) break;
                JournalEndpoints.AppointmentService as = new JournalEndpoints.AppointmentService();
                as.id = id;
                as.title = had != null ? had.title : s.name;
                as.price = had != null ? had.price : terms != null ? terms.price : s.price;
                as.duration = had != null ? had.duration : terms != null ? terms.duration : s.duration;
                String cost = r.param("service[" + i + "][cost]");
                if (cost != null) as.price = Float.parseFloat(cost.trim());
                as.duration = r.intParam("service[" + i + "][time]", as.duration);
                list.add(as);
            }
            if (!list.isEmpty() && r.param("service[" + list.size() + "][id]") == null) out.put(worker, list);
        }
        return out;
    }

    /** common/entity/Service.kt as the schedule reads it. */
    static JsonObject serviceJson(int id, String title, float price, int minutes) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        Entities.put(o, "title", title);
        JsonObject cost = new JsonObject();
        cost.addProperty("value", price);
        o.add("cost", cost);
        JsonObject time = new JsonObject();
        time.addProperty("value", minutes);
        o.add("time", time);
        o.addProperty("price", String.valueOf(price));
        return o;
    }

    static List<Long> editRecord(Request r) throws ApiException {
        String id = r.param("edit_record");
        return id == null ? List.of() : List.of(Long.parseLong(id.trim()));
    }

    static void register(Routes routes) {
        // LegacyService.apiGetDates (DatesRequest) -> DatesResponse: the next 30 days with the parts
        // of the day in which one of the workers can start the services (ScheduleSliderFragment).
        routes.get(Routes.LEGACY, "office/journal/getdays", r -> {
            Store.Company company = r.company();
            Map<Integer, List<JournalEndpoints.AppointmentService>> byWorker = servicesByWorker(r, company);
            JsonArray out = new JsonArray();
            for (LocalDate d = LocalDate.now(); d.isBefore(LocalDate.now().plusDays(30)); d = d.plusDays(1)) {
                boolean[] parts = new boolean[4];
                for (Map.Entry<Integer, List<JournalEndpoints.AppointmentService>> w : byWorker.entrySet()) {
                    for (LocalTime t : freeTimes(r, company, d, Map.of(w.getKey(), w.getValue()), editRecord(r))) parts[t.getHour() / 6] = true;
                }
                JsonObject day = new JsonObject();
                day.addProperty("day", d.toString());
                JsonObject writable = new JsonObject();
                writable.addProperty("night", parts[0]);
                writable.addProperty("morning", parts[1]);
                writable.addProperty("day", parts[2]);
                writable.addProperty("evening", parts[3]);
                day.add("writable", writable);
                out.add(day);
            }
            return out;
        });

        // LegacyService.apiGetTimeList (ServiceTimeRequest: date, services, master, edit_record) ->
        // ServiceTimeResponse: per worker its services' sum and list and its free starts by hour.
        routes.get(Routes.LEGACY, "office/journal/gettimeslist", r -> {
            Store.Company company = r.company();
            LocalDate day = JournalEndpoints.date(r, "date");
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, List<JournalEndpoints.AppointmentService>> w : servicesByWorker(r, company).entrySet()) {
                Map<Integer, JsonArray> byHour = new LinkedHashMap<>();
                for (LocalTime t : freeTimes(r, company, day, Map.of(w.getKey(), w.getValue()), editRecord(r))) {
                    byHour.computeIfAbsent(t.getHour(), h -> new JsonArray()).add(t.toString());
                }
                if (byHour.isEmpty()) continue;
                Store.Worker worker = r.store.workers.get(w.getKey());
                JsonObject master = new JsonObject();
                master.addProperty("id", worker.id);
                Entities.put(master, "name", (worker.name + " " + (worker.surname == null ? "" : worker.surname)).trim());
                float sum = 0;
                JsonObject list = new JsonObject();
                for (JournalEndpoints.AppointmentService s : w.getValue()) {
                    sum += s.price;
                    list.add(String.valueOf(s.id), serviceJson(s.id, s.title, s.price, s.duration));
                }
                JsonObject service = new JsonObject();
                service.add("summ", serviceJson(0, null, sum, minutes(w.getValue())));
                service.add("list", list);
                JsonArray worktime = new JsonArray();
                for (JsonArray times : byHour.values()) {
                    JsonObject group = new JsonObject();
                    group.add("additional", times);
                    worktime.add(group);
                }
                JsonObject o = new JsonObject();
                o.add("master", master);
                o.add("service", service);
                o.add("worktime", worktime);
                out.add(o);
            }
            return out;
        });

        // LegacyService.apiGetDates / apiGetTimes (MultiDatesRequest: masters[w][s], records[i], and
        // for the times a date). Without a date: DatesResponse, the next days with the parts of the
        // day that have a free start; with it: TimesResponse, the day's free starts by hour.
        routes.post(Routes.LEGACY, "office/v1/journal/onday_gettimeslist", r -> {
            Store.Company company = r.company();
            Map<Integer, List<JournalEndpoints.AppointmentService>> masters = masters(r, company);
            List<Long> ignored = ids(r, "records");
            JsonArray out = new JsonArray();
            String date = r.param("date");
            if (date != null) {
                Map<Integer, JsonArray> byHour = new LinkedHashMap<>();
                for (LocalTime t : freeTimes(r, company, JournalEndpoints.date(r, "date"), masters, ignored)) {
                    byHour.computeIfAbsent(t.getHour(), h -> new JsonArray()).add(t.toString());
                }
                byHour.values().forEach(out::add);
                return out;
            }
            for (LocalDate d = LocalDate.now(); d.isBefore(LocalDate.now().plusDays(30)); d = d.plusDays(1)) {
                boolean[] parts = new boolean[4];
                for (LocalTime t : freeTimes(r, company, d, masters, ignored)) parts[t.getHour() / 6] = true;
                JsonObject day = new JsonObject();
                day.addProperty("day", d.toString());
                JsonObject writable = new JsonObject();
                writable.addProperty("night", parts[0]);
                writable.addProperty("morning", parts[1]);
                writable.addProperty("day", parts[2]);
                writable.addProperty("evening", parts[3]);
                day.add("writable", writable);
                out.add(day);
            }
            return out;
        });

        // LegacyService.apiReservationAppointment (MultiReservationRequest: one "date" for all the
        // workers or dates[w][] each, masters[w][s]...) -> ReservationResponse {appointments: ids},
        // one held appointment per worker in the order sent; error code "1" when the time is taken.
        routes.post(Routes.LEGACY, "office/v1/journal/reservation", r -> {
            Store.Company company = r.company();
            Map<Integer, List<JournalEndpoints.AppointmentService>> masters = masters(r, company);
            if (masters.isEmpty()) throw ApiException.badRequest("PARAM_INVALID", "Не выбраны услуги");
            List<JournalEndpoints.Appointment> held = new ArrayList<>();
            for (Map.Entry<Integer, List<JournalEndpoints.AppointmentService>> m : masters.entrySet()) {
                String date = r.param("date") != null ? r.param("date") : r.param("dates[" + m.getKey() + "][]");
                LocalDateTime start = when(date == null ? "" : date);
                if (!free(r, company, m.getKey(), start, minutes(m.getValue()), List.of())) {
                    throw ApiException.badRequest("1", "Это время уже занято");
                }
                held.add(hold(r, company, m.getKey(), m.getValue(), start));
            }
            JsonArray ids = new JsonArray();
            for (JournalEndpoints.Appointment a : held) {
                JournalEndpoints.data(r).appointments.add(a);
                ids.add(a.id);
            }
            JsonObject out = new JsonObject();
            out.add("appointments", ids);
            return out;
        });

        // LegacyService.apiEditReservationAppointment (MultiEditReservationRequest: time, id[i]):
        // the held appointments move to the time; error code "1" when it is taken.
        routes.post(Routes.LEGACY, "office/v1/journal/reservation_edit", r -> {
            Store.Company company = r.company();
            LocalDateTime start = when(r.require("time"));
            List<Long> ids = ids(r, "id");
            for (long id : ids) {
                JournalEndpoints.Appointment a = own(r, id);
                if (!free(r, company, a.worker, start, a.minutes(), ids)) throw ApiException.badRequest("1", "Это время уже занято");
            }
            for (long id : ids) move(own(r, id), start);
            return new JsonObject();
        });

        // LegacyService.apiCancelMultiReservation (CancelReservationRequest: id[i]): held times
        // that were not confirmed are given up.
        routes.post(Routes.LEGACY, "office/v1/journal/reservation_cancel", r -> {
            for (long id : ids(r, "id")) {
                JournalEndpoints.Appointment a = JournalEndpoints.data(r).find(id);
                if (a != null && a.company == r.company().id && a.status == 0 && !a.online) JournalEndpoints.data(r).appointments.remove(a);
            }
            return new JsonObject();
        });

        // LegacyService.apiCreateMultiAppointment (MultiEntryRequest: client_id, records[id][marker,
        // comment, remind[], review, promocode...]) -> MutliAppointmentResponse: the held times
        // become appointments of the client, each answered as {record}.
        routes.post(Routes.LEGACY, "office/v1/journal/reservation_confirm", r -> {
            Store.Company company = r.company();
            ClientEndpoints.Client client = null;
            String clientId = r.param("client_id");
            if (clientId != null && clientId.matches("\\d+")) {
                client = ClientEndpoints.data(r.store).byId(Integer.parseInt(clientId));
                if (client == null || client.company != company.id) throw ApiException.notFound("Клиент не найден");
            }
            java.util.regex.Pattern key = java.util.regex.Pattern.compile("records\\[(\\d+)]\\[marker]");
            List<JournalEndpoints.Appointment> list = new ArrayList<>();
            for (String name : r.form.keySet()) {
                java.util.regex.Matcher m = key.matcher(name);
                if (m.matches()) list.add(own(r, Long.parseLong(m.group(1))));
            }
            if (list.isEmpty()) throw ApiException.badRequest("PARAM_INVALID", "Нет записей");
            JsonArray out = new JsonArray();
            for (JournalEndpoints.Appointment a : list) {
                String p = "records[" + a.id + "]";
                a.status = 1;
                a.marker = r.intParam(p + "[marker]", 0);
                a.comment = r.param(p + "[comment]");
                if (client != null) {
                    a.clientId = client.id;
                    a.clientName = client.fullName();
                    a.clientPhone = client.phone;
                }
                out.add(record(a));
            }
            return out;
        });

        // LegacyService.apiEntryAttachedFiles -> EntryFilesResponse: the appointment's files.
        routes.get(Routes.LEGACY, "office/journal/record_files/{record_id}", r -> {
            JournalEndpoints.Appointment a = own(r, Long.parseLong(r.pathParam("record_id")));
            JsonArray out = new JsonArray();
            for (long id : data(r).files.getOrDefault(a.id, List.of())) {
                FileEndpoints.StoredFile f = r.store.files.get(id);
                if (f == null) continue;
                String ext = f.name != null && f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.') + 1) : "jpg";
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id);
                o.addProperty("name", f.name);
                o.addProperty("link", r.fileServer() + f.path() + "." + ext);
                o.addProperty("url", r.fileServer() + f.path() + "." + ext);
                o.addProperty("extension", ext);
                out.add(o);
            }
            return out;
        });

        // LegacyService.apiDeleteAppointment / ...WithRefund (type=refund) / ...WithBalance
        // (type=balance): apid is deleted (status 2, gone from the journal). A refund gives the paid
        // sum back (DeleteRecordWithRefundResponse: the article it was booked under); to the
        // balance puts it on the client's balance; otherwise DeleteAppointmentResponse.
        routes.get(Routes.LEGACY, "office/journal/record_remove", r -> {
            JournalEndpoints.Appointment a = own(r, Long.parseLong(r.require("apid").trim()));
            String type = r.param("type");
            a.status = 2;
            JsonObject out = new JsonObject();
            if ("refund".equals(type)) {
                out.addProperty("article_id", 0);
                out.add("article_name", com.google.gson.JsonNull.INSTANCE);
                a.paid = 0;
                return out;
            }
            if ("balance".equals(type) && a.paid > 0) {
                ClientEndpoints.Client c = ClientEndpoints.data(r.store).byId(a.clientId);
                if (c != null) c.balance += a.paid;
                a.paid = 0;
            }
            out.addProperty("intensity", 0);
            out.addProperty("count", JournalEndpoints.data(r).of(a.company).size());
            out.add("activities", new JsonArray());
            return out;
        });

        // LegacyService.apiUpdateAppointment (UpdateAppointmentRequest: apid, client, date, time,
        // master, marker, comments, service[i][id]= / [time] / [cost] / [discount_sum], confirmed,
        // came) -> EntryResponse {record}; error code "1" when the new time is taken.
        routes.post(Routes.LEGACY, "office/journal/record_update", r -> {
            Store.Company company = r.company();
            JournalEndpoints.Appointment a = own(r, Long.parseLong(r.require("apid").trim()));
            ServiceEndpoints.ServiceData services = ServiceEndpoints.data(r.store);
            List<JournalEndpoints.AppointmentService> list = new ArrayList<>();
            for (int i = 0; ; i++) {
                String id = r.param("service[" + i + "][id]=") != null ? r.param("service[" + i + "][id]=") : r.param("service[" + i + "][id]");
                if (id == null) break;
                // A service the appointment already has keeps its name as it was; another comes from the list.
                JournalEndpoints.AppointmentService had = null;
                for (JournalEndpoints.AppointmentService h : a.services) if (h.id == Integer.parseInt(id.trim())) had = h;
                ServiceEndpoints.ServiceData.Service s = services.byId(Integer.parseInt(id.trim()));
                if (had == null && (s == null || s.company != company.id)) throw ApiException.notFound("Услуга не найдена");
                JournalEndpoints.AppointmentService as = new JournalEndpoints.AppointmentService();
                as.id = had != null ? had.id : s.id;
                as.title = had != null ? had.title : s.name;
                String cost = r.param("service[" + i + "][cost]");
                as.price = cost == null || cost.equals("null") ? (had != null ? had.price : s.price) : Float.parseFloat(cost.trim());
                as.duration = r.intParam("service[" + i + "][time]", had != null ? had.duration : s.duration);
                String discount = r.param("service[" + i + "][discount_sum]");
                if (discount != null) as.discountSum = Float.parseFloat(discount.trim());
                list.add(as);
            }
            if (list.isEmpty()) throw ApiException.badRequest("PARAM_INVALID", "Не выбраны услуги");
            int worker = r.intParam("master", a.worker);
            String date = r.param("date") != null ? r.param("date") : a.date;
            LocalDateTime start = when(date + " " + r.require("time"));
            int minutes = 0;
            for (JournalEndpoints.AppointmentService s : list) minutes += s.duration;
            if (!(start.equals(a.begin()) && worker == a.worker && minutes == a.minutes())
                    && !free(r, company, worker, start, Math.max(minutes, STEP), List.of(a.id))) {
                throw ApiException.badRequest("1", "Это время уже занято");
            }
            a.worker = worker;
            a.services = list;
            move(a, start);
            a.marker = r.intParam("marker", a.marker);
            a.comment = r.param("comments");
            // remind[0], remind[1]... (remind[]=0: none) and remind_confirm.
            a.reminds = new ArrayList<>();
            for (int i = 0; r.param("remind[" + i + "]") != null; i++) a.reminds.add(r.intParam("remind[" + i + "]", 0));
            a.remindConfirm = r.intParam("remind_confirm", a.remindConfirm);
            a.review = r.intParam("review", a.review);
            // files[i]= "0;id;path;..." (the uploaded files' ids); files[0]= "" when there are none.
            List<Long> files = new ArrayList<>();
            for (int i = 0; r.param("files[" + i + "]=") != null; i++) {
                String[] f = r.param("files[" + i + "]=").split(";");
                if (f.length > 1 && f[1].matches("\\d+")) files.add(Long.parseLong(f[1]));
            }
            if (r.param("files[0]=") != null) data(r).files.put(a.id, files);
            if (r.param("confirmed") != null) a.confirmed = "1".equals(r.param("confirmed"));
            String came = r.param("came");
            a.came = came == null || came.isEmpty() ? 0 : Integer.parseInt(came);
            String client = r.param("client");
            if (client != null && client.matches("\\d+") && Integer.parseInt(client) != a.clientId) {
                ClientEndpoints.Client c = ClientEndpoints.data(r.store).byId(Integer.parseInt(client));
                if (c == null || c.company != company.id) throw ApiException.notFound("Клиент не найден");
                a.clientId = c.id;
                a.clientName = c.fullName();
                a.clientPhone = c.phone;
            }
            return record(a);
        });

        // LegacyService.apiCreateReservation / apiUpdateReservation (ReservationRequest: apid for an
        // update, master, date, time, duration in minutes or "day", comments, marker) -> EntryResponse:
        // a time the worker keeps without a client (is_time_reservation).
        Routes.Handler reservation = r -> {
            Store.Company company = r.company();
            String apid = r.param("apid");
            JournalEndpoints.Appointment a = apid == null ? null : own(r, Long.parseLong(apid.trim()));
            int worker = r.intParam("master", 0);
            Store.Worker w = r.store.workers.get(worker);
            if (w == null || w.company != company.id) throw ApiException.notFound("Сотрудник не найден");
            String date = r.require("date");
            String duration = r.require("duration");
            LocalDateTime start;
            int minutes;
            if (duration.equals("day")) {
                String[] hours = JournalEndpoints.data(r).workDay(r.store, worker, JournalEndpoints.date(r, "date"));
                start = when(date + " " + hours[0]);
                minutes = (int) java.time.Duration.between(LocalTime.parse(hours[0]), LocalTime.parse(hours[1])).toMinutes();
            } else {
                start = when(date + " " + r.require("time"));
                minutes = Integer.parseInt(duration.trim());
            }
            if (minutes <= 0) throw ApiException.badRequest("PARAM_INVALID", "Неверная длительность");
            if (!free(r, company, worker, start, minutes, a == null ? List.of() : List.of(a.id))) {
                throw ApiException.badRequest("1", "Это время уже занято");
            }
            if (a == null) {
                a = hold(r, company, worker, new ArrayList<>(), start);
                a.status = 1;
                JournalEndpoints.data(r).appointments.add(a);
            }
            a.reserved = true;
            a.worker = worker;
            a.date = start.toLocalDate().toString();
            a.start = start.toLocalTime().toString();
            a.end = start.toLocalTime().plusMinutes(minutes).toString();
            a.comment = r.param("comments");
            a.marker = r.intParam("marker", a.marker);
            return record(a);
        };
        routes.post(Routes.LEGACY, "office/journal/reservation", reservation);
        routes.post(Routes.LEGACY, "office/journal/reservation_update", reservation);

        // LegacyService.apiLoadRecordInfo (RecordInfoRequest: id ...) -> EntryResponse {record}.
        routes.get(Routes.LEGACY, "office/journal/record", r -> {
            JsonObject o = new JsonObject();
            o.add("record", JournalEndpoints.entry(r, own(r, Long.parseLong(r.require("id").trim()))));
            return o;
        });
    }
}
