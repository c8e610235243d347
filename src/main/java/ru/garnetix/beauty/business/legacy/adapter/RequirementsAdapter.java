/*
 * Shows a list of Item entries as RecyclerView rows, each with its title text and an image
 * resource. setItems swaps in the whole list and redraws. Each holder looks up its label and image
 * views once, so binding only sets values.
 */
package ru.garnetix.beauty.business.legacy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.legacy.R;

public class RequirementsAdapter extends RecyclerView.Adapter<RequirementsAdapter.RequirementHolder> {

    /**
     * Starts empty so getItemCount works before setItems. setItems keeps the caller's list object,
     * so later edits to that list reach the screen only after another refresh.
     */
    private ArrayList<Item> items = new ArrayList<>();

    @Override
    public RequirementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_requirement, parent, false);
        return new RequirementHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RequirementHolder holder, int position) {
        holder.label.setText(items.get(position).getTitle());
        // getImageID must return a drawable resource id, since it is passed to setImageResource.
        holder.image.setImageResource(items.get(position).getImageID());
    }

    public void setItems(ArrayList<Item> items) {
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
