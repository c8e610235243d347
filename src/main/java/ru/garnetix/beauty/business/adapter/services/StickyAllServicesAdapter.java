/*
 * Shows each service as a row holding only its name, with headers keyed by category ID and
 * labelled with the category name. Row and header clicks both go to the listener with the clicked
 * view and its adapter position, so the listener can tell a header tap from a row tap by the view.
 * The item list and lookup by position come from the base adapter.
 */
package ru.garnetix.beauty.business.adapter.services;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;

public class StickyAllServicesAdapter extends
        RecyclerArrayAdapter<CategoryService, RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;

    public StickyAllServicesAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_service_name, parent, false);
        return new ViewHolderService(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderService h = (ViewHolderService) holder;
        CategoryService data = getItem(position);
        h.name.setText(data.getName());
    }

    class ViewHolderService extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;

        public ViewHolderService(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            name = (TextView) itemView.findViewById(R.id.service_name);
        }

        @Override
        public void onClick(View view) {
            // Passes the tapped row view and its adapter position to the listener.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public long getHeaderId(int position) {
        // A null item maps to header ID 0; otherwise the item's category ID is returned.
        if (getItem(position) == null) return 0;
        return getItem(position).getCategoryID();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category_service, parent, false);
        return new ViewHolderHour(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryService data = getItem(position);
        // A null item leaves the header holder unbound, so it keeps whatever text it last showed.
        if (data == null) return;

        ViewHolderHour viewHolderHour = (ViewHolderHour) holder;
        viewHolderHour.category.setText(data.getCategoryName());
    }

    class ViewHolderHour extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView category;

        public ViewHolderHour(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            category = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
