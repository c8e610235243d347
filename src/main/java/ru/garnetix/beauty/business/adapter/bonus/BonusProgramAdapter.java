/*
 * Shows bonus programs as a single-choice filter list, one name and checkbox per row. The adapter
 * remembers the selected position and the checkbox showing it. Checking a row unchecks the
 * previous one, and tapping the checked row clears the selection. Each change reaches the dialog
 * listener with the program's id, name and checked state. The row matching the saved filter id is
 * also reported the first time it is bound.
 */
package ru.garnetix.beauty.business.adapter.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.model.bonus.Bonus;
import ru.garnetix.beauty.business.model.bonus.filter.BonusProgramDialog;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;

public class BonusProgramAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Bonus> mItems = new ArrayList<>();
    private BonusProgramDialog.BonusProgramClickListener bonusProgramClickListener;
    /**
     * The checkbox view of the selected row, kept so it can be unchecked by hand when another row
     * is chosen.
     */
    private CheckBox lastChecked = null;
    /**
     * Adapter position of the selected row, or -1 when nothing is selected.
     */
    private int lastCheckedPos = -1;
    /** True once the saved filter row has been taken as the selection and reported. */
    private boolean savedFilterApplied = false;

    public BonusProgramAdapter(BonusProgramDialog.BonusProgramClickListener bonusProgramClickListener) {
        this.bonusProgramClickListener = bonusProgramClickListener;
    }

    /**
     * Selection state is not reset here, so a selected position still refers to the same index in
     * the new items.
     */
    public void setItems(List<Bonus> mItems) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_filter, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            Bonus bonus = mItems.get(position);
            nameTextView.setText(bonus.getName());

            // The row matching the saved filter id is taken as the selection and reported to the
            // listener on its first bind only. A null saved id throws on intValue().
            if (bonus.getId() == ServicesPreferencesImpl.getInstance().getBonusProgramFilterId().intValue()) {
                if (!savedFilterApplied) {
                    savedFilterApplied = true;
                    lastCheckedPos = position;
                    bonusProgramClickListener.onItemChecked(bonus.getId(), bonus.getName(), true);
                }
            }
            // Set on every bind from lastCheckedPos, so a recycled view does not keep a tick from
            // the row it showed before.
            filterCheckBox.setChecked(lastCheckedPos == position);
            if (lastCheckedPos == position)
                lastChecked = filterCheckBox;

            // The lambda keeps this bind's position and bonus, and it is replaced the next time
            // the holder is bound.
            filterCheckBox.setOnClickListener(v -> {

                // A new row becomes the selection. Tapping the selected row again clears it to -1.
                if (lastCheckedPos != position) {
                    if (lastChecked != null)
                        lastChecked.setChecked(false);
                    lastChecked = filterCheckBox;
                    lastCheckedPos = position;
                } else {
                    lastCheckedPos = -1;
                    lastChecked = null;
                }

                // The CheckBox has already toggled itself when this runs. So the state sent is
                // true for a newly chosen row and false when the selected row is tapped again.
                bonusProgramClickListener.onItemChecked(bonus.getId(), bonus.getName(), filterCheckBox.isChecked());
            });

        }

    }



}
