/*
 * Shows a month-long work schedule grid for the current project's workers and keeps it in step
 * with the server. A month is chosen by setupFragment, which sets the request range and builds the
 * parallel dates and dayModels lists. Then update or backgroundUpdate requests schedules for all
 * workers in that range, and the shared response listener rebuilds the inherited model map (day
 * midnight to worker id to Schedule) before handing it, with the checked workers, to the
 * ScheduleView. Lifecycle callbacks, month navigation, swipe-to-refresh and schedule data arriving
 * in an intent all feed this same path, while setupMessages swaps the grid for a hint when there
 * are no workers or none are checked.
 */
package ru.garnetix.beauty.business.fragment.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.FilterWorkersFragment;
import ru.garnetix.beauty.business.fragment.wrappers.WorkersWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.ScheduleListener;
import ru.garnetix.beauty.business.listener.TableClickListener;
import ru.garnetix.beauty.business.model.JournalDay;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.JournalSwipeToRefresh;
import ru.garnetix.beauty.business.view.JournalTabBar;
import ru.garnetix.beauty.business.view.ScheduleToolbar;
import ru.garnetix.beauty.business.view.tables.ScheduleView;

public class ScheduleFragment extends AbsNavMonth implements Toolbar.OnMenuItemClickListener, ScheduleListener {

    private JournalSwipeToRefresh refreshLayout;
    /**
     * First and last day of the loaded month, as computed by setupFragment; zero means no month
     * has been set up yet, which backgroundUpdate checks.
     */
    private long startDate;
    private long endDate;
    private ScheduleView scheduleView;

    /**
     * Index-aligned with dates: entry i describes the day whose midnight timestamp is
     * dates.get(i), so an index found in dates is also valid here.
     */
    private ArrayList<JournalDay> dayModels = new ArrayList<>();
    private ArrayList<Long> dates = new ArrayList<>();
    private TextView errorText;
    private Button addWorker;
    private ImageView hintImage;
    private View fragmentView;
    private ScheduleToolbar scheduleToolbar;

    /**
     * Midnight timestamp of the selected day, used to pick the scroll position; zero means nothing
     * was restored, and onActivityCreated then replaces it with today.
     */
    private long checkedDate;
    private LinearLayout messageLayout;

    public ScheduleFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Beauty application = (Beauty) getContext().getApplication();
        // A worker count that differs from the parent's list means workers were added or removed
        // while the fragment was hidden, so the full list is taken and the grid reloaded. If the
        // app also returns from the background, both branches run and two requests are sent.
        if (workerList.size() != getParent().getWorkers().size()) {
            workerList = getParent().getWorkers();
            backgroundUpdate();
        }
        if (application.fromBackground()) {
            backgroundUpdate();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The click listener is attached before the early returns, so toolbar clicks reach this
        // fragment even when no schedule menu is inflated.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        if (project == null) {return;}
        // A freelancer project whose user is not a worker gets no filter menu.
        if (project.isFreelancer() && !project.isWorker()) {return;}
        getContext().getToolbar().inflateMenu(R.menu.schedule_menu);
        if (menu.size() == 0) {return;}
        // The first menu item is the filter action; its icon shows whether a worker filter is
        // applied.
        if (getContext().isFilterApply()) {
            menu.getItem(0).setIcon(R.drawable.ic_action_filter_active);
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_action_filter);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.filter) {
            startFilter();
            return true;
        }

        // Any item other than the filter is passed to the normal options handling.
        return super.onOptionsItemSelected(item);
    }

    private void startFilter() {
        Bundle bundle = new Bundle();
        getParent().setFragment(new FilterWorkersFragment(), bundle, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().getToolbar().setOnMenuItemClickListener(this);

        // Reports this screen view through the analytics helper on each resume.
        GoogleAnalyticsHelper.sendView("\u0413\u0440\u0430\u0444\u0438\u043a \u0440\u0430\u0431\u043e\u0442\u044b: \u0430\u0434\u043c\u0438\u043d");

        getContext().enableDrawer();
        // fragmentView is null until onCreateView has run, and setupMessages needs the views found
        // from it.
        if (fragmentView != null) {
            setupMessages();
        }
    }

    /**
     * Resets the model to an empty Schedule for every loaded day and every worker of the parent,
     * so a day or worker absent from a response still has an entry. LinkedHashMap keeps the
     * workers in the parent's list order.
     */
    protected void initModel() {
        model.clear();

        for (Long date : dates) {
            LinkedHashMap<Integer, Schedule> scheduleByWorker = new LinkedHashMap<>();

            for (Worker worker : getParent().getWorkers()) {
                scheduleByWorker.put(worker.getID(), new Schedule());
            }

            model.put(date, scheduleByWorker);

        }
    }

    @Override
    public void onNavItemClicked(View sender, String text, long date) {
        super.onNavItemClicked(sender, text, date);
        // The grid stays hidden until the response for the new month reaches updateScheduleView,
        // which makes it visible again.
        scheduleView.setVisibility(View.GONE);
        finishActionMode();
        setupFragment(date);
        update();
    }

    @Override
    protected void updateView() {
        scheduleView.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_schedule, container, false);

        refreshLayout = (JournalSwipeToRefresh) fragmentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        scheduleView = (ScheduleView) fragmentView.findViewById(R.id.schedule_view);
        // The schedule table is registered with the swipe layout as its custom content view.
        refreshLayout.setCustomView(scheduleView);

        hintImage = (ImageView) fragmentView.findViewById(R.id.hint_image);

        return fragmentView;
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return () -> backgroundUpdate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // State is restored before checkedDate is defaulted, so a saved selection survives while a
        // missing one (zero) falls back to today's midnight.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        if (checkedDate == 0) {
            checkedDate = DateUtil.resetTimeToMidnight(System.currentTimeMillis());
        }

        project = ProjectsDao.getInstance().getCheckedProject();
        workerList = getParent().getCheckedWorkers();


        scheduleToolbar = (ScheduleToolbar) fragmentView.findViewById(R.id.schedule_toolbar);
        scheduleToolbar.getNavigationList().addOnScrollListener(createScrollCallback());
        scheduleToolbar.setScheduleListener(this);

        errorText = (TextView) fragmentView.findViewById(com.facebook.R.id.message);
        addWorker = (Button) fragmentView.findViewById(R.id.add);
        addWorker.setOnClickListener(createMessageButtonClick());

        messageLayout = (LinearLayout) fragmentView.findViewById(R.id.lay_message);
        setupRetryButton();

        // loadData runs before the superclass callback.
        loadData();
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here is read back under the same name in onRestoreInstanceState; dates
        // is stored as Serializable and cast back to ArrayList<Long> there.
        outState.putLong("start_date", startDate);
        outState.putLong("end_date", endDate);
        outState.putParcelableArrayList("days", dayModels);
        outState.putLong("selected_date", checkedDate);
        outState.putSerializable("dates", dates);
    }

    @SuppressWarnings("unchecked")
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.restore(savedInstanceState);
        startDate = savedInstanceState.getLong("start_date");
        endDate = savedInstanceState.getLong("end_date");
        dayModels = savedInstanceState.getParcelableArrayList("days");
        checkedDate = savedInstanceState.getLong("selected_date");
        dates = (ArrayList<Long>) savedInstanceState.getSerializable("dates");
    }

    private View.OnClickListener createMessageButtonClick() {
        return v -> {
            // With no workers in the whole account, the button opens the worker screen; otherwise
            // workers exist but none are checked, so it opens the filter.
            if (getContext().getAllWorkers().isEmpty()) {
                startWorkerActivity();
            } else {
                startFilter();
            }
        };
    }


    private RecyclerView.OnScrollListener createScrollCallback() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The horizontal scroll distance is passed on so the superclass can decide whether
                // another range of days is needed.
                checkNeededNewQuantum(recyclerView, dx);
            }
        };
    }

    @Override
    public void onReturnNow() {
        long currentDate = DateUtil.resetTimeToMidnight(System.currentTimeMillis());

        // If today is not in the loaded model, the current month is rebuilt, selected in the month
        // navigation and requested; otherwise the table just scrolls to the index of checkedDate
        // in dates.
        if (!model.containsKey(currentDate)) {
            scheduleView.setVisibility(View.GONE);
            long currentDateTime = DateUtil.createToday();
            setupFragment(currentDateTime);
            selectMonth(DateUtil.createMonth(currentDateTime), currentDateTime);
            update();
            finishActionMode();
        } else {
            scheduleView.scrollTo(dates.indexOf(checkedDate));

        }

    }

    @Override
    public JournalTabBar getTabLayout() {
        return scheduleToolbar.getNavigationList();
    }

    public void loadData() {
        boolean needUpdate = false;

        // The worker check reads the model's first day, so it runs only when a model already
        // exists.
        if (!model.isEmpty()) {
            needUpdate = isNeedToUpdate();
        }

        // A fresh request is made for an empty model or for a worker set that changed; otherwise
        // the cached model (for example one kept across recreation) is shown as is.
        if (model.isEmpty() || needUpdate) {
            setupFragment(System.currentTimeMillis());
            update();
        } else {
            updateScheduleView();
            setupActionMode();
        }
    }

    /**
     * Returns true when the first loaded day's worker keys differ from workerList. Example: the
     * model holds workers 1 and 2 while workerList holds 1 and 3; the sizes match, but id 3 is
     * missing, so it returns true.
     */
    private boolean isNeedToUpdate() {
        HashMap<Integer, Schedule> schedule = model.get(dates.get(0));

        if (schedule.size() != workerList.size()) return true;

        for (Worker w : workerList) {
            if (!schedule.containsKey(w.getID())) return true;
        }

        return false;
    }

    private void startWorkerActivity() {
        Bundle bundle = new Bundle();

        Bundle bundleFirstWorker = new Bundle();
        // The nested bundle flags the worker screen as opened for adding the first worker, and the
        // drawer_state flag is set to false.
        bundleFirstWorker.putBoolean("first_worker", true);
        bundle.putBoolean("drawer_state", false);
        bundle.putBundle("bundle", bundleFirstWorker);
        bundle.putParcelableArrayList("worker_list", getParent().getWorkers());


        getParent().setFragment(new WorkersWrapper(), bundle, true);
    }

    private void setupMessages() {
        // The no-workers case is checked first and returns early, so the filter hint below is
        // shown only when workers exist but none are checked.
        if (getParent().getWorkers() != null) {
            if (getParent().getWorkers().isEmpty()) {

                scheduleView.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);

                errorText.setText(Beauty.getStr(R.string.hint_journal_no_workers));
                hintImage.setImageResource(R.drawable.hint_add_worker);

                addWorker.setVisibility(View.VISIBLE);
                addWorker.setText(Beauty.getStr(R.string.add_workers));

                return;
            } else {

                scheduleView.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
                addWorker.setVisibility(View.GONE);
            }
        }

        if (getParent().getCheckedWorkers() != null) {
            if (getParent().getCheckedWorkers().isEmpty()) {

                scheduleView.setVisibility(View.GONE);

                messageLayout.setVisibility(View.VISIBLE);
                hintImage.setImageResource(R.drawable.hint_filter);

                addWorker.setVisibility(View.VISIBLE);
                addWorker.setText(Beauty.getStr(R.string.to_check_workers));

                errorText.setText(Beauty.getStr(R.string.hint_workers_not_checked));
            } else {

                // The grid is shown again only if the table has already been initialised, so it is
                // not revealed before data has been set.
                if (scheduleView.isInit()) {
                    scheduleView.setVisibility(View.VISIBLE);
                }

                messageLayout.setVisibility(View.GONE);
            }
        }
    }


    private void setupRetryButton() {
        fragmentView.findViewById(R.id.try_again).setOnClickListener(view -> {
            // Hides the error panel that onError shows, then repeats the normal request.
            fragmentView.findViewById(R.id.layout_error).setVisibility(View.GONE);
            update();
        });
    }

    /**
     * The month's first and last days keep the time of day of the given timestamp. Example: 14:30
     * on day 15 of a 30-day month gives startDate at day 1, 14:30 and endDate at day 30, 14:30.
     */
    private void setupFragment(long date) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(date);

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        startDate = calendar.getTimeInMillis();

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDate = calendar.getTimeInMillis();

        createDateList(date);
    }

    private void createDateList(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);


        dayModels = new ArrayList<>();
        dates = new ArrayList<>();

        // The length of the given timestamp's month, for example 29 for February in a leap year,
        // sets how many days are generated.
        int daysCount = calendar.getActualMaximum(Calendar.DATE);

        for (int i = 1; i <= daysCount; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            // Days are stored at midnight, matching the model keys and checkedDate, while
            // JournalDay gets the calendar with its original time of day.
            long dayStart = DateUtil.resetTimeToMidnight(calendar.getTimeInMillis());
            dates.add(dayStart);
            JournalDay dayModel = new JournalDay(calendar);

            dayModels.add(dayModel);
        }
    }

    private void update() {

        // Each guard stops the request: no workers to show, none checked, or no workers at all.
        if (workerList == null) return;
        if (workerList.isEmpty()) return;
        if (getParent().getCheckedWorkers().isEmpty()) return;
        if (getParent().getWorkers().isEmpty()) return;
        // Schedules are requested for all of the parent's workers, not only the checked ones; the
        // view later filters to the checked workers.
        new MultiPartQuery(Queries.getSchedule(project.getID(),
                startDate,
                endDate,
                getParent().getWorkers()),
                createScheduleResponse(),
                fragmentView
        ).execute();
    }

    private void backgroundUpdate() {
        // Each early return also stops the swipe indicator, because this path is started by a
        // pull-to-refresh and nothing else would end it.
        if (workerList == null) { refreshLayout.setRefreshing(false); return; }
        if (workerList.isEmpty()) { refreshLayout.setRefreshing(false); return; }
        if (getParent().getCheckedWorkers().isEmpty()) { refreshLayout.setRefreshing(false); return; }
        if (getParent().getWorkers().isEmpty()) { refreshLayout.setRefreshing(false); return; }
        // If no month range exists yet, the current month is used.
        if (startDate == 0)
            setupFragment(System.currentTimeMillis());
        // Unlike update, this request is built with the context instead of the fragment view.
        new MultiPartQuery(Queries.getSchedule(project.getID(),
                startDate,
                endDate,
                getParent().getWorkers()),
                getContext(),
                createScheduleResponse()
        ).execute();
    }

    private HttpResponseListener createScheduleResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject query) {
                // The model is cleared and refilled with empty schedules before parsing, so stale
                // entries from an earlier month or worker set cannot remain.
                ScheduleFragment.this.initModel();
                try {
                    JSON json = new JSON(query.getJSONObject("data"));
                    parseSchedule(json);
                    updateScheduleView();
                } catch (JSONException e) {
                    // On malformed data the grid is still shown, filled with the empty schedules
                    // from initModel.
                    updateScheduleView();
                }

                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(String message, int errorCode) {
                // Shows the error panel whose retry button is wired in setupRetryButton; a null
                // message shows no toast.
                fragmentView.findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);

                if (message != null) {
                    Beauty.showToast(message);
                }
            }
        };
    }

    private void updateScheduleView() {
        // A response may arrive after the fragment has lost its context; in that case nothing is
        // drawn.
        if (getContext() == null) return;

        fragmentView.findViewById(R.id.schedule_area).setVisibility(View.VISIBLE);

        // Only the checked workers become rows, while dates and dayModels supply the columns in
        // matching order.
        scheduleView.setViewData(
                getParent().getCheckedWorkers(),
                dates,
                dayModels,
                model
        );

        scheduleView.setScheduleClickListener(createScheduleClick());

        // Scrolls to the selected day when it lies in the loaded month, otherwise to the first
        // day.
        if (model.containsKey(checkedDate)) {
            scheduleView.scrollTo(dates.indexOf(checkedDate));
        } else {
            scheduleView.scrollTo(0);
        }

        setupShadow();

        scheduleView.setVisibility(View.VISIBLE);
        scheduleView.notifyDataSetChanged();
    }

    private void setupShadow() {
        View shadow = fragmentView.findViewById(R.id.shadow);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shadow.getLayoutParams();

        // Depends on the checked worker count, so the shadow must be recalculated whenever the
        // table data is reset.
        int size = getParent().getCheckedWorkers().size();

        // one row per checked worker plus the header row
        layoutParams.height = (int) (Beauty.getDimen(R.dimen.sub_toolbar_height) * (size + 1));

        // Example: 3 checked workers with a 56 px row height give 56 × 4 = 224 px; any fraction is
        // dropped by the int cast.
        shadow.setLayoutParams(layoutParams);
    }

    private TableClickListener createScheduleClick() {
        return new TableClickListener() {
            // Every kind of table click, whether cell, day header, worker header or select-all,
            // updates the action mode in the same way.
            @Override
            public void onItemClick(int x, int y, Long date, Integer workerId) {
                setupActionMode();
            }

            @Override
            public void onDayClick(int x, Long date) {
                setupActionMode();
            }

            @Override
            public void onWorkerClick(int y, Integer workerId) {
                setupActionMode();
            }

            @Override
            public void onSelectAll() {
                setupActionMode();
            }
        };
    }


    @Override
    protected void clearSelection() {
        scheduleView.clearChoose();
    }

    @Override
    protected void onScheduleCodeReceived(Intent intent) {
        // Ignored until the view exists and a month is loaded, since the incoming data is merged
        // into the model.
        if (fragmentView == null) return;
        if (model.isEmpty()) return;

        HashMap<String, HashMap<Integer, Schedule>> map = BeautyUtils.geMap(intent);

        // copy received schedules into days that are currently loaded
        Iterator<String> dateIterator = map.keySet().iterator();
        while (dateIterator.hasNext()) {

            String dateKey = dateIterator.next();
            Iterator<Integer> workerIterator = map.get(dateKey).keySet().iterator();
            while (workerIterator.hasNext()) {
                Integer workerId = workerIterator.next();

                // Date keys arrive as strings and are converted to milliseconds; days outside the
                // loaded month are skipped. For a loaded day, each received worker entry replaces
                // that worker's schedule, or is added if the day has no entry for that worker id.
                if (model.containsKey(DateUtil.getMillis(dateKey))) {
                    long date = DateUtil.getMillis(dateKey);
                    Schedule schedule = map.get(dateKey).get(workerId);

                    model.get(date).put(workerId, schedule);
                }
            }
        }

        // Only redraws the table from the updated model; no new request is made.
        updateView();
    }
}
