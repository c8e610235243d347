// Stand-in for the company's backend (not the real server): the workers' schedules (timetable).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The schedule tab's endpoints on the older API (https://api-beauty.{host}/): LegacyService.apiGetSchedule
 * and apiGetWorkerSchedule (GET office/master/timetable) and apiSaveSchedule (POST
 * office/schedules/timetable_edit). Other parts (the journal's free slots) read a worker's day
 * through ScheduleData.intervals.
 */
public final class ScheduleEndpoints {

    private ScheduleEndpoints() {
    }

    /** A working interval of a day, "HH:mm" to "HH:mm" (an end of "24:00" closes the day). */
    public static final class Interval {
        public final String begin;
        public final String end;

        Interval(String begin, String end) {
            this.begin = begin;
            this.end = end;
        }
    }

    /** One day of a worker: a working day with its hours and optional break, or a day off. */
    public static final class Day {
        public static final String WORK = "work";
        public static final String OFF = "off";

        public String type;
        public String begin;
        public String end;
        public String breakBegin;
        public String breakEnd;

        /** The working intervals: the hours less the break; none on a day off. */
        public List<Interval> intervals() {
            List<Interval> list = new ArrayList<>();
            if (!WORK.equals(type)) {
                return list;
            }
            if (breakBegin == null) {
                list.add(new Interval(begin, end));
            } else {
                list.add(new Interval(begin, breakBegin));
                list.add(new Interval(breakEnd, end));
            }
            return list;
        }
    }

    /** A weekly schedule of the seed ("schedules"), laid out over the days around today. */
    static final class SeedWeek {
        int worker;
        /** ISO days of the week that are working days (1 Monday .. 7 Sunday); the others are off. */
        List<Integer> weekdays;
        String begin;
        String end;
        String breakBegin;
        String breakEnd;
        int daysBefore;
        int daysAfter;
    }

    /** The workers' schedules: worker id -> date (yyyy-MM-dd) -> day. */
    public static final class ScheduleData {
        public final Map<Integer, TreeMap<String, Day>> days = new LinkedHashMap<>();
        private final Store store;

        public ScheduleData(Store store) {
            this.store = store;
            LocalDate today = LocalDate.now();
            for (SeedWeek week : store.seedList("schedules", SeedWeek.class)) {
                for (LocalDate d = today.minusDays(week.daysBefore); !d.isAfter(today.plusDays(week.daysAfter));
                        d = d.plusDays(1)) {
                    Day day = new Day();
                    if (week.weekdays.contains(d.getDayOfWeek().getValue())) {
                        day.type = Day.WORK;
                        day.begin = week.begin;
                        day.end = week.end;
                        day.breakBegin = week.breakBegin;
                        day.breakEnd = week.breakEnd;
                    } else {
                        day.type = Day.OFF;
                    }
                    put(week.worker, d.toString(), day);
                }
            }
        }

        /** The worker's day on the date, or null when nothing is set. */
        public Day day(int workerId, String date) {
            TreeMap<String, Day> worker = days.get(workerId);
            return worker == null ? null : worker.get(date);
        }

        /** The worker's working intervals on the date (yyyy-MM-dd); empty on a day off or an unset day. */
        public List<Interval> intervals(int workerId, String date) {
            Day day = day(workerId, date);
            return day == null ? new ArrayList<>() : day.intervals();
        }

        /** Sets the worker's day; the worker's last working day follows. */
        public void put(int workerId, String date, Day day) {
            days.computeIfAbsent(workerId, k -> new TreeMap<>()).put(date, day);
            Store.Worker worker = store.workers.get(workerId);
            if (worker != null) {
                worker.lastWorkday = lastWorkday(workerId);
            }
        }

        /** The worker's last working day (Store.Worker.lastWorkday, sent with the worker list). */
        public String lastWorkday(int workerId) {
            TreeMap<String, Day> worker = days.get(workerId);
            String last = null;
            if (worker != null) {
                for (Map.Entry<String, Day> e : worker.entrySet()) {
                    if (Day.WORK.equals(e.getValue().type)) {
                        last = e.getKey();
                    }
                }
            }
            return last;
        }
    }

    /** Makes the schedules at the start, so that the worker list carries each last working day. */
    static void register(Routes routes, Store store) {
        store.part(ScheduleData.class, ScheduleData::new);

        // LegacyService.apiGetSchedule (ScheduleRequest: begin, end, masters[i], v) and
        // apiGetWorkerSchedule (ScheduleWorkerRequest) -> WorkerScheduleResponse as
        // WorkerScheduleDeserializer reads it: {worker id: {date: {beginDate, endDate, records,
        // break_from, breakEndDate}}}, working days only.
        routes.get(Routes.LEGACY, "office/master/timetable", r -> {
            Store.Company company = r.company();
            LocalDate begin = date(r, "begin");
            LocalDate end = date(r, "end");
            if (end.isBefore(begin)) {
                throw ApiException.badRequest("PARAM_INVALID", "Неверный период");
            }
            ScheduleData data = r.store.part(ScheduleData.class, ScheduleData::new);
            JsonObject out = new JsonObject();
            for (int workerId : masters(r, company)) {
                JsonObject worker = new JsonObject();
                TreeMap<String, Day> days = data.days.get(workerId);
                if (days != null) {
                    for (Map.Entry<String, Day> e : days.subMap(begin.toString(), true, end.toString(), true).entrySet()) {
                        Day day = e.getValue();
                        if (!Day.WORK.equals(day.type)) {
                            continue;
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("beginDate", day.begin);
                        o.addProperty("endDate", day.end);
                        o.addProperty("records", records(r, company, workerId, e.getKey()));
                        Entities.put(o, "break_from", day.breakBegin);
                        Entities.put(o, "breakEndDate", day.breakEnd);
                        worker.add(e.getKey(), o);
                    }
                }
                out.add(String.valueOf(workerId), worker);
            }
            return out;
        });

        // LegacyService.apiSaveSchedule: SaveScheduleRequest (work[begin], work[end], break[begin],
        // break[end], masters[worker][date] = date, max_date, get_error_days) -> SaveScheduleResponse
        // {success, message, not_edit, last_workers_days}. Without work[begin] the days become days off.
        routes.post(Routes.LEGACY, "office/schedules/timetable_edit", r -> {
            Store.Company company = r.company();
            String begin = r.param("work[begin]");
            String end = r.param("work[end]");
            String breakBegin = r.param("break[begin]");
            String breakEnd = r.param("break[end]");
            boolean work = begin != null && !begin.isEmpty();
            if (work) {
                checkTimes(begin, end, "Время окончания работы раньше времени начала");
                if (breakBegin != null && !breakBegin.isEmpty()) {
                    checkTimes(breakBegin, breakEnd, "Время окончания перерыва раньше времени начала");
                    if (minutes(breakBegin) < minutes(begin) || minutes(breakEnd) > minutes(end)) {
                        throw ApiException.badRequest("WRONG_TIME", "Перерыв вне рабочего времени");
                    }
                } else {
                    breakBegin = null;
                    breakEnd = null;
                }
            }
            Map<Integer, List<String>> changes = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : fields(r).entrySet()) {
                String key = e.getKey();
                if (!key.startsWith("masters[") || !key.endsWith("]")) {
                    continue;
                }
                String[] parts = key.substring("masters[".length(), key.length() - 1).split("\\]\\[");
                int workerId = workerOf(r, company, parts[0]);
                String date = parts.length > 1 ? parts[1] : e.getValue().get(0);
                parseDate(date);
                changes.computeIfAbsent(workerId, k -> new ArrayList<>()).add(date);
            }
            if (changes.isEmpty()) {
                throw ApiException.badRequest("PARAM_REQUIRED", "Не выбраны дни");
            }
            ScheduleData data = r.store.part(ScheduleData.class, ScheduleData::new);
            JsonObject last = new JsonObject();
            // Days that have the worker's appointments can't be changed: not_edit lists them, {date: [worker ids]}.
            JsonObject notEdit = new JsonObject();
            for (Map.Entry<Integer, List<String>> e : changes.entrySet()) {
                for (String date : e.getValue()) {
                    if (records(r, company, e.getKey(), date) > 0) {
                        if (!notEdit.has(date)) notEdit.add(date, new JsonArray());
                        notEdit.getAsJsonArray(date).add(e.getKey());
                        continue;
                    }
                    Day day = new Day();
                    day.type = work ? Day.WORK : Day.OFF;
                    if (work) {
                        day.begin = begin;
                        day.end = end;
                        day.breakBegin = breakBegin;
                        day.breakEnd = breakEnd;
                    }
                    data.put(e.getKey(), date, day);
                }
                Entities.put(last, String.valueOf(e.getKey()), data.lastWorkday(e.getKey()));
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", 1);
            out.addProperty("message", notEdit.size() > 0 ? "Дни с записями не изменены"
                    : work ? "График работы сохранён" : "График работы очищен");
            out.add("not_edit", notEdit);
            out.add("last_workers_days", last);
            return out;
        });
    }

    /** The worker's appointments on the date (yyyy-MM-dd), as the journal part's JournalData holds them. */
    private static int records(Request r, Store.Company company, int workerId, String date) {
        int n = 0;
        for (JournalEndpoints.Appointment a : JournalEndpoints.data(r).of(company.id)) {
            if (a.worker == workerId && a.date.equals(date)) n++;
        }
        return n;
    }

    /** The form fields, else the query parameters, by name. */
    private static Map<String, List<String>> fields(Request r) {
        return r.form.isEmpty() ? r.query : r.form;
    }

    /** The workers named by masters[i], each of the company. */
    private static List<Integer> masters(Request r, Store.Company company) throws ApiException {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : fields(r).entrySet()) {
            if (e.getKey().startsWith("masters[")) {
                list.add(workerOf(r, company, e.getValue().get(0)));
            }
        }
        return list;
    }

    private static int workerOf(Request r, Store.Company company, String id) throws ApiException {
        Store.Worker worker;
        try {
            worker = r.store.workers.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            worker = null;
        }
        if (worker == null || worker.company != company.id) {
            throw ApiException.badRequest("WORKER_NOT_FOUND", "Сотрудник не найден");
        }
        return worker.id;
    }

    private static LocalDate date(Request r, String name) throws ApiException {
        return parseDate(r.require(name));
    }

    private static LocalDate parseDate(String value) throws ApiException {
        try {
            return LocalDate.parse(value);
        } catch (DateTimeParseException e) {
            throw ApiException.badRequest("PARAM_INVALID", "Неверная дата " + value);
        }
    }

    private static void checkTimes(String begin, String end, String message) throws ApiException {
        if (end == null || minutes(end) <= minutes(begin)) {
            throw ApiException.badRequest("WRONG_TIME", message);
        }
    }

    /** Minutes of the day of "HH:mm" ("24:00" is 1440). */
    private static int minutes(String time) throws ApiException {
        String[] hm = time.split(":");
        try {
            int m = Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
            if (m < 0 || m > 24 * 60) {
                throw new NumberFormatException();
            }
            return m;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw ApiException.badRequest("WRONG_TIME", "Неверное время " + time);
        }
    }
}
