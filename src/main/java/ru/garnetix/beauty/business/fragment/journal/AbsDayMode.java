/*
 * Drives a day-by-day journal: a ViewPager of per-day pages and a tab bar of days, both backed by
 * a window of consecutive dates kept in two parallel lists, dates and tabModel. initFragmentData,
 * loadPreviousQuantum and loadNextQuantum move the window's start and end, and initModel rebuilds
 * both lists from them. isLoading stays true until update() runs; update() rebinds the adapters,
 * selects a page according to loadingMode and clears the flag. Scrolling the pager or the tab bar
 * to within five items of either edge shifts the window again, one load at a time. Activity
 * results carrying entry or schedule changes are routed to the affected day pages and tab
 * intensities.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.journal.TabAdapter;
import ru.garnetix.beauty.business.adapter.journal.WorkersDateTableAdapter;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.DayCharge;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.JournalDay;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.view.JournalTabBar;

public abstract class AbsDayMode
        extends BaseFragment
        implements SimpleItemClickListener, JournalMode {
    /**
     * Loading modes stored in loadingMode; setupTabLayout uses them to choose which position to
     * select after the lists are rebuilt.
     */
    protected static final int FUTURE_LOADING = 1;
    protected static final int INIT_LOADING = 0;
    protected static final int PAST_LOADING = 2;
    protected WorkersDateTableAdapter adapter;
    private TextView calendarButton;
    protected long endDate;
    protected View fragmentView;
    private int loadingMode;
    protected ViewPager pager;
    protected long startDate;
    protected TabAdapter tabAdapter;
    private JournalTabBar tabLayout;
    /**
     * Midnight-normalised millis of the day the fragment instance was created; it is computed
     * once, so backToday returns to that day even if the clock has since passed midnight.
     */
    private long now = DateUtil.getMillis(DateUtil.createDate(System.currentTimeMillis()));
    /**
     * Date strings in the DateUtil.createDate format; index i here and in tabModel describes the
     * same day, and both lists are replaced as whole objects by initModel and onRestoreState.
     */
    protected ArrayList<String> dates = new ArrayList<>();
    protected ArrayList<JournalDay> tabModel = new ArrayList<>();
    protected String selectedDate = DateUtil.createDate(System.currentTimeMillis());
    /**
     * Set before a window shift starts and cleared only in update(), so edge scrolling cannot
     * start a second shift while one is pending.
     */
    protected boolean isLoading = false;

    private class InternalViewPagerListener
            implements ViewPager.OnPageChangeListener {
        /**
         * Last selected pager position, starting at 0 until onPageSelected first fires.
         */
        private int pos;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Keeps the tab bar's scroll position in step with the pager while it is being
            // dragged.
            tabLayout.scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The edge check runs only once scrolling settles, so a quick fling through the edge
            // zone triggers at most one window shift.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                AbsJournalPage page = adapter.getItem(dates.get(pos));
                if (page == null) {
                    return;
                }
                page.setEndScrolling();
                // Five pages from either edge: with 51 dates, positions 0 to 4 and 46 to 50 start
                // a load.
                if (pos <= 4 || pos >= dates.size() - 5) {
                    scrollToPage(pos);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            pos = position;
            // Guards against a position reported after the dates list has been replaced by a
            // shorter one.
            if (position >= dates.size()) {
                return;
            }
            selectedDate = dates.get(position);
            updateNowText();
        }


    }

    /**
     * Positions 0 to 4 load the earlier window and positions from size minus 5 load the later one;
     * if a short list matches both, only the earlier load runs because isLoading is already set
     * when the second check is reached.
     */
    protected void scrollToPage(int position) {
        if (position <= 4) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            loadPreviousQuantum();
        }
        if (position >= dates.size() - 5) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            loadNextQuantum();
        }
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getNavAdapter() {
        return tabAdapter;
    }

    public void updateNowText() {
        long millis = DateUtil.getMillis(selectedDate);
        int month = DateUtil.getMonthFromDate(millis);
        int day = DateUtil.getDayFromDate(millis);

        // The month value from getMonthFromDate is shifted down by one before DateUtil.getMonth
        // looks up its name.
        this.calendarButton.setText(
                FormatUtils.format(String.valueOf(day), DateUtil.getMonth(month - 1))
        );
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    /**
     * Jumps straight to today when it is inside the current window; otherwise rebuilds a window
     * centred on it.
     */
    public void backToday() {
        String now = DateUtil.createDate(this.now);
        if (dates.contains(now)) {
            setSelection(dates.indexOf(now));
        } else {
            initFragmentData(this.now);
        }
    }

    /**
     * Same as backToday for an arbitrary date string: select it when loaded, otherwise rebuild the
     * window around it.
     */
    public void selectDate(String date) {
        if (dates.contains(date)) {
            setSelection(dates.indexOf(date));
        } else {
            initFragmentData(DateUtil.getMillis(date));
        }
    }

    /**
     * Tab bar scroll callback; it loads more days only in the direction of travel, so scrolling
     * right near the start does not load the past.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();

        // findFirst/LastCompletelyVisibleItemPosition return -1 when no item is fully visible, for
        // example during layout, so no decision is made then.
        if (lastPos == -1 || firstPos == -1) {
            return;
        }
        // A zero horizontal delta gives no direction.
        if (dx == 0) {
            return;
        }
        if (firstPos <= 4 && dx < 0) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            loadPreviousQuantum();
        }
        if (lastPos >= tabModel.size() - 5 && dx > 0) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            loadNextQuantum();
        }
    }

    /**
     * Tab click: the parent's calendar is moved first, then the pager jumps directly when the tab
     * is at least five items from each edge; near an edge the window is shifted instead and the
     * pager is not moved here.
     */
    public void onItemClick(View view, int pos) {
        if (pos >= tabModel.size() || pos < 0) {
            return;
        }
        getParent().moveCalendar(tabModel.get(pos).getDate());
        if (pos >= 5 && pos <= dates.size() - 6) {
            pager.setCurrentItem(pos, false);
        } else {
            scrollToPage(pos);
        }
    }

    protected int getPositionByDate(String date) {
        return dates.indexOf(date);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The last argument tells the adapter whether this instance is the admin variant; the
        // adapter is created over the still empty dates list.
        this.adapter = new WorkersDateTableAdapter(dates, getChildFragmentManager(), this instanceof AdminDayModeFragment);
        this.tabAdapter = new TabAdapter(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragmentView = inflater.inflate(R.layout.fragment_journal_day, container, false);
        return this.fragmentView;
    }

    /**
     * State is restored before the tab bar and pager are bound so that they are built on the
     * restored lists; the tab bar and calendar button belong to the parent, which getParent casts
     * to BaseJournal.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        this.tabLayout = getParent().getNavigationList();
        this.calendarButton = getParent().getCalendarButton();
        this.tabLayout.setAdapter(this.tabAdapter);
        initPager();
        updateNowText();
    }

    /**
     * Keys here must match those read back in onRestoreState.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("tab", this.tabModel);
        outState.putStringArrayList("dates", this.dates);
        outState.putInt("mode", this.loadingMode);
        outState.putLong("start", this.startDate);
        outState.putLong("end", this.endDate);
        outState.putString("selected_date", this.selectedDate);
    }

    /**
     * A new pager adapter is built because the dates list has just been replaced with the saved
     * one.
     */
    public void onRestoreState(Bundle savedInstanceState) {
        this.tabModel = savedInstanceState.getParcelableArrayList("tab");
        this.dates = savedInstanceState.getStringArrayList("dates");
        this.loadingMode = savedInstanceState.getInt("mode");
        this.startDate = savedInstanceState.getLong("start");
        this.endDate = savedInstanceState.getLong("end");
        this.selectedDate = savedInstanceState.getString("selected_date");
        this.adapter = new WorkersDateTableAdapter(this.dates, getChildFragmentManager(), this instanceof AdminDayModeFragment);
    }

    private void initPager() {
        this.pager = (ViewPager) this.fragmentView.findViewById(R.id.schedule_pager);
        this.pager.setAdapter(this.adapter);
        this.pager.addOnPageChangeListener(new InternalViewPagerListener());
        // Keeps one page on each side of the current page alive.
        this.pager.setOffscreenPageLimit(1);
    }

    protected void update() {
        setupTabLayout();
        isLoading = false;
    }

    public void setDate(String date) {
        this.selectedDate = date;
    }

    /**
     * Does nothing before onActivityCreated has bound the tab bar and pager.
     */
    protected void setSelection(int pos) {
        if (this.tabLayout == null || this.pager == null) {
            return;
        }
        this.tabLayout.initScroll(pos);
        this.pager.setCurrentItem(pos, false);
    }

    /**
     * Positions follow the window arithmetic: after a forward shift the new start is the old end
     * minus 10 days, so old position 45 becomes position 5; after a backward shift the new end is
     * the old start plus 10, so old position 5 becomes size minus 6 (45 of 51). In INIT_LOADING
     * mode selectedDate is the window centre, index 25.
     */
    protected void setupTabLayout() {
        updateAdapters();
        if (selectedDate == null) {
            selectedDate =  DateUtil.createDate(System.currentTimeMillis());
        }

        if (loadingMode == 0) {
            setSelection(dates.indexOf(selectedDate));
        } else if (loadingMode == 1) {
            setSelection(5);
        } else if (loadingMode == 2) {
            setSelection(dates.size() - 6);
        }
    }

    /**
     * Skipped while the fragment is detached, since getChildFragmentManager needs an attached
     * fragment; a new pager adapter is built over the current dates list.
     */
    private void updateAdapters() {
        if (!isAdded()) {
            return;
        }
        tabAdapter.setTabDays(tabModel);
        adapter = new WorkersDateTableAdapter(dates, getChildFragmentManager(), this instanceof AdminDayModeFragment);
        pager.setAdapter(adapter);
    }

    /**
     * Example: a date of 10 March gives a start of 14 February and an end of 4 April (25 days
     * either side), which is 51 dates including both ends.
     */
    protected void initFragmentData(long date) {
        this.selectedDate = DateUtil.createDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.DAY_OF_MONTH, -25);
        this.startDate = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 50);
        this.endDate = calendar.getTimeInMillis();
        this.loadingMode = INIT_LOADING;
        initModel();
    }

    /**
     * New end = old start + 10 days and new start = new end - 50, so the window moves 40 days back
     * and overlaps the old one by 11 days.
     */
    public void loadPreviousQuantum() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.startDate);
        calendar.add(Calendar.DAY_OF_MONTH, 10);
        this.endDate = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, -50);
        this.startDate = calendar.getTimeInMillis();
        this.loadingMode = PAST_LOADING;
        initModel();
    }

    /**
     * New start = old end - 10 days and new end = new start + 50, moving the window 40 days
     * forward with an 11-day overlap.
     */
    protected void loadNextQuantum() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.endDate);
        calendar.add(Calendar.DAY_OF_MONTH, -10);
        this.startDate = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 50);
        this.endDate = calendar.getTimeInMillis();
        this.loadingMode = FUTURE_LOADING;
        initModel();
    }

    private void initModel() {
        this.dates = new ArrayList<>();
        this.tabModel = new ArrayList<>();

        Calendar calendarBegin = Calendar.getInstance();
        calendarBegin.setTimeInMillis(this.startDate);
        // startMonth and endMonth hold day-of-year values, not months.
        int startMonth = calendarBegin.get(Calendar.DAY_OF_YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( this.endDate);
        int endMonth = calendar.get(Calendar.DAY_OF_YEAR);

        // the range crosses a year boundary
        if (endMonth < startMonth) {
            // Example: start on day 354 of a 365-day year and end on day 39 gives endMonth = 404;
            // the loop then sets DAY_OF_YEAR 366 and up, which a lenient Calendar rolls into 1
            // January onward of the next year.
            endMonth += calendarBegin.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        Calendar tempCalendar = Calendar.getInstance();
        for (int i = startMonth; i <= endMonth; i++) {
            // The calendar is reset to startDate on each pass so every day-of-year is applied
            // against the start's year.
            tempCalendar.setTimeInMillis(this.startDate);
            tempCalendar.set( Calendar.DAY_OF_YEAR, i);
            createModelItems(tempCalendar);
        }
    }

    /**
     * Appends to both lists together so that their indices stay aligned.
     */
    private void createModelItems(Calendar calendar) {
        String date = DateUtil.createDate(calendar.getTimeInMillis());

        dates.add(date);
        JournalDay journalDay = new JournalDay(calendar);
        tabModel.add(journalDay);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent carries nothing to apply.
        if (data == null) {
            return;
        }
        // Each request code goes to its own handler; codes are compared independently, so only one
        // matches a given result.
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

    /**
     * Each Bundle in the list is applied exactly like a single created entry.
     */
    private void onMultiEntryCodeReceived(Intent data) {
        ArrayList<Bundle> entries = data.getParcelableArrayListExtra("super");
        for (Bundle bundle: entries) {
            onCreateCodeReceived(bundle);
        }
    }

    private void onCreateCodeReceived(Intent data) {
        int workerId = data.getIntExtra("worker_id", 0);
        // workerId defaults to 0 when absent; the subclass decides whether this result concerns
        // what it shows.
        if (!isFragmentInit(workerId)) {
            return;
        }

        Entry entry = data.getParcelableExtra("entry");
        String date = data.getStringExtra("date");
        // Any entry with the same ID on that date is removed first, so a re-delivered entry
        // replaces its copy instead of being added twice.
        deleteEntry(entry.getID(), date);
        addEntry(entry, workerId, date);
        // Day intensity is updated only in the worker variant and only once the tab list has been
        // built.
        if (!tabModel.isEmpty() && this instanceof WorkerDayModeFragment) {
            updateIntensityFromIntent(data);
        }
    }

    /**
     * Bundle counterpart of the Intent handler above, used for each item of a multi-entry result.
     */
    private void onCreateCodeReceived(Bundle data) {
        int workerId = data.getInt("worker_id", 0);
        if (!isFragmentInit(workerId)) {
            return;
        }

        Entry entry = data.getParcelable("entry");
        String date = data.getString("date");
        deleteEntry(entry.getID(), date);
        addEntry(entry, workerId, date);
        if (!tabModel.isEmpty() && this instanceof WorkerDayModeFragment) {
            updateIntensityFromBundle(data);
        }
    }

    private void onUpdateCodeReceived(Intent data) {
        int workerId = data.getIntExtra("worker_id", 0);
        if (!isFragmentInit(workerId)) {
            return;
        }

        Entry entry = data.getParcelableExtra("entry");
        long entryId = data.getLongExtra("entry_id", 0L);
        String startDate = data.getStringExtra("date");
        String oldDate = data.getStringExtra("old_date");

        // When old_date is present the entry moved days, so it is removed from the old day and
        // added to the new one.
        deleteEntry(entryId, (oldDate == null) ? startDate : oldDate);
        addEntry(entry, workerId, startDate);

        if (!tabModel.isEmpty() && this instanceof WorkerDayModeFragment) {
            updateIntensityFromIntent(data);
        }
    }

    protected void updateIntensityFromIntent(Intent data) {
        String date = data.getStringExtra("date");
        DayCharge dayCharge = data.getParcelableExtra("day_charge");
        DayCharge oldDayCharge = data.getParcelableExtra("old_day_charge");
        String oldDate = data.getStringExtra("old_date");
        updateModels(date, dayCharge, oldDayCharge, oldDate);
    }

    protected void updateIntensityFromBundle(Bundle data) {
        String date = data.getString("date");
        DayCharge dayCharge = data.getParcelable("day_charge");
        DayCharge oldDayCharge = data.getParcelable("old_day_charge");
        String oldDate = data.getString("old_date");
        updateModels(date, dayCharge, oldDayCharge, oldDate);
    }

    /**
     * Refreshes the intensity of the new day and, for a moved entry, of the old day; days outside
     * the window or without a charge are left alone.
     */
    private void updateModels(String date, DayCharge dayCharge, DayCharge oldDayCharge, String oldDate) {
        if (dates.contains(date) && dayCharge != null) {
            tabModel.get(getPositionByDate(date)).setIntensity(dayCharge.getIntensity());
            tabAdapter.notifyItemChanged(getPositionByDate(date));
        }

        if (oldDayCharge != null && oldDate != null && dates.contains(oldDate)) {
            tabModel.get(getPositionByDate(oldDate)).setIntensity(oldDayCharge.getIntensity());
            tabAdapter.notifyItemChanged(getPositionByDate(oldDate));
        }
    }

    private void onDeleteCodeReceived(Intent data) {
        int workerId = data.getIntExtra("worker_id", 0);
        if (!isFragmentInit(workerId)) {
            return;
        }
        long entryId = data.getLongExtra("entry_id", 0L);
        String date = data.getStringExtra("date");
        deleteEntry(entryId, date);
        if (!tabModel.isEmpty() && this instanceof WorkerDayModeFragment) {
            updateIntensityFromIntent(data);
        }
    }

    protected void onScheduleCodeReceived(Intent data) {
        if (dates.isEmpty()) {
            return;
        }
        // Maps each date to an Integer-keyed map of Schedule objects; only dates in the current
        // window are applied.
        HashMap<String, HashMap<Integer, Schedule>> schedule = BeautyUtils.geMap(data);
        for (String date: schedule.keySet()) {
            if (dates.contains(date)) {
                AbsJournalPage page = adapter.getItem(date);
                if (page != null) {
                    page.changeSchedule(schedule.get(date));
                }
                if (tabAdapter.hasIntensity()) {
                    // Only whichever entry the inner map's iterator yields first decides the tab:
                    // an empty schedule gives intensity -1.0, anything else 0.0.
                    Integer key = schedule.get(date).keySet().iterator().next();
                    Schedule schedule1 = schedule.get(date).get(key);
                    int index = dates.indexOf(date);
                    tabModel.get(index).setIntensity(schedule1.isEmpty() ? -1.0f : 0.0f);
                    tabAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Looks first in the adapter's cached map at the date's index and adds to the page found
     * there; failing that, it adds to the current page only if that page's model is initialised.
     */
    protected void addEntry(Entry entry, int workerId, String date) {
        boolean isOutOfZone = false;
        HashMap<String, AbsJournalPage> map = adapter.getCashed(dates.indexOf(date));
        if (map != null) {
            for (String key : map.keySet()) {
                if (date.equals(key)) {
                    AbsJournalPage page = map.get(key);
                    page.addEntry(workerId, entry);
                    isOutOfZone = true;
                    break;
                }
            }
        }
        if (!isOutOfZone) {
            if (!dates.contains(date)) {
                return;
            }

            AbsJournalPage page = adapter.getItem(date);
            if (page == null) {
                return;
            }
            if (page.isModelInit()) {
                page.addEntry(workerId, entry);
            }
        }
    }

    /**
     * Same lookup as addEntry, except a current page gets the deletion without a model check;
     * nothing happens before the pager adapter exists.
     */
    protected void deleteEntry(long id, String date) {
        boolean isOutOfZone = false;
        if (adapter == null) {
            return;
        }
        HashMap<String, AbsJournalPage> map = adapter.getCashed(dates.indexOf(date));
        if (map != null) {
            for (String key : map.keySet()) {
                if (date.equals(key)) {
                    map.get(key).deleteEntry(id);
                    isOutOfZone = true;
                    break;
                }
            }
        }
        if (!isOutOfZone) {
            if (!dates.contains(date)) {
                return;
            }
            AbsJournalPage page = adapter.getItem(date);
            if (page != null) {
                page.deleteEntry(id);
            }
        }
    }

    /**
     * Throws ClassCastException if the parent fragment is not a BaseJournal.
     */
    public BaseJournal getParent() {
        return (BaseJournal) getParentFragment();
    }

    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }

    /**
     * Tells whether a result for the given worker ID should be applied by this fragment.
     */
    protected abstract boolean isFragmentInit(int workerId);

}
