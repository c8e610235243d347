/*
 * Shows a list of text labels in a RecyclerView, each row paired with its one-based position as a
 * counter. setLabels swaps the backing list and redraws every row, and getItemCount and
 * onBindViewHolder both read that same list.
 */
package ru.garnetix.beauty.business.adapter.online;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;

public class CountedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns zero until setLabels is called; the list given to
     * setLabels is stored by reference rather than copied.
     */
    private ArrayList<String> labels = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_counted, parent, false);
        return new CounterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CounterHolder instances.
        CounterHolder counterHolder = (CounterHolder) holder;
        // The counter is the position plus one, so position 0 reads "1" and position 2 reads "3".
        counterHolder.counter.setText(String.valueOf(position + 1));
        counterHolder.label.setText(labels.get(position));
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
     * Looks up the counter and label views once per inflated row, so binding reuses them.
     */
    class CounterHolder extends RecyclerView.ViewHolder {
        private final TextView counter;
        private final TextView label;

        public CounterHolder(View itemView) {
            super(itemView);
            counter = itemView.findViewById(R.id.counter);
            label = itemView.findViewById(R.id.label);
        }
    }

}
