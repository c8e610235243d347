/*
 * Shows services as rows with title, cost and duration, an online or offline marker and an
 * optional checkbox. Selection is kept by service id in the SelectableAdapter base, not by row
 * position. The owner fills the list with setItems or addItems, and each row holder reads mItems
 * at bind time. Tapping a row while checks are shown first reports the new checked state to the
 * listener and then toggles that id in the selection. Because selection is keyed by id, it
 * survives reloading or appending items.
 */
package ru.garnetix.beauty.business.ui.services.resources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.listener.UnusedServiceItemClickListener;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;
import ru.garnetix.beauty.business.ui.custom.SelectableAdapter;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.StringUtils;

public class ResourceServicesAdapter extends SelectableAdapter<Service, BaseViewHolder> {

    /**
     * The adapter's own list; setItems and addItems copy entries in, so later changes to the
     * caller's list do not change the rows.
     */
    private List<Service> mItems = new ArrayList<>();
    private UnusedServiceItemClickListener mItemClickListener;
    /**
     * Must not be set to null, because onBind unboxes it when deciding whether checks are shown.
     */
    private Boolean showCheck = true;

    public ResourceServicesAdapter(UnusedServiceItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItems(List<Service> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends a page without clearing; no duplicate check is made, so an id already present shows
     * up twice.
     */
    public void addItems(List<Service> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Switching check mode drops the current selection, so hidden checkboxes never carry selected
     * ids.
     */
    public void setShowCheck(Boolean showCheck) {
        this.showCheck = showCheck;
        clearSelection();
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unused_service, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public int getCheckedCount() {
        return getSelectedCount();
    }

    @Override
    public ArrayList<Service> getCheckedItems() {
        return null;
    }

    /**
     * Selecting all puts the id of every item loaded so far into the selection, not only the
     * visible rows; items loaded afterwards are not included. All rows are then rebound so their
     * boxes match.
     */
    public void selectAll(boolean selectAll) {
        if (selectAll) {
            ArrayList<Long> items = new ArrayList<>();
            for (Service item : mItems) {
                items.add(item.getId());
            }

            setSelection(items);
        } else {
            clearSelection();
        }

        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView nameTextView;
        @BindView(R.id.tv_count)
        TextView countTextView;
        @BindView(R.id.chk_unused)
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBind(int position) {
            Service item = mItems.get(position);
            nameTextView.setText(item.getTitle());
            // Joins the formatted cost and the formatted duration with two spaces and ends the
            // text with one space.
            String text = StringUtils.getDecimalFormat(item.getCost().getValue())
                    + "  "
                    + DateUtil.getUiTime(item.getTime().getValue(), false)
                    + " ";
            countTextView.setText(text);
            // The status icon is placed on the left of the cost text; the zeros leave the other
            // sides empty.
            if (item.isOnline()) {
                countTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0);
            } else {
                countTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0);
            }
            if (ResourceServicesAdapter.this.showCheck) {
                checkBox.setVisibility(View.VISIBLE);
                // The box state comes from the id selection, not from the view, because holders
                // are reused for other positions.
                checkBox.setChecked(isSelected(item.getId()));
                itemView.setOnClickListener(v -> {
                    // The listener receives the state the row is about to take (the inverse of the
                    // box) before the selection is toggled. getAdapterPosition is read at click
                    // time, so it reflects where the row is then.
                    mItemClickListener.onItemClick(v, getAdapterPosition(), !checkBox.isChecked());
                    toggleSelection(item.getId());
                });
            } else {
                // In no-check mode the listeners are removed, so a holder reused from check mode
                // stops reacting to taps.
                checkBox.setChecked(false);
                checkBox.setOnClickListener(null);
                itemView.setOnClickListener(null);
                checkBox.setVisibility(View.GONE);
            }
        }

    }

}
