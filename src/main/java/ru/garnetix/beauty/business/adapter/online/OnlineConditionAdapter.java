package ru.garnetix.beauty.business.adapter.online;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;

/**
 * Shows rows of an icon and a text label taken from two parallel lists by position: icons.get(i)
 * belongs to labels.get(i). setResource replaces both lists together. setLabels replaces only the
 * labels and keeps the current icons. Both redraw every row. The row count comes from labels, so
 * icons needs at least as many entries or binding throws IndexOutOfBoundsException.
 */
public class OnlineConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> labels = new ArrayList<>();
    /**
     * Holds drawable resource ids, matched to labels by index.
     */
    private ArrayList<Integer> icons = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_counted_new, parent, false);
        return new CounterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CounterHolder counterHolder = (CounterHolder) holder;
        // The drawable is set as the view's background, not as its image content.
        counterHolder.icon.setBackgroundResource(icons.get(position));
        counterHolder.label.setText(labels.get(position));
    }

    public void setResource(ArrayList<String> labels, ArrayList<Integer> resources){
        this.labels = labels;
        this.icons = resources;
        notifyDataSetChanged();
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }


    /**
     * Holds an icon view and a title view from list_item_counted_new, found once per inflated row.
     */
    class CounterHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView label;

        public CounterHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iconViewHolder);
            label = itemView.findViewById(R.id.titleViewHolder);
        }
    }

}
