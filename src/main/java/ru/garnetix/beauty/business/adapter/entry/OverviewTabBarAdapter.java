/*
 * Shows a horizontal strip of day tabs, one per OverviewDay, with the weekday name, day number and
 * month. Each tab also has four time-of-day markers whose background shows whether that part of
 * the day is free or reserved. Text colours depend on whether the day is a weekend and whether it
 * is today. setTabDays replaces the whole list and rebinds every tab, and a tap on a tab is passed
 * to the SimpleItemClickListener with the tab's adapter position.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.OverviewDay;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * Адаптер отображения дней в верхней части экрана Обзор
 */
public class OverviewTabBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<OverviewDay> tabDays = new ArrayList<>();
    /**
     * Computed once, when the adapter is built, from the current clock through
     * DateUtil.resetTimeToMidnight. The today highlight therefore follows the day the adapter was
     * created, not the day a tab is bound.
     */
    private final Long now = DateUtil.resetTimeToMidnight(System.currentTimeMillis());
    private final SimpleItemClickListener listener;

    public OverviewTabBarAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setTabDays(ArrayList<OverviewDay> input) {

        // Keeps the caller's list reference without copying it, so later changes the caller makes
        // to that list appear after the next rebind.
        tabDays = input;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_overview_day_tab, parent, false);
        return new OverviewDayHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates OverviewDayHolder.
        OverviewDayHolder overviewDayHolder = (OverviewDayHolder) holder;

        OverviewDay day = tabDays.get(position);

        // Colours are set on every bind because holders are recycled; without this a reused tab
        // would keep the previous day's colours.
        setupDayNameTextColor(day, overviewDayHolder);

        overviewDayHolder.dayName.setText(DateUtil.getDayName(day.getDayOfWeek()));
        overviewDayHolder.dayNumber.setText(String.valueOf(day.getDayNumber()));
        overviewDayHolder.month.setText(DateUtil.getMonthName(day.getMonth()));

        setupDayTimesVisibility(overviewDayHolder, day);

    }

    /**
     * Метод установки цветов для дней недели и для целой даты
     * работает так: если выходные дни- значит 1 цвет. Дня недели обычные 2 цвет.
     * Если дата равна текущей дате, тогда ее отображаем другим цветом (3)
     */
    private void setupDayNameTextColor(OverviewDay day, OverviewDayHolder overviewDayHolder) {

        // Expects getDayOfWeek in Calendar numbering, so a value of 7 (SATURDAY) or 1 (SUNDAY)
        // gets the weekend colour and 2 to 6 get the ordinary colour.
        if ((day.getDayOfWeek() == Calendar.SUNDAY) || (day.getDayOfWeek() == Calendar.SATURDAY)) {
            overviewDayHolder.dayName.setTextColor(Beauty.getClr(R.color.online_status_color));
        } else {
            overviewDayHolder.dayName.setTextColor(Beauty.getClr(R.color.body_text_2));
        }

        overviewDayHolder.month.setTextColor(Beauty.getClr(R.color.body_text_1));

        // Only the day number is highlighted for today; the weekday name keeps its weekend or
        // weekday colour.
        if (day.getDate() == now) {
            overviewDayHolder.dayNumber.setTextColor(Beauty.getClr(R.color.theme_accent_2));
        } else {
            overviewDayHolder.dayNumber.setTextColor(Beauty.getClr(R.color.body_text_1));
        }

    }

    /**
     * Each of the four markers follows the same rule: true gives the free drawable and false gives
     * the reserved one. The evening test is written the other way round but maps the same way.
     */
    private void setupDayTimesVisibility(OverviewDayHolder overviewDayHolder, OverviewDay day) {

        if (day.hasNight()) {
            overviewDayHolder.night.setBackground(Beauty.getImage(R.drawable.bckg_round_day_free));
        } else {
            overviewDayHolder.night.setBackground(Beauty.getImage(R.drawable.bckg_round_day_resereved));
        }

        if (day.hasMoring()) {
            overviewDayHolder.morning.setBackground(Beauty.getImage(R.drawable.bckg_round_day_free));
        } else {
            overviewDayHolder.morning.setBackground(Beauty.getImage(R.drawable.bckg_round_day_resereved));
        }

        if (day.hasDay()) {
            overviewDayHolder.day.setBackground(Beauty.getImage(R.drawable.bckg_round_day_free));
        } else {
            overviewDayHolder.day.setBackground(Beauty.getImage(R.drawable.bckg_round_day_resereved));
        }

        if (!day.hasEvening()) {
            overviewDayHolder.evening.setBackground(Beauty.getImage(R.drawable.bckg_round_day_resereved));
        } else {
            overviewDayHolder.evening.setBackground(Beauty.getImage(R.drawable.bckg_round_day_free));
        }

    }

    @Override
    public int getItemCount() {
        return tabDays.size();
    }

    class OverviewDayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView dayName, month, dayNumber;
        private final View night, day, morning, evening;

        OverviewDayHolder(View itemView) {

            super(itemView);
            itemView.setOnClickListener(this);
            dayName = itemView.findViewById(R.id.entry_day_name);
            dayNumber = itemView.findViewById(R.id.entry_day);
            month = itemView.findViewById(R.id.month_text);

            night = itemView.findViewById(R.id.night);
            morning = itemView.findViewById(R.id.morning);
            day = itemView.findViewById(R.id.day);
            evening = itemView.findViewById(R.id.evening);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition can be RecyclerView.NO_POSITION while the item is being removed,
            // and it is passed on unchanged.
            listener.onItemClick(v, getAdapterPosition());

        }
    }
}
