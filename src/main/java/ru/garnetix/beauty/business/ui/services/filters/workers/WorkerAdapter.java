/*
 * Shows workers by full name as check box rows and keeps a single selection. Each click is
 * reported to WorkersDialog's listener with the worker's id, name and new checked state. All
 * holders share lastCheckedPos and lastChecked, which onBind uses to restore checks on recycled
 * rows. While nothing is selected, the row matching the saved worker filter id is preselected.
 */
package ru.garnetix.beauty.business.ui.services.filters.workers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;

class WorkerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Worker> mItems;
    /**
     * Check box of the selected row while it is on screen, or null when nothing is selected or
     * that box now shows another row.
     */
    private CheckBox lastChecked = null;
    /**
     * Adapter position of the selected row, or -1 for none.
     */
    private int lastCheckedPos = -1;
    private WorkersDialog.WorkerClickListener workerClickListener;

    WorkerAdapter(WorkersDialog.WorkerClickListener workerClickListener) {
        mItems = new ArrayList<>();
        this.workerClickListener = workerClickListener;
    }

    /**
     * The items are copied into the adapter's own list, and every row is redrawn.
     */
    public void setItems(List<Worker> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView nameTextView;
        @BindView(R.id.cb_filter)
        CheckBox filterCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBind(int position) {
            super.onBind(position);

            Worker worker = mItems.get(position);

            nameTextView.setText(worker.getFullname());

            // Holders are recycled, so each bind resets the box from lastCheckedPos and drops
            // lastChecked if this box no longer shows the selection.
            boolean isSelected = position == lastCheckedPos;
            filterCheckBox.setChecked(isSelected);
            if (isSelected) lastChecked = filterCheckBox;
            else if (lastChecked == filterCheckBox) lastChecked = null;

            // This preselects the row matching the saved worker filter id while nothing is
            // selected. Unlike a click, it doesn't notify workerClickListener.
            if (lastCheckedPos == -1
                    && worker.getId() == ServicesPreferencesImpl.getInstance().getWorkerFilterId()) {
                filterCheckBox.setChecked(true);
                lastChecked = filterCheckBox;
                lastCheckedPos = position;
            }

            // The box has already toggled when this runs. A new row takes the selection and the
            // old box is unchecked. Clicking the selected row again clears the selection to -1.
            filterCheckBox.setOnClickListener(v -> {
                if(lastCheckedPos != position) {

                    if(lastChecked != null) {
                        lastChecked.setChecked(false);
                    }

                    lastChecked = filterCheckBox;
                    lastCheckedPos = position;
                } else {
                    lastCheckedPos = -1;
                    lastChecked = null;
                }

                workerClickListener.onItemChecked(worker.getId(),worker.getFullname(),filterCheckBox.isChecked());
            });
        }
    }
}
