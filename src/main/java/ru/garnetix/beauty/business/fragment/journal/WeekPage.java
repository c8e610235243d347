/*
 * Shows one week of a single worker's journal in a WeekView inside a swipe-to-refresh layout. The
 * week comes from the arguments and the worker from the parent WeekModeFragment. A multipart
 * workerWeek request fills model with one WorkerJournal per day of the week, where null marks a
 * non-working day. setupWeekView then turns model into per-day event lists, widening the shared
 * startTime/endTime range and padding each day with blocked areas up to that range. deleteEntry,
 * addEntry and changeSchedule edit model in place and redraw without a new request.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.dialog.entry.StartEntryDialog;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.WeekCallback;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.JournalDay;
import ru.garnetix.beauty.business.model.JournalEvent;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Time;
import ru.garnetix.beauty.business.model.Week;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.WorkerJournal;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.JournalSwipeToRefresh;
import ru.garnetix.beauty.business.view.tables.WeekView;

public class WeekPage extends BaseFragment {

    private Worker worker;
    private View fragmentView;
    /**
     * Day-to-journal map; the LinkedHashMap keeps the week's day order for the view, and a null
     * value means the day has no working hours.
     */
    private HashMap<JournalDay, WorkerJournal> model = new LinkedHashMap<>();
    private Week         week;
    private WeekView     weekView;
    /**
     * Earliest start and latest end over all days shown, used as the view's hour range; the code
     * here only sets them when null or widens them, never resets them.
     */
    protected Time startTime, endTime;
    protected JournalSwipeToRefresh refreshLayout;
    /**
     * Set once the first visible-driven load has been requested, so later visibility changes do
     * not reload.
     */
    private boolean          _hasLoadedOnce = false;

    @Override
    public void onStart() {
        super.onStart();
        // After the app returns from the background only the page currently shown reloads, and it
        // does so through backgroundUpdate, which does not pass fragmentView to the query.
        if (((Beauty) getContext().getApplication()).fromBackground()) {
            if (!isMenuVisible()) {
                return;
            }
            backgroundUpdate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the public update methods can tell whether the view exists yet, and for later
        // findViewById calls.
        return fragmentView = inflater.inflate(R.layout.fragment_journal_weekpage, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        week = getArguments().getParcelable("week");
        worker = getParent().getWorker();
        // A saved state overrides the week read from the arguments and brings back the previous
        // model and range.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }

        weekView = fragmentView.findViewById(R.id.week_view);
        weekView.setCallback(createWeekCallback());
        refreshLayout = fragmentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        refreshLayout.setCustomView(weekView);

        // Only the visible page with no data queries at once; a page that already has data redraws
        // it, and others wait for setUserVisibleHint.
        if ((model.isEmpty() && isMenuVisible())) {
            queryWeek();
        } else if ((!model.isEmpty() && _hasLoadedOnce) || (!_hasLoadedOnce && isMenuVisible())) {
            setupWeekView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Relies on refreshLayout, which onActivityCreated sets; isVisible() is false before the
        // view is attached, so nothing runs earlier.
        if (isVisible() && isVisibleToUser && !_hasLoadedOnce) {
            refreshLayout.setRefreshing(true);
            queryWeek();
            _hasLoadedOnce = true;
        }
    }

    public void restore(Bundle savedInstanceState) {
        week = savedInstanceState.getParcelable("week");
        // The unchecked cast mirrors onSaveInstanceState, which stores model as a Serializable
        // under the same key.
        model = (HashMap<JournalDay, WorkerJournal>) savedInstanceState.getSerializable("model");
        startTime = savedInstanceState.getParcelable("start_date");
        endTime = savedInstanceState.getParcelable("end_date");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("week", week);
        outState.putSerializable("model", model);
        outState.putParcelable("start_date", startTime);
        outState.putParcelable("end_date", endTime);
    }

    private WeekCallback createWeekCallback() {
        return new WeekCallback() {
            @Override
            public void onEntryClicked(JournalEvent event) {
                // Statuses 4 and 5 are the blocked-area and break events built in addBlockedAreas
                // and addNonWorkingDay, so tapping them opens nothing.
                switch (event.getStatus()) {
                    case 5:
                    case 4:
                        // ничего не делаем (временный перерыв или выходной)
                        break;
                    default:
                        openEntry(event);
                }
            }

            @Override
            public void onFreeTimeClicked(String date, ArrayList<String> hoursText) {
                showChooseHourDialog(worker, date, hoursText);
            }
        };
    }

    private void showChooseHourDialog(Worker worker, final String date, ArrayList<String> hoursText) {
        StartEntryDialog dialog = new StartEntryDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("hourText", hoursText);
        args.putParcelable("worker", worker);
        // Mode 1 when the project's isReadWorker() is true, otherwise 0.
        args.putInt("mode", getParent().getProject().isReadWorker() ? 1 : 0);
        args.putString("date", date);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), StartEntryDialog.class.getSimpleName());
    }

    private void openEntry(JournalEvent event) {
        Bundle bundle = new Bundle();
        Entry entry = event.getEntry();
        // A client booking only shows a snackbar, and an entry the worker is still creating only
        // shows a dialog; neither opens the entry screen.
        if (entry.isClientBooking()) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.customer_is_booking));
            return;
        }

        if (entry.isWorkerMakeBook()) {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.record_in_creation_process)
                    .setTitle(getString(R.string.attention))
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel())
                    .create()
                    .show();
            return;
        }

        bundle.putParcelable("worker", worker);
        bundle.putParcelable("entry", entry);
        bundle.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        // Reserved entries start with request code 333, all others with 222.
        Beauty.startEntry(getContext(), bundle, entry.isReserved() ? 333 : 222);
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::backgroundUpdate;
    }

    private void backgroundUpdate() {
        // Silent reload used by pull-to-refresh and onStart; queryWeek differs only in passing
        // fragmentView to the query.
        new MultiPartQuery(Queries.workerWeek(getParent().getProject().getID()),
                createWeekListener(),
                createParams())
                .execute();
    }

    private void queryWeek() {
        new MultiPartQuery(Queries.workerWeek(getParent().getProject().getID()),
                createWeekListener(), createParams(), fragmentView).execute();
    }

    /**
     * Requests the current worker's entries from week start to week end.
     */
    private HttpEntity createParams() {
        return MultipartEntityBuilder.create()
                .addTextBody("master_id", String.valueOf(worker.getID()))
                .addTextBody("begin", week.getStart())
                .addTextBody("end", week.getEnd())
                .build();
    }

    private HttpResponseListener createWeekListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) throws JSONException {
                // Each day of the week is looked up by the date string DateUtil builds, so a day
                // missing from the response becomes a null (non-working) entry and replaces any
                // older journal for it.
                JSON json = parseWeekJson(data);
                for (JournalDay day : week.getDays()) {
                    String date = DateUtil.createDate(day.getDate());
                    WorkerJournal journal = json.contains(date) ?
                            new WorkerJournal(json.getJSONObject(date)) : null;
                    model.put(day, journal);
                }
                setupWeekView();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String error, int positionId) {
                // A null error skips the toast, but the empty-content view is still shown and the
                // spinner is stopped.
                if (error != null) Beauty.showToast(error);
                fragmentView.findViewById(R.id.nothing_content).setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
        };
    }

    private JSON parseWeekJson(JSONObject json) {
        try {
            // A missing or malformed "data" object yields an empty JSON, so every day of the week
            // is treated as non-working.
            return new JSON(json.getJSONObject("data"));
        } catch (JSONException e) {
            return new JSON("{}");
        }
    }

    /**
     * setEvents must run before calculateHours, because createJournalModel is what sets or widens
     * startTime and endTime.
     */
    private void setupWeekView() {
        weekView.setModel(model);
        weekView.setEvents(createJournalModel());
        weekView.setWorker(worker);
        weekView.calculateHours(startTime, endTime);
        weekView.notifyDataSetChanged();
        weekView.setVisibility(View.VISIBLE);
    }

    protected HashMap<JournalDay, ArrayList<JournalEvent>> createJournalModel() {
        HashMap<JournalDay, ArrayList<JournalEvent>> journalModel = new LinkedHashMap<>();
        // The range is computed from all working days first, so each day's blocked areas below are
        // padded to the same hours.
        updateTimeRange();
        for (JournalDay day : model.keySet()) {
            ArrayList<JournalEvent> events = new ArrayList<>();
            WorkerJournal journal = model.get(day);

            // A day with no journal becomes one blocked event covering the whole range.
            if (journal == null) {
                // нерабочий день
                addNonWorkingDay(events, day);
            } else {
                for (Entry entry : journal.getEntriesList()) {
                    addCurrentWorkerEvent(entry, events);
                }

                addBlockedAreas(journal, events);
            }
            journalModel.put(day, events);
        }
        return journalModel;
    }

    protected void addCurrentWorkerEvent(Entry entry, ArrayList<JournalEvent> events) {
        // Checks run in order: reserved wins over client booking, which wins over online, so an
        // entry that is both reserved and online gets status 3.
        JournalEvent event =
                entry.isReserved() ? new JournalEvent(3, entry) :
                        entry.isClientBooking() ? new JournalEvent(2, entry) :
                                entry.isOnline() ? new JournalEvent(6, entry) :
                                        new JournalEvent(1, entry);
        events.add(event);
    }

    protected void addBlockedAreas(WorkerJournal journal, ArrayList<JournalEvent> events) {
        if (journal.hasBreak()) {
            // Break shown as status 5.
            events.add(new JournalEvent(journal.getBreakStart(), journal.getBreakEnd(), 5));
        }
        // Pads the day to the common range, e.g. a 10:00–18:00 journal in a 9:00–20:00 range gets
        // status-4 events 18:00–20:00 and 9:00–10:00; an edge equal to the range gets no event.
        if (journal.getEnd().getFullTimeInMinutes() != endTime.getFullTimeInMinutes()) {
            events.add(new JournalEvent(journal.getEnd(), endTime, 4));
        }
        if (journal.getStart().getFullTimeInMinutes() != startTime.getFullTimeInMinutes()) {
            events.add(new JournalEvent(startTime, journal.getStart(), 4));
        }
    }

    protected void addNonWorkingDay(ArrayList<JournalEvent> events, JournalDay day) {
        JournalEvent journalEvent;
        // startTime and endTime stay null only when no day has a journal, since updateTimeRange
        // runs first.
        if (startTime != null && endTime != null) {
            journalEvent = new JournalEvent(startTime, endTime, 4);
        } else {
            // Falls back to 9:00–20:00 on this day's date and stores it as the shared range, so
            // later non-working days in the same pass reuse it.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(day.getDate());
            c.set(Calendar.HOUR_OF_DAY, 9);
            startTime = new Time(c.getTimeInMillis());
            c.set(Calendar.HOUR_OF_DAY, 20);
            endTime = new Time(c.getTimeInMillis());
            journalEvent = new JournalEvent(startTime, endTime, 4);
        }
        events.add(journalEvent);
    }

    /**
     * Widens the range over every working day; with journals 10:00–18:00 and 9:30–19:15, startTime
     * becomes a 9:30 copy and is floored, and endTime becomes a 19:15 copy and is ceiled, because
     * their minutes are non-zero.
     */
    protected void updateTimeRange() {
        for (JournalDay day : model.keySet()) {
            WorkerJournal journal = model.get(day);

            if (journal == null) {
                continue;
            }

            // Each journal's own start and end are refreshed before they are compared.
            journal.recalculateTimeRange();
            Time start = journal.getStart();
            Time end = journal.getEnd();

            // Each assignment wraps the value in a new Time, so rounding never changes the
            // journal's own Time instance.
            if (startTime == null) startTime = new Time(start);
            if (startTime.getFullTimeInMinutes() > start.getFullTimeInMinutes()) startTime = new Time(start);
            if (endTime == null) endTime = new Time(end);
            if (endTime.getFullTimeInMinutes() < end.getFullTimeInMinutes()) endTime = new Time(end);
            if (endTime.getMinutes() > 0) endTime.ceil();
            if (startTime.getMinutes() > 0) startTime.floor();
        }
    }

    public WeekModeFragment getParent() {
        return (WeekModeFragment) getParentFragment();
    }

    @Override
    public BeautyActivity getContext() {
        // Narrows the return type so callers can use BeautyActivity methods such as getAllWorkers.
        return (BeautyActivity) super.getActivity();
    }

    /**
     * Before the view exists there is nothing to redraw, so the call is ignored and model stays as
     * it is.
     */
    public void deleteEntry(long entryID) {
        if (fragmentView == null) {
            return;
        }

        for (JournalDay day : model.keySet()) {
            WorkerJournal journal = model.get(day);

            if (journal == null) {
                continue;
            }

            for (Entry entry : journal.getEntriesList()) {
                if (entry.getID() == entryID) {
                    // Returning right after the removal keeps the enhanced-for from advancing over
                    // the changed list, which would throw ConcurrentModificationException; only
                    // the first match is removed.
                    journal.getEntriesList().remove(entry);
                    setupWeekView();
                    return;
                }
            }
        }
    }

    public void addEntry(Entry entry) {
        if (fragmentView == null) {
            return;
        }

        for (JournalDay day : model.keySet()) {
            WorkerJournal journal = model.get(day);

            if (journal == null) {
                continue;
            }

            // An entry goes to the first day whose working hours contain it, e.g. an entry
            // 11:00–12:00 fits a 10:00–18:00 journal on that date; if no day fits, nothing
            // changes.
            boolean startsInAvailableTime = createMillis(journal.getStart(), day) <= entry.getTimeBegin();
            boolean endsInAvailableTime = createMillis(journal.getEnd(), day) >= entry.getTimeEnd();

            if (startsInAvailableTime && endsInAvailableTime) {
                journal.add(entry);
                setupWeekView();
                return;
            }
        }
    }

    /**
     * Only the hour and minute are replaced, so the seconds and milliseconds of day.getDate()
     * carry over.
     */
    private long createMillis(Time journalTime, JournalDay day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day.getDate());
        c.set(Calendar.HOUR_OF_DAY, journalTime.getHour());
        c.set(Calendar.MINUTE, journalTime.getMinutes());
        return c.getTimeInMillis();
    }

    public void changeSchedule(HashMap<Integer, Schedule> userSchedules, String date) {
        if (fragmentView == null) {
            return;
        }

        // The worker's schedule is looked up by worker ID in userSchedules; an empty schedule
        // turns the day into a non-working day.
        JournalDay day = week.getDay(date);
        Schedule workerSchedule = userSchedules.get(worker.getID());
        WorkerJournal journal = model.get(day);

        if (workerSchedule.isEmpty()) {
            model.put(day, null);
        } else {
            // A day with no journal gets a new one built from the schedule; an existing one has
            // its hours and break overwritten, and its break flag follows whether a break start is
            // set.
            if (journal == null) {
                journal = new WorkerJournal(workerSchedule.getStart(), workerSchedule.getEnd(), date);
                journal.setBreakStart(workerSchedule.getStartBreak(), date);
                journal.setBreakEnd(workerSchedule.getEndBreak(), date);
                model.put(day, journal);
            } else {
                journal.setStartTime(workerSchedule.getStart(), date);
                journal.setEndTime(workerSchedule.getEnd(), date);
                journal.setBreakStart(workerSchedule.getStartBreak(), date);
                journal.setBreakEnd(workerSchedule.getEndBreak(), date);
                journal.setHasBreak(journal.getBreakStart() != null);
            }
        }

        // Widens the shared range with the new hours before the view is rebuilt.
        updateTimeRange();
        setupWeekView();
    }
}
