/*
 * Lists workers with a name, a photo or initials, and a check box. Each box's state lives in a
 * separate Boolean list handed in through setVisibilities. That list is indexed by the same
 * positions as workers and is written to as the user toggles boxes, so the caller reads the
 * choices back from the list it passed in. setWorkers redraws the list but setVisibilities does
 * not, so both should be set before rows are bound.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.ColorUtils;

public class ChooseWorkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts null, so setWorkers must be called before the list is laid out.
     */
    private ArrayList<Worker> workers;
    /**
     * Parallel to workers and must hold at least as many entries; a null entry shows as unchecked.
     */
    private ArrayList<Boolean> visibilities;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choose_workers, parent, false);
        return new ChooseWorkerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooseWorkerHolder workerHolder = (ChooseWorkerHolder) holder;
        Worker worker = workers.get(position);
        workerHolder.name.setText(worker.getName());
        // The listener is detached while the stored state is applied, so setChecked on a recycled
        // holder does not write into the list during binding. It is then reattached.
        workerHolder.checkBox.setOnCheckedChangeListener(null);
        workerHolder.checkBox.setChecked(Boolean.TRUE.equals(visibilities.get(position)));
        workerHolder.checkBox.setOnCheckedChangeListener(workerHolder);
        setupUserIcon(worker, workerHolder);
    }

    private void setupUserIcon(Worker worker, ChooseWorkerHolder holder) {
        // Without an image, the initials are shown on a background built from the worker ID.
        if (worker.getImage() == null) {
            holder.shortName.setVisibility(View.VISIBLE);
            holder.shortName.setText(worker.getShortName());
            holder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getID()));
        } else {
            // INVISIBLE rather than GONE keeps the space of the initials in the layout.
            holder.shortName.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(worker.getImage() == null ? null : worker.getImage().getSmall(),
                holder.icon, Beauty.getPhotoOptions());
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
        notifyDataSetChanged();
    }

    class ChooseWorkerHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        private final TextView shortName;
        private final ImageView icon;
        private final TextView name;
        private final CheckBox checkBox;

        public ChooseWorkerHolder(View view) {
            super(view);
            shortName = view.findViewById(R.id.short_name);
            icon = view.findViewById(R.id.worker_icon);
            name = view.findViewById(R.id.worker_name);
            checkBox = view.findViewById(R.id.check_box);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes into the caller's list at the row's current position, so the checked state
            // survives recycling.
            visibilities.set(getAdapterPosition(), isChecked);
        }
    }

    public void setVisibilities(ArrayList<Boolean> visibilities) {
        this.visibilities = visibilities;
    }
}
