/*
 * Lists a client's entries in a RecyclerView. Each row shows the services, a time range with its
 * length and, outside freelancer mode, the worker's name and icon, and an expand or collapse row
 * can follow the entries. The setters for workers, overall count, freelancer mode, expandability
 * and expanded state only store values; setEntries is the one that triggers a rebind, so callers
 * set the others first. The view type is the layout resource ID itself, so onCreateViewHolder
 * inflates directly by it. Clicks on either row type go to the shared listener with the adapter
 * position, and the adapter itself never changes expanded.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class EntriesClientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so the count is 0, or 1 with the expand row, before setEntries is
     * called.
     */
    private List<Entry> entries = new ArrayList<>();
    /**
     * Total number of the client's entries, used only in the collapsed label as overallCount - 2.
     */
    private int overallCount;
    /**
     * When true, one extra row is appended after the entries; getItemViewType and getItemCount
     * both read this flag.
     */
    private boolean canExpanded;
    private boolean expanded;
    private final SimpleItemClickListener listener;
    private ArrayList<Worker> workers;
    /**
     * Freelancer mode hides the worker name and icon area on every entry row.
     */
    private boolean freelancer;

    public EntriesClientAdapter(SimpleItemClickListener simpleItemClickListener) {
        this.listener = simpleItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == R.layout.list_item_entry_client) {
            View view = layoutInflater.inflate(R.layout.list_item_entry_client, parent, false);
            return new EntryHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.list_item_expand_more, parent, false);
            return new ExpandHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The expand row sits at index entries.size(), one past the last entry. For example, 2
        // entries with canExpanded give entry rows at 0 and 1 and the expand row at 2.
        if (canExpanded && position==entries.size()) return R.layout.list_item_expand_more;
        return R.layout.list_item_entry_client;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching by holder class matches getItemViewType, because each view type creates
        // exactly one holder class.
        if (holder instanceof EntryHolder) {
            setupEntryHolder(holder, position);
        } else {
            setupExpandHolder(holder);
        }
    }

    private void setupEntryHolder(RecyclerView.ViewHolder holder, int position) {
        EntryHolder entryHolder = (EntryHolder) holder;
        Entry entry = entries.get(position);
        // The worker is null when it is not found or workers was never set. The name is then blank
        // and setupUserIcon clears the initials and photo.
        Worker worker = BeautyUtils.findWorkerByID(entry.getWorkerId(), workers);
        setupUserIcon(worker, entryHolder);
        entryHolder.workerName.setText(worker==null ? "" : worker.getUsername());
        // setupUserIcon hides workerName for a known worker, so this branch must run after it. It
        // decides the final visibility of the name and the icon area.
        if (freelancer) {
            entryHolder.workerName.setVisibility(View.GONE);
            entryHolder.iconArea.setVisibility(View.GONE);
        } else {
            entryHolder.workerName.setVisibility(View.VISIBLE);
            entryHolder.iconArea.setVisibility(View.VISIBLE);
        }
        entryHolder.services.setText(entry.generateServicesString());
        setupTimeArea(entryHolder, entry);
    }

    private void setupExpandHolder(RecyclerView.ViewHolder holder) {
        ExpandHolder expandHolder = (ExpandHolder) holder;
        if (expanded) {
            expandHolder.expandText.setText(Beauty.getStr(R.string.collapse));
            expandHolder.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, Beauty.getImage(R.drawable.ic_action_arrow_up), null);
        } else {
            expandHolder.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, Beauty.getImage(R.drawable.ic_action_arrow_down), null);
            // Shows the count beyond two; for example, overallCount 7 shows 5 in the label.
            expandHolder.expandText.setText(Beauty.getStr(R.string.more_with_colon, String.valueOf(overallCount - 2)));
        }
    }

    public void setFreelancer(boolean freelancer) {
        this.freelancer = freelancer;
    }

    private void setupTimeArea(EntryHolder entryHolder, Entry entry) {
        // A begin time of 0 is treated as unset: the length is hidden and the start text is
        // cleared.
        if (entry.getTimeBegin() == 0) {
            entryHolder.entryLength.setVisibility(View.GONE);
            entryHolder.entryStartTime.setText("");
        } else {
            entryHolder.entryLength.setText(FormatUtils.parentelesWrap(DateUtil.getUiTime(entry.calculateLength(), true)));
            // Visibility is restored here because a recycled holder may have had its length hidden
            // by an entry without a time.
            entryHolder.entryLength.setVisibility(View.VISIBLE);
            entryHolder.entryStartTime.setText(DateUtil.createUiRange(entry.getTimeBegin(), entry.getTimeEnd()));
        }
    }

    private void setupUserIcon(Worker worker, EntryHolder holder) {
        if (worker == null) {
            holder.shortName.setVisibility(View.GONE);
            // Cancelling the pending load stops a recycled row from later showing the photo of the
            // worker it was last bound to.
            ImageLoader.getInstance().cancelDisplayTask(holder.workerIcon);
            holder.workerIcon.setImageDrawable(null);
            return;
        }

        holder.shortName.setVisibility(View.GONE);
        holder.workerName.setVisibility(View.GONE);
        // Without a small image, the initials are shown on a background keyed by worker ID.
        // Otherwise they are made INVISIBLE, which keeps their space, and only the photo in
        // workerIcon is seen.
        if (worker.getImage().getSmall() == null) {
            holder.shortName.setVisibility(View.VISIBLE);
            holder.shortName.setText(worker.getShortName());
            holder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getID()));
        } else {
            holder.shortName.setVisibility(View.INVISIBLE);
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        // This runs in both branches, so a null small image is also handed to the loader with the
        // shared photo options.
        imageLoader.displayImage(worker.getImage().getSmall(), holder.workerIcon, Beauty.getPhotoOptions());
    }

    public void setEntries(List<Entry> entries) {
        // entries must not be null afterwards, since getItemCount reads its size directly.
        this.entries = entries;
        notifyDataSetChanged();
    }

    public void setOverallCount(int overallCount) {
        this.overallCount = overallCount;
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
    }

    @Override
    public int getItemCount() {
        if (canExpanded) return entries.size() + 1;
        return entries.size();
    }

    public void setCanExpanded(boolean canExpanded) {
        // The row count changes only at the next refresh, for example the one setEntries triggers.
        this.canExpanded = canExpanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    class ExpandHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView expandText;

        public ExpandHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            expandText=(TextView) itemView.findViewById(R.id.more_button);
            // Both the row and its text view forward clicks, so a tap on the text reaches the
            // listener even though the text view consumes it.
            expandText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener receives the expand row's position, which equals the entry count, and
            // decides whether to expand or collapse.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView services;
        private final TextView shortName;
        private final ImageView workerIcon;
        private final View iconArea;
        private final TextView entryStartTime;
        private final TextView entryLength;
        private final TextView workerName;

        public EntryHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            services = (TextView) itemView.findViewById(R.id.services_names);
            shortName = (TextView) itemView.findViewById(R.id.short_name);
            workerIcon = (ImageView) itemView.findViewById(R.id.worker_icon);
            iconArea = itemView.findViewById(R.id.icon_area);
            entryStartTime = (TextView) itemView.findViewById(R.id.entry_start_time);
            entryLength = (TextView) itemView.findViewById(R.id.entry_length);
            workerName = (TextView) itemView.findViewById(R.id.worker_name);
        }

        @Override
        public void onClick(View v) {
            // The position indexes entries directly, because all entry rows come before the expand
            // row.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
