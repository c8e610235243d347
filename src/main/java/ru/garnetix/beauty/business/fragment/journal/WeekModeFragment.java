package ru.garnetix.beauty.business.fragment.journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.journal.WeekFragmentAdapter;
import ru.garnetix.beauty.business.adapter.journal.WeekTabAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Week;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.JournalTabBar;

public class WeekModeFragment extends Fragment implements JournalMode, SimpleItemClickListener {

    private static final int SEMI_STEP = 112;

    protected static final int INIT_LOADING = 0;
    protected static final int FUTURE_LOADING = 1;
    protected static final int PAST_LOADING = 2;

    private WeekFragmentAdapter adapter;
    private WeekTabAdapter tabAdapter;

    protected Week selectedWeek;
    private ViewPager weekPager;
    private JournalTabBar tabLayout;

    private Worker worker;
    private Project project;

    private View fragmentView;
    private TextView calendarButton;

    private long now = DateUtil.getMillis(DateUtil.createDate(System.currentTimeMillis()));

    protected long endDate;
    protected long startDate;

    private int loadingMode;
    private ArrayList<Week> weeks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabAdapter = new WeekTabAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_journal_week_mode, container, false);

        GoogleAnalyticsHelper.sendView("Режим неделя");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        project = getParent().readProject();
        worker = getArguments().getParcelable("worker");

        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }

        tabAdapter.setWeekArrayList(weeks);
        weekPager = fragmentView.findViewById(R.id.week_pager);

        adapter = new WeekFragmentAdapter(weeks, getChildFragmentManager());
        calendarButton = getParent().getCalendarButton();
        tabLayout = getParent().getNavigationList();
        tabLayout.setAdapter(tabAdapter);

        weekPager.addOnPageChangeListener(new InternalViewPagerListener());
        weekPager.setAdapter(adapter);

        if (weeks.isEmpty()) {
            initFragmentData(System.currentTimeMillis());
        } else {
            setupTabLayout();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putParcelable("worker", worker);
        state.putParcelableArrayList("weeks", weeks);
        state.putLong("start_date", startDate);
        state.putLong("end_date", endDate);
        state.putParcelable("selected", selectedWeek);
        state.putInt("mode", loadingMode);
    }

    public void restore(Bundle state) {
        worker = state.getParcelable("worker");
        weeks = state.getParcelableArrayList("weeks");
        startDate = state.getLong("start_date");
        endDate = state.getLong("end_date");
        selectedWeek = state.getParcelable("selected");
        loadingMode = state.getInt("mode");
    }

    protected void setupTabLayout() {
        updateAdapters();

        if (loadingMode == INIT_LOADING) {
            setSelection(weeks.indexOf(selectedWeek));
        } else if (loadingMode == FUTURE_LOADING) {
            setSelection(5);
        } else if (loadingMode == PAST_LOADING) {
            setSelection(weeks.size() - 6);
        }
    }

    protected void setSelection(int position) {
        tabLayout.initScroll(position);
        weekPager.setCurrentItem(position, false);
    }

    private void updateAdapters() {
        tabAdapter.setWeekArrayList(weeks);
        adapter = new WeekFragmentAdapter(weeks, getChildFragmentManager());
        weekPager.setAdapter(adapter);
    }

    @Override
    public void backToday() {
        Week result = containsDate(DateUtil.createDate(now));
        if (result != null) {
            setSelection(weeks.indexOf(result));
        } else {
            initFragmentData(now);
        }
    }

    @Override
    public void selectDate(String date) {
        Week result = containsDate(date);

        if (result != null) {
            setSelection(weeks.indexOf(result));
        } else {
            initFragmentData(DateUtil.getMillis(date));
        }
    }

    @Override
    public void updateNowText() {
        calendarButton.setText(selectedWeek.getMonthYear());
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getNavAdapter() {
        return tabAdapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();

        if (last == RecyclerView.NO_POSITION || first == RecyclerView.NO_POSITION) {
            return;
        }

        if (dx == 0) {
            return;
        }

        if (first <= 4 && dx < 0) {
            loadPreviousQuantum();
        }

        if (last >= weeks.size() - 5 && dx > 0) {
            loadNextQuantum();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position >= 5 && position <= weeks.size() - 6) {
            weekPager.setCurrentItem(position, false);
        } else {
            Week tapped = position >= 0 && position < weeks.size() ? weeks.get(position) : null;
            scrollToPage(position);
            Week week = tapped != null ? containsDate(tapped.start()) : null;
            if (week != null) setSelection(weeks.indexOf(week));
        }
    }

    protected void initFragmentData(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        loadingMode = INIT_LOADING;

        createTabs(calendar.getTimeInMillis());
    }

    private void createTabs(long millis) {
        weeks = new ArrayList<>();

        Calendar reference = Calendar.getInstance();
        reference.setTimeInMillis(millis);
        reference.setFirstDayOfWeek(Calendar.MONDAY);

        Calendar startDate = Calendar.getInstance();
        int dayOfYear = reference.get(Calendar.DAY_OF_YEAR);
        calculateStart(startDate, reference, millis, dayOfYear);

        Calendar endDate = Calendar.getInstance();
        calculateEnd(endDate, reference, millis, dayOfYear);

        createModel(startDate, endDate, millis);

        setupTabLayout();
    }

    private void calculateStart(Calendar startDate, Calendar reference, long timeInMillis, int dayOfYear) {
        startDate.setTimeInMillis(timeInMillis);
        int result = dayOfYear - SEMI_STEP;

        if (result < 0) {
            startDate.set(Calendar.DAY_OF_YEAR, reference.getActualMinimum(Calendar.DAY_OF_YEAR));
            startDate.add(Calendar.DAY_OF_YEAR, result - 1);
        } else {
            startDate.set(Calendar.DAY_OF_YEAR, result);
        }
        this.startDate = startDate.getTimeInMillis();
    }

    private void calculateEnd(Calendar endDate, Calendar reference, long timeInMillis, int dayOfYear) {
        endDate.setTimeInMillis(timeInMillis);
        int result = dayOfYear + SEMI_STEP;

        if (result > reference.getActualMaximum(Calendar.DAY_OF_YEAR)) {
            endDate.set(Calendar.DAY_OF_YEAR, reference.getActualMaximum(Calendar.DAY_OF_YEAR));
            endDate.add(Calendar.DAY_OF_YEAR, result - reference.getActualMaximum(Calendar.DAY_OF_YEAR));
        } else {
            endDate.set(Calendar.DAY_OF_YEAR, result);
        }
        this.endDate = endDate.getTimeInMillis();
    }

    private void createModel(Calendar start, Calendar end, long timeInMillis) {
        Calendar calendar = (Calendar) start.clone();

        while (calendar.before(end)) {
            Week week = new Week(calendar);

            if (week.containsDate(DateUtil.createDate(timeInMillis))) {
                this.selectedWeek = week;
            }
            weeks.add(week);
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }
    }

    public void loadPreviousQuantum() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate);
        calendar.add(Calendar.DAY_OF_YEAR, -42);

        loadingMode = PAST_LOADING;
        createTabs(calendar.getTimeInMillis());
    }

    protected void loadNextQuantum() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endDate);
        calendar.add(Calendar.DAY_OF_YEAR, 42);

        loadingMode = FUTURE_LOADING;
        createTabs(calendar.getTimeInMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (requestCode == 123) {
            onCreateCodeReceived(data);
        }

        if (requestCode == 213) {
            onUpdateCodeReceived(data);
        }

        if (requestCode == 412) {
            onDeleteCodeReceived(data);
        }

        if (requestCode == 21212) {
            onScheduleCodeReceived(data);
        }

        if (requestCode == 221) {
            onMultiEntryCodeReceived(data);
        }
    }

    private Week containsDate(String date) {
        for (Week week : weeks) {
            if (week.containsDate(date)) {
                return week;
            }
        }
        return null;
    }

    private Week containsDate(long millis) {
        for (Week week : weeks) {
            if (week.containsDate(millis)) {
                return week;
            }
        }
        return null;
    }

    private void onMultiEntryCodeReceived(Intent data) {
        ArrayList<Bundle> superArray = data.getParcelableArrayListExtra("super");
        for (Bundle bundle : superArray) {
            onCreateCodeReceived(bundle);
        }
    }

    private void onCreateCodeReceived(Intent data) {
        if (worker == null) {
            return;
        }

        addEntry((Entry) data.getParcelableExtra("entry"));
    }

    private void onCreateCodeReceived(Bundle bundle) {
        if (worker == null) {
            return;
        }

        addEntry((Entry) bundle.getParcelable("entry"));
    }

    private void onUpdateCodeReceived(Intent data) {
        if (worker == null) {
            return;
        }

        Entry oldEvent = data.getParcelableExtra("entry");
        long id = data.getLongExtra("entry_id", 0);

        String date = data.getStringExtra("date");
        String oldDate = data.getStringExtra("old_date");

        deleteEntry(id, oldDate != null ? oldDate : date);
        addEntry(oldEvent);
    }

    private void onDeleteCodeReceived(Intent data) {
        if (worker == null) {
            return;
        }

        deleteEntry(data.getLongExtra("entry_id", 0), data.getStringExtra("date"));
    }

    protected void onScheduleCodeReceived(Intent data) {
        if (weeks.isEmpty()) {
            return;
        }

        HashMap<String, HashMap<Integer, Schedule>> map = BeautyUtils.geMap(data);

        for (String key : map.keySet()) {
            Week result = containsDate(key);

            if (result != null) {
                WeekPage fragment = adapter.getItem(result.getTag());
                if (fragment == null) {
                    continue;
                }

                fragment.changeSchedule(map.get(key), key);
            }
        }
    }

    protected void addEntry(Entry event) {
        Week result = containsDate(event.getTimeBegin());

        if (result != null) {
            WeekPage fragment = adapter.getItem(result.getTag());
            if (fragment == null) {
                return;
            }

            fragment.addEntry(event);
        }
    }

    protected void deleteEntry(long id, String date) {
        Week result = containsDate(date);

        if (result != null) {
            WeekPage fragment = adapter.getItem(result.getTag());
            if (fragment == null) {
                return;
            }

            fragment.deleteEntry(id);
        }
    }

    public BaseJournal getParent() {
        return (BaseJournal) getParentFragment();
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        private int currentPosition;

        @Override
        public void onPageScrolled(int pos, float posOffset, int offsetPixels) {
            tabLayout.scrollToTab(pos, posOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                WeekPage fragment = adapter.getItem(weeks.get(currentPosition).getTag());
                if (fragment == null) {
                    return;
                }

                if (currentPosition <= 4 || currentPosition >= weeks.size() - 5) {
                    scrollToPage(currentPosition);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;

            if (position >= weeks.size()) {
                return;
            }

            selectedWeek = weeks.get(position);
            updateNowText();
        }
    }

    protected void scrollToPage(int currentPosition) {
        if (currentPosition <= 4) {
            loadPreviousQuantum();
        }

        if (currentPosition >= weeks.size() - 5) {
            loadNextQuantum();
        }
    }

    public Worker getWorker() {
        return worker;
    }

    public Project getProject() {
        return project;
    }
}
