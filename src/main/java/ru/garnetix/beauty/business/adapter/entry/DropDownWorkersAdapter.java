/*
 * Shows a selectable list of workers, one row each, from the list passed to setItems. Binding
 * fills in the name and category, then shows either initials over an ID-based background or a
 * loaded photo, depending on whether the worker has a small image. Taps on a row's
 * current_worker_layout go to the SimpleItemClickListener given to the constructor, along with the
 * row's adapter position. deleteItem removes one row and notifies the RecyclerView of the removal.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.DropDownAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.ColorUtils;

public class DropDownWorkersAdapter extends DropDownAdapter<Worker> {

    private final SimpleItemClickListener itemClick;
    /**
     * Starts empty so getItemCount returns 0 before setItems is called; setItems then stores the
     * caller's list object itself rather than a copy.
     */
    private ArrayList<Worker> workers = new ArrayList<>();

    public DropDownWorkersAdapter(SimpleItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_worker_drop_down, parent, false);
        return new ViewHolderWorker(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderWorker viewHolder = (ViewHolderWorker) holder;
        Worker worker = workers.get(position);
        viewHolder.workerName.setText(worker.getName());
        viewHolder.workerCategory.setText(worker.getCategory());
        setupWorkerIcon(worker, viewHolder);
    }

    @Override
    public void setItems(ArrayList<Worker> workers) {
        this.workers = workers;
        notifyDataSetChanged();
    }

    @Override
    public void deleteItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException when position is outside 0..size-1, so
        // callers must pass a current row index.
        if (workers.get(position) != null) {
            workers.remove(position);
        }
        notifyItemRemoved(position);
    }

    private void setupWorkerIcon(Worker worker, ViewHolderWorker holder) {
        // Both views get an explicit visibility in each branch because holders are recycled;
        // otherwise a row last bound with a photo would keep its initials hidden.
        if (worker.getImage().getSmall() == null) {
            holder.shortName.setVisibility(View.VISIBLE);
            holder.workerIcon.setVisibility(View.GONE);
            holder.shortName.setText(worker.getShortName());
            holder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getID()));
        } else {
            holder.shortName.setVisibility(View.GONE);
            holder.workerIcon.setVisibility(View.VISIBLE);
        }
        // The branch test checks the small image, but the medium image is requested in both
        // branches, so every bind issues a new load for the icon view.
        ImageLoader.getInstance().displayImage(worker.getImage().getMedium(), holder.workerIcon, Beauty.getPhotoOptions());
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    class ViewHolderWorker extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView workerIcon;
        private final TextView workerName;
        private final TextView workerCategory;
        private final TextView shortName;

        ViewHolderWorker(View view) {
            super(view);
            workerIcon = (ImageView) view.findViewById(R.id.workers_icon);
            workerName = (TextView) view.findViewById(R.id.worker_name);
            workerCategory = (TextView) view.findViewById(R.id.worker_category);
            shortName = (TextView) view.findViewById(R.id.user_short_name);
            view.findViewById(R.id.current_worker_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // current position, and that value reaches the listener unchanged.
            DropDownWorkersAdapter.this.itemClick.onItemClick(view, getAdapterPosition());
        }
    }
}
