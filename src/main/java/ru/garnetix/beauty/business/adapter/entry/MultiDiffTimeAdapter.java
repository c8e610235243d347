/*
 * Edits a multi-entry booking, showing one expandable card for each Entry of the MultiEntry passed
 * to setModel. Binding shows the date and weekday, the worker found by ID in the list from
 * setWorkers, the time range, services, comment, a colour spinner and a reminder spinner built per
 * entry. Spinner choices are written straight back into the model's entries. Delete and comment
 * taps are handed to the ChangeEntryListener with the row position. The visibilities flags, shared
 * by binding and the holders, leave at most one card expanded after any tap on the more button.
 * setModel must be called before the list is laid out, because getItemCount reads the model.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.entry.SuperEntrySummary;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.MultiEntry;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class MultiDiffTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SuperEntrySummary.ChangeEntryListener listener;
    /**
     * Holds one expanded flag per row, indexed by position; binding reads it by position, so it
     * needs at least as many flags as model.allSize() reports.
     */
    private final ArrayList<Boolean> visibilities = new ArrayList<>();
    private MultiEntry model;
    private ArrayList<Worker> workers;

    public MultiDiffTimeAdapter(SuperEntrySummary.ChangeEntryListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_multi_diff_time, parent, false);
        return new EntryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EntryHolder entryHolder = (EntryHolder) holder;
        Entry entry = model.getEntryAt(position);

        entryHolder.timeText.setText(createHeaderLabel(entry));

        // setupWorker also takes a null worker and then blanks the worker name, initials and
        // image.
        setupWorker(BeautyUtils.findWorkerByID(entry.getWorkerId(), workers), entryHolder);
        // A start time of 0 counts as unset and leaves the time text empty.
        entryHolder.entryStartTime.setText(entry.getTimeBegin() == 0 ?
            "" :
            DateUtil.formatDateForEntry(entry.getTimeBegin(), entry.getTimeEnd(), entry.calculateLength()));
        entryHolder.services.setText(entry.generateServicesString());

        setupNotification(entry, entryHolder);
        // The stored marker is used directly as the colour spinner index, matching onItemSelected,
        // which stores the chosen index as the marker.
        entryHolder.colorSpinner.setSelection(entry.getMarker());

        setupExpandAreaVisibility(entryHolder, position);

        // Hiding delete when allSize() is 1 means the last remaining entry cannot be removed from
        // its card.
        entryHolder.delete.setVisibility(model.allSize() == 1 ? View.GONE : View.VISIBLE);
        entryHolder.comment.setText(entry.getComment());
    }

    private String createHeaderLabel(Entry entry) {
        return DateUtil.createUiDateWithoutTime(entry.getTimeBegin()) + ", " + DateUtil.getWeekDayName(entry.getTimeBegin());
    }

    /**
     * Every bind sets the label, arrow and expand-area visibility together, so a recycled holder
     * never keeps the state of the row it showed before.
     */
    private void setupExpandAreaVisibility(EntryHolder holder, int position) {
        if (visibilities.get(position)) {
            holder.moreButton.setText(Beauty.getStr(R.string.collapse));
            holder.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    Beauty.getImage(R.drawable.ic_action_arrow_up), null);
            holder.expandArea.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setText(Beauty.getStr(R.string.more));
            holder.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    Beauty.getImage(R.drawable.ic_action_arrow_down), null);
            holder.expandArea.setVisibility(View.GONE);
        }
    }

    private void setupNotification(Entry entry, EntryHolder holder) {
        // A new RemindAdapter is built on each bind because it receives this entry's start time.
        // The stored remind value is turned into a spinner index with indexOfRemindValue, while a
        // user's choice is turned back into a value with getRemindValueAt in onItemSelected.
        RemindAdapter adapter = new RemindAdapter(holder.itemView.getContext());
        adapter.setStartDate(entry.getTimeBegin());
        holder.remindSpinner.setAdapter(adapter);
        holder.remindSpinner.setSelection(BeautyUtils.indexOfRemindValue(entry.getRemind()));
    }

    private void setupWorker(Worker worker, EntryHolder holder) {
        holder.workerName.setText(worker == null ? "" : worker.getUsername());

        // With no worker, the initials are emptied over the fixed ID 0 background and the image
        // is cleared.
        if (worker == null) {
            holder.shortName.setVisibility(View.VISIBLE);
            holder.shortName.setText("");
            holder.shortName.setBackground(ColorUtils.createFixedBackground(0));
            ImageLoader.getInstance().displayImage(null, holder.workerIcon, Beauty.getPhotoOptions());
            return;
        }

        // Only the initials view is toggled here, and INVISIBLE keeps its space in the layout; the
        // icon is then given getSmall(), which is null whenever the initials are shown.
        if (worker.getImage().getSmall() == null) {
            holder.shortName.setVisibility(View.VISIBLE);
            holder.shortName.setText(worker.getShortName());
            holder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getID()));
        } else {
            holder.shortName.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(worker.getImage().getSmall(), holder.workerIcon, Beauty.getPhotoOptions());
    }

    @Override
    public int getItemCount() {
        return model.allSize();
    }

    /**
     * Flags are created only while the list is empty, so the first model with entries opens only
     * its first card: an allSize() of 3 gives true, false, false. Later calls keep the existing
     * flags, so an open card stays open across model updates.
     */
    public void setModel(MultiEntry model) {
        this.model = model;
        if (visibilities.isEmpty()) {
            for (int i = 0; i < model.allSize(); i++) {
                visibilities.add(i == 0);
            }
        }
        notifyDataSetChanged();
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
    }

    class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            AdapterView.OnItemSelectedListener {

        private final TextView timeText;
        private final TextView services;
        private final TextView shortName;
        private final ImageView workerIcon;
        private final TextView entryStartTime;
        private final TextView entryLength;
        private final TextView workerName;
        private final Spinner colorSpinner;
        private final Spinner remindSpinner;
        private final TextView moreButton;
        private final View expandArea;
        private final TextView delete;
        private final TextView comment;

        public EntryHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.visit_date);
            services = (TextView) view.findViewById(R.id.services_names);
            shortName = (TextView) view.findViewById(R.id.user_short_name);
            workerIcon = (ImageView) view.findViewById(R.id.workers_icon);
            entryStartTime = (TextView) view.findViewById(R.id.entry_start_time);
            entryLength = (TextView)view.findViewById(R.id.entry_length);
            workerName = (TextView) view.findViewById(R.id.worker_name);
            colorSpinner = (Spinner) view.findViewById(R.id.color_chooser);
            remindSpinner = (Spinner) view.findViewById(R.id.remind_chooser);
            moreButton = (TextView) view.findViewById(R.id.more_button);
            colorSpinner.setAdapter(new ColorsAdapter(view.getContext()));
            expandArea = view.findViewById(R.id.expand_area);
            delete = (TextView) view.findViewById(R.id.action_delete);
            delete.setOnClickListener(this);

            colorSpinner.setOnItemSelectedListener(this);
            remindSpinner.setOnItemSelectedListener(this);
            moreButton.setOnClickListener(this);

            comment = (TextView) view.findViewById(R.id.note);
            comment.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.more_button) {
                clearVisibilities(getAdapterPosition());
                notifyDataSetChanged();
                notifyDataSetChanged();
            }

            if (view.getId() == R.id.action_delete) {
                listener.onDelete(getAdapterPosition());
            }

            if (view.getId() == R.id.note) {
                listener.onCommentClicked(getAdapterPosition(), 0);//FIXME причем тут ноль-то
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == R.id.color_chooser) {
                // The chosen index is written into the entry directly, so the model changes
                // without any call to the listener.
                model.getEntryAt(getAdapterPosition()).setMarker(position);
            }

            if (parent.getId() == R.id.remind_chooser) {
                model.getEntryAt(getAdapterPosition()).setRemind(BeautyUtils.getRemindValueAt(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Collapses every row except the tapped one, then flips the tapped row. Starting from
         * true, false, false, tapping row 2 gives false, false, true, and tapping row 2 again
         * gives all false. Tapping the open row 0 first also gives all false.
         */
        private void clearVisibilities(int except) {
            for (int i = 0; i < visibilities.size(); i++) {
                if (i != except) {
                    visibilities.set(i, false);
                }
            }
            visibilities.set(getAdapterPosition(), !visibilities.get(getAdapterPosition()));
        }
    }
}
