/*
 * Lists weeks as rows showing each week's start and end labels, and passes row taps to the
 * supplied listener with the tapped position. The list starts empty and is replaced as a whole
 * through setWeekArrayList, which then refreshes every row.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Week;

public class WeekTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    /**
     * Starts as an empty list, so getItemCount returns 0 until data is set.
     */
    private ArrayList<Week> weekArrayList = new ArrayList<>();

    public WeekTabAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setWeekArrayList(ArrayList<Week> weekArrayList) {
        // The caller's list is kept by reference, so any later change to it only appears after
        // another notify call.
        this.weekArrayList = weekArrayList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_week_item, viewGroup, false);
        return new WeekViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((WeekViewHolder) viewHolder).startWeek.setText(weekArrayList.get(i).getStartLabel());
        ((WeekViewHolder) viewHolder).endWeek.setText(weekArrayList.get(i).getEndLabel());
    }

    @Override
    public int getItemCount() {
        return weekArrayList.size();
    }

    class WeekViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView startWeek;
        private final TextView endWeek;

        public WeekViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            startWeek = (TextView) itemView.findViewById(R.id.start_week_date);
            endWeek = (TextView) itemView.findViewById(R.id.end_week_date);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is tapped
            // while the data is changing; the listener receives that value unchanged.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
