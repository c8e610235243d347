/*
 * Shows client statistic items as grid cells, each with a count, a title and a description, and
 * reports which category a tapped cell stands for. setData swaps in the items of a ClientStatistic
 * and redraws the grid. onBindViewHolder reads those items by position, and each holder's click
 * handler looks up the same list to pass the item's key to the ClientCategoryClickListener.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.ClientCategoryClickListener;
import ru.garnetix.beauty.business.model.client.ClientStatistic;
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue;

public class ClientGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ClientCategoryClickListener clickListener;
    /**
     * Starts empty, so getItemCount returns 0 until setData is first called.
     */
    private ArrayList<DescribedValue> values = new ArrayList<>();

    ClientGridAdapter(ClientCategoryClickListener click) {
        clickListener = click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_view_item_client_type_count, parent, false);
        return new ClientsTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ClientsTypeHolder clientsHolder = (ClientsTypeHolder) holder;
        final DescribedValue describedValue = values.get(position);
        // The number is drawn in the colour the item carries, while the label colour is chosen
        // separately below.
        clientsHolder.value.setText(String.valueOf(describedValue.getValue()));
        clientsHolder.value.setTextColor(describedValue.getColor());
        clientsHolder.label.setText(describedValue.getTitle());
        // Only the "blocked" key gets the failure colour, and every other key falls back to the
        // normal body text colour. Because equals is called on getKey(), the key must not be null.
        if (describedValue.getKey().equals("blocked")) {
            clientsHolder.label.setTextColor(Beauty.getClr(R.color.calendar_failure_text));
        } else {
            clientsHolder.label.setTextColor(Beauty.getClr(R.color.body_text_1));
        }
        clientsHolder.description.setText(describedValue.getDescription());
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public void setData(ClientStatistic statistic) {
        this.values = statistic.getItems();
        notifyDataSetChanged();
    }

    class ClientsTypeHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final TextView value;
        private final TextView label;
        private final TextView description;

        ClientsTypeHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            value = itemView.findViewById(R.id.value);
            label = itemView.findViewById(R.id.label);
            description = itemView.findViewById(R.id.description);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // The position can be NO_POSITION while a layout is pending, and it can point past the
            // end if setData has just installed a shorter list. Both cases are ignored so that get
            // never fails.
            if (pos == RecyclerView.NO_POSITION || pos >= values.size()) return;
            clickListener.onCategoryClicked(values.get(pos).getKey());
        }
    }
}
