/*
 * Renders the client filter list, where each FilterItem becomes a card with an on/off switch, a
 * title and a body chosen by its kind. The body is one value, a nested list of values, a birthday
 * month with a "soon" checkbox, or a dashboard value with begin and end ranges. The layout
 * resource id doubles as the view type, so getItemViewType picks the layout and onCreateViewHolder
 * inflates it and picks the matching holder class. Toggling a switch by touch writes the enabled
 * flag back into the FilterItem and rebinds that card. Taps on values call the
 * FilterItemClickListener with the filter's class and the tapped label's image id.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.FilterItemClickListener;
import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.model.client.filter.BirthDayFilter;
import ru.garnetix.beauty.business.model.client.filter.DashboardFilter;
import ru.garnetix.beauty.business.model.client.filter.FilterItem;
import ru.garnetix.beauty.business.utils.DateUtil;

public class ClientsFilterAdapter extends RecyclerView.Adapter<ClientsFilterAdapter.FilterItemHolder> {
    private final FilterItemClickListener itemClickListener;
    private ArrayList<FilterItem> filters = new ArrayList<>();

    public ClientsFilterAdapter(FilterItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Dashboard and birthday filters are checked before the single/multi flag, so their own
        // layouts win whatever isSinge returns.
        if (filters.get(position) instanceof DashboardFilter) {
            return R.layout.list_item_client_filter_dashboard;
        }
        if (filters.get(position) instanceof BirthDayFilter) {
            return R.layout.list_item_client_filter_birthday;
        }
        // Any other filter picks its layout from isSinge: true gives the single-value layout and
        // false gives the nested list.
        return filters.get(position).isSinge() ? R.layout.list_item_client_filter_single :
                R.layout.list_item_client_filter_multi;
    }

    @NonNull
    @Override
    public FilterItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id returned by getItemViewType, so it can be inflated
        // directly.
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
        // The only other type getItemViewType returns is the dashboard layout, so that case gets a
        // DashboardHolder.
        return new DashboardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientsFilterAdapter.FilterItemHolder holder, int position) {
        final FilterItem item = filters.get(position);
        holder.title.setText(item.createLabel());
        // A disabled filter hides its whole body and shows only the switch and the title.
        holder.content.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
        // The touch flag is cleared first, so the listener ignores this programmatic setChecked,
        // so binding doesn't write back into the filter.
        holder.touch = false;
        holder.switchView.setChecked(item.isEnabled());
        // onCreateViewHolder picks the holder class from the same view type, so each cast below
        // matches the filter's kind.
        if (holder instanceof SingleViewHolder) {
            // A single filter shows only its first label, so its label list needs at least one
            // entry.
            final Item selected = item.getLabels().get(0);
            ((SingleViewHolder) holder).value.setText(selected.getDescription());
        }
        else if (holder instanceof MultiViewHolder) {
            ((MultiViewHolder) holder).items.setAdapter(new ItemsAdapter(position));
        }
        else if (holder instanceof BirthdayViewHolder) {
            setupBirthdayHolder((BirthdayViewHolder) holder, (BirthDayFilter) item);
        }
        else {
            setupDashboardHolder((DashboardHolder) holder, (DashboardFilter) item);
        }
    }

    private void setupBirthdayHolder(BirthdayViewHolder holder, BirthDayFilter item) {
        // The "soon" checkbox and the month picker exclude each other: while soon is checked, the
        // month text is disabled.
        holder.checkBox.setChecked(item.isSoon());
        holder.value.setEnabled(!item.isSoon());
        holder.value.setText(DateUtil.getMonth(item.getMonth()));
    }

    private void setupDashboardHolder(DashboardHolder holder, DashboardFilter item) {
        final ArrayList<Item> labels = item.getLabels();
        // Dashboard labels are read by fixed index: 0 is the main value, 1 the begin range and 2
        // the end range. The list must hold at least three entries even when the ranges are
        // hidden.
        holder.value.setText(labels.get(0).getDescription());
        holder.beginArea.setVisibility(item.isSinge() ? View.GONE : View.VISIBLE);
        holder.endArea.setVisibility(item.isSinge() ? View.GONE : View.VISIBLE);
        holder.beginLabel.setText(labels.get(1).getTitle());
        holder.beginValue.setText(labels.get(1).getDescription());
        holder.endLabel.setText(labels.get(2).getTitle());
        holder.endValue.setText(labels.get(2).getDescription());
    }

    public void setItems(ArrayList<FilterItem> filterItems) {
        // Keeps the caller's list itself, so switch and checkbox changes are written into the same
        // FilterItem objects the caller holds.
        this.filters = filterItems;
        notifyDataSetChanged();
    }

    /**
     * Nested adapter for a multi-value filter, with one row per label of the filter at the given
     * outer position. A new one is built each time that card is bound.
     */
    class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final FilterItem filterItem;
        private final int itemPosition;

        ItemsAdapter(int position) {
            itemPosition = position;
            // The filter is read once here, so the rows show its labels as they were when the card
            // was last bound.
            filterItem = filters.get(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_filter_value, parent, false);
            return new ItemView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ItemView view = (ItemView) holder;
            final Item item = filterItem.getLabels().get(position);
            view.label.setText(item.getTitle());
            view.value.setText(item.getDescription());
        }

        @Override
        public int getItemCount() {
            return filterItem.getLabels().size();
        }

        class ItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView label;
            private final TextView value;

            ItemView(View view) {
                super(view);
                view.setOnClickListener(this);
                label = view.findViewById(R.id.label);
                value = view.findViewById(R.id.value);
            }

            @Override
            public void onClick(View v) {
                // Looks the filter up again by its stored outer position at click time, instead of
                // using the one captured at construction.
                final FilterItem filterItem = filters.get(itemPosition);
                final Item item = filterItem.getLabels().get(getAdapterPosition());
                // The listener receives the filter's class and the tapped label's image id, not
                // any positions.
                itemClickListener.onFilterClicked(filterItem.getClass(), item.getImageID());
            }
        }
    }

    abstract class FilterItemHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
        private final SwitchCompat switchView;
        private final TextView title;
        private final View content;
        /**
         * Set once the switch has been touched since the last bind. It tells a user toggle apart
         * from a setChecked call made during binding.
         */
        private boolean touch;

        FilterItemHolder(View view) {
            super(view);
            switchView = view.findViewById(R.id.switch_item);
            title = view.findViewById(R.id.title_item);
            content = view.findViewById(R.id.content);
            switchView.setOnTouchListener(this);
            switchView.setOnCheckedChangeListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touch = true;
            // Returning false leaves the touch unconsumed, so the switch still toggles as usual.
            return false;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The id check is needed because BirthdayViewHolder routes its checkbox events through
            // here as well, via super.
            if (buttonView.getId() == R.id.switch_item) {
                if (!touch) return;
                filters.get(getAdapterPosition()).setEnabled(isChecked);
                // Rebinding shows or hides the body to match the new state and clears the touch
                // flag again.
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    class SingleViewHolder extends FilterItemHolder implements View.OnClickListener {
        private final TextView value;

        SingleViewHolder(View view) {
            super(view);
            value = view.findViewById(R.id.value);
            value.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final FilterItem filterItem = filters.get(getAdapterPosition());
            // As with the birthday value, a tap here always edits the first label.
            final Item item = filterItem.getLabels().get(0);
            itemClickListener.onFilterClicked(filterItem.getClass(), item.getImageID());
        }
    }

    class MultiViewHolder extends FilterItemHolder {
        private final RecyclerView items;

        MultiViewHolder(View view) {
            super(view);
            items = view.findViewById(R.id.items);
            items.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }

    class BirthdayViewHolder extends FilterItemHolder
            implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private final TextView value;
        private final CheckBox checkBox;

        BirthdayViewHolder(View view) {
            super(view);
            value = view.findViewById(R.id.value);
            value.setOnClickListener(this);
            checkBox = view.findViewById(R.id.soon);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Lets the base class handle the switch. For the checkbox, the base class's id check
            // makes this call do nothing.
            super.onCheckedChanged(buttonView, isChecked);
            // Checking soon disables the month text and stores the flag directly in the
            // BirthDayFilter. The setChecked call made during binding also passes through here,
            // but it only writes back the value that was just read.
            if (buttonView.getId() == R.id.soon) {
                value.setEnabled(!isChecked);
                ((BirthDayFilter) filters.get(getAdapterPosition())).setSoon(isChecked);
            }
        }

        @Override
        public void onClick(View v) {
            final FilterItem filterItem = filters.get(getAdapterPosition());
            final Item item = filterItem.getLabels().get(0);
            itemClickListener.onFilterClicked(filterItem.getClass(), item.getImageID());
        }
    }

    class DashboardHolder extends FilterItemHolder implements View.OnClickListener {
        private final TextView value;
        private final View beginArea;
        private final View endArea;
        private final TextView beginValue;
        private final TextView endValue;
        private final TextView beginLabel;
        private final TextView endLabel;

        DashboardHolder(View view) {
            super(view);
            value = view.findViewById(R.id.value);
            value.setOnClickListener(this);

            beginArea = view.findViewById(R.id.dash_begin);
            beginArea.setOnClickListener(this);

            endArea = view.findViewById(R.id.dash_end);
            endArea.setOnClickListener(this);

            beginLabel = beginArea.findViewById(R.id.label);
            beginValue = beginArea.findViewById(R.id.value);
            endLabel = endArea.findViewById(R.id.label);
            endValue = endArea.findViewById(R.id.value);
        }

        @Override
        public void onClick(View v) {
            final FilterItem filterItem = filters.get(getAdapterPosition());

            // The three areas share this handler and are told apart by view id. They map to labels
            // 0, 1 and 2, matching the order in which setupDashboardHolder displays them.
            if (v.getId() == R.id.value) {
                itemClickListener.onFilterClicked(filterItem.getClass(),
                        filterItem.getLabels().get(0).getImageID());
            }
            if (v.getId() == R.id.dash_begin) {
                itemClickListener.onFilterClicked(filterItem.getClass(),
                        filterItem.getLabels().get(1).getImageID());
            }
            if (v.getId() == R.id.dash_end) {
                itemClickListener.onFilterClicked(filterItem.getClass(),
                        filterItem.getLabels().get(2).getImageID());
            }
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
