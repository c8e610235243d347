/*
 * Drives a horizontally scrolling month tab bar over a sliding 36-month window. initFragmentData,
 * loadPreviousQuantum and loadNextQuantum each recompute startMonth and endMonth and record a
 * loadingMode. They then rebuild the parallel months and tabMonths lists in initMonthModel, and
 * setupTabLayout hands the tabs to the adapter and scrolls to a position chosen by that mode. Tab
 * clicks come back through onNavItemClicked into selectMonth, which either builds a fresh window,
 * shifts the window when the bar is near an edge, or just scrolls to the tab. The window, lists,
 * mode and selection survive recreation through onSaveInstanceState and restoreState.
 */
package ru.garnetix.beauty.business.fragment.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.journal.MonthsAdapter;
import ru.garnetix.beauty.business.listener.JournalNavigationListener;
import ru.garnetix.beauty.business.model.JournalMonth;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.JournalTabBar;

public abstract class AbsNavMonth extends AbsSchedule implements JournalNavigationListener {

    protected static final int INIT_LOADING = 0; //инициализируем фрагмент
    protected static final int FUTURE_LOADING = 1; //подгружаем данные в будющем
    /**
     * Set by loadPreviousQuantum; tells setupTabLayout to scroll to the tab where the previous
     * window began.
     */
    protected static final int PAST_LOADING = 2;

    protected MonthsAdapter navAdapter; //адаптер навигации

    protected JournalTabBar tabLayout; //навигация по месяцам

    // модели данных
    protected ArrayList<JournalMonth> tabMonths = new ArrayList<>(); //модель для табов (содержит название и дату)

    /**
     * Same order and size as tabMonths, so an index found here with indexOf is also a tab
     * position.
     */
    protected ArrayList<String> months; //модель для таблицы (только название месяца)

    //все для навигации
    protected String selectedMonth; //названи текущего месяца

    /**
     * One of the three *_LOADING values; read only by setupTabLayout to choose the starting scroll
     * position.
     */
    protected int loadingMode; //режим загрузки

    /**
     * First day of the window's first month; the window spans 36 months from here.
     */
    protected long startMonth; //начальная дата запроса
    /**
     * 36 months after startMonth, one month past the last tab; loadNextQuantum shifts the window
     * from this value.
     */
    protected long endMonth; //конечная дата запроса

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAdapter = new MonthsAdapter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // restoreState runs before the null check below, so a restored selection wins over the
        // current-month default.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        if (selectedMonth == null) {
            selectedMonth = DateUtil.createMonth(System.currentTimeMillis());
        }

        // Widest month name in pixels, measured once so every tab gets the same fixed width.
        final int textSize = getMaxMonthLength();

        tabLayout = getTabLayout();
        tabLayout.setAdapter(navAdapter);
        navAdapter.setHasIntensity(false);
        navAdapter.setQuad(false);
        navAdapter.setCustomWidth(textSize + 20);

        // A fresh fragment builds a window around now; an adapter that still has items, or a
        // restored months list, is only re-bound.
        if (navAdapter.getItemCount() == 0 && months == null) {
            initFragmentData(System.currentTimeMillis());
        } else {
            setupTabLayout();

        }

    }

    public abstract JournalTabBar getTabLayout();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("start_month", startMonth);
        outState.putLong("end_month", endMonth);
        outState.putStringArrayList("months", months);
        outState.putParcelableArrayList("tab", tabMonths);
        outState.putInt("mode", loadingMode);
        outState.putString("selected_month", selectedMonth);
    }


    /**
     * Reads the keys written by onSaveInstanceState; called from onActivityCreated only when a
     * saved bundle exists.
     */
    public void restoreState(Bundle savedInstanceState) {
        startMonth = savedInstanceState.getLong("start_month");
        endMonth = savedInstanceState.getLong("end_month");
        months = savedInstanceState.getStringArrayList("months");
        tabMonths = savedInstanceState.getParcelableArrayList("tab");
        loadingMode = savedInstanceState.getInt("mode");
        selectedMonth = savedInstanceState.getString("selected_month");
    }


    // процедура проверки на нажатие клавиши селекта
    @Override
    public void onNavItemClicked(View view, String month, long millis) {
        selectMonth(month, millis);
    }

    // находим самый максимальный месяц
    private int getMaxMonthLength() {
        // Inflates an unattached copy of the tab layout and measures each of the twelve full month
        // names with unspecified (0, 0) measure specs, keeping the largest width.
        View monthView = View.inflate(getContext(), R.layout.view_month_tab_ext, null);
        TextView monthName = (TextView) monthView.findViewById(R.id.month_name);
        int textSize = 0;
        for (int i = 0; i < 12; i++) {
            monthName.setText(DateUtil.getFullMonth(i));
            monthName.measure(0, 0);
            if (monthName.getMeasuredWidth() > textSize) {
                textSize = monthName.getMeasuredWidth();
            }
        }
        return textSize;
    }

    // выбор месяца
    protected void selectMonth(String calendar, long millis) {
        // Taken before selectedMonth changes, so comparing it with the new index gives the scroll
        // direction.
        final int last = months.indexOf(selectedMonth);
        // A month outside the window rebuilds the window from millis instead of scrolling.
        if (!months.contains(calendar)) {
            initFragmentData(millis);
            return;
        }


        int index = months.indexOf(calendar);

        // A later tab gives direction 1, an earlier or the same tab gives -1; if this triggers a
        // reload, the window and scroll are reset and the selection is left as it was.
        if (checkNeededNewQuantum(tabLayout, last < index ? 1 : -1)) {
            return;
        } // для удобсва расширим область скрола

        selectedMonth = months.get(index);
        // The 48dp offset is converted to pixels with the screen density.
        tabLayout.scrollToTab(index, 48 * Beauty.getDensity());
    }

    // функция проверяет напрвление и если выходим за границы диаппазона
    // загружаем новые месца
    protected boolean checkNeededNewQuantum(RecyclerView dayList, int direction) {

        // Assumes a LinearLayoutManager; only completely visible tabs count.
        LinearLayoutManager layout = (LinearLayoutManager) dayList.getLayoutManager();
        int startScroll = layout.findFirstCompletelyVisibleItemPosition();
        int endScroll = layout.findLastCompletelyVisibleItemPosition();

        // -1 means no tab is fully visible yet, for example before layout, so no reload is
        // attempted.
        if (endScroll == -1 || startScroll == -1) {
            return false;
        }

        if (direction == 0) {
            return false;
        }

        // Reload within five tabs of either end: with 36 tabs, a first visible position of 0 to 4
        // going left, or a last visible position of 31 to 35 going right.
        if (startScroll <= 4 && direction < 0) {
            loadPreviousQuantum();
            return true;
        }

        if (endScroll >= tabMonths.size() - 5 && direction > 0) {
            loadNextQuantum();
            return true;
        }

        return false;
    }

    // устанавливаем данные навигации и позицию скрола
    protected void setupTabLayout() {
        navAdapter.setMonthes(tabMonths);

        if (selectedMonth == null) {
            selectedMonth = DateUtil.createDate(System.currentTimeMillis());
        }

        // INIT scrolls to the selected month; FUTURE goes to tab 0, which is the old window's tab
        // 30; PAST goes to tab 30 (36 minus 6), which is the old window's first tab.
        if (loadingMode == INIT_LOADING) {
            tabLayout.initScroll(months.indexOf(selectedMonth));
        } else if (loadingMode == FUTURE_LOADING) {
            tabLayout.initScroll(0);
        } else if (loadingMode == PAST_LOADING) {
            tabLayout.initScroll(tabMonths.size() - 6);
        }
    }

    // функция вызываемая при иничиализации меняем текущий диапозон
    protected void initFragmentData(long time) {
        final Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(time);
        // Day 1 keeps the later month additions from rolling over at the end of short months.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // For a time in month M the window covers months M-12 through M+23, so M sits at tab 12.
        calendar.add(Calendar.MONTH, -12);
        startMonth = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 36);
        endMonth = calendar.getTimeInMillis();
        loadingMode = INIT_LOADING;
        initMonthModel();
        setupTabLayout();

    }

    // функция вызывается при выходе за левую границу диапозона
    protected void loadPreviousQuantum() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // New end is old start plus 6 and new start is that minus 36, so the window moves 30
        // months back and its last 6 months overlap the old window's first 6.
        calendar.add(Calendar.MONTH, 6);
        endMonth = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, -36);
        startMonth = calendar.getTimeInMillis();
        loadingMode = PAST_LOADING;
        initMonthModel();
        setupTabLayout();


    }

    // функция вызывается при выходе за правую границу
    protected void loadNextQuantum() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // New start is old end minus 6, which is the old window's tab 30; the window again spans
        // 36 months, so 6 months overlap.
        calendar.add(Calendar.MONTH, -6);
        startMonth = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 36);
        endMonth = calendar.getTimeInMillis();
        loadingMode = FUTURE_LOADING;
        initMonthModel();
        setupTabLayout();


    }

    // Инициализация моделей данных
    protected void initMonthModel() {
        months = new ArrayList<>();
        tabMonths = new ArrayList<>();
        final Calendar calendar = Calendar.getInstance();
        // Each month is computed from startMonth plus i rather than by stepping a running
        // calendar; indexOf lookups in selectMonth find the first tab with a matching name.
        for (int i = 0; i < 36; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.setTimeInMillis(startMonth);
            calendar.add(Calendar.MONTH, i);

            String monthName = DateUtil.createMonth(calendar.getTimeInMillis());

            months.add(monthName);
            tabMonths.add(new JournalMonth(calendar, monthName));
        }
    }
}
