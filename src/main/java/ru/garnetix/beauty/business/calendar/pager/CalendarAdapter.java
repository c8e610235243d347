/*
 * Builds and holds the ordered list of day timestamps for one month grid of seven columns, for
 * RecyclerView subclasses that draw the cells. The constructor and updateAdapter both rebuild the
 * list through generateDaysOfMonth. That method fills it in order: leading days of the previous
 * month back to the configured first weekday, each day of the month at midnight, then trailing
 * days of the next month until the week closes. When the model asks for six weeks, it pads the
 * list further. rows is the list size divided by 7, and the view reads it to size the pager.
 */
package ru.garnetix.beauty.business.calendar.pager;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.model.CalendarModel;
import ru.garnetix.beauty.business.utils.DateUtil;

abstract public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Order matters here: calendarModel, startDayOfWeek, month and year must all be set before
     * generateDaysOfMonth runs, because it reads all four.
     */
    public CalendarAdapter(int month, int year, int startDayOfWeek, CalendarModel model) {

        setHasStableIds(true);
        calendarModel = model;

        inflater = LayoutInflater.from(Beauty.getAppContext());
        this.startDayOfWeek = startDayOfWeek;
        this.month = month;
        this.year = year;
        // Cell width is Beauty.getWidth() split into seven columns; subclasses scale per-day bars
        // from it.
        oneItemWidth = Beauty.getWidth() / 7;
        datesList = generateDaysOfMonth();
        today = DateUtil.createToday();

        // Integer division of the cell count, e.g. 35 cells give 5 rows.
        rows = datesList.size() / 7;
    }

    public int getRows() {
        return rows;
    }


    /**
     * Only the month and year of date are used; the list is regenerated, rows recomputed and the
     * whole grid rebound.
     */
    public void updateAdapter(long date) {
        month = DateUtil.getCalendarMonthFromDate(date);
        year = DateUtil.getYearFromDate(date);
        datesList = generateDaysOfMonth();
        rows = datesList.size() / 7;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datesList.size();
    }

    protected CalendarModel calendarModel;
    protected DateClickListener listener;
    protected final LayoutInflater inflater;

    protected int startDayOfWeek;

    /**
     * month follows the Calendar.MONTH convention, since it is passed straight to Calendar.set.
     */
    protected int month, year;
    protected final int oneItemWidth;

    protected ArrayList<Long> datesList;
    private int rows;
    // сегодня
    protected long today;

    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the datesList field as it goes and returns that same list; the helpers below append
     * to it in turn and share one Calendar, each resetting its time first.
     */
    private ArrayList<Long> generateDaysOfMonth() {
        datesList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // Zeroing hours, minutes, seconds and milliseconds makes every generated timestamp fall at
        // midnight of its day.
        calendar.set(year, month, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        // начала месяца
        Long beginMonthTime = calendar.getTimeInMillis();

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // конец месяца
        Long endMonthTime = calendar.getTimeInMillis();

        // найти начало недели
        addEndOfPrevious(beginMonthTime, calendar);

        // добавляем текущий месяц
        addCurrent(calendar, endMonthTime, beginMonthTime);

        // добавляем начало следующего месяца
        addStartOfNextMonth(endMonthTime, calendar);

        if (calendarModel.isSixMonth()) {
            // 6 недель
            addSixWeek(calendar);
        }

        return datesList;
    }

    // добавляем дни предыдущего месяца до начала недели
    private void addEndOfPrevious(Long beginMonthTime, Calendar calendar) {
        calendar.setTimeInMillis(beginMonthTime);

        // Example with startDayOfWeek 2: if the 1st has weekday value 4, the loop runs i=4 (2 days
        // back), i=3 (1 day back) and stops at i=2 (offset 0), adding two leading days.
        int dayOfWeekInMillis = DateUtil.getWeekDayFromDate(beginMonthTime);

        // A weekday value below the start day is shifted a week forward; with start 2 and value 1
        // it becomes 8, so six leading days are added before the offset reaches 0.
        if (dayOfWeekInMillis < startDayOfWeek) {
            dayOfWeekInMillis += 7;
        }

        for (int i = dayOfWeekInMillis; i > 0; i--) {

            calendar.setTimeInMillis(beginMonthTime);
            calendar.add(Calendar.DAY_OF_MONTH,
                    -(i - startDayOfWeek));

            Long time = calendar.getTimeInMillis();

            // остановка
            if (time >= beginMonthTime) {
                break;
            }

            datesList.add(time);
        }
    }

    // текущий месяц
    private void addCurrent(Calendar calendar, Long endMonthTime, long beginMonthTime) {

        calendar.setTimeInMillis(endMonthTime);
        // The day-of-month of the last day is the month length.
        int daysInMonth = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(beginMonthTime);
        for (int i = 1; i <= daysInMonth; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            datesList.add(calendar.getTimeInMillis());
        }
    }

    // добавляет дни следующего месяца до конца недели
    private void addStartOfNextMonth(Long endMonthTime, Calendar calendar) {

        calendar.setTimeInMillis(endMonthTime);

        // The week closes on the weekday just before startDayOfWeek, with 0 wrapped round to 7.
        int sunday = startDayOfWeek - 1;

        if (sunday == 0) {
            sunday = 7;
        }

        int dayOfWeek = DateUtil.getWeekDayFromDate(endMonthTime);
        calendar.setTimeInMillis(dayOfWeek);

        // Appends days after the month end one at a time until one lands on that closing weekday;
        // if the last day of the month already does, nothing is added.
        if (dayOfWeek != sunday) {
            long dayMillis;
            int daysToAdd = 1;
            do {
                calendar.setTimeInMillis(endMonthTime);
                calendar.add(Calendar.DAY_OF_MONTH, daysToAdd);
                dayMillis = calendar.getTimeInMillis();
                datesList.add(dayMillis);
                daysToAdd++;
                dayOfWeek = DateUtil.getWeekDayFromDate(dayMillis);
            } while (dayOfWeek != sunday);
        }
    }

    // Добвляем недели, чтоб получилось 6
    private void addSixWeek(Calendar calendar) {
        int itemCount = datesList.size();
        int weekCount = itemCount / 7;
        // Example: 35 cells are 5 weeks, so 7 more days follow the last cell; 42 cells add none.
        int countForAdd = (6 - weekCount) * 7;
        calendar.setTimeInMillis(datesList.get(itemCount - 1));
        for (int i = 1; i <= countForAdd; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Long dayMillis = calendar.getTimeInMillis();
            datesList.add(dayMillis);
        }
    }

    public void setModel(CalendarModel model) {
        this.calendarModel = model;
    }
}
