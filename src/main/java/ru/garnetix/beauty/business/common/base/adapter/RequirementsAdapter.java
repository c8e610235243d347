/*
 * Shows items in a RecyclerView, each row inflated from list_item_requirement, with a label set
 * from the item's title and an image from its image resource ID; setItems swaps in a new list and
 * redraws every row.
 */
package ru.garnetix.beauty.business.common.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.Item;

public class RequirementsAdapter extends RecyclerView.Adapter<RequirementsAdapter.RequirementHolder> {


	/**
	 * Starts empty, so getItemCount returns zero until setItems is first called.
	 */
	private ArrayList<Item> items = new ArrayList<>();

	@Override
	public RequirementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_requirement, parent, false);

		return new RequirementHolder(view);
	}

	@Override
	public void onBindViewHolder(RequirementHolder holder, int position) {
		holder.label.setText(items.get(position).getTitle());
		holder.image.setImageResource(items.get(position).getImageID());
	}

	public void setItems(ArrayList<Item> requirements) {
		// Stores the caller's list itself, not a copy; notifyDataSetChanged then rebinds all rows
		// because no finer change is reported.
		this.items = requirements;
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
