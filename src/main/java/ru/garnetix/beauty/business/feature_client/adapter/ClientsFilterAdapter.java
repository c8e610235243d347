/*
 * Drives a RecyclerView of client filter rows, each backed by a FilterItem in the shared filters
 * list, and picks one of four row layouts per item. getItemViewType returns the layout resource
 * itself, so onCreateViewHolder inflates it directly and picks the holder class by comparing IDs.
 * Every holder has an enable switch that writes back to its item and rebinds the row. Single,
 * dashboard, birthday and nested-list rows pass taps to the FilterItemClickListener as the item's
 * class plus a label's image ID. Holders always read the current list by adapter position, and
 * setItems replaces that list and refreshes everything.
 */
package ru.garnetix.beauty.business.feature_client.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.Objects;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.common.entity.client.filter.BirthDayFilter;
import ru.garnetix.beauty.business.common.entity.client.filter.DashboardFilter;
import ru.garnetix.beauty.business.common.entity.client.filter.FilterItem;
import ru.garnetix.beauty.business.common.entity.client.filter.GroupsFilter;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.feature_client.R;
import ru.garnetix.beauty.business.legacy.listener.FilterItemClickListener;

public class ClientsFilterAdapter extends RecyclerView.Adapter<ClientsFilterAdapter.FilterItemHolder> {

    /**
     * Shared by the outer adapter, every holder and each ItemsAdapter. setItems replaces the
     * reference with the list it is given.
     */
    private ArrayList<FilterItem> filters = new ArrayList<>();

    private final FilterItemClickListener itemClickListener;

    public ClientsFilterAdapter(FilterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public FilterItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource ID from getItemViewType, so it can be inflated as is.
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == R.layout.list_item_client_filter_single) {
            return new SingleViewHolder(view);
        }

        if (viewType == R.layout.list_item_client_filter_multi) {
            return new MultiViewHolder(view);
        }

        if (viewType == R.layout.list_item_client_filter_birthday) {
            return new BirthdayViewHolder(view);
        }

        // The dashboard layout is the only other type getItemViewType returns, so it falls through
        // to here.
        return new DashboardHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The subclass checks come before isSinge, so dashboard and birthday filters get their own
        // layouts whatever that flag says.
        if (filters.get(position) instanceof DashboardFilter) {
            return R.layout.list_item_client_filter_dashboard;
        }
        if (filters.get(position) instanceof BirthDayFilter) {
            return R.layout.list_item_client_filter_birthday;
        }

        return filters.get(position).isSinge() ? R.layout.list_item_client_filter_single : R.layout.list_item_client_filter_multi;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemHolder holder, int position) {
        final FilterItem filterItem = filters.get(position);

        holder.title.setText(filterItem.createLabel());
        // The detail area under the switch shows only while the filter is enabled.
        holder.content.setVisibility(filterItem.isEnabled() ? View.VISIBLE : View.GONE);
        // This must come before setChecked. Otherwise a recycled holder that was touched earlier
        // would push this bind's value back into the filter and rebind again.
        holder.touch = false;
        holder.switchView.setChecked(filterItem.isEnabled());

        if (holder instanceof SingleViewHolder) {
            // Single filters show only their first label. An empty description falls back to the
            // not_selected string, while a null one makes requireNonNull throw.
            Item label = (Item) filterItem.getLabels().get(0);
            if (Objects.requireNonNull(label.getDescription()).isEmpty()) {
                ((SingleViewHolder) holder).value.setText(Beauty.getStr(R.string.not_selected));
            } else {
                ((SingleViewHolder) holder).value.setText(label.getDescription());
            }
        } else if (holder instanceof MultiViewHolder) {
            ((MultiViewHolder) holder).items.setAdapter(new ItemsAdapter(position));
        } else if (holder instanceof BirthdayViewHolder) {
            // The cast holds because getItemViewType routes each BirthDayFilter to the birthday
            // layout.
            setupBirthdayHolder((BirthdayViewHolder) holder, (BirthDayFilter) filterItem);
        } else {
            // Only DashboardHolder remains here, and getItemViewType gives that layout only to
            // DashboardFilter items.
            setupDashboardHolder((DashboardHolder) holder, (DashboardFilter) filterItem);
        }
    }

    private void setupBirthdayHolder(BirthdayViewHolder holder, BirthDayFilter filter) {
        holder.checkBox.setChecked(filter.isSoon());
        // The month value is disabled while soon is checked, matching what the checkbox listener
        // does on a tap.
        holder.value.setEnabled(!filter.isSoon());
        holder.value.setText(DateUtil.getMonth(filter.getMonth()));
    }

    private void setupDashboardHolder(DashboardHolder holder, DashboardFilter dashboardFilter) {
        // Labels are read by fixed index: 0 is the main value, 1 the begin area and 2 the end
        // area. A list shorter than three throws IndexOutOfBoundsException, and
        // DashboardHolder.onClick uses the same indexes.
        final ArrayList<Item> labels = dashboardFilter.getLabels();

        holder.value.setText(labels.get(0).getDescription());
        // When isSinge is true both range areas are hidden, though their texts are still filled in
        // below.
        holder.beginArea.setVisibility(dashboardFilter.isSinge() ? View.GONE : View.VISIBLE);
        holder.endArea.setVisibility(dashboardFilter.isSinge() ? View.GONE : View.VISIBLE);
        holder.beginLabel.setText(labels.get(1).getTitle());
        holder.beginValue.setText(labels.get(1).getDescription());
        holder.endLabel.setText(labels.get(2).getTitle());
        holder.endValue.setText(labels.get(2).getDescription());
    }

    /**
     * In demo mode, groups and dashboard filters are removed from the given list itself before it
     * is stored. For [Groups, Birthday, Dashboard], i=0 removes Groups and steps back so Birthday
     * is checked at 0. Then i=1 removes Dashboard, which leaves [Birthday].
     */
    public void setItems(ArrayList<FilterItem> filters, boolean demo) {
        if (demo) {
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i) instanceof GroupsFilter || filters.get(i) instanceof DashboardFilter) {
                    filters.remove(i);
                    // the next element has shifted into index i
                    i--;
                }
            }
        }
        this.filters = filters;
        // Every row is rebound because the new list may differ entirely from the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Base for all four row holders: it finds the shared switch, title and content views and
     * listens to both touches and checked changes on the switch.
     */
    abstract class FilterItemHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

        private final MaterialSwitch switchView;
        private final TextView title;
        private final View content;
        /**
         * Set on a touch of the switch and cleared on each bind. It keeps the setChecked calls
         * made while binding from reaching the filter until the user touches the switch.
         */
        private boolean touch;

        FilterItemHolder(View itemView) {
            super(itemView);

            switchView = itemView.findViewById(R.id.switch_item);
            title = itemView.findViewById(R.id.title_item);
            content = itemView.findViewById(R.id.content);

            switchView.setOnTouchListener(this);
            switchView.setOnCheckedChangeListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touch = true;
            // Returning false leaves the event to the switch, so it still toggles as usual.
            return false;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The id check matters because BirthdayViewHolder calls this method from a listener
            // that also serves its checkbox. Without it, the checkbox would toggle the filter's
            // enabled state.
            if (buttonView.getId() == R.id.switch_item) {
                if (!touch) {
                    return;
                }
                // The item is updated in place and the row is rebound. The rebind resets touch and
                // shows or hides the content area.
                filters.get(getAdapterPosition()).setEnabled(isChecked);
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    class SingleViewHolder extends FilterItemHolder implements View.OnClickListener {

        private final TextView value;

        SingleViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.value);
            value.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final FilterItem filterItem = filters.get(getAdapterPosition());
            final Item item = (Item) filterItem.getLabels().get(0);
            // The listener gets the filter's class and the first label's image ID, which identify
            // the filter and label that were tapped.
            ClientsFilterAdapter.this.itemClickListener.onFilterClicked(filterItem.getClass(), item.getImageID());
        }
    }

    class MultiViewHolder extends FilterItemHolder {

        private final RecyclerView items;

        MultiViewHolder(View itemView) {
            super(itemView);
            items = itemView.findViewById(R.id.items);
            // The nested list's adapter is set on each bind in onBindViewHolder, because it is
            // tied to a row position.
            items.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    class DashboardHolder extends FilterItemHolder implements View.OnClickListener {

        private final TextView value;
        private final View beginArea;
        private final View endArea;
        private final TextView beginLabel;
        private final TextView beginValue;
        private final TextView endLabel;
        private final TextView endValue;

        DashboardHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.value);
            value.setOnClickListener(this);
            beginArea = itemView.findViewById(R.id.dash_begin);
            beginArea.setOnClickListener(this);
            endArea = itemView.findViewById(R.id.dash_end);
            endArea.setOnClickListener(this);
            beginLabel = beginArea.findViewById(R.id.label);
            beginValue = beginArea.findViewById(R.id.value);
            endLabel = endArea.findViewById(R.id.label);
            endValue = endArea.findViewById(R.id.value);
        }

        @Override
        public void onClick(View v) {
            final FilterItem filterItem = filters.get(getAdapterPosition());
            // The three ids map to label indexes 0, 1 and 2, the same split as
            // setupDashboardHolder.
            if (v.getId() == R.id.value) {
                ClientsFilterAdapter.this.itemClickListener.onFilterClicked(filterItem.getClass(), ((Item) filterItem.getLabels().get(0)).getImageID());
            }
            if (v.getId() == R.id.dash_begin) {
                ClientsFilterAdapter.this.itemClickListener.onFilterClicked(filterItem.getClass(), ((Item) filterItem.getLabels().get(1)).getImageID());
            }
            if (v.getId() == R.id.dash_end) {
                ClientsFilterAdapter.this.itemClickListener.onFilterClicked(filterItem.getClass(), ((Item) filterItem.getLabels().get(2)).getImageID());
            }
        }
    }

    class BirthdayViewHolder extends FilterItemHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private final TextView value;
        private final CheckBox checkBox;

        BirthdayViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.value);
            value.setOnClickListener(this);
            checkBox = itemView.findViewById(R.id.soon);
            // The checkbox shares this holder's onCheckedChanged with the switch; the id checks
            // here and in the base method keep the two apart.
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            final FilterItem filterItem = filters.get(getAdapterPosition());
            final Item item = (Item) filterItem.getLabels().get(0);
            ClientsFilterAdapter.this.itemClickListener.onFilterClicked(filterItem.getClass(), item.getImageID());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Calling the base first keeps switch changes working. For the checkbox, the base id
            // check makes that call do nothing.
            super.onCheckedChanged(buttonView, isChecked);
            if (buttonView.getId() == R.id.soon) {
                // Unlike the switch, this has no touch guard. It also runs on the bind's
                // setChecked, which writes the filter's own soon value back unchanged.
                value.setEnabled(!isChecked);
                ((BirthDayFilter) filters.get(getAdapterPosition())).setSoon(isChecked);
            }
        }
    }

    /**
     * Lists every label of one multi filter as label and value rows. A new one is built on each
     * bind of its parent row.
     */
    class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final FilterItem filterItem;
        private final int itemPosition;

        ItemsAdapter(int itemPosition) {
            this.itemPosition = itemPosition;
            // The item is captured here for binding, while clicks look the list up again at
            // itemPosition.
            this.filterItem = filters.get(itemPosition);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter_value, parent, false);
            return new ItemView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ItemView itemView = (ItemView) holder;
            final Item item = (Item) filterItem.getLabels().get(position);
            itemView.label.setText(item.getTitle());
            itemView.value.setText(item.getDescription());
        }

        @Override
        public int getItemCount() {
            // There is one nested row per label, so an empty label list shows no rows.
            return filterItem.getLabels().size();
        }

        class ItemView extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView label;
            private final TextView value;

            ItemView(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                this.label = itemView.findViewById(R.id.label);
                this.value = itemView.findViewById(R.id.value);
            }

            @Override
            public void onClick(View v) {
                final FilterItem filterItem = filters.get(itemPosition);
                // The nested row's own position picks the label, so the listener gets the image ID
                // of the label that was tapped.
                final Item item = (Item) filterItem.getLabels().get(getAdapterPosition());
                ClientsFilterAdapter.this.itemClickListener.onFilterClicked(filterItem.getClass(), item.getImageID());
            }
        }
    }
}
