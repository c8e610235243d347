/*
 * Shows a horizontal row of day tabs, each with the weekday name, day number and month. Weekend
 * names and today's number are colored apart, and an optional bar shows the day's intensity.
 * setTabDays replaces the list and redraws; setHasIntensity only stores the flag, which takes
 * effect at the next bind. Today is fixed at midnight of the moment the adapter is built, and a
 * tab is highlighted only if its date equals that value. Taps report the tab's adapter position to
 * the supplied listener.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.JournalDay;
import ru.garnetix.beauty.business.utils.DateUtil;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SimpleItemClickListener listener;

    private boolean hasIntensity;

    /**
     * Midnight of the creation day, computed by DateUtil. An adapter kept past midnight still
     * highlights the earlier day.
     */
    private final Long now = DateUtil.resetTimeToMidnight(System.currentTimeMillis());

    private List<JournalDay> tabDays = new ArrayList<>();

    public TabAdapter(final SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.view_day_tab, parent, false);
        return new ViewHolderTab(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        final ViewHolderTab viewHolderTab = (ViewHolderTab) holder;
        final JournalDay journalDay = tabDays.get(position);
        final float intensity = journalDay.getIntensity();

        // Without intensity, the tab uses the selector drawable. With intensity, setupIntensity
        // sets a plain background color in its place.
        if (hasIntensity)
            setupIntensity(intensity, viewHolderTab);
        else {
            viewHolderTab.itemView.setBackgroundResource(R.drawable.tab_selector);
        }

        setupDayNameTextColor(journalDay, viewHolderTab);

        viewHolderTab.dayName.setText(DateUtil.getDayName(journalDay.getDayOfWeek()));
        viewHolderTab.dayNumber.setText(String.valueOf(journalDay.getDayNumber()));
        viewHolderTab.month.setText(DateUtil.getMonthName(journalDay.getMonth()));

    }

    private void setupDayNameTextColor(final JournalDay journalDay,
                                       final ViewHolderTab viewHolderTab) {
        // Compared against Calendar constants, so getDayOfWeek has to use Calendar's numbering,
        // Sunday 1 through Saturday 7.
        if (journalDay.getDayOfWeek() == Calendar.SATURDAY || journalDay.getDayOfWeek() == Calendar.SUNDAY) {
            viewHolderTab.dayName.setTextColor(Beauty.getClr(R.color.online_status_color));
        } else {
            viewHolderTab.dayName.setTextColor(Beauty.getClr(R.color.body_text_2));
        }

        // Every color is set on each bind so a recycled tab never keeps the weekend or accent
        // color of a day it showed before.
        viewHolderTab.month.setTextColor(Beauty.getClr(R.color.body_text_1));
        if (journalDay.getDate() == now) {
            viewHolderTab.dayNumber.setTextColor(Beauty.getClr(R.color.theme_accent_2));
        } else {
            viewHolderTab.dayNumber.setTextColor(Beauty.getClr(R.color.body_text_1));
        }
    }

    private void setupIntensity(float intensity, ViewHolderTab viewHolderTab) {
        // An intensity of -1 marks a non-working day, which gets a shaded background and a
        // zero-width bar. Otherwise the bar is 48dp times the intensity; for example, 0.25 at
        // density 3 gives 36px.
        if (intensity == -1) {
            viewHolderTab.itemView.setBackgroundColor(Beauty.getClr(R.color.non_working_day_bkg));
            viewHolderTab.intensity.getLayoutParams().width = 0;
        } else {
            viewHolderTab.itemView.setBackgroundColor(Beauty.getClr(R.color.transparent));
            viewHolderTab.intensity.getLayoutParams().width = (int) (48 * Beauty.getDensity() * intensity);
        }
    }

    @Override
    public int getItemCount() {
        return tabDays.size();
    }

    public void setTabDays(final List<JournalDay> days) {
        this.tabDays = days;
        notifyDataSetChanged();
    }

    public void setHasIntensity(boolean hasIntensity) {
        this.hasIntensity = hasIntensity;
    }

    public boolean hasIntensity() {
        return hasIntensity;
    }

    class ViewHolderTab extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView dayName;
        private final TextView dayNumber;
        private final TextView month;
        private final View intensity;
        private final View itemView;

        public ViewHolderTab(final View itemView) {
            super(itemView);
            this.itemView = itemView;

            itemView.setOnClickListener(this);

            dayName = itemView.findViewById(R.id.entry_day_name);
            dayNumber = itemView.findViewById(R.id.entry_day);
            month = itemView.findViewById(R.id.month_text);
            intensity = itemView.findViewById(R.id.intensity);
        }

        @Override
        public void onClick(View v) {
            // Passes the current adapter position, unchecked, to the listener.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
