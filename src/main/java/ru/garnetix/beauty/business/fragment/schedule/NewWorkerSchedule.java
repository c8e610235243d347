/*
 * Shows one worker's schedule as a scrolling month calendar and loads its data from the server one
 * month at a time. When first created it fills the inherited model with an empty placeholder
 * Schedule for every day from about a year back to a year ahead, then requests the current month.
 * When scrolling stops, each visible month not yet in loadedMonths is requested. Responses are
 * parsed into model, keyed by midnight millis, and updateView merges model into the calendar for
 * workerID. Tapping dates sets checked flags on that worker's Schedule, and the fields below are
 * saved to and restored from the Bundle.
 */
package ru.garnetix.beauty.business.fragment.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.calendar.list.CalendarRecyclerView;
import ru.garnetix.beauty.business.calendar.list.MonthDescription;
import ru.garnetix.beauty.business.calendar.list.OnDateSelectedListener;
import ru.garnetix.beauty.business.calendar.pager.WeekAdapter;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class NewWorkerSchedule extends AbsSchedule {
    private View fragmentView;
    private RelativeLayout rootView;
    private CalendarRecyclerView calendarView;
    private FloatingActionButton returnNow;
    private Integer workerID;
    private long startDate, endDate;
    private View errorView;
    /**
     * Holds DateUtil.createMonth keys for months whose response has arrived. It lets
     * queryAvailableDates skip repeat requests and lets onScheduleCodeReceived ignore dates in
     * months that are not loaded.
     */
    private ArrayList<String> loadedMonths = new ArrayList<>();
    /**
     * Running sum of every dy reported by onScrolled; it is saved across recreation and only
     * drives the button rotation.
     */
    private int overallYScroll;
    //defines what week the prev date will show first
    protected int startDayOfWeek = Beauty.setStartDayOfWeek();
    /**
     * currentMonth is 1-based: queryAvailableDates subtracts 1 before handing it to Calendar, and
     * the scroll listener adds 1 to the month it reads from the calendar view.
     */
    private int currentMonth, currentYear;

    /**
     * currentMonth and currentYear are set before the loaded check, so the retry button always
     * asks for the month requested last. A month counts as loaded only once its response arrives,
     * so a second call before then sends another request.
     */
    private void queryAvailableDates(int month, int year) {
        currentMonth = month;
        currentYear = year;
        String key = DateUtil.createMonth(year, month);

        if (loadedMonths.contains(key))
            return;

        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so month 3 becomes Calendar.MONTH 2.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // After this step the range runs from midnight on day 1 to midnight on the month's last
        // day, for example day 31 for a 31-day month and day 28 or 29 for February.
        calendar.setTimeInMillis(DateUtil.resetTimeToMidnight(calendar.getTimeInMillis()));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        startDate = calendar.getTimeInMillis();

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDate = calendar.getTimeInMillis();

        // startDate and endDate stay in fields so updateInBackground can fetch the same range
        // again later.
        new MultiPartQuery(Queries.getSchedule(project.getID(), startDate, endDate, getContext().getCheckedWorkers()), createScheduleResponse(), fragmentView).execute();
    }

    private HttpResponseListener createScheduleResponse() {
        // The month marked as loaded is the one currentMonth and currentYear hold when the
        // listener is created, which is the month the request was built with.
        final String key = DateUtil.createMonth(currentYear, currentMonth);
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) {
                errorView.setVisibility(View.GONE);
                rootView.setVisibility(View.VISIBLE);
                loadedMonths.add(key);
                try {
                    JSONObject data = response.getJSONObject("data");
                    JSON json = new JSON(data);
                    parseSchedule(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                updateView();
            }

            @Override
            public void onError(String error, int code) {
                errorView.setVisibility(View.VISIBLE);
                rootView.setVisibility(View.GONE);

                if (error != null)
                    Beauty.showLongToast(error);
            }
        };
    }

    @Override
    protected void parseSchedule(JSON json) {
        List<String> mills = json.keys();
        Collections.sort(mills);
        for (String mill : mills) {
            List<String> workers = json.getJSONObject(mill).keys();
            JSON dateJSON = json.getJSONObject(mill);

            Calendar calendar = Calendar.getInstance();

            long l = DateUtil.getMillis(mill);
            calendar.setTimeInMillis(DateUtil.resetTimeToMidnight(l));
            // Each returned day gets a fresh map with a placeholder for workerID, so other workers
            // missing from the response are dropped for that day.
            LinkedHashMap<Integer, Schedule> day = new LinkedHashMap<>();
            day.put(workerID, new Schedule());
            model.put(calendar.getTimeInMillis(), day);
            // When the response includes workerID, its entry replaces the placeholder; entries for
            // other ids are added beside it.
            for (String worker : workers) {
                int id = Integer.parseInt(worker);
                model.get(calendar.getTimeInMillis()).put(id, new Schedule(dateJSON.getJSONObject(worker)));
            }
        }
    }

    @Override
    public void onStart() {
        // Fetches the last requested range again after the app returns from the background; if no
        // month has been requested yet, startDate and endDate are both 0.
        super.onStart();
        //updates sync in background if needed
        if (((Beauty) getContext().getApplication()).fromBackground())
            updateInBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().enableDrawer();
    }

    private void updateInBackground() {
        // This MultiPartQuery takes the activity instead of fragmentView and shares the success
        // and error handling of a normal month load.
        new MultiPartQuery(Queries.getSchedule(project.getID(), startDate, endDate, getContext().getCheckedWorkers()), getContext(), createScheduleResponse()).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_schedule_list, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // State is restored first, so the model.isEmpty check below sees the restored model and
        // loadedMonths.
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        sendView();
        // With no workers, or an empty workerList, the method returns before initViews, so the
        // views and the calendar stay unset.
        if (getContext().getAllWorkers() == null) return;
        if (getContext().getAllWorkers().isEmpty()) return;

        currentMonth = DateUtil.getMonthFromDate(System.currentTimeMillis());
        currentYear = DateUtil.getYearFromDate(System.currentTimeMillis());
        if (workerList.isEmpty()) return;
        // The shown worker is always the first entry of workerList, which replaces any restored
        // workerID.
        workerID = workerList.get(0).getID();


        initViews();

        // An empty model means a fresh start: placeholders are built and the current month is
        // requested. A restored model is only redrawn.
        if (model.isEmpty()) {
            initModel();
            queryAvailableDates(currentMonth, currentYear);
        } else {
            updateView();
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.restore(savedInstanceState);
        loadedMonths = savedInstanceState.getStringArrayList("months");
        // worker_id is saved only when workerID is non-null; if it is absent, Bundle.getInt
        // returns 0.
        workerID = savedInstanceState.getInt("worker_id");
        startDate = savedInstanceState.getLong("start_date");
        endDate = savedInstanceState.getLong("end_date");
        currentMonth = savedInstanceState.getInt("current_month");
        currentYear = savedInstanceState.getInt("current_year");
        overallYScroll = savedInstanceState.getInt("y_scroll");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("months", loadedMonths);
        if (workerID != null)
            outState.putInt("worker_id", workerID);
        outState.putLong("start_date", startDate);
        outState.putLong("end_date", endDate);
        outState.putInt("current_month", currentMonth);
        outState.putInt("current_year", currentYear);
        outState.putInt("y_scroll", overallYScroll);
    }

    private void initViews() {
        returnNow = (FloatingActionButton) fragmentView.findViewById(R.id.add_entry);
        returnNow.setOnClickListener(createReturnNowListener());

        errorView = fragmentView.findViewById(R.id.error_view);
        errorView.findViewById(R.id.btn_retry).setOnClickListener(createUpdateListener());

        rootView = (RelativeLayout) fragmentView.findViewById(R.id.view_root);

        setupWeekList();
        setupCalendarView();
    }

    private void sendView() {
        if (project.isFreelancer())
            GoogleAnalyticsHelper.sendView("График работы: фрилансер");
        else
            GoogleAnalyticsHelper.sendView("График работы: мастер");
    }

    /**
     * Example: the range starts on day 1 of the current month one year back and ends at the last
     * day of the current month one year ahead. Because the loop uses before, that last day gets no
     * entry. Each day gets a map with an empty Schedule for workerID, so workerID must already be
     * set.
     */
    protected void initModel() {
        Calendar lastPossibleDate = Calendar.getInstance();
        long currentDate = lastPossibleDate.getTimeInMillis();
        currentDate = DateUtil.resetTimeToMidnight(currentDate);
        lastPossibleDate.setTimeInMillis(currentDate);

        lastPossibleDate.add(Calendar.YEAR, 1);
        lastPossibleDate.set(Calendar.DAY_OF_MONTH, lastPossibleDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        Calendar firstPossibleDate = Calendar.getInstance();
        currentDate = firstPossibleDate.getTimeInMillis();
        currentDate = DateUtil.resetTimeToMidnight(currentDate);
        firstPossibleDate.setTimeInMillis(currentDate);
        firstPossibleDate.add(Calendar.YEAR, -1);
        firstPossibleDate.set(Calendar.DAY_OF_MONTH, lastPossibleDate.getActualMinimum(Calendar.DAY_OF_MONTH));

        Calendar iterator;
        iterator = Calendar.getInstance();
        currentDate = firstPossibleDate.getTimeInMillis();

        iterator.setTimeInMillis(currentDate);
        // Clearing first means days from an earlier model do not stay outside the new range.
        model.clear();

        long mill;
        while (iterator.before(lastPossibleDate)) {
            LinkedHashMap<Integer, Schedule> workers = new LinkedHashMap<>();
            workers.put(workerID, new Schedule());
            mill = DateUtil.clearIteratorViolence(iterator);
            model.put(mill, workers);
            iterator.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Horizontal row of weekday headers, whose order starts from startDayOfWeek.
     */
    private void setupWeekList() {
        RecyclerView weekList = (RecyclerView) fragmentView.findViewById(R.id.header);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        weekList.setLayoutManager(linearLayoutManager);
        weekList.setHasFixedSize(true);
        // fill the adapter with data
        WeekAdapter weekAdapter = new WeekAdapter(startDayOfWeek);
        weekList.setAdapter(weekAdapter);
    }

    private View.OnClickListener createUpdateListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryAvailableDates(currentMonth, currentYear);
            }
        };
    }

    /**
     * The floating button scrolls the calendar back to today.
     */
    private View.OnClickListener createReturnNowListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToDate(System.currentTimeMillis(), true);
            }
        };
    }

    /**
     * Gives the whole model to the calendar for workerID and then refreshes the action mode so it
     * matches the checked days.
     */
    @Override
    protected void updateView() {
        calendarView.mergeModel(model, workerID);
        setupActionMode();
    }

    @Override
    protected void clearSelection() {
        Set<Long> keySet = model.keySet();
        for (Long key : keySet) {
            LinkedHashMap<Integer, Schedule> map = model.get(key);
            Schedule schedule = map.get(workerID);
            if (schedule.isChecked())
                schedule.setItemChecked(false);
        }

        updateView();
    }

    @Override
    protected void onScheduleCodeReceived(Intent intent) {
        // Updates pushed in through the intent are ignored before the view exists or before the
        // model is built.
        if (fragmentView == null) return;
        if (model.isEmpty()) return;
        HashMap<String, HashMap<Integer, Schedule>> data = BeautyUtils.geMap(intent);
        for (String dateMillis : data.keySet()) {
            String key = DateUtil.createMonth(DateUtil.getMillis(dateMillis));

            // Only dates in months already loaded are taken, and only the entry for workerID;
            // other workers' entries are dropped. The view is redrawn once for each date in the
            // data.
            if (loadedMonths.contains(key)) {
                if (data.get(dateMillis).containsKey(workerID)) {
                    Schedule s = data.get(dateMillis).get(workerID);
                    // The date is reset to midnight so it matches the model keys built by
                    // initModel and parseSchedule.
                    model.get(DateUtil.resetTimeToMidnight(DateUtil.getMillis(dateMillis))).put(workerID, s);
                }
            }
            updateView();
        }
    }

    private void setupCalendarView() {
        calendarView = (CalendarRecyclerView) fragmentView.findViewById(R.id.calendar_view);
        calendarView.init();
        calendarView.mergeModel(model, workerID);
        calendarView.setOnDateSelectedListener(createDateSelectedListener());
        calendarView.addOnScrollListener(createUpdateScrollListener());
        calendarView.addOnScrollListener(createButtonRotateScroll());
    }

    private RecyclerView.OnScrollListener createButtonRotateScroll() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with overallYScroll 300 and a scroll offset of 100, max is 200 and
                // percent is 1.5, so the button turns by -135 degrees.
                overallYScroll += dy;
                int rawMax = calendarView.computeVerticalScrollOffset();
                double max = -rawMax + overallYScroll;
                double current = overallYScroll;
                final double percent = current / max;
                returnNow.setRotation((float) -(percent * 90.));
            }
        };
    }

    private RecyclerView.OnScrollListener createUpdateScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests go out only when scrolling stops, not on every frame. Each visible item
                // is a month whose getMonth is 0-based, hence the +1. Each call also sets
                // currentMonth, so retry then targets the last visible month.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstInView = calendarView.getLayout().findFirstVisibleItemPosition();
                    int lastInView = calendarView.getLayout().findLastVisibleItemPosition();

                    for (int i = firstInView; i <= lastInView; i++) {
                        MonthDescription month = calendarView.getMonth(i);
                        queryAvailableDates(month.getMonth() + 1, month.getYear());
                    }
                }
            }
        };
    }

    private OnDateSelectedListener createDateSelectedListener() {
        return new OnDateSelectedListener() {
            @Override
            public void onDateSelected(long dateTime) {
                // dateTime must be a model key, midnight millis inside the initModel range;
                // otherwise model.get returns null and this line throws. Taps the calendar marks
                // as invalid do nothing.
                LinkedHashMap<Integer, Schedule> day = model.get(dateTime);
                day.get(workerID).setItemChecked(true);
                setupActionMode();
            }

            @Override
            public void onDateUnselected(long dateTime) {
                LinkedHashMap<Integer, Schedule> day = model.get(dateTime);
                day.get(workerID).setItemChecked(false);
                setupActionMode();
            }

            @Override
            public void onInvalidDateSelected(long dateTime) {
            }
        };
    }


}
