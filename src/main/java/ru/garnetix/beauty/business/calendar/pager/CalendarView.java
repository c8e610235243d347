/*
 * A month calendar widget made of a header with arrows and a month title, a weekday strip, and an
 * InfiniteViewPager whose pages cycle through four CalendarAdapter instances. currentDateTime
 * holds the shown month. MonthChangeListener moves it by one month on each page change and refills
 * only the adapter that becomes the new neighbour. Subclasses supply the adapters through
 * createCalendarAdapter, and setupPages must be called after construction to attach them to the
 * pager. Month changes, date clicks and height changes with the header added are passed on to
 * listeners.
 */
package ru.garnetix.beauty.business.calendar.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.CalendarModel;
import ru.garnetix.beauty.business.utils.DateUtil;

public abstract class CalendarView extends LinearLayout implements View.OnClickListener {


    protected int startDayOfWeek;

    /**
     * This constructor only reads the week start; no layout is inflated and no pager, listeners or
     * adapters are created.
     */
    public CalendarView(Context context) {
        super(context);
        startDayOfWeek = Beauty.setStartDayOfWeek();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startDayOfWeek = Beauty.setStartDayOfWeek();

        // view
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_month_calendar, this);
        // Children are taken by index: content holds the month area, the weekday list and the
        // pager at 0, 1 and 2; in the month area, children 0 and 2 get click listeners and child 1
        // is the title.
        LinearLayout content = (LinearLayout) view.getChildAt(0);

        // стрелки и месяца
        monthArea = (RelativeLayout) content.getChildAt(0);

        // Attributes must reach the model before the pager receives it and before
        // setupShowingMonthArea reads the flag; setupAdapters runs last because it writes
        // monthTitle.
        readParams(context, attrs);

        monthTitle = (TextView) monthArea.getChildAt(1);

        // стрелки
        monthArea.getChildAt(0).setOnClickListener(this);
        monthArea.getChildAt(2).setOnClickListener(this);

        // pager
        setupViewPager(content);

        // показ месяца
        setupShowingMonthArea();

        // неделя
        setupWeekList(content, context);

        // 4 месяца
        setupAdapters();
    }

    /**
     * Ring of four adapters indexed by page position modulo NUMBER_OF_PAGES.
     */
    private final ArrayList<CalendarAdapter> datePagerAdapters = new ArrayList<>();


    protected CalendarModel model = new CalendarModel();

    public static final int NUMBER_OF_PAGES = 4;
    // стрелки
    private RelativeLayout monthArea;
    // в центре месяс и год
    private TextView monthTitle;
    // прыгалка
    private InfiniteViewPager monthViewPager;
    // листнер на изменение страницы
    private MonthChangeListener pageChangeListener;

    private CalendarListener calendarListener;

    private HeightChangeListener heightChangeListener;


    /**
     * True while the pager is not idle; arrow clicks are ignored then.
     */
    private boolean isScroll = false;

    private void setupViewPager(LinearLayout content) {
        monthViewPager = (InfiniteViewPager) content.getChildAt(2);
        monthViewPager.setModel(model);
        monthViewPager.setupID();

        // 4 / 2 - 1 = 1 page kept on each side of the current one.
        monthViewPager.setOffscreenPageLimit(NUMBER_OF_PAGES / 2 - 1);
        monthViewPager.setHeightChangeListener(createHeightChangeListener());

        pageChangeListener = new MonthChangeListener();
        monthViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private HeightChangeListener createHeightChangeListener() {
        // Pager heights cover only the grid, so the header height is added to both before passing
        // them on; nothing is sent while no listener is set.
        return (collapsedHeight, expandedHeight) -> {
            if (heightChangeListener != null) {
                heightChangeListener.onHeightChange(collapsedHeight + getHeaderHeight(),
                        expandedHeight + getHeaderHeight());
            }
        };
    }

    private void readParams(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);

        boolean showMonthArea = ta.getBoolean(2, true);
        boolean sixWeek = ta.getBoolean(3, true);
        int itemHeight = (int) ta.getDimension(0, 2.1311653E09F);

        int pagerID = ta.getInteger(1, -1);

        model.setShowMonthArea(showMonthArea);
        model.setSixMonth(sixWeek);
        model.setItemHeight(itemHeight);
        model.setPagerID(pagerID);
        ta.recycle();
    }

    public void setHeightChangeListener(HeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }

    private void setupWeekList(LinearLayout content, Context context) {
        RecyclerView weekList = (RecyclerView) content.getChildAt(1);
        LinearLayoutManager llm = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL,
                false);

        weekList.setLayoutManager(llm);
        weekList.setHasFixedSize(true);

        WeekAdapter adapter = new WeekAdapter(startDayOfWeek);
        weekList.setAdapter(adapter);
    }

    abstract public CalendarAdapter createCalendarAdapter(long dateInMillis);

    private long currentDateTime;

    private void setupAdapters() {
        // Current time with the day set to 1; the time of day is kept.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        currentDateTime = c.getTimeInMillis();

        // calendarListener is still null during construction, so this only sets the title.
        updateDatesParams();

        // создаем 4 адаптера
        CalendarAdapter firstAdapter = createCalendarAdapter(currentDateTime);
        c.add(Calendar.MONTH, 1);
        CalendarAdapter secondAdapter = createCalendarAdapter(c.getTimeInMillis());
        c.add(Calendar.MONTH, 1);
        CalendarAdapter thirdAdapter = createCalendarAdapter(c.getTimeInMillis());
        // After +1 and +1, minus three lands on the month before the current one, so indices 0 to
        // 3 hold the current month, +1, +2 and −1; at the starting page 1000 (1000 % 4 = 0), index
        // 0 is current, 1 is next and 3 is previous.
        c.add(Calendar.MONTH, -3);
        CalendarAdapter fourthAdapter = createCalendarAdapter(c.getTimeInMillis());

        datePagerAdapters.add(firstAdapter);
        datePagerAdapters.add(secondAdapter);
        datePagerAdapters.add(thirdAdapter);
        datePagerAdapters.add(fourthAdapter);
    }

    public void setupPages(MonthPagerAdapter adapter) {
        adapter.setListener(createOnItemListener());

        adapter.setAdapters(datePagerAdapters);
        InfinitePagerAdapter infiniteAdapter = new InfinitePagerAdapter(adapter);
        // Position equals currentPage here, so this fills the current, previous and next adapters
        // around currentDateTime before the pager first asks for pages.
        pageChangeListener.refreshAdapters(pageChangeListener.getCurrentPage());
        monthViewPager.setAdapter(infiniteAdapter);
    }

    public CalendarModel getModel() {
        return model;
    }

    /**
     * Dates inside the shown month change nothing. For an earlier date, currentDateTime is set one
     * month after it and the ring refilled around that, then moving back one page lets
     * MonthChangeListener step to the target month; later dates mirror this. Example: showing
     * March, target in January, set February, then page back to January.
     */
    public void moveToDateTime(long newDateTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentDateTime);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Range start and end keep the time of day of currentDateTime.
        long rangeStart = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        long rangeEnd = c.getTimeInMillis();
        c.setTimeInMillis(newDateTime);
        if (newDateTime < rangeStart) {
            c.add(Calendar.MONTH, 1);
            currentDateTime = c.getTimeInMillis();
            int oldPage = monthViewPager.getCurrentItem();
            pageChangeListener.refreshAdapters(oldPage);
            monthViewPager.setCurrentItem(oldPage - 1);
        } else if (newDateTime > rangeEnd) {
            c.add(Calendar.MONTH, -1);
            currentDateTime = c.getTimeInMillis();
            int oldPage = monthViewPager.getCurrentItem();
            pageChangeListener.refreshAdapters(oldPage);
            monthViewPager.setCurrentItem(oldPage + 1);
        }
    }

    // обновляем данные
    private void updateDatesParams() {
        int month = DateUtil.getCalendarMonthFromDate(currentDateTime);
        int year = DateUtil.getYearFromDate(currentDateTime);
        if (calendarListener != null) {
            calendarListener.onChangeMonth(month, year);
        }
        // The listener hears about the month even when the header is hidden.
        if (!model.isShowMonthArea()) {
            return;
        }

        String monthYear = DateUtil.getFullMonth(month) + " " + year;
        monthTitle.setText(monthYear);
    }

    // прошлый месяц
    public void prevMonth() {
        // Steps from the listener's currentPage rather than the pager's own current item.
        monthViewPager.setCurrentItem(pageChangeListener.getCurrentPage() - 1);
    }

    // следующий месяц
    public void nextMonth() {
        monthViewPager.setCurrentItem(pageChangeListener.getCurrentPage() + 1);
    }

    // показываем или нет месяс год
    private void setupShowingMonthArea() {
        monthArea.setVisibility(model.isShowMonthArea() ? VISIBLE : GONE);
    }

    // задаем слушатель для calendar
    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public DateClickListener createOnItemListener() {
        // Requires setCalendarListener before any date click arrives.
        return date -> calendarListener.onSelectDate(date);
    }

    @Override
    public void onClick(View v) {
        if (isScroll) {
            return;
        }

        int idView = v.getId();

        if (idView == R.id.left_arrow) {
            prevMonth();
        }

        if (idView == R.id.right_arrow) {
            nextMonth();
        }
    }

    public void refreshView() {
        for (CalendarAdapter adapter : datePagerAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands the new model to every adapter and to the pager if it exists; date lists are not
     * rebuilt here.
     */
    public void setModel(CalendarModel model) {
        this.model = model;
        for (CalendarAdapter adapter : datePagerAdapters) {
            adapter.setModel(model);
        }
        if (monthViewPager != null) {
            monthViewPager.setModel(model);
        }
    }

    // листнер для вью пейджер - смена месяца
    public class MonthChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starting virtual position; 1000 % 4 = 0 makes adapter index 0 the first current page and
         * leaves room to swipe backwards.
         */
        private int currentPage = 1000;

        public int getCurrentPage() {
            return currentPage;
        }

        private int getNext(int position) {
            return (position + 1) % NUMBER_OF_PAGES;
        }

        private int getPrevious(int position) {
            return (position + NUMBER_OF_PAGES - 1) % NUMBER_OF_PAGES;
        }

        public int getCurrent(int position) {
            return position % NUMBER_OF_PAGES;
        }

        @Override
        public void onPageSelected(int position) {
            refreshAdapters(position);
            updateDatesParams();
        }

        /**
         * The direction comes from comparing position with the last currentPage; any forward or
         * backward jump, however many pages, counts as one month.
         */
        public void refreshAdapters(int position) {

            CalendarAdapter current = datePagerAdapters.get(getCurrent(position));
            CalendarAdapter prev = datePagerAdapters.get(getPrevious(position));
            CalendarAdapter next = datePagerAdapters.get(getNext(position));

            Calendar c = Calendar.getInstance();

            // Same page: refill current, previous and next around currentDateTime; setupPages and
            // moveToDateTime rely on this.
            if (position == currentPage) { // refresh current page

                // обновляем текущий адаптер
                current.updateAdapter(currentDateTime);

                // обновляем предыдущий адаптер
                c.setTimeInMillis(currentDateTime);
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, -1);
                prev.updateAdapter(c.getTimeInMillis());


                // обновляем адаптер следующего месяца
                c.setTimeInMillis(currentDateTime);
                c.add(Calendar.MONTH, 1);
                next.updateAdapter(c.getTimeInMillis());

            }
            // Example: showing March at page 1000, selecting 1001 moves currentDateTime to April
            // 1st; index 1 already holds April, and index 2 is refilled with May.
            if (position > currentPage) { // перелистнули вперед

                // обновляем адаптер следующего месяца
                c.setTimeInMillis(currentDateTime);
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, 1);
                currentDateTime = c.getTimeInMillis();
                c.add(Calendar.MONTH, 1);
                next.updateAdapter(c.getTimeInMillis());

            }
            if (position < currentPage) { // перелистнули назад

                // обновляем предыдущий адаптер
                c.setTimeInMillis(currentDateTime);
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, -1);
                currentDateTime = c.getTimeInMillis();
                c.add(Calendar.MONTH, -1);
                prev.updateAdapter(c.getTimeInMillis());

            }

            // The pager is resized to the current month's row count before that grid is rebound.
            monthViewPager.setRows(current.getRows());

            current.notifyDataSetChanged();

            // Must come last, since the branches above compare against the previous value.
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int currentPage, float currentPositionOffset, int currentPositionOffsetDistance) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE.
            isScroll = state != 0;
        }
    }

    public int getCurrentHeight() {
        return monthViewPager.getViewHeight() + getHeaderHeight();
    }

    /**
     * Adds the sub-toolbar height, truncated to int, when the month area is shown, plus the
     * button_size dimension.
     */
    private int getHeaderHeight(){
        double height = 0;
        if (model.isShowMonthArea()){
            height += (int) Beauty.getDimen(R.dimen.sub_toolbar_height);
        }
        height += Beauty.getDimen(R.dimen.button_size);
        return (int) height;
    }
}
