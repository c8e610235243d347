/*
 * Shows a list of workers, each with a name, an avatar or a coloured initials badge, and a check
 * box, and keeps every box's state in a Boolean list that runs parallel to the workers list by
 * position. Both lists must be set before the list is drawn and must have the same length, because
 * binding reads them at the same index. Check changes are written back into the caller's own
 * visibilities list, so the caller reads the selection from that list. Only setWorkers triggers a
 * redraw.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.entity.Worker;
import ru.garnetix.beauty.business.common.utils.ColorUtils;
import ru.garnetix.beauty.business.legacy.R;

/**
 * для корректного хранения результатов использован параллельный массив visibilities
 */
public class ChooseWorkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null-checked, so getItemCount throws if the list is drawn before setWorkers is called.
     */
    private ArrayList<Worker> workers;
    /**
     * Held by reference, so every check change is visible in the list the caller passed in.
     */
    private ArrayList<Boolean> visibilities;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_multi_choose_workers, parent, false);
        return new ChooseWorkerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChooseWorkerHolder choseWorkerHolder = (ChooseWorkerHolder) holder;
        Worker worker = workers.get(position);

        choseWorkerHolder.name.setText(worker.getUsername());
        setupUserIcon(worker, choseWorkerHolder);

        // The listener is detached while the stored state is restored, so the programmatic
        // setChecked on a recycled row does not run onCheckedChanged and write into visibilities
        // during binding.
        choseWorkerHolder.checkBox.setOnCheckedChangeListener(null);
        choseWorkerHolder.checkBox.setChecked(visibilities.get(position));
        choseWorkerHolder.checkBox.setOnCheckedChangeListener(choseWorkerHolder);
    }

    private void setupUserIcon(Worker worker, ChooseWorkerHolder choseWorkerHolder) {
        // A worker without an image gets an initials badge whose background is built from the
        // worker's id. Glide still runs in both branches, so the new request replaces whatever a
        // recycled row was showing in the icon.
        if (worker.getImageWorker().getImage() == null) {
            choseWorkerHolder.shortName.setVisibility(View.VISIBLE);
            choseWorkerHolder.shortName.setText(worker.getShortName());
            choseWorkerHolder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the photo row
            // lines up like a badge row.
            choseWorkerHolder.shortName.setVisibility(View.INVISIBLE);
        }

        Glide.with(choseWorkerHolder.itemView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(worker.getImageWorker().getImage())
                .into(choseWorkerHolder.icon);
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void setVisibilities(ArrayList<Boolean> visibilities) {
        this.visibilities = visibilities;
    }

    class ChooseWorkerHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        private final TextView shortName;
        private final ImageView icon;
        private final TextView name;
        private final CheckBox checkBox;

        public ChooseWorkerHolder(@NonNull View itemView) {
            super(itemView);
            shortName = itemView.findViewById(R.id.worker_short_name);
            icon = itemView.findViewById(R.id.worker_icon);
            name = itemView.findViewById(R.id.worker_name);

            checkBox = itemView.findViewById(R.id.check_box);
            // Attached once here. onBindViewHolder detaches and reattaches it around each state
            // restore.
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Stores the new state at the holder's current adapter position, keeping visibilities
            // aligned with workers.
            ChooseWorkerAdapter.this.visibilities.set(getAdapterPosition(), b);
        }
    }

}
