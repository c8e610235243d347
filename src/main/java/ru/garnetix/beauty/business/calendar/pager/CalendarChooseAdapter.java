/*
 * Draws each day cell of the month grid used to pick a date. A cell's colours depend on whether
 * the day is in the shown month, present as a key in the CalendarModel, the checked date, or
 * today. Days present in the model show a bar whose width scales with the DayCharge intensity.
 * Clicks hand the cell's timestamp to the DateClickListener set on the base adapter.
 */
package ru.garnetix.beauty.business.calendar.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.CalendarModel;
import ru.garnetix.beauty.business.model.DayCharge;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CalendarChooseAdapter extends CalendarAdapter {

    // белый цвет
    private final int whiteColor;

    // акцентный
    private final int accentColor;

    // фон
    private final int disableBackground;
    private final int disableTextColor;

    // текст по умолчанию
    private final int defaultTextColor;
    // цвет даты не из этого месяца
    private final int notInMonthColor;

    /**
     * Holder for one cell that also receives that cell's clicks.
     */
    class IntensityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View intensity;
        private final TextView dateText;

        public IntensityViewHolder(View itemView) {
            super(itemView);
            intensity = itemView.findViewById(R.id.worker_day_intensity);

            dateText = (TextView) itemView.findViewById(R.id.day_number);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes straight into datesList; setListener must have been called
            // before the first click.
            listener.onDateClicked(datesList.get(getLayoutPosition()));
        }
    }

    public CalendarChooseAdapter(int month, int year, int startDayOfWeek, CalendarModel model) {
        super(month, year, startDayOfWeek, model);

        whiteColor = Beauty.getClr(R.color.white);
        accentColor = Beauty.getClr(R.color.theme_accent_2);

        disableBackground = Beauty.getClr(R.color.day_non_working_background);
        disableTextColor = Beauty.getClr(R.color.day_non_working_text);
        defaultTextColor = Beauty.getClr(R.color.body_text_1);
        notInMonthColor = Beauty.getClr(R.color.body_text_4);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gridview_item_entry_date, parent, false);
        return new IntensityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds IntensityViewHolder.
        IntensityViewHolder voh = (IntensityViewHolder) holder;

        long dateInMillis = datesList.get(position);

        voh.dateText.setText(String.valueOf(DateUtil.getDayFromDate(dateInMillis)));

        // Every branch sets background, text colour and bar visibility, so a recycled holder keeps
        // nothing from the day it showed before.
        if (DateUtil.getCalendarMonthFromDate(dateInMillis) == month) {
            setupView(dateInMillis, voh);
        } else {
            voh.itemView.setBackgroundColor(whiteColor);
            voh.dateText.setTextColor(notInMonthColor);
            voh.intensity.setVisibility(View.GONE);
        }
    }

    private void setupView(long dateTime, IntensityViewHolder voh) {

        // Model lookups and the checked-date match use the string from DateUtil.createDate, not
        // the timestamp.
        String currentDate = DateUtil.createDate(dateTime);
        if (calendarModel.containsKey(currentDate)) {
            setupEnableDate(voh, currentDate);
        } else {
            setupDisableDate(voh);
        }

        // This runs after the enabled or disabled styling, so the checked colours override that
        // background.
        if (currentDate.equals(calendarModel.getCheckedDate())) {
            voh.itemView.setBackgroundColor(accentColor);
            voh.dateText.setTextColor(whiteColor);
        }
        setupDayText(dateTime, voh, currentDate);
    }

    private void setupDayText(long dateTime, IntensityViewHolder voh, String currentDate) {
        if (currentDate.equals(calendarModel.getCheckedDate())) {
            voh.dateText.setTextColor(whiteColor);
        } else if (dateTime == today) {
            voh.dateText.setTextColor(accentColor);
        }
    }

    private void setupDisableDate(IntensityViewHolder voh) {
        voh.itemView.setBackgroundColor(disableBackground);

        // цвет текста
        voh.dateText.setTextColor(disableTextColor);

        voh.intensity.setVisibility(View.GONE);
    }

    private void setupEnableDate(IntensityViewHolder voh, String dateTime) {
        // цвет текста
        voh.dateText.setTextColor(defaultTextColor);
        voh.itemView.setBackgroundColor(whiteColor);

        DayCharge dc = calendarModel.get(dateTime);

        voh.intensity.setVisibility(View.VISIBLE);
        // Bar width is the cell width times the intensity, e.g. 100 px × 0.5 = 50 px; height is 4
        // scaled by Beauty.getDensity().
        voh.intensity.setLayoutParams(new RelativeLayout.LayoutParams((int) (oneItemWidth * dc.getIntensity()),
                (int) (4 * Beauty.getDensity())));
    }
}
