// Stand-in for the company's backend (not the real server): the journal of appointments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The journal's reads (LegacyService, https://api-beauty.{host}/office/journal/...): a day of the
 * chosen workers, a worker's week, the load of each day, and the list of appointments by time.
 * The appointments are JournalData's; the parts that create, edit or pay them change the same list.
 */
public final class JournalEndpoints {

    private JournalEndpoints() {
    }

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A service within an appointment (its name and id as the services list had them then). */
    public static final class AppointmentService {
        public int id;
        public String title;
        public float price;
        /** Minutes. */
        public int duration;
        /** The discount given on it (the appointment's screens). */
        public float discountSum;
    }

    /** One appointment (a journal record) of one worker. */
    public static final class Appointment {
        public long id;
        public int company;
        public int worker;
        /** yyyy-MM-dd; the seed may write "today", "today+N" or "today-N". */
        public String date;
        /** HH:mm */
        public String start;
        /** HH:mm */
        public String end;
        public int clientId;
        public String clientName;
        public String clientPhone;
        public List<AppointmentService> services = new ArrayList<>();
        /** The app's status_id: 1 an appointment, 0 still being booked (online: by the client), 2 deleted. */
        public int status = 1;
        /** Booked online by the client. */
        public boolean online;
        /** A time reservation rather than an appointment. */
        public boolean reserved;
        /** 0 not marked, 1 the client came, 2 did not come. */
        public int came;
        public boolean confirmed;
        public String comment;
        /** The colour marker. */
        public int marker;
        /** The reminders to the client (the app's reminder values) and whether it asks for a confirmation. */
        public List<Integer> reminds = new ArrayList<>();
        public int remindConfirm;
        /** When the client is asked for a review after it, in minutes (0: not asked). */
        public int review;
        /** The sale that paid it (0: none) and the sum paid. */
        public int saleId;
        public float paid;
        /** yyyy-MM-dd HH:mm:ss and the user's name. */
        public String created;
        public String createdBy;

        public LocalDateTime begin() {
            return LocalDate.parse(date).atTime(LocalTime.parse(start));
        }

        public LocalDateTime finish() {
            return LocalDate.parse(date).atTime(LocalTime.parse(end));
        }

        public float total() {
            float sum = 0;
            for (AppointmentService s : services) sum += s.price;
            return sum;
        }

        public int minutes() {
            return (int) java.time.Duration.between(begin(), finish()).toMinutes();
        }
    }

    /** The working hours the journal draws each worker's day in (seed journal_hours). */
    public static final class Hours {
        public String from = "09:00";
        public String to = "21:00";
        public String breakFrom;
        public String breakTo;
    }

    /** The appointments of every company. */
    public static final class JournalData {
        public final List<Appointment> appointments = new ArrayList<>();
        public Hours hours = new Hours();

        public JournalData(Store store) {
            for (Appointment a : store.seedList("appointments", Appointment.class)) {
                a.date = seedDate(a.date);
                if (a.services == null) a.services = new ArrayList<>();
                // Every record the server holds has its insert time (the appointment screen shows it).
                if (a.created == null) a.created = a.date + " 00:00:00";
                store.usedId(a.id);
                appointments.add(a);
            }
            List<Hours> hours = store.seedList("journal_hours", Hours.class);
            if (!hours.isEmpty()) this.hours = hours.get(0);
        }

        /** The company's appointments that are not deleted. */
        public List<Appointment> of(int company) {
            List<Appointment> list = new ArrayList<>();
            for (Appointment a : appointments) {
                if (a.company == company && a.status != 2) list.add(a);
            }
            return list;
        }

        public Appointment find(long id) {
            for (Appointment a : appointments) {
                if (a.id == id) return a;
            }
            return null;
        }

        /**
         * The worker's hours on the day: {from, to, breakFrom, breakTo}, or null for a day off. Every
         * day is worked in the journal's hours here; a part that keeps the workers' schedules answers
         * from them instead.
         */
        public String[] workDay(Store store, int worker, LocalDate day) {
            return new String[]{hours.from, hours.to, hours.breakFrom, hours.breakTo};
        }
    }

    /** "today", "today+N", "today-N" or yyyy-MM-dd as yyyy-MM-dd. */
    static String seedDate(String date) {
        if (date == null || !date.startsWith("today")) return date;
        String offset = date.substring(5);
        return LocalDate.now().plusDays(offset.isEmpty() ? 0 : Integer.parseInt(offset.replace("+", ""))).toString();
    }

    static JournalData data(Request r) {
        return r.store.part(JournalData.class, JournalData::new);
    }

    /** masters[0], masters[1], ... or masters[]: the worker ids asked for. */
    static List<Integer> masters(Request r) throws ApiException {
        List<Integer> ids = new ArrayList<>();
        for (String v : r.params("masters[]")) ids.add(Integer.parseInt(v.trim()));
        for (int i = 0; r.param("masters[" + i + "]") != null; i++) ids.add(r.intParam("masters[" + i + "]", 0));
        return ids;
    }

    static LocalDate date(Request r, String name) throws ApiException {
        String v = r.require(name);
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v);
        } catch (DateTimeParseException e) {
            throw ApiException.badRequest("PARAM_INVALID", "Неверное значение поля " + name);
        }
    }

    static LocalDateTime dateTime(String v) {
        return v.length() > 10 ? LocalDateTime.parse(v, DATE_TIME) : LocalDate.parse(v).atStartOfDay();
    }

    /** common/entity/Entry.kt as the journal reads it. */
    static JsonObject entry(Appointment a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("master_id", a.worker);
        o.addProperty("marker", a.marker);
        o.addProperty("status_id", a.status);
        Entities.put(o, "comments", a.comment);
        o.addProperty("is_time_reservation", a.reserved);
        o.addProperty("datetimeBegin", a.begin().format(DATE_TIME));
        o.addProperty("datetimeEnd", a.finish().format(DATE_TIME));
        Entities.put(o, "username", a.createdBy);
        Entities.put(o, "insert", a.created);
        Entities.put(o, "update", a.created);
        o.addProperty("came", a.came);
        o.addProperty("confirmed", a.confirmed);
        o.addProperty("online", a.online);
        JsonArray reminds = new JsonArray();
        if (a.reminds != null) a.reminds.forEach(reminds::add);
        o.add("reminds", reminds);
        o.addProperty("remind_confirm", a.remindConfirm);
        o.addProperty("review", a.review);
        JsonArray services = new JsonArray();
        for (AppointmentService s : a.services) {
            JsonObject so = new JsonObject();
            so.addProperty("id", s.id);
            Entities.put(so, "title", s.title);
            JsonObject cost = new JsonObject();
            cost.addProperty("value", s.price);
            so.add("cost", cost);
            JsonObject time = new JsonObject();
            time.addProperty("value", s.duration);
            so.add("time", time);
            so.addProperty("discount_sum", s.discountSum);
            services.add(so);
        }
        o.add("service", services);
        if (a.clientId != 0 || a.clientName != null) {
            JsonObject client = new JsonObject();
            client.addProperty("id", a.clientId);
            Entities.put(client, "name", a.clientName);
            Entities.put(client, "phone", a.clientPhone);
            o.add("client", client);
        }
        if (a.saleId != 0) {
            JsonObject sale = new JsonObject();
            sale.addProperty("id", a.saleId);
            sale.addProperty("pay", a.total());
            sale.addProperty("paid", a.paid);
            o.add("sale", sale);
        }
        return o;
    }

    /** entry(a) with the client's review of it (a review's seed "record"), as the appointment screen reads it. */
    static JsonObject entry(Request r, Appointment a) {
        JsonObject o = entry(a);
        ReviewEndpoints.Review review = ReviewEndpoints.data(r).byRecord(a.id);
        if (review != null) {
            o.addProperty("stars", String.valueOf(review.rating));
            o.add("review_info", ReviewEndpoints.json(review));
        }
        return o;
    }

    /** common/entity/WorkerJournal.kt: the worker's hours on the day and its appointments; null for a day off. */
    static JsonElement workerDay(Request r, Store.Company company, int worker, LocalDate day) {
        JournalData data = data(r);
        String[] hours = data.workDay(r.store, worker, day);
        if (hours == null) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("time_from", day + " " + hours[0] + ":00");
        o.addProperty("time_to", day + " " + hours[1] + ":00");
        if (hours[2] != null && hours[3] != null) {
            o.addProperty("break_from", day + " " + hours[2] + ":00");
            o.addProperty("break_to", day + " " + hours[3] + ":00");
        }
        JsonArray records = new JsonArray();
        for (Appointment a : data.of(company.id)) {
            if (a.worker == worker && a.date.equals(day.toString())) records.add(entry(a));
        }
        o.add("records", records);
        return o;
    }

    static void register(Routes routes) {
        // LegacyService.apiGetWorkersRecords (DayModeRequest: day, masters[i], works) and
        // apiGetWorkerRecords (WorkerDayModeRequest: day, masters[]) -> DayModeResponse
        // {message, masters: {worker id: WorkerJournal}}. With works=1 a worker's day off is left out.
        routes.get(Routes.LEGACY, "office/journal/records", r -> {
            Store.Company company = r.company();
            LocalDate day = date(r, "day");
            boolean working = "1".equals(r.param("works"));
            JsonObject masters = new JsonObject();
            for (int worker : masters(r)) {
                JsonElement journal = workerDay(r, company, worker, day);
                if (!journal.isJsonNull() || !working) masters.add(String.valueOf(worker), journal);
            }
            JsonObject out = new JsonObject();
            out.add("message", JsonNull.INSTANCE);
            out.add("masters", masters);
            return out;
        });

        // LegacyService.apiGetWorkerWeek: WorkerWeekRequest (begin, end, master_id) -> WorkerWeekResponse
        // {date: WorkerJournal or null} for each day from begin to end.
        routes.post(Routes.LEGACY, "office/journal/range_master_records", r -> {
            Store.Company company = r.company();
            int worker = r.intParam("master_id", 0);
            JsonObject out = new JsonObject();
            for (LocalDate d = date(r, "begin"); !d.isAfter(date(r, "end")); d = d.plusDays(1)) {
                out.add(d.toString(), workerDay(r, company, worker, d));
            }
            return out;
        });

        // LegacyService.apiGetWorkerIntensity / apiGetWorkersIntensity (begin, end, masters[i]) ->
        // WorkerIntensityResponse {worker id: {date: {intensity, count, old}}} for the days with
        // appointments: intensity is the per cent of the working day they take.
        routes.get(Routes.LEGACY, "office/journal/count", r -> {
            Store.Company company = r.company();
            JournalData data = data(r);
            LocalDate begin = date(r, "begin");
            LocalDate end = date(r, "end");
            JsonObject out = new JsonObject();
            for (int worker : masters(r)) {
                JsonObject days = new JsonObject();
                for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
                    int count = 0;
                    int minutes = 0;
                    for (Appointment a : data.of(company.id)) {
                        if (a.worker == worker && a.date.equals(d.toString())) {
                            count++;
                            minutes += a.minutes();
                        }
                    }
                    String[] hours = data.workDay(r.store, worker, d);
                    if (count == 0 || hours == null) continue;
                    int dayMinutes = (int) java.time.Duration.between(LocalTime.parse(hours[0]), LocalTime.parse(hours[1])).toMinutes();
                    JsonObject day = new JsonObject();
                    day.addProperty("intensity", Math.min(100f, 100f * minutes / Math.max(1, dayMinutes)));
                    day.addProperty("count", count);
                    day.addProperty("old", d.isBefore(LocalDate.now()));
                    days.add(d.toString(), day);
                }
                out.add(String.valueOf(worker), days);
            }
            return out;
        });

        // LegacyService.apiLoadRecords: RecordsRequest (masters[i], limit, before or after, client_id)
        // and apiLoadPreviousEntries -> EntriesResponse {count, records}: before a time, the latest
        // first; after it, the earliest first; no masters means all workers.
        routes.get(Routes.LEGACY, "office/journal/records_activity", r -> {
            Store.Company company = r.company();
            List<Integer> workers = masters(r);
            int clientId = r.intParam("client_id", 0);
            String before = r.param("before");
            String after = r.param("after");
            List<Appointment> list = new ArrayList<>();
            for (Appointment a : data(r).of(company.id)) {
                if (!workers.isEmpty() && !workers.contains(a.worker)) continue;
                if (clientId != 0 && a.clientId != clientId) continue;
                if (before != null && !a.begin().isBefore(dateTime(before))) continue;
                if (after != null && !a.begin().isAfter(dateTime(after))) continue;
                list.add(a);
            }
            Comparator<Appointment> byTime = Comparator.comparing(Appointment::begin);
            list.sort(after != null ? byTime : byTime.reversed());
            int limit = r.intParam("limit", 0);
            JsonArray records = new JsonArray();
            for (Appointment a : list) {
                if (limit > 0 && records.size() >= limit) break;
                records.add(entry(r, a));
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", list.size());
            out.add("records", records);
            return out;
        });
    }
}
