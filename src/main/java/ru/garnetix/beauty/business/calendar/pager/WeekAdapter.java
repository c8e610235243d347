/*
 * Adapter for a header row of seven weekday names, starting from a chosen weekday. The names are
 * built once in the constructor by walking a Calendar forward one day at a time from that weekday.
 * Binding then sets the name, colours Saturday and Sunday apart from the other days, and gives
 * each cell a fixed width of one seventh of Beauty.getWidth() and a height from the button_size
 * dimension.
 */
package ru.garnetix.beauty.business.calendar.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.utils.DateUtil;

public class WeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<String> dayNames;
    private final int weekStartDay;

    public WeekAdapter(int weekStartDay) {
        this.weekStartDay = weekStartDay;
        dayNames = getDaysOfWeek(weekStartDay);
    }

    /**
     * Moves to Monday of the current week, then shifts by weekStartDay minus MONDAY days. For
     * Calendar.SUNDAY (1) that is one day back; for MONDAY (2) there is no shift. The next seven
     * days are read in order, so the list always holds seven names.
     */
    protected ArrayList<String> getDaysOfWeek(int weekStartDay) {
        ArrayList<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.add(Calendar.DAY_OF_MONTH, weekStartDay - Calendar.MONDAY);
        Long l = calendar.getTimeInMillis();
        for (int i = 0; i < 7; i++) {
            days.add(DateUtil.getDayName(DateUtil.getWeekDayFromDate(l)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            l = calendar.getTimeInMillis();
        }
        return days;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_week_day, parent, false);
        // Computed once per created holder and stored in it, so every bind of that holder reuses
        // the same width.
        int width = Beauty.getWidth() / 7;
        return new DayViewHolder(view, width);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DayViewHolder day = ((DayViewHolder) holder);
        day.dayName.setText(dayNames.get(position));
        // The colour is chosen by the real weekday shown at this position, counted from weekStartDay.
        int dayOfWeek = ((weekStartDay - Calendar.SUNDAY + position) % 7) + Calendar.SUNDAY;
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            day.dayName.setTextColor(Beauty.getClr(R.color.calendar_failure_text));
        } else {
            day.dayName.setTextColor(Beauty.getClr(R.color.body_text_1));
        }
        // Replaces the cell's layout params on each bind, so this fixed size overrides the size
        // set in the layout XML.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(day.width, (int) Beauty.getDimen(R.dimen.button_size));
        day.linearLayout.setLayoutParams(layoutParams);


    }

    @Override
    public int getItemCount() {
        return dayNames.size();
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearLayout;
        private final TextView dayName;
        private final int width;

        public DayViewHolder(View v, int width) {
            super(v);
            linearLayout = v.findViewById(R.id.layout);
            dayName = v.findViewById(R.id.week_day);
            this.width = width;
        }
    }
}
