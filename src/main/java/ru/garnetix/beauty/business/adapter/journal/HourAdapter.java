/*
 * Shows a list of hour labels as clickable rows and passes each tap's view and adapter position to
 * a SimpleItemClickListener. The labels come only from setHourList, which replaces the list and
 * redraws every row.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;

public class HourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This stays null until setHourList is called, and getItemCount reads its size, so the list
     * must be set before the adapter is laid out.
     */
    private ArrayList<String> hourList;

    private final SimpleItemClickListener listener;

    public HourAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setHourList(ArrayList<String> hourList) {
        this.hourList = hourList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_hour, parent, false);
        return new ViewHolderHour(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderHour viewHolderHour = (ViewHolderHour) holder;
        // Each string is shown exactly as given, with no formatting here.
        viewHolderHour.hour.setText(hourList.get(position));
    }

    @Override
    public int getItemCount() {
        return hourList.size();
    }

    class ViewHolderHour extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView hour;

        public ViewHolderHour(View itemView) {
            super(itemView);
            // The whole row is clickable, not just the hour text.
            itemView.setOnClickListener(this);

            hour = itemView.findViewById(R.id.hour);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
