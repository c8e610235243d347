/*
 * Shows one worker's journal as a month calendar, with the list of entries for the chosen day
 * below it, and fills both from server queries. A month change in the calendar stores that month,
 * builds a range from its first day to its last and asks for the worker's day charges. The answer
 * fills calendarModel, which the calendar view shares and redraws. The first month answer, while
 * entries is still null, selects the checked day, and each day selection runs a second query whose
 * records become the sorted entry list. Results from other screens patch calendarModel in place
 * and reload the checked day when it changed.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.journal.EntryAdapter;
import ru.garnetix.beauty.business.calendar.pager.CalendarListener;
import ru.garnetix.beauty.business.calendar.pager.MonthPagerAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CalendarModel;
import ru.garnetix.beauty.business.model.DayCharge;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.WorkerJournal;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.MonthModeCalendarView;

/**
 * Month-mode journal page on top of AbsNavMonth; selectMonth, selectedMonth, months, tabLayout,
 * calendarButton and navAdapter are used here but not declared here.
 */
public class WorkerMonthModeFragment extends AbsNavMonth implements View.OnClickListener {

    private MonthModeCalendarView calendarView;
    private EntryAdapter entryAdapter;

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout entriesView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Month keys built by DateUtil.createMonth whose day charges have been received.
     * queryAvailableDates skips any month listed here, and schedule results only touch days of
     * listed months.
     */
    private ArrayList<String> loadedMonthes = new ArrayList<>();
    /**
     * Once initWidgets runs this is the same object as the calendar view's model, so changes made
     * here appear after calendarView.refreshView.
     */
    private CalendarModel calendarModel;
    private MonthPagerAdapter monthsAdapter;

    private View messageLayout;
    private RecyclerView entryList;
    private RelativeLayout monthLayout;

    /**
     * Selected day string; it starts as today, is saved across recreation and decides which day
     * the entry query asks for.
     */
    private String checkedDate;
    /**
     * Entries of the checked day, sorted by start time. It stays null until the first month
     * answer, and that null is what lets the first answer select a day.
     */
    private ArrayList<Entry> entries;

    private Project project;
    private Worker worker;

    private View fragmentView;

    /**
     * 1-based month and year of the last month asked for; the error view retry reuses them.
     */
    private int curMonth;
    private int currentYear;

    /**
     * Bounds of the month range sent to workersDaysRange. backgroundUpdate resends them as they
     * are, and a month already in loadedMonthes leaves them unchanged.
     */
    private String start;
    private String end;

    public WorkerMonthModeFragment() {
        // A fresh page opens on the current day unless setDate replaces this value first.
        checkedDate = DateUtil.createDate(System.currentTimeMillis());
    }

    @Override
    public void onNavItemClicked(View view, String date, long millis) {
        super.onNavItemClicked(view, date, millis);
        // Keeps the calendar page in step with the date picked in the inherited navigation strip.
        calendarView.moveToDateTime(millis);
    }

    private void openEntry(Worker worker, int position) {
        // Ignores a click position that no longer matches the current list, for example after
        // entries was cleared or replaced.
        if (position < 0 || position >= entries.size()) {
            return;
        }

        Bundle bundle = new Bundle();
        Entry entry = entries.get(position);
        // A client's own booking only shows a notice and never opens the entry screen.
        if (entry.isClientBooking()) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.customer_is_booking));
            return;
        }

        bundle.putParcelable("worker", worker);
        bundle.putParcelable("entry", entry);
        bundle.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        Beauty.startEntry(getContext(), bundle, entry.isReserved() ? 333 : 222);
    }

    private void sendViewToAnalytics() {
        // The three checks are independent, so a project whose flags overlap sends more than one
        // screen view.
        if (!project.isWorkerMode()) {
            GoogleAnalyticsHelper.sendView("Журнал мастера: месяц, администратор");
        }
        if (project.isFreelancer()) {
            GoogleAnalyticsHelper.sendView("Журнал: месяц, фрилансер");
        }
        if (project.isWorker()) {
            GoogleAnalyticsHelper.sendView("Журнал: месяц, мастер");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entryAdapter = new EntryAdapter(createEntryClick());
        monthsAdapter = new MonthPagerAdapter();
    }

    private SimpleItemClickListener createEntryClick() {
        // The lambda reads the worker field when the click happens, so it sees the worker set
        // later in onActivityCreated.
        return (view, position) -> openEntry(worker, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The checked project is read on every view creation; restore then replaces it with the
        // saved copy.
        project = ProjectsDao.getInstance().getCheckedProject();
        sendViewToAnalytics();
        View view = inflater.inflate(R.layout.fragment_workers_month, container, false);
        fragmentView = view;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning from background reloads the month range and the checked day, the same as a
        // pull to refresh.
        if (((Beauty) getContext().getApplication()).fromBackground()) {
            backgroundUpdate();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored state already holds the worker, model and entries; only a fresh start reads the
        // worker from arguments.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        } else {
            readWorker();
        }
        // initWidgets has to run after restore, because it pushes a restored calendarModel into
        // the view instead of adopting the view's own model.
        initWidgets();
        // Both layouts hold a view with the id error. The first lookup searches the whole
        // fragment, and the second searches only inside the entries area.
        fragmentView.findViewById(R.id.error).setOnClickListener(this);
        entriesView.findViewById(R.id.error).setOnClickListener(this);
        // With a non-empty model the month tab, calendar page, layouts and entry list are shown at
        // once, without waiting for a query.
        if (!calendarModel.isEmpty()) {
            // Dropping the last three characters of the day string gives the key that is looked up
            // in the inherited months list.
            tabLayout.initScroll(months.indexOf(checkedDate.substring(0, checkedDate.length() - 3)));
            calendarView.moveToDateTime(DateUtil.getMillis(checkedDate));
            monthLayout.setVisibility(View.VISIBLE);
            entryList.setVisibility(View.VISIBLE);
            entryAdapter.setEntryList(entries);
        }
    }

    private void readWorker() {
        // This fragment's own arguments come first. Otherwise the worker is read from the parent
        // fragment's arguments, so getParentFragment must then be non-null.
        if (getArguments() != null) {
            worker = getArguments().getParcelable("worker");
        } else {
            worker = getParentFragment().getArguments().getParcelable("worker");
        }
    }

    private void restore(@NonNull Bundle savedInstanceState) {
        // Each field is read back under the same key that onSaveInstanceState writes it with.
        loadedMonthes = savedInstanceState.getStringArrayList("dates");
        project = savedInstanceState.getParcelable("project");
        worker = savedInstanceState.getParcelable("worker");
        calendarModel = savedInstanceState.getParcelable("model");
        entries = savedInstanceState.getParcelableArrayList("entries");
        checkedDate = savedInstanceState.getString("selected_date");
        curMonth = savedInstanceState.getInt("current_month");
        currentYear = savedInstanceState.getInt("current_year");
        start = savedInstanceState.getString("start_date");
        end = savedInstanceState.getString("end_date");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves everything the calendar, the entry list and queryAvailableDates depend on, so a
        // recreated page can redraw without new queries.
        outState.putStringArrayList("dates", loadedMonthes);
        outState.putParcelable("project", project);
        outState.putParcelable("worker", worker);
        outState.putParcelable("model", calendarModel);
        outState.putParcelableArrayList("entries", entries);
        outState.putString("selected_date", checkedDate);
        outState.putInt("current_month", curMonth);
        outState.putInt("current_year", currentYear);
        outState.putString("start_date", start);
        outState.putString("end_date", end);
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getNavAdapter() {
        return navAdapter;
    }

    @Override
    public void backToday() {
        // Goes through selectDate(String) so the month tab, calendar page and entry list all move
        // to today.
        selectDate(DateUtil.createDate(System.currentTimeMillis()));
    }

    @Override
    public void selectDate(String date) {
        // The inherited month selection moves first; parseCheckedWorkersJournal later records that
        // selected month as loaded.
        selectMonth(DateUtil.createMonth(DateUtil.getMillis(date)), DateUtil.getMillis(date));
        calendarView.moveToDateTime(DateUtil.getMillis(date));
        updateNowText();
        // The long overload does the day work: it stores the day, marks it in the model, redraws
        // and queries the entries.
        selectDate(DateUtil.getMillis(date));
    }

    public void selectDate(long millis) {
        checkedDate = DateUtil.createDate(millis);
        // The list stays hidden until the day query answers and setupContentVisibility shows it
        // again.
        entryList.setVisibility(View.GONE);
        calendarModel.setCheckedDate(checkedDate);
        notifyDataSetChanged();
        queryDayEntries(checkedDate);
        updateNowText();
    }

    public String getDay() {
        return checkedDate;
    }

    @Override
    public void updateNowText() {
        // The button text combines checkedDate's day number with DateUtil's name for its month.
        long millis = DateUtil.getMillis(checkedDate);
        int dayFromDate = DateUtil.getDayFromDate(millis);
        int month = DateUtil.getCalendarMonthFromDate(millis);
        calendarButton.setText(FormatUtils.format(String.valueOf(dayFromDate), DateUtil.getMonth(month)));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling the navigation strip lets the parent decide, from the horizontal delta,
        // whether more items must be added.
        checkNeededNewQuantum(recyclerView, dx);
    }

    private void initWidgets() {
        calendarView = fragmentView.findViewById(R.id.month_calendar);
        calendarView.setCalendarListener(createCalendarListener());
        // A fresh start adopts the view's model; after restore the saved model is pushed into the
        // view. Either way both refer to one object.
        if (calendarModel == null) {
            calendarModel = calendarView.getModel();
        } else {
            calendarView.setModel(calendarModel);
        }
        calendarView.setupPages(monthsAdapter);

        monthLayout = fragmentView.findViewById(R.id.worker_month_mode);
        messageLayout = fragmentView.findViewById(R.id.message_layout);
        refreshLayout = fragmentView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(createRefreshListener());

        entriesView = fragmentView.findViewById(R.id.entries_area);
        entriesView.findViewById(R.id.image).setVisibility(View.GONE);
        entryList = fragmentView.findViewById(R.id.entry_list);
        linearLayoutManager = new LinearLayoutManager(getContext());
        entryList.setLayoutManager(linearLayoutManager);
        // Pull to refresh is allowed only while the first entry is fully visible, so a downward
        // swipe inside a scrolled list scrolls it instead of reloading.
        entryList.addOnScrollListener(createListScrollListener());
        entryList.setItemAnimator(new DefaultItemAnimator());
        entryList.setAdapter(entryAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both checks test the same id, so a tap on either error view hides both progress layouts
        // and reruns both the month query and the day query.
        if (v.getId() == R.id.error) {
            fragmentView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
            queryAvailableDates(curMonth, currentYear);
        }
        if (v.getId() == R.id.error) {
            entriesView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
            queryDayEntries(checkedDate);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // A pull reloads through backgroundUpdate, the same path taken on return from background.
        return this::backgroundUpdate;
    }

    private RecyclerView.OnScrollListener createListScrollListener() {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshLayout.setEnabled(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        };
    }

    private CalendarListener createCalendarListener() {
        return new CalendarListener() {
            @Override
            public void onSelectDate(long millis) {
                selectDate(DateUtil.createDate(millis));
            }

            @Override
            public void onChangeMonth(int month, int year) {
                // The listener's month is one lower than the 1-based month that
                // queryAvailableDates and DateUtil.createMonth take; for example 0 becomes 1.
                month++;
                queryAvailableDates(month, year);
                // department holds the month key, and the millis of its first day move the
                // inherited month selection.
                String department = DateUtil.createMonth(year, month);
                long millisFromMonthDate = DateUtil.getMillisFromMonthDate(department);
                selectMonth(department, millisFromMonthDate);
            }
        };
    }

    private void notifyDataSetChanged() {
        // Redraws the calendar from calendarModel and rebinds the entry rows; every model or list
        // change needs both.
        calendarView.refreshView();
        entryAdapter.notifyDataSetChanged();
    }

    private void queryDayEntries(String date) {
        // Asks for this worker's records on one day in the checked project; entriesView is handed
        // to the query along with the listener.
        new MultiPartQuery(Queries.workerDay(date, worker.getID(),
                project.getID()), createWorkerDayQuery(), entriesView).execute();
    }

    private HttpResponseListener createWorkerDayQuery() {
        return new HttpResponseListener() {

            @Override
            public void onAnswerReceived(JSONObject jso) throws JSONException {
                setupContentVisibility(true);
                String workerID = String.valueOf(worker.getID());
                JSON data = new JSON(jso.getJSONObject("data"));
                // A message key inside data marks a non-working day; otherwise the worker's
                // records are parsed.
                if (!data.contains("message")) {
                    parseJournal(data, workerID);
                } else {
                    clearEntriesList(Beauty.getStr(R.string.non_work_day));
                }
            }

            @Override
            public void onError(String errorText, int errorCode) {
                setupContentVisibility(false);
            }
        };
    }

    private void setupContentVisibility(boolean load) {
        // true hides the progress layout and shows the list; false does the opposite.
        entriesView.findViewById(R.id.progress_layout).setVisibility(load ? View.GONE : View.VISIBLE);
        entryList.setVisibility(load ? View.VISIBLE : View.GONE);
    }

    private void clearEntriesList(String text) {
        // The list is emptied in place when present, so the adapter gets the same, now empty,
        // object. When entries is null the adapter gets null.
        if (entries != null) {
            entries.clear();
        }
        entryAdapter.setEntryList(entries);
        ((TextView) fragmentView.findViewById(R.id.error_text)).setText(text);
        fragmentView.findViewById(R.id.error_text).setVisibility(View.VISIBLE);
        entryList.setVisibility(View.GONE);
    }

    private void parseJournal(JSON data, String id) {
        // Narrows the data to masters and then this worker's id; a missing records object means
        // the day has no entries.
        data = data.getJSONObject("masters").getJSONObject(id);
        JSON records = data.getJSONObject("records");
        if (records == null) {
            clearEntriesList(Beauty.getStr(R.string.no_entries_this_day));
        } else {
            fragmentView.findViewById(R.id.error_text).setVisibility(View.GONE);
            entryList.setVisibility(View.VISIBLE);
            WorkerJournal workerJournal = new WorkerJournal(data);
            // entries is replaced by a new list from WorkerJournal rather than filled, which is
            // why clearEntriesList works on whichever list is current.
            entries = workerJournal.getEntriesList();
            sortEntries();
            entryAdapter.setEntryList(entries);
        }
    }

    private void sortEntries() {
        // Start times are compared as strings, so the order is chronological only while they share
        // one zero-padded form, as with 09:00 before 10:30.
        Collections.sort(entries, (entry, t1) -> {
            String t0 = entry.getTimeBegin();
            String t2 = t1.getTimeBegin();
            return t0.compareTo(t2);
        });
    }

    private void queryAvailableDates(int month, int year) {
        // The month and year are stored before the cache check, so a retry targets this month even
        // when no query ran.
        curMonth = month;
        currentYear = year;

        String yyyyMM = DateUtil.createMonth(year, month);
        // A month already received is not fetched again here; backgroundUpdate is what reloads it.
        if (loadedMonthes.contains(yyyyMM)) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based here, Calendar expects 0-based
        cal.set(Calendar.MONTH, month);
        // Worked case for month 2: MONTH is set to index 2, the subtraction moves it to index 1,
        // and the largest day found afterwards is 28 or 29.
        cal.add(Calendar.MONTH, -1);

        // The first day is appended without zero padding, as -1.
        start = yyyyMM + "-1";
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // end uses the largest day of that month, so the range is meant to cover the whole month.
        end = yyyyMM + "-" + cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        queryMonthData();
    }

    private void backgroundUpdate() {
        List<Worker> workers = new ArrayList<>();
        workers.add(worker);
        // Resends the stored start and end without checking loadedMonthes, then reloads the
        // checked day. This month query uses the constructor that takes a context instead of
        // messageLayout.
        new MultiPartQuery(Queries.workersDaysRange(start, end, workers,
                Preferences.getInstance().getCheckedProjectID()),
                this.getContext(), createWorkerMonthQuery()).execute();
        queryDayEntries(checkedDate);
    }

    private void queryMonthData() {
        List<Worker> workers = new ArrayList<>();
        workers.add(worker);
        // The range query goes out for this one worker in the project chosen in Preferences, with
        // messageLayout handed to it.
        new MultiPartQuery(Queries.workersDaysRange(start, end, workers,
                Preferences.getInstance().getCheckedProjectID()),
                createWorkerMonthQuery(), messageLayout).execute();
    }

    private HttpResponseListener createWorkerMonthQuery() {
        return new HttpResponseListener() {

            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                messageLayout.findViewById(R.id.progress_layout).setVisibility(View.GONE);
                parseCheckedWorkersJournal(json);
                // The month layout stays hidden until the first answer arrives.
                if (monthLayout.getVisibility() == View.GONE) {
                    monthLayout.setVisibility(View.VISIBLE);

                }
                notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                // Later answers only redraw. The first answer, with entries still null, creates
                // the list and selects the checked day or today, which starts the day query.
                if (entries != null) {
                    return;
                }
                entries = new ArrayList<>();
                selectDate(checkedDate != null ? checkedDate : DateUtil.createDate(System.currentTimeMillis()));
            }

            @Override
            public void onError(String errorText, int errorCode) {
                // On failure messageLayout's progress layout is shown and the pull spinner stops.
                messageLayout.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
        };
    }

    private void parseCheckedWorkersJournal(JSONObject jso) throws JSONException {
        // The inherited selected month is recorded as loaded before parsing, so a month whose
        // answer holds no days is not asked for again either.
        if (!loadedMonthes.contains(selectedMonth)) {
            loadedMonthes.add(selectedMonth);
        }
        JSON data = new JSON(jso.getJSONObject("data"));
        List<String> keys = data.keys();
        // A data key inside data leaves calendarModel as it was.
        if (keys.contains("data")) {
            return;
        }
        LinkedHashMap<String, DayCharge> tempCalendar = new LinkedHashMap<>();

        // Each top-level key is a day, and each inner object overwrites the one before it under
        // that day. Only the last inner object per day is kept.
        for (String key : keys) {
            JSON json = data.getJSONObject(key);
            for (String inner : json.keys()) {
                DayCharge dayCharge = new DayCharge(json.getJSONObject(inner));
                tempCalendar.put(key, dayCharge);
            }
        }
        // The new map goes to calendarModel in one call; the caller redraws afterwards.
        calendarModel.setCalendarModel(tempCalendar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Codes 213, 123 and 412 carry one change in the
        // intent extras, 221 carries a list of bundles under super, and 21212 carries schedule
        // changes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 213 || requestCode == 123 || requestCode == 412) {
                onChangeJournalReceived(data);
            }
            if (requestCode == 221) {
                ArrayList<Bundle> arrayList = data.getParcelableArrayListExtra("super");
                for (Bundle bundle : arrayList) {
                    onChangeJournalReceived(bundle);
                }
            }
            if (requestCode == 21212) {
                onScheduleCodeReceived(data);
            }
        }
    }

    private void onScheduleCodeReceived(Intent data) {
        // Both guards turn a result that arrives before the view and model exist into a no-op.
        if (fragmentView == null) {
            return;
        }
        if (calendarModel == null) {
            return;
        }
        // Maps each day key to schedules keyed by worker id.
        HashMap<String, HashMap<Integer, Schedule>> hashMap = BeautyUtils.geMap(data);
        for (String key : hashMap.keySet()) {
            String date = DateUtil.createMonth(DateUtil.getMillis(key));
            // Only days in months already loaded are changed, and only while the model has data,
            // so an unloaded month is not half filled.
            if (loadedMonthes.contains(date) && !calendarModel.isEmpty()) {
                if (hashMap.get(key).containsKey(worker.getID())) {
                    Schedule schedule = hashMap.get(key).get(worker.getID());
                    // An empty schedule removes the day from the model; otherwise the day is kept
                    // with a blank DayCharge.
                    if (schedule.isEmpty()) {
                        calendarModel.remove(key);
                    } else {
                        calendarModel.put(key, new DayCharge());
                    }
                }
            }
            // The redraw runs once per key in the map, including keys that changed nothing.
            notifyDataSetChanged();
        }
    }

    private void onChangeJournalReceived(Intent data) {
        if (calendarModel == null) {
            return;
        }
        String newDate = data.getStringExtra("date");
        DayCharge newCharge = data.getParcelableExtra("day_charge");
        DayCharge oldCharge = data.getParcelableExtra("old_day_charge");
        String oldDate = data.getStringExtra("old_date");
        updateModel(newDate, newCharge, oldCharge, oldDate);
    }

    /**
     * Reads the same four keys as the Intent overload and passes them to updateModel; this form
     * serves each bundle of result code 221.
     */
    private void onChangeJournalReceived(Bundle bundle) {
        if (calendarModel == null) {
            return;
        }
        String newDate = bundle.getString("date");
        DayCharge newCharge = bundle.getParcelable("day_charge");
        DayCharge oldCharge = bundle.getParcelable("old_day_charge");
        String oldDate = bundle.getString("old_date");
        updateModel(newDate, newCharge, oldCharge, oldDate);
    }

    private void updateModel(String newDate, DayCharge newCharge, DayCharge oldCharge, String oldDate) {
        // Only days already in the model are replaced, so a change in a month not yet loaded
        // leaves the model alone.
        if (calendarModel.containsKey(newDate)) {
            if (!calendarModel.isEmpty()) {
                calendarModel.put(newDate, newCharge);
                notifyDataSetChanged();
            }
        }
        // When an entry moved, its old day gets the old-day charge back as well.
        if (oldCharge != null && oldDate != null) {
            if (calendarModel.containsKey(oldDate)) {
                if (!calendarModel.isEmpty()) {
                    calendarModel.put(oldDate, oldCharge);
                    notifyDataSetChanged();
                }
            }
        }
        // Only the new day is compared with the checked day; if they match, the day is selected
        // again to reload its entries.
        if (newDate.equals(checkedDate)) {
            selectDate(newDate);
        }
    }

    public void setDate(String selectedDate) {
        // A null argument keeps the current selection. No query runs here, so the value takes
        // effect only when the page next selects or restores a day.
        if (selectedDate != null) {
            checkedDate = selectedDate;
        }
    }

    @Override
    public BeautyActivity getContext() {
        // Narrows the host activity to BeautyActivity; getActivity returns null while detached,
        // and a host of another type fails the cast.
        return (BeautyActivity) getActivity();
    }
}
