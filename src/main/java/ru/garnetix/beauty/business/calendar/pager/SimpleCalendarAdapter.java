/*
 * Grid adapter with one cell per entry of the inherited datesList. It shows the day-of-month
 * number only for dates in the adapter's own month and leaves spill-over dates from neighbouring
 * months blank. Saturday and Sunday cells use the weekend colour and other days the body text
 * colour, both resolved once in the constructor. Tapping any cell, including a blank one, passes
 * that cell's date to the inherited listener.
 */
package ru.garnetix.beauty.business.calendar.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.CalendarModel;
import ru.garnetix.beauty.business.utils.DateUtil;

public class SimpleCalendarAdapter extends CalendarAdapter {

    private final int weekendColor;
    private final int dayColor;

    public SimpleCalendarAdapter(int startDay, int month, int weekStartDayIndex, CalendarModel model) {
        super(startDay, month, weekStartDayIndex, model);
        weekendColor = Beauty.getClr(R.color.calendar_failure_text);
        dayColor = Beauty.getClr(R.color.body_text_1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gridview_item_simple_date, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Long date = datesList.get(position);
        final DayViewHolder day = ((DayViewHolder) holder);

        final int weekDay = DateUtil.getWeekDayFromDate(date);
        // The colour is set on every bind, blank cells included, so a recycled holder never keeps
        // the previous date's colour.
        day.date.setTextColor(weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY ? weekendColor : dayColor);

        final int cmonth = DateUtil.getCalendarMonthFromDate(date);
        // Dates whose month differs from this adapter's month get an empty label but still take up
        // a grid cell.
        if (cmonth == month) {
            day.date.setText(String.valueOf(DateUtil.getDayFromDate(date)));
        } else day.date.setText("");
    }


    @Override
    public int getItemCount() {
        return datesList.size();
    }

    protected class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView date;


        public DayViewHolder(View v) {
            super(v);
            date = v.findViewById(R.id.day_number);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition maps the tapped view back to its datesList entry, so blank cells
            // report their hidden date as well.
            listener.onDateClicked(datesList.get(getLayoutPosition()));
        }
    }
}
