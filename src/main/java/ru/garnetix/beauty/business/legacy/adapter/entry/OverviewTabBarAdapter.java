/*
 * Draws a strip of day tabs. Each tab shows the weekday name, day number and month name, plus four
 * indicators for night, morning, day and evening. setTabDays swaps in the day list and redraws.
 * Clicks pass the tab position to the caller's listener, and the adapter keeps no selection of its
 * own. Text colours depend on whether the day is a weekend, whether it is today, and whether the
 * app's dark theme is on.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.GlobalScope;
import ru.garnetix.beauty.business.legacy.R;

public class OverviewTabBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;

    /**
     * Starts empty, so the bar shows no tabs until setTabDays supplies days.
     */
    private ArrayList<OverviewDay> tabDays = new ArrayList<>();

    /**
     * Midnight of the moment the adapter is built. It is not refreshed, so if the adapter outlives
     * that date, the "today" highlight stays on the old day.
     */
    private final Long now = DateUtil.resetTimeToMidnight(System.currentTimeMillis());

    public OverviewTabBarAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setTabDays(ArrayList<OverviewDay> oDays) {
        this.tabDays = oDays;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_overview_day_tab, parent, false);
        return new OverviewDayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OverviewDayHolder dayHolder = (OverviewDayHolder) holder;
        OverviewDay day = tabDays.get(position);

        setupDayNameTextColor(day, dayHolder);

        dayHolder.dayName.setText(DateUtil.getDayName(day.getDayOfWeek()));
        dayHolder.dayNumber.setText(String.valueOf(day.getDayNumber()));
        dayHolder.month.setText(DateUtil.getMonthName(day.getMonth()));
        setupDayTimesVisibility(dayHolder, day);
    }

    private void setupDayNameTextColor(OverviewDay day, OverviewDayHolder holder) {
        // Day-of-week values 1 and 7 get the red name and all others gray. Each branch sets a
        // colour explicitly because holders are recycled, and an unset tab would keep the previous
        // day's colour.
        if (day.getDayOfWeek() != 1 && day.getDayOfWeek() != 7)
            holder.dayName.setTextColor(Beauty.getClr(R.color.gray_2));
        else
            holder.dayName.setTextColor(Beauty.getClr(R.color.red));

        // The month colour is read from the theme on every bind, so the tabs follow a theme change
        // once they are rebound.
        holder.month.setTextColor(Beauty.getClr(GlobalScope.isDarkAppThemeOn() ? R.color.white : R.color.black));

        // A tab counts as today only when its date holds exactly the same millisecond value as
        // now, that is, the same midnight reset.
        if (day.getDate() == now)
            holder.dayNumber.setTextColor(Beauty.getClr(R.color.blue));
        else
            holder.dayNumber.setTextColor(Beauty.getClr(GlobalScope.isDarkAppThemeOn() ? R.color.white : R.color.black));
    }

    /**
     * Every indicator gets one of two backgrounds on every bind: green when the day has that
     * period, otherwise the reserved background. This way a recycled tab never keeps stale
     * indicators.
     */
    private void setupDayTimesVisibility(OverviewDayHolder holder, OverviewDay day) {
        // фон закраски всех четырех рядов
        holder.night.setBackground(Beauty.getImage(day.hasNight() ?
                R.drawable.background_circle_green : R.drawable.bckg_round_day_resereved));
        holder.morning.setBackground(Beauty.getImage(day.hasMorning() ?
                R.drawable.background_circle_green : R.drawable.bckg_round_day_resereved));
        holder.day.setBackground(Beauty.getImage(day.hasDay() ?
                R.drawable.background_circle_green : R.drawable.bckg_round_day_resereved));
        holder.evening.setBackground(Beauty.getImage(day.hasEvening() ?
                R.drawable.background_circle_green : R.drawable.bckg_round_day_resereved));
    }

    @Override
    public int getItemCount() {
        return tabDays.size();
    }

    class OverviewDayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView dayName;
        private final TextView dayNumber;
        private final TextView month;
        private final View night;
        private final View morning;
        private final View day;
        private final View evening;

        OverviewDayHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            dayName = view.findViewById(R.id.entry_day_name);
            dayNumber = view.findViewById(R.id.entry_day);
            month = view.findViewById(R.id.month_text);
            night = view.findViewById(R.id.night);
            morning = view.findViewById(R.id.morning);
            day = view.findViewById(R.id.day);
            evening = view.findViewById(R.id.evening);
        }

        @Override
        public void onClick(final View v) {
            // Forwards the raw adapter position. What the click means is up to the listener.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
