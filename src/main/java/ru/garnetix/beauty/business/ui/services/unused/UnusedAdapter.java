/*
 * Shows a list of services as checkable rows, each with a title, a formatted cost and duration,
 * and an online or offline icon. Selection state is held by the inherited SelectableAdapter and
 * keyed by service id. The row list is a private copy that setItems replaces. A row click reports
 * the new checked state to the listener and then toggles that id. selectAll either selects every
 * loaded id or clears the selection, then rebinds all rows.
 */
package ru.garnetix.beauty.business.ui.services.unused;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class UnusedAdapter extends SelectableAdapter<Service, BaseViewHolder> {

    private UnusedServiceItemClickListener mItemClickListener;

    UnusedAdapter(UnusedServiceItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Owned by the adapter. Callers' lists are copied in, so later changes to a passed list do not
     * show until setItems is called again.
     */
    private List<Service> mItems = new ArrayList<>();

    /**
     * Replaces the whole contents rather than appending, so a paging caller must pass the full
     * accumulated list each time. An empty list leaves no rows.
     */
    public void setItems(List<Service> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_unused_service, parent, false);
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
            final Service service = mItems.get(position);

            // The checkbox is set from the id-keyed selection on every bind, so recycled rows
            // never keep the previous service's tick.
            checkBox.setChecked(isSelected(service.getId()));

            nameTextView.setText(service.getTitle());

            String cost = StringUtils.getDecimalFormat(service.getCost().getValue());
            String durationTime = DateUtil.getUiTime(service.getTime().getValue(), false);
            // Builds the line as cost, two spaces, duration, then one trailing space.
            countTextView.setText(cost + "  " + durationTime + " ");

            if (service.isOnline()) {
                countTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0);
            } else {
                countTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0);
            }

            // The listener is reassigned on each bind, so it always captures the service now shown
            // in this row.
            itemView.setOnClickListener(v -> {
                // !checkBox.isChecked() is read before toggleSelection runs, so the listener gets
                // the state the row is about to take. An unticked row reports true.
                mItemClickListener.onItemClick(v, getAdapterPosition(), !checkBox.isChecked());
                toggleSelection(service.getId());
            });
        }
    }

    @Nullable
    @Override
    public ArrayList<Service> getCheckedItems() {
        return null;
    }

    /**
     * With 5 loaded services and checked true, all 5 ids are passed to setSelection. With false,
     * the selection is cleared. Only ids in mItems count, so pages not yet loaded are not
     * selected.
     */
    void selectAll(boolean checked) {
        if (checked) {
            ArrayList<Long> serviceIds = new ArrayList<>();
            for (Service service : mItems) {
                serviceIds.add(Long.valueOf(service.getId()));
            }
            setSelection(serviceIds);
        } else {
            clearSelection();
        }
        notifyDataSetChanged();
    }

}
