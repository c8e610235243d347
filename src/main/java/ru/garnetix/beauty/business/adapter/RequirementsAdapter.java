/*
 * Shows Item rows, each a title beside an image, in a RecyclerView. setItems swaps the backing
 * list and redraws every row. onCreateViewHolder inflates one row layout, RequirementHolder looks
 * up its two views once, and onBindViewHolder fills them for the given position.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;

public class RequirementsAdapter extends RecyclerView.Adapter<RequirementsAdapter.RequirementHolder> {

    private ArrayList<Item> items = new ArrayList<>();

    @Override
    public RequirementsAdapter.RequirementHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.list_item_requirement, parent, false);

        return new RequirementHolder(view);
    }

    @Override
    public void onBindViewHolder(RequirementsAdapter.RequirementHolder view, int position) {
        view.label.setText(items.get(position).getTitle());
        // getImageID is used as a drawable resource id, so it must name a resource packaged with
        // the app.
        view.image.setImageResource(items.get(position).getImageID());
    }

    public void setItems(ArrayList<Item> items) {
        // Keeps the caller's list itself, not a copy, and redraws all rows because no finer change
        // is known.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RequirementHolder extends RecyclerView.ViewHolder {

        private final TextView label;
        private final ImageView image;

        RequirementHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            image = itemView.findViewById(R.id.image);
        }
    }
}
