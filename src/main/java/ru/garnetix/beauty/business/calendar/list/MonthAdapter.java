/*
 * Binds one month per RecyclerView item. Each item's grid has up to six WeekView rows of DayView
 * cells, filled from the days list. The days list is indexed in parallel with months by position.
 * update must run before the list is shown, since getItemCount reads months. Every cell click
 * reports the cell's DayDescription to the DateClickListener, and the label under the grid shows
 * scheduled current-month days out of the month's length.
 */
package ru.garnetix.beauty.business.calendar.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MonthDescription> months;
    private ArrayList<ArrayList<ArrayList<DayDescription>>> days;
    private final DateClickListener listener;
    /**
     * Two %s slots: the count of scheduled days and the number of days in the month, joined by the
     * out_of string.
     */
    private final String template = "%s " + Beauty.getStr(R.string.out_of) + " %s";

    /**
     * Computed once in the constructor, so later locale changes are not picked up.
     */
    private final boolean isRtl;

    /**
     * Read in each MonthViewHolder constructor, so it affects only holders created after
     * setDayBackgroundResId.
     */
    private int dayBackgroundResId;

    public MonthAdapter(final DateClickListener monthAdapterListener) {
        // Stable ids pair with getItemId, which returns the position.
        setHasStableIds(true);
        listener = monthAdapterListener;
        isRtl = checkForRTL(Locale.getDefault());
    }

    /**
     * Judges direction by the first character of the locale's name written in its own language; an
     * Arabic name starts with an Arabic letter and gives the Arabic right-to-left class.
     */
    private boolean checkForRTL(Locale defaultLocale) {
        byte directionality = Character.getDirectionality(defaultLocale.getDisplayName(defaultLocale).
                charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.view_custom_month_grid, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        final MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
        final MonthDescription monthDescription = months.get(i);
        final ArrayList<ArrayList<DayDescription>> weeks = days.get(i);

        monthViewHolder.title.setText(monthDescription.getDay());

        // Rows past weeks.size() are set to GONE, so months with four or five weeks take less
        // height.
        final int numRows = weeks.size();
        monthViewHolder.grid.setNumRows(numRows);
        Integer workingDays = 0;
        for (int row = 0; row < 6; row++) {
            final WeekView weekRow = (WeekView) monthViewHolder.grid.getChildAt(row);
            weekRow.setVisibility(row < numRows ? View.VISIBLE : View.GONE);
            if (row < numRows) {
                final ArrayList<DayDescription> drs = weeks.get(row);
                for (int i1 = 0; i1 < drs.size(); i1++) {
                    // In right-to-left locales, view i1 shows description 6 - i1, which mirrors a
                    // seven-day row.
                    int col = isRtl ? 6 - i1 : i1;
                    final DayDescription cell = drs.get(col);

                    DayView dayView = (DayView) weekRow.getChildAt(i1);

                    dayView.setDescription(cell);
                    // setDescription does not redraw, so invalidate forces onDraw with the new
                    // data.
                    dayView.invalidate();

                    if (cell.isCurrentMonth() && cell.hasSchedule()) {
                        ++workingDays;
                    }

                    // The listener captures this cell's description and replaces any listener left
                    // on the recycled view.
                    dayView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.handleClick(cell);
                        }
                    });

                }
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthDescription.getDate());
        // For example, 21 scheduled days in a 30-day month gives "21 <out_of> 30".
        String dayStatus = String.format(template, workingDays, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        monthViewHolder.workingDays.setText(dayStatus);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    /**
     * Stores the lists without notifying the RecyclerView; a refresh needs a separate notify call.
     */
    public void update(final ArrayList<ArrayList<ArrayList<DayDescription>>> days, final ArrayList<MonthDescription> months) {
        this.months = months;
        this.days = days;
    }

    public void setDayBackgroundResId(int resId) {
        dayBackgroundResId = resId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Not static, so its constructor can read the adapter's dayBackgroundResId.
     */
    class MonthViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView workingDays;
        private final CalendarGridView grid;

        public MonthViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            workingDays = (TextView) itemView.findViewById(R.id.working_days);
            grid = (CalendarGridView) itemView.findViewById(R.id.calendar_grid);
            grid.setDayBackground(dayBackgroundResId);
        }
    }
}
