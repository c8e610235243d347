/*
 * Draws one calendar grid of day cells for a worker and colors each cell from the shared
 * calendarModel and today's date. onBindViewHolder separates days outside the displayed month,
 * which get a plain muted look, from days inside it. setupView styles those in-month days in
 * layers: a working or non-working base first, then the today accent, then the checked-date
 * highlight on top. Colors are resolved once in the constructor. The date list, month, today,
 * inflater, listener and item width are inherited from CalendarAdapter.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.calendar.pager.CalendarAdapter;
import ru.garnetix.beauty.business.model.CalendarModel;
import ru.garnetix.beauty.business.model.DayCharge;
import ru.garnetix.beauty.business.utils.DateUtil;

public class WorkerCalendarAdapter extends CalendarAdapter {

    /**
     * Colors are looked up once here instead of on every bind, because cells are rebound often
     * while scrolling.
     */
    private final int accentColor;
    private final int whiteColor;
    private final int disableBackground;
    private final int disableTextColor;
    private final int defaultTextColor;
    private final int notInMonthColor;


    public WorkerCalendarAdapter(int startYear, int month, int startDay, CalendarModel calendarModel) {
        super(startYear, month, startDay, calendarModel);
        accentColor = Beauty.getClr(R.color.theme_accent_2);
        disableBackground = Beauty.getClr(R.color.day_non_working_background);
        disableTextColor = Beauty.getClr(R.color.day_non_working_text);
        defaultTextColor = Beauty.getClr(R.color.body_text_1);
        notInMonthColor = Beauty.getClr(R.color.body_text_4);
        whiteColor = Beauty.getClr(R.color.white);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gridview_item_calendar_worker_day, parent, false);
        return new IntensityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntensityViewHolder intensityViewHolder = (IntensityViewHolder) holder;

        // datesList holds dates as long values, and each is turned into its day of the month for
        // the cell label.
        long date = datesList.get(position);
        intensityViewHolder.dateText.setText(String.valueOf(DateUtil.getDayFromDate(date)));

        // Cells from neighbouring months reset every property that setupView may change, because a
        // recycled holder can still carry a previous cell's background, bold face or intensity
        // bar.
        if (DateUtil.getCalendarMonthFromDate(date) == month)
            setupView(date, intensityViewHolder);
        else {
            intensityViewHolder.itemView.setBackgroundColor(whiteColor);
            intensityViewHolder.dateText.setTextColor(notInMonthColor);
            intensityViewHolder.separator.setVisibility(View.GONE);
            intensityViewHolder.dateText.setTypeface(createNormal());
            intensityViewHolder.intensity.setVisibility(View.GONE);
        }
    }

    private void setupView(long date, IntensityViewHolder intensityViewHolder) {
        intensityViewHolder.separator.setVisibility(View.VISIBLE);

        String dateString = DateUtil.createDate(date);
        // A date present in calendarModel counts as a working day, and an absent date as
        // non-working. Today styling runs after either base so that its color and bold face win.
        if (calendarModel.containsKey(dateString)) {
            setupEnableDate(intensityViewHolder, dateString);
            setupTodayText(intensityViewHolder, date);
        } else {
            setupDisableDate(intensityViewHolder);
            setupTodayText(intensityViewHolder, date);
        }
        // The checked date is styled last so it overrides the base: accent background, white text
        // and no intensity bar. setupTodayText runs again because the normal typeface set here
        // would otherwise drop today's bold. For example, today when checked ends with white bold
        // text on the accent background.
        if (dateString.equals(calendarModel.getCheckedDate())) {
            intensityViewHolder.itemView.setBackgroundColor(accentColor);
            intensityViewHolder.dateText.setTextColor(whiteColor);
            intensityViewHolder.dateText.setTypeface(createNormal());
            intensityViewHolder.intensity.setVisibility(View.GONE);
            setupTodayText(intensityViewHolder, date);
        }
    }

    private void setupDisableDate(IntensityViewHolder intensityViewHolder) {
        intensityViewHolder.itemView.setBackgroundColor(disableBackground);
        intensityViewHolder.dateText.setTextColor(disableTextColor);
        intensityViewHolder.dateText.setTypeface(createNormal());
        intensityViewHolder.intensity.setVisibility(View.GONE);
    }

    private void setupTodayText(IntensityViewHolder viewHolder, long adapterDate) {
        // Returns for every date except today, matched by exact long equality, so both values must
        // be produced the same way.
        if (adapterDate != today) return;

        String dateString = DateUtil.createDate(adapterDate);
        // Repeats the working-day lookup to pick today's text color: accent for a working day, the
        // disabled color otherwise. The checked and other-month checks below then override it in
        // that order.
        if (calendarModel.containsKey(dateString)) {
            viewHolder.dateText.setTextColor(accentColor);
        } else {
            viewHolder.dateText.setTextColor(disableTextColor);
        }
        if (dateString.equals(calendarModel.getCheckedDate()))
            viewHolder.dateText.setTextColor(whiteColor);

        if (DateUtil.getCalendarMonthFromDate(adapterDate) != month) {
            viewHolder.dateText.setTextColor(notInMonthColor);
        }

        viewHolder.dateText.setTypeface(createBold());
    }

    private void setupEnableDate(IntensityViewHolder intensityViewHolder, String dateString) {
        // Text color and typeface are reset first, because a recycled holder may still have
        // today's bold face or the checked white text.
        intensityViewHolder.dateText.setTextColor(defaultTextColor);
        intensityViewHolder.dateText.setTypeface(createNormal());

        intensityViewHolder.itemView.setBackgroundColor(whiteColor);
        DayCharge dayCharge = calendarModel.get(dateString);
        if (dayCharge == null) {
            intensityViewHolder.intensity.setVisibility(View.GONE);
        } else {
            intensityViewHolder.intensity.setVisibility(View.VISIBLE);
            // The bar width is the inherited oneItemWidth scaled by the day's intensity, and its
            // height is 4 dp converted to pixels. For example, oneItemWidth 120 and intensity 0.25
            // give a bar 30 px wide. A null DayCharge hides the bar instead.
            intensityViewHolder.intensity.setLayoutParams(new RelativeLayout.LayoutParams((int) (oneItemWidth * dayCharge.getIntensity()), (int) (4 * Beauty.getDensity())));
        }
    }

    /**
     * A new Typeface is created on each call.
     */
    private Typeface createNormal() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    private Typeface createBold() {
        return Typeface.create("sans-serif-light", Typeface.BOLD);
    }

    class IntensityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View intensity;
        private final TextView dateText;
        private final View separator;

        public IntensityViewHolder(View itemView) {
            super(itemView);
            intensity = itemView.findViewById(R.id.worker_day_intensity);
            dateText = (TextView) itemView.findViewById(R.id.day_number);
            separator = itemView.findViewById(R.id.separator);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the date itself rather than the position, looked up in datesList by
            // getLayoutPosition.
            listener.onDateClicked(datesList.get(getLayoutPosition()));
        }
    }
}
