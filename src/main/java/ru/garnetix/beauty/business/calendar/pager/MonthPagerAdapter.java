/*
 * Pager adapter whose pages are seven-column RecyclerView grids, each bound to the CalendarAdapter
 * at the same position in the list given to setAdapters. Binding hands the shared date-click
 * listener to that calendar adapter before attaching it, so both setters must be called before any
 * page is bound.
 */
package ru.garnetix.beauty.business.calendar.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerPagerAdapter;

public class MonthPagerAdapter extends RecyclerPagerAdapter<MonthPagerAdapter.MonthHolder> {

    private ArrayList<CalendarAdapter> adapters;
    private DateClickListener listener;

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        // The listener is set on every bind, so a listener changed later reaches each page the
        // next time that page is bound.
        adapters.get(position).setListener(listener);
        holder.monthView.setAdapter(adapters.get(position));
    }

    @Override
    protected void onNotifyItemChanged(ViewHolder holder) {

    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_month_grid, parent, false);
        return new MonthHolder(view);
    }

    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }

    void setAdapters(ArrayList<CalendarAdapter> adapters) {
        this.adapters = adapters;
    }

    @Override
    public int getItemCount() {
        // The page count is fixed, so setAdapters must supply at least four adapters.
        return 4;
    }

    class MonthHolder extends RecyclerPagerAdapter.ViewHolder {
        private final RecyclerView monthView;

        MonthHolder(View view) {
            super(view);
            // The root of the inflated layout must itself be a RecyclerView, or this cast fails.
            monthView = (RecyclerView) view;
            monthView.setLayoutManager(new GridLayoutManager(view.getContext(), 7));
            monthView.setHasFixedSize(true);
        }
    }
}
