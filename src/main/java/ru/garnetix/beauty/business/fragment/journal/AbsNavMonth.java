/*
 * Drives the journal's month tab bar over a sliding window of 24 consecutive months that begins at
 * startMonth. months holds each month's label and tabMonths the matching JournalMonth, shown
 * through MonthsAdapter in the parent's tab bar. A click selects the month and moves the parent's
 * calendar. Once the fully visible tabs come within five of either end of the window, the window
 * is rebuilt further in that direction. loadingMode tells setupTabLayout which tab to scroll to
 * after a rebuild, and the window, labels, mode and selection are saved and restored across
 * recreation.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.adapter.journal.MonthsAdapter;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.listener.JournalNavigationListener;
import ru.garnetix.beauty.business.model.JournalMonth;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.JournalTabBar;

public abstract class AbsNavMonth extends BaseFragment implements JournalNavigationListener, JournalMode {

    protected static final int INIT_LOADING = 0;
    protected static final int FUTURE_LOADING = 1;
    protected static final int PAST_LOADING = 2;

    /**
     * Set by each window rebuild (INIT, FUTURE or PAST) and read by setupTabLayout to choose the
     * starting scroll position.
     */
    protected int loadingMode;

    protected JournalTabBar tabLayout;
    protected ArrayList<String> months;
    protected String selectedMonth;
    protected MonthsAdapter navAdapter;

    /**
     * startMonth is the first day of the window's first month; endMonth is one month past its last
     * month.
     */
    protected long startMonth;
    protected long endMonth;
    protected ArrayList<JournalMonth> tabMonths = new ArrayList<>();
    protected TextView calendarButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAdapter = new MonthsAdapter(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null)
            restoreState(savedInstanceState);

        if (selectedMonth == null)
            selectedMonth = DateUtil.createMonth(System.currentTimeMillis());

        tabLayout = getParent().getNavigationList();
        tabLayout.setAdapter(navAdapter);
        navAdapter.setHasIntensity(false);
        calendarButton = getParent().getCalendarButton();

        // On a first start with no months, the window is built around now; a restored state only
        // reattaches the saved tabs and scrolls to the selected month.
        if (navAdapter.getItemCount() == 0 && (months == null || months.isEmpty()))
            initFragmentData(System.currentTimeMillis());
        else {
            loadingMode = INIT_LOADING;
            setupTabLayout();
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        startMonth = savedInstanceState.getLong("start", startMonth);
        endMonth = savedInstanceState.getLong("end", endMonth);
        months = savedInstanceState.getStringArrayList("months");
        tabMonths = savedInstanceState.getParcelableArrayList("tab");
        loadingMode = savedInstanceState.getInt("mode");
        selectedMonth = savedInstanceState.getString("selected_month");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("start", startMonth);
        outState.putLong("end", endMonth);
        outState.putStringArrayList("months", months);
        outState.putParcelableArrayList("tab", tabMonths);
        outState.putInt("mode", loadingMode);
        outState.putString("selected_month", selectedMonth);
    }

    @Override
    public void onNavItemClicked(View view, String date, long timeInMillis) {
        selectMonth(date, timeInMillis);
        getParent().moveCalendar(timeInMillis);
    }

    protected void selectMonth(String date, long time) {
        // oldItem is -1 when the current selection lies outside the window, which makes the
        // direction forward for any clicked month.
        int oldItem = months.indexOf(selectedMonth);
        // A month outside the window rebuilds the window 12 months on each side of it.
        if (!months.contains(date)) {
            selectedMonth = date;
            initFragmentData(time);
            return;
        }
        int index = months.indexOf(date);
        // Equal positions count as backward, so the direction is never 0 here.
        int direction = oldItem < index ? 1 : -1;

        // When the window reloads, the clicked month is selected in the new window, or the window
        // is rebuilt around it if it fell out.
        if (checkNeededNewQuantum(tabLayout, direction)) {
            selectedMonth = date;
            if (months.contains(date)) {
                loadingMode = INIT_LOADING;
                setupTabLayout();
            } else {
                initFragmentData(time);
            }
            updateNowText();
            return;
        }

        selectedMonth = months.get(index);
        // Scrolls to the clicked tab with an offset scaled by screen density.
        tabLayout.scrollToTab(index, Beauty.getDensity() * 48);
        updateNowText();
    }

    public BaseJournal getParent() {
        return (BaseJournal) getParentFragment();
    }

    /**
     * Example: with 24 tabs, moving forward while the last fully visible tab is at index 19 or
     * higher (24 − 5) loads the next window. Moving backward while the first is at index 4 or
     * lower loads the previous one. No fully visible tab returns false.
     */
    protected boolean checkNeededNewQuantum(RecyclerView recyclerView, int direction) {
        LinearLayoutManager target = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = target.findFirstCompletelyVisibleItemPosition();
        int lastItem = target.findLastCompletelyVisibleItemPosition();
        if (lastItem == -1 || firstItem == -1)
            return false;

        if (direction == 0)
            return false;

        if (firstItem <= 4 && direction < 0) {
            loadPreviousQuantum();
            return true;
        }

        if (lastItem >= tabMonths.size() - 5 && direction > 0) {
            loadNextQuantum();
            return true;
        }
        return false;
    }

    protected void setupTabLayout() {
        if (navAdapter == null || tabLayout == null)
            return;
        navAdapter.setMonthes(tabMonths);
        if (selectedMonth == null)
            selectedMonth = DateUtil.createDate(System.currentTimeMillis());
        // INIT scrolls to the selected month. FUTURE scrolls to index 5 and PAST to index 18 (24 −
        // 6); after a shift, each of these is the month that used to sit at the window's old edge.
        if (loadingMode == INIT_LOADING)
            tabLayout.initScroll(months.indexOf(selectedMonth));
        else if (loadingMode == FUTURE_LOADING)
            tabLayout.initScroll(5);
        else if (loadingMode == PAST_LOADING)
            tabLayout.initScroll(tabMonths.size() - 6);
    }

    protected void initFragmentData(long time) {
        Calendar current_calendar = Calendar.getInstance();
        current_calendar.setTimeInMillis(time);
        current_calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The window runs from 12 months before the given time to 12 months after it, so that
        // month sits at index 12.
        current_calendar.add(Calendar.MONTH, -12);
        startMonth = current_calendar.getTimeInMillis();
        current_calendar.add(Calendar.MONTH, 24);
        endMonth = current_calendar.getTimeInMillis();
        loadingMode = INIT_LOADING;
        initMonthModel();
        setupTabLayout();
    }

    protected void loadPreviousQuantum() {
        Calendar current_calendar = Calendar.getInstance();
        current_calendar.setTimeInMillis(startMonth);
        current_calendar.set(Calendar.DAY_OF_MONTH, 1);

        // If the window began at month M, the new one covers M−18 through M+5, keeping six months
        // of overlap with the old one.
        current_calendar.add(Calendar.MONTH, 6);
        endMonth = current_calendar.getTimeInMillis();

        current_calendar.add(Calendar.MONTH, -24);
        startMonth = current_calendar.getTimeInMillis();

        loadingMode = PAST_LOADING;
        initMonthModel();
        setupTabLayout();
    }

    protected void loadNextQuantum() {
        Calendar current_calendar = Calendar.getInstance();
        current_calendar.setTimeInMillis(endMonth);
        current_calendar.set(Calendar.DAY_OF_MONTH, 1);

        // If the window ended after month L, the new one starts at L−5, keeping six months of
        // overlap, and runs 24 months from there.
        current_calendar.add(Calendar.MONTH, -6);
        startMonth = current_calendar.getTimeInMillis();

        current_calendar.add(Calendar.MONTH, 24);
        endMonth = current_calendar.getTimeInMillis();

        loadingMode = FUTURE_LOADING;
        initMonthModel();
        setupTabLayout();
    }

    protected void initMonthModel() {
        months = new ArrayList<>();
        tabMonths = new ArrayList<>();
        Calendar current_calendar = Calendar.getInstance();
        int daysCount = 24;
        // Builds daysCount (24) months, each offset from startMonth by its index; labels and
        // models stay index-aligned.
        for (int day = 0; day < daysCount; day++) {
            current_calendar.set(Calendar.DAY_OF_MONTH, 1);
            current_calendar.setTimeInMillis(startMonth);
            current_calendar.add(Calendar.MONTH, day);
            String date = DateUtil.createMonth(current_calendar.getTimeInMillis());
            months.add(date);
            JournalMonth tabMonth = new JournalMonth(current_calendar, date);
            tabMonths.add(tabMonth);
        }
    }


}
