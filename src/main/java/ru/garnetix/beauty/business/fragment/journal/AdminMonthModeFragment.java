/*
 * Administrator month journal: a table with one row per checked worker and one column per day of
 * the month, where each cell is a DayCharge. setupFragment derives the month bounds from a date.
 * initModel then fills calendarModel with placeholder cells (entry count -1) for every worker and
 * day, and a workersDaysRange request for all workers is sent. The response overwrites cells and
 * redraws the table. State survives recreation through the saved bundle, and loadData chooses
 * between reloading and redrawing. Results from other screens patch single cells in place.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.TableClickListener;
import ru.garnetix.beauty.business.model.DayCharge;
import ru.garnetix.beauty.business.model.JournalDay;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.JournalSwipeToRefresh;
import ru.garnetix.beauty.business.view.tables.MonthJournalView;

public class AdminMonthModeFragment extends AbsNavMonth implements JournalMode {
    private MonthJournalView table;
    private JournalSwipeToRefresh refreshLayout;
    private View fragmentView;
    private Project project;
    private ArrayList<Worker> checkedWorkers;
    private ArrayList<JournalDay> days;
    /**
     * currentDate is the selected day after a round trip through its date string. startDate and
     * endDate are the first and last day of that month, at the same time of day as currentDate.
     */
    private long currentDate, startDate, endDate;
    /**
     * Maps day-midnight millis to worker ID to DayCharge. The LinkedHashMap keeps the days in
     * insertion order.
     */
    private HashMap<Long, HashMap<Integer, DayCharge>> calendarModel = new LinkedHashMap<>();
    /**
     * One midnight value per day of the month; a value's index is its table column.
     */
    private ArrayList<Long> dates;

    private void setupTableView() {
        setupShadow();
        table.setViewData(checkedWorkers, dates, days, calendarModel);
        table.notifyDataSetChanged();
        table.setVisibility(View.VISIBLE);
        // indexOf gives -1 when currentDate is not one of the midnight keys in dates.
        table.scrollTo(dates.indexOf(currentDate));
    }

    private void setupShadow() {
        final View viewById = fragmentView.findViewById(R.id.shadow);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewById.getLayoutParams();
        int count = checkedWorkers.size();
        final float dimen = Beauty.getDimen(R.dimen.sub_toolbar_height);
        // One toolbar height for the header row plus one per checked worker. For example, 3
        // workers at a height of 48 px give 4 × 48 = 192 px.
        layoutParams.height = (int) (dimen * (count + 1));
        viewById.setLayoutParams(layoutParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Beauty application = (Beauty) getContext().getApplication();
        // Only a change in the checked workers triggers a reload.
        if (checkedWorkers != null && getContext().getCheckedWorkers() != null && !sameWorkers(checkedWorkers, getContext().getCheckedWorkers())) {
            checkedWorkers = getContext().getCheckedWorkers();
            setupFragment(currentDate);
        }
        // Returning from the background refreshes data for a non-empty worker list, even when the
        // checked workers did not change.
        if (checkedWorkers != null && application.fromBackground()) {
            if (!checkedWorkers.isEmpty()) {
                backgroundUpdate();
            }
        }
    }


    /**
     * Workers are compared by position, so the same workers in another order count as different
     * and cause a reload. The int casts make sure ID values are compared.
     */
    private static boolean sameWorkers(ArrayList<Worker> first, ArrayList<Worker> second) {
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            if ((int) first.get(i).getID() != (int) second.get(i).getID()) {
                return false;
            }
        }
        return true;
    }

    private void backgroundUpdate() {
        // The model is reset first, so cells from the earlier load do not survive if the response
        // omits them.
        initModel();
        // The request covers all workers, not only the checked ones, so the model has a cell for
        // each worker while the table shows the checked rows.
        new MultiPartQuery(Queries.workersDaysRange(startDate, endDate, getContext().getAllWorkers(), project.getID()), getContext(),
                createWorkersMonthResponse()).execute();
    }

    private HttpResponseListener createWorkersMonthResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject parsedAnswer) throws JSONException {
                final JSON journal = new JSON(parsedAnswer.getJSONObject("data"));
                parseCheckedWorkersJournal(journal);
                setupTableView();
                // The refresh spinner is stopped on both success and error. Only an error also
                // shows the retry layout.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String reason, int status) {
                Beauty.showToast(reason);
                refreshLayout.setRefreshing(false);
                fragmentView.findViewById(R.id.retry_layout).setVisibility(View.VISIBLE);
            }
        };
    }

    private void itemClick(Worker worker, Long date, Integer id) {
        // Placeholder cells (entry count -1) ignore clicks. The day and worker must exist in the
        // model, or get() returns null and this throws.
        if (calendarModel.get(date).get(id).getEntryCount() == -1) {
            return;
        }
        final Bundle bundle = new Bundle();
        final WorkerFragment fragment = new WorkerFragment();
        bundle.putString("date", DateUtil.createDate(date));
        bundle.putParcelable("worker", worker);
        // The date is passed as a string built from the clicked column's millis, together with the
        // worker.
        getContext().setFragment(fragment, bundle, true);
    }

    private void workerClick(Worker worker) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("worker", worker);
        final WorkerFragment fragment = new WorkerFragment();
        getContext().setFragment(fragment, bundle, true);
    }

    private void parseCheckedWorkersJournal(JSON days) {
        final ArrayList<String> keys = days.keys();
        // A top-level "data" key means the body was not keyed by date, and the model is left
        // unchanged.
        if (keys.contains("data")) {
            return;
        }
        Collections.sort(keys);
        for (String key : keys) {
            final JSON data = days.getJSONObject(key);
            final ArrayList<String> workersID = data.keys();
            final long millis = DateUtil.getMillis(key);
            // Times are reduced to midnight so they match the keys created by createDateList.
            final long keyMillis = DateUtil.resetTimeToMidnight(millis);
            for (String workerID : workersID) {
                // Dates outside the loaded month are ignored. A worker key that is not numeric
                // makes parseInt throw NumberFormatException.
                if (calendarModel.get(keyMillis) != null) {
                    calendarModel.get(keyMillis).put(Integer.parseInt(workerID), new DayCharge(data.getJSONObject(workerID)));
                }
            }
        }
    }

    private void setupRetryButton() {
        final View retryButton = fragmentView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(v -> {
            fragmentView.findViewById(R.id.retry_layout).setVisibility(View.GONE);
            // Retry performs a full reload of the month of currentDate.
            setupFragment(currentDate);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Журнал: месяц, администратор");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_month_mode, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The project always comes from the parent, also after a restore.
        project = getParent().readProject();
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        } else {
            checkedWorkers = getContext().getCheckedWorkers();
        }
        // Without checked workers, no views are wired and nothing loads; onStart also skips its
        // work while the list is null.
        if (checkedWorkers == null) {
            return;
        }
        setupContentViews();
        setupRetryButton();
        updateNowText();
        loadData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("project", project);
        outState.putParcelableArrayList("workers", checkedWorkers);
        // The model and the date list are stored as Serializable, and days as Parcelables.
        outState.putSerializable("model", calendarModel);
        outState.putSerializable("dates", dates);
        outState.putParcelableArrayList("days", days);
        outState.putLong("current_date", currentDate);
        outState.putLong("start_date", startDate);
        outState.putLong("end_date", endDate);
    }

    private void restore(@NonNull Bundle savedInstanceState) {
        checkedWorkers = savedInstanceState.getParcelableArrayList("workers");
        calendarModel = (HashMap<Long, HashMap<Integer, DayCharge>>) savedInstanceState.getSerializable("model");
        dates = ((ArrayList<Long>) savedInstanceState.getSerializable("dates"));
        days = savedInstanceState.getParcelableArrayList("days");
        currentDate = savedInstanceState.getLong("current_date");
        startDate = savedInstanceState.getLong("start_date");
        endDate = savedInstanceState.getLong("end_date");
    }

    private void loadData() {
        // The month is reloaded when nothing is cached, or when the first day's entry count
        // differs from the number of all workers. Otherwise the restored state is just
        // redrawn.
        boolean forceUpdate = !calendarModel.isEmpty() && calendarModel.get(dates.get(0)).size() != getContext().getAllWorkers().size();
        if (calendarModel.isEmpty() || forceUpdate) {
            // A reload starts from today, not from the restored currentDate. For example, with 5
            // workers in total and 4 cells on the first day, the month is reloaded.
            setupFragment(System.currentTimeMillis());
        } else {
            setupTableView();
        }
    }

    private void setupFragment(long date) {
        final String dateString = DateUtil.createDate(date);
        currentDate = DateUtil.getMillis(dateString);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate);
        // Moves the calendar to the first and then the last day of the month, keeping the time of
        // day. In a 30-day month this gives days 1 and 30.
        int minimum = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, minimum);
        startDate = calendar.getTimeInMillis();
        int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, maximum);
        endDate = calendar.getTimeInMillis();
        initModel();
        // The foreground request passes the fragment view, while backgroundUpdate passes the
        // activity.
        new MultiPartQuery(Queries.workersDaysRange(startDate, endDate, getContext().getAllWorkers(), project.getID()), createWorkersMonthResponse(),
                fragmentView).execute();
    }

    /**
     * days and dates are replaced with new lists, one element per day from 1 to the month's last
     * day. The month does not change during the loop because every day set is in range.
     */
    private void createDateList(long newDate) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(newDate);
        days = new ArrayList<>();
        dates = new ArrayList<>();
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            final long date = DateUtil.resetTimeToMidnight(calendar.getTimeInMillis());
            dates.add(date);
            final JournalDay day = new JournalDay(calendar);
            days.add(day);
        }
    }

    /**
     * Each day in dates gets a cell for each of all workers, holding DayCharge(-1, -1.0F). That
     * value marks an empty cell for itemClick and updateSchedule.
     */
    private void initModel() {
        createDateList(currentDate);
        calendarModel.clear();
        for (Long date : dates) {
            final LinkedHashMap<Integer, DayCharge> data = new LinkedHashMap<>();
            for (Worker worker : getContext().getAllWorkers()) {
                data.put(worker.getID(), new DayCharge(-1, -1.0F));
            }
            calendarModel.put(date, data);
        }
    }

    @Nullable
    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getNavAdapter() {
        return navAdapter;
    }

    @Override
    public void onNavItemClicked(View v, String date, long backendID) {
        super.onNavItemClicked(v, date, backendID);
        // A navigation item carries a month date string, and the journal reloads for that month.
        final long millisFromMonthDate = DateUtil.getMillisFromMonthDate(date);
        setupFragment(millisFromMonthDate);
    }

    @Override
    public void backToday() {
        selectDate(DateUtil.createDate(System.currentTimeMillis()));
    }

    @Override
    public void selectDate(String date) {
        // currentDate is set here and then recomputed by setupFragment from the same millis.
        currentDate = DateUtil.getMillis(date);
        selectMonth(DateUtil.createMonth(DateUtil.getMillis(date)), DateUtil.getMillis(date));
        final long millis = DateUtil.getMillis(date);
        setupFragment(millis);
    }

    @Override
    public void updateNowText() {
        final int month = DateUtil.getMonthFromMonthDate(selectedMonth);
        calendarButton.setText(DateUtil.getMonth(month - 1));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The horizontal scroll offset decides whether another range of navigation items is
        // loaded.
        checkNeededNewQuantum(recyclerView, dx);
    }

    private void setupContentViews() {
        refreshLayout = (JournalSwipeToRefresh) fragmentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        table = (MonthJournalView) fragmentView.findViewById(R.id.table);
        refreshLayout.setCustomView(table);
        table.setTableClickListener(createTableClickListener());
    }

    private TableClickListener createTableClickListener() {
        return new TableClickListener() {
            @Override
            public void onItemClick(int rowIndex, int columnIndex, Long date, Integer id) {
                // The row indexes checkedWorkers and the column indexes dates. The date argument
                // is ignored in favour of dates.get(columnIndex).
                itemClick(checkedWorkers.get(rowIndex), dates.get(columnIndex), id);
            }

            // A day header click switches the parent to day mode. The parent fragment must be a
            // JournalFragment.
            @Override
            public void onDayClick(int columnIndex, Long day) {
                ((JournalFragment) getParentFragment()).setDayMode(DateUtil.createDate(day));
            }

            @Override
            public void onWorkerClick(int rowIndex, Integer id) {
                workerClick(checkedWorkers.get(rowIndex));
            }

            @Override
            public void onSelectAll() {

            }
        };
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // Pull-to-refresh runs the same reload as returning from the background.
        return this::backgroundUpdate;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied. Codes 123, 412 and 213 carry one change in the
        // intent extras, 221 a list of bundles under "super" with one change each, and 21212 a
        // schedule map.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123 || requestCode == 412 || requestCode == 213) {
                updateIntensity(data);
            }
            if (requestCode == 221) {
                final ArrayList<Bundle> list = data.getParcelableArrayListExtra("super");
                for (Bundle bundle : list) {
                    updateIntensity(bundle);
                }
            }
            if (requestCode == 21212) {
                updateSchedule(data);
            }
        }

    }

    /**
     * Does nothing before the table exists. An empty schedule turns a cell into a placeholder. A
     * non-empty schedule turns a placeholder into an empty DayCharge, so the cell becomes
     * clickable, while existing charges are kept.
     */
    private void updateSchedule(Intent data) {
        if (table == null) {
            return;
        }
        final HashMap<String, HashMap<Integer, Schedule>> schedule = BeautyUtils.geMap(data);
        for (String date : schedule.keySet()) {
            for (Integer id : schedule.get(date).keySet()) {
                // Only dates whose millis match a day of the loaded month are applied.
                if (calendarModel.containsKey(DateUtil.getMillis(date))) {
                    long key = DateUtil.getMillis(date);
                    if (schedule.get(date).get(id).isEmpty()) {
                        calendarModel.get(key).put(id, new DayCharge(-1, -1.0F));
                    } else {
                        if (calendarModel.get(key).get(id).getEntryCount() == -1) {
                            calendarModel.get(key).put(id, new DayCharge());
                        }
                    }
                }
            }
        }
        table.notifyDataSetChanged();
    }

    /**
     * The new cell and, when given, the old cell are both rewritten. A worker ID of 0, the default
     * for a missing extra, counts as absent.
     */
    private void updateIntensity(Intent data) {
        final String date = data.getStringExtra("date");
        final int workerId = data.getIntExtra("worker_id", 0);
        final int oldWorkerId = data.getIntExtra("old_worker_id", 0);
        final DayCharge dayCharge = data.getParcelableExtra("day_charge");
        final DayCharge oldDayCharge = data.getParcelableExtra("old_day_charge");
        final String oldDate = data.getStringExtra("old_date");
        if (date != null && dayCharge != null && workerId != 0) {
            putNewIntensity(date, workerId, dayCharge);
        }
        if (oldDayCharge != null && oldDate != null && oldWorkerId != 0) {
            putNewIntensity(oldDate, oldWorkerId, oldDayCharge);
        }
    }

    /**
     * Same rules as the Intent overload, applied to one bundle from the list returned under code
     * 221.
     */
    private void updateIntensity(Bundle data) {
        final String date = data.getString("date");
        final int workerId = data.getInt("worker_id", 0);
        final int oldWorkerId = data.getInt("old_worker_id", 0);
        final DayCharge dayCharge = data.getParcelable("day_charge");
        final DayCharge oldDayCharge = data.getParcelable("old_day_charge");
        final String oldDate = data.getString("old_date");
        if (date != null && dayCharge != null && workerId != 0) {
            putNewIntensity(date, workerId, dayCharge);
        }
        if (oldDayCharge != null && oldDate != null && oldWorkerId != 0) {
            putNewIntensity(oldDate, oldWorkerId, oldDayCharge);
        }
    }

    private void putNewIntensity(String date, int workerId, DayCharge dayCharge) {
        final long millis = DateUtil.getMillis(date);
        // Days outside the loaded month and calls made before the view exists are ignored. Any
        // worker ID is written, even one with no row.
        if (calendarModel.containsKey(millis) && fragmentView != null) {
            calendarModel.get(millis).put(workerId, dayCharge);
            table.notifyDataSetChanged();
        }
    }

    @Override
    public BeautyActivity getContext() {
        // Throws ClassCastException if the hosting activity is not a BeautyActivity.
        return ((BeautyActivity) getActivity());
    }
}
