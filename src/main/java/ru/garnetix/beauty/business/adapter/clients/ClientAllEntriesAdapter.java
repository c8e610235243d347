/*
 * Lists a client's entries grouped under future and past headers. When there are no future
 * entries, an invite row is drawn at the first position. Each entry row shows the worker's name
 * from the worker list, a status label and colour, an online marker, a marker-coloured indicator,
 * the services and the time range. The status depends on the transaction, cancellation and start
 * time. Headers come from the RecyclerArrayAdapter header methods, grouped by each item's instance
 * type, and their text uses the future and past counts the caller sets.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ClientAllEntriesAdapter extends RecyclerArrayAdapter<Entry, RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    private boolean freelancer;
    private ArrayList<Worker> workers;
    private int futureEntriesCount;
    private int pastEntriesCount;

    public ClientAllEntriesAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the worker list and rebinds every row so worker names refresh. The entry counts and
     * freelancer flag have no notify call, so they should be set before the data is shown.
     */
    public void setWorker(ArrayList<Worker> workers) {
        this.workers = workers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == R.layout.list_item_entry_custom) {
            View view = inflater.inflate(R.layout.list_item_entry_custom, parent, false);
            return new EntryHolder(view);
        }
        View view = inflater.inflate(R.layout.list_item_invite, parent, false);
        return new InviteHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // When futureEntriesCount is 0, position 0 uses the invite layout instead of an entry row.
        // Positions still index items directly, so items.get(0) is not bound as an entry.
        if (futureEntriesCount == 0 && position == 0)
            return R.layout.list_item_invite;
        return R.layout.list_item_entry_custom;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EntryHolder) {
            EntryHolder entryHolder = (EntryHolder) holder;
            final Entry entry = items.get(position);
            // The entry's worker id is looked up in workers, and the name is left blank when no
            // worker is found.
            final Worker worker = BeautyUtils.findWorkerByID(entry.getWorkerId(), workers);
            entryHolder.workerName.setText(worker == null ? "" : worker.getUsername());
            // Freelancer mode hides the worker name, since the name is still set on every bind.
            entryHolder.workerName.setVisibility(freelancer ? View.GONE : View.VISIBLE);
            entryHolder.state.setText(getState(entry));
            entryHolder.state.setBackground(getBackground(entry));
            entryHolder.onlineLabel.setVisibility(entry.isOnline() ? View.VISIBLE : View.GONE);
            entryHolder.indicator.setBackground(createBackground(entry.getMarker()));
            entryHolder.services.setText(entry.generateServicesString());
            setupTimeArea(entryHolder, entry);
            entryHolder.iconComment.setVisibility(entry.getComment() == null ? View.GONE : View.VISIBLE);
        }
    }

    private void setupTimeArea(EntryHolder entryHolder, Entry entry) {
        // A start time of 0 means the entry has no time, so the length is hidden and the start
        // time cleared.
        if (entry.getTimeBegin() == 0) {
            entryHolder.entryLength.setVisibility(View.GONE);
            entryHolder.entryStartTime.setText("");
        } else {
            entryHolder.entryLength.setText(FormatUtils.parentelesWrap(DateUtil.getUiTime(entry.calculateLength(), true)));
            entryHolder.entryLength.setVisibility(View.VISIBLE);
            entryHolder.entryStartTime.setText(DateUtil.createUiRange(entry.getTimeBegin(), entry.getTimeEnd()));
        }
    }

    public void setFreelancer(boolean freelancer) {
        this.freelancer = freelancer;
    }

    @Override
    public long getHeaderId(int position) {
        // Entries with the same instance type share one header, so items must be ordered by
        // instance type for each group to be contiguous.
        return items.get(position).getInstanceType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder viewHolder = (HeaderHolder) holder;
        // Instance type 1 is labelled as future visits with futureEntriesCount. Any other value is
        // labelled as past visits with pastEntriesCount.
        viewHolder.header.setText(items.get(position).getInstanceType() == 1 ? Beauty.getStr(R.string.future_visits, String.valueOf(futureEntriesCount)) : Beauty.getStr(R.string.past_visits, String.valueOf(pastEntriesCount)));
    }

    private StateListDrawable createBackground(int marker) {
        StateListDrawable s = new StateListDrawable();
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ColorUtils.getEntryColor(marker));
        // A radius this large is limited by the view's size, giving a fully rounded circle or
        // pill.
        shape.setCornerRadius(360F);
        // An empty state set matches every state, so this one shape is used no matter the view
        // state.
        s.addState(new int[]{}, shape);
        return s;
    }

    private StateListDrawable createBackgroundByColor(int clr) {
        StateListDrawable s = new StateListDrawable();
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(clr);
        shape.setCornerRadius(360F);
        s.addState(new int[]{}, shape);
        return s;
    }

    public StateListDrawable getBackground(Entry entry) {
        // The status colour follows a fixed priority: a transaction decides first (id 0 waiting,
        // any other id paid), then cancellation, then a future start time (waiting), and otherwise
        // finished. getState follows the same order, so the two must change together. Example: a
        // deleted entry with a non-zero transaction id still shows as paid.
        if (entry.getTransaction() != null) {
            if (entry.getTransaction().getId() == 0) {
                return createBackgroundByColor(Beauty.getClr(R.color.waiting_color));
            } else
                return createBackgroundByColor(Beauty.getClr(R.color.payed_color));
        } else if (entry.isDeleted()) {
            return createBackgroundByColor(Beauty.getClr(R.color.cancel_color));
        } else if (entry.getTimeBegin() > System.currentTimeMillis()) {
            return createBackgroundByColor(Beauty.getClr(R.color.waiting_color));
        } else {
            return createBackgroundByColor(Beauty.getClr(R.color.finish_color));
        }
    }

    public String getState(Entry entry) {
        if (entry.getTransaction() != null) {
            if (entry.getTransaction().getId() == 0) {
                return Beauty.getStr(R.string.waiting_for_visit);
            } else {
                return Beauty.getStr(R.string.visit_payed);
            }
        } else if (entry.isDeleted()) {
            return Beauty.getStr(R.string.entry_canceled);
        } else if (entry.getTimeBegin() > System.currentTimeMillis()) {
            return Beauty.getStr(R.string.waiting_for_visit);
        } else {
            return Beauty.getStr(R.string.visit_is_completed);
        }
    }

    public void setPastEntriesCount(int count) {
        pastEntriesCount = count;
    }

    public void setFutureEntriesCount(int count) {
        futureEntriesCount = count;
    }

    class InviteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Button invite;

        public InviteHolder(View v) {
            super(v);
            invite = (Button) v.findViewById(R.id.invite_button);
            invite.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The invite button reports its adapter position, which is 0 when the invite row is
            // shown.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        private final TextView header;

        public HeaderHolder(View v) {
            super(v);
            header = (TextView) v.findViewById(R.id.header);
        }
    }

    class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView iconComment;
        private final TextView state;
        private final View onlineLabel;
        private final View indicator;
        private final TextView services;
        private final TextView entryStartTime;
        private final TextView entryLength;
        private final TextView workerName;

        public EntryHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            iconComment = (ImageView) v.findViewById(R.id.comment_icon);
            state = (TextView) v.findViewById(R.id.state_label);
            onlineLabel = v.findViewById(R.id.online_label);
            indicator = v.findViewById(R.id.indicator);
            services = (TextView) v.findViewById(R.id.services_names);
            entryStartTime = (TextView) v.findViewById(R.id.entry_start_time);
            entryLength = (TextView) v.findViewById(R.id.entry_length);
            workerName = (TextView) v.findViewById(R.id.worker_name);
        }

        @Override
        public void onClick(View v) {
            // The row click passes the adapter position unchanged, which equals the items index
            // because this adapter adds no offset.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
