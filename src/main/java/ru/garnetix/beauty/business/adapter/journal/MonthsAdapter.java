/*
 * Shows a row of month tabs, each with the month name and year and, optionally, a bar whose width
 * reflects the month's intensity. Layout is fixed when a holder is created: the quad flag picks
 * the tab layout and a non-zero custom width sizes each tab, and setCustomWidth also clears quad.
 * Both therefore need to be set before views are created to have any effect. setMonthes replaces
 * the data and redraws, while setHasIntensity only stores the flag for the next bind. A tap
 * converts the tab's month date to milliseconds and reports both to the navigation listener.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.JournalNavigationListener;
import ru.garnetix.beauty.business.model.JournalMonth;
import ru.garnetix.beauty.business.utils.DateUtil;

public class MonthsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final JournalNavigationListener listener;

    private boolean hasIntensity;
    /**
     * True selects the view_month_tab layout, false the extended one. It is read only in
     * onCreateViewHolder.
     */
    private boolean quad = true;
    private int customWidth;

    private ArrayList<JournalMonth> tabMonths = new ArrayList<>();

    public MonthsAdapter(final JournalNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(this.quad ? R.layout.view_month_tab : R.layout.view_month_tab_ext,
                parent, false);

        // 48dp converted to pixels, used as the tab height when a custom width is set. Example: at
        // density 2 the tab is 96px high.
        final int width = (int) (48 * Beauty.getDensity());

        if (customWidth != 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(customWidth, width);

            view.setLayoutParams(lp);
        }

        return new ViewHolderMonth(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderMonth viewHolderMonth = (ViewHolderMonth) holder;
        final JournalMonth journalMonth = tabMonths.get(position);
        final float intensity = journalMonth.getIntensity();

        // Without intensity, the tab uses the selector drawable. With intensity, setupIntensity
        // sets a plain background color in its place.
        if (hasIntensity)
            setupIntensity(intensity, viewHolderMonth);
        else {
            viewHolderMonth.itemView.setBackgroundResource(R.drawable.tab_selector);
        }

        // Colors are set again on every bind so a recycled tab starts from the default text
        // colors.
        viewHolderMonth.monthName.setTextColor(Beauty.getClr(R.color.body_text_1));
        viewHolderMonth.year.setTextColor(Beauty.getClr(R.color.body_text_2));

        viewHolderMonth.year.setText(String.valueOf(journalMonth.getYear()));
        viewHolderMonth.monthName.setText(DateUtil.getFullMonth(journalMonth.getMonth()));
    }

    public void setQuad(boolean quad) {
        this.quad = quad;
    }

    private void setupIntensity(float intensity, ViewHolderMonth viewHolderMonth) {

        // An intensity of -1 marks a non-working month, which gets a shaded background and a
        // zero-width bar. Other values scale the bar against 48dp; for example, 0.5 at density 2
        // gives 48px. Values above 1 give a bar wider than 48dp.
        if (intensity == -1) {
            viewHolderMonth.itemView.setBackgroundColor(Beauty.getClr(R.color.non_working_day_bkg));
            viewHolderMonth.intensity.getLayoutParams().width = 0;
        } else {
            viewHolderMonth.itemView.setBackgroundColor(Beauty.getClr(R.color.transparent));
            viewHolderMonth.intensity.getLayoutParams().width = (int) (48 * Beauty.getDensity() * intensity);
        }
    }

    @Override
    public int getItemCount() {
        return tabMonths.size();
    }

    public void setMonthes(final ArrayList<JournalMonth> months) {
        this.tabMonths = months;
        notifyDataSetChanged();
    }

    public void setHasIntensity(boolean hasIntensity) {
        this.hasIntensity = hasIntensity;
    }

    public boolean hasIntensity() {
        return hasIntensity;
    }

    public void setCustomWidth(final int customWidth) {
        this.customWidth = customWidth;

        // A custom width always switches to the extended layout for holders created afterwards.
        quad = false;
    }

    class ViewHolderMonth extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView monthName;
        private final TextView year;
        private final View intensity;
        private final View itemView;

        public ViewHolderMonth(final View itemView) {
            super(itemView);
            this.itemView = itemView;

            itemView.setOnClickListener(this);

            monthName = itemView.findViewById(R.id.month_name);
            year = itemView.findViewById(R.id.year_text);
            intensity = itemView.findViewById(R.id.intensity);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // A tap during a layout change can have no adapter position. It is ignored rather than
            // used as a list index.
            if (position == RecyclerView.NO_POSITION)
                return;
            final String date = tabMonths.get(position).getDate();
            final long time = DateUtil.getMillisFromMonthDate(date);
            listener.onNavItemClicked(v, date, time);
        }
    }
}
