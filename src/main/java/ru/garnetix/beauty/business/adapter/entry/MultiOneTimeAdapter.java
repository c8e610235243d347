/*
 * Shows a list of multi-visit groups, each with a date header and a nested list of that group's
 * entries. Each entry's color marker and reminder can be changed, one entry's details expanded at
 * a time, and a comment edited or a group deleted. On each bind, the outer adapter gives the row's
 * own InternalEntriesAdapter the group's source entries and the group's position, so nested clicks
 * can report both indexes to the ChangeEntryListener. Spinner choices are written straight into
 * the Entry objects of the list that was passed in. getItemCount reads the list with no null
 * check, so setMultiEntries is needed before the adapter is laid out.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class MultiOneTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. The delete button of every row is hidden while it holds
     * exactly one group.
     */
    private ArrayList<MultiEntry> multiEntries;
    /**
     * Read by every nested adapter at bind time to resolve worker names and icons, so a later
     * setWorkers takes effect on the next bind.
     */
    private ArrayList<Worker> workers;
    /**
     * Receives group deletes by outer position, and comment clicks as the entry position plus the
     * group position.
     */
    private final SuperEntrySummary.ChangeEntryListener listener;

    public MultiOneTimeAdapter(SuperEntrySummary.ChangeEntryListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.list_item_multi_one_time, parent, false);
        return new MultiOneHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MultiOneHolder oneHolder = (MultiOneHolder) holder;
        MultiEntry entry = multiEntries.get(position);
        // Called on every bind before getSources and getTimeBegin are read, so whatever it
        // prepares is in place for the header and the nested rows.
        entry.setupInternalTimes();
        // A recycled holder may be bound to another group. setEntries keeps the old expansion
        // flags only when the same list instance with the same size comes back.
        oneHolder.internalAdapter.setEntries(entry.getSources());
        // Stored so that comment clicks inside the nested list can name the group they belong to.
        oneHolder.internalAdapter.setOneTimePosition(position);
        oneHolder.timeText.setText(createHeaderLabel(entry.getTimeBegin()));
        // With one group left, the button is GONE and the last group cannot be deleted.
        oneHolder.delete.setVisibility(multiEntries.size() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Joins the date without time, a comma and a space, and the weekday name of the same
     * timestamp.
     */
    private String createHeaderLabel(long timeBegin) {
        String uiDate = DateUtil.createUiDateWithoutTime(timeBegin);
        String weekDayName = DateUtil.getWeekDayName(timeBegin);
        return uiDate + ", " + weekDayName;
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
    }

    @Override
    public int getItemCount() {
        return multiEntries.size();
    }

    public void setMultiEntries(ArrayList<MultiEntry> multiEntries) {
        this.multiEntries = multiEntries;
        // Redraws every row. There is no diffing, and each visible nested adapter is rebound
        // through setEntries.
        notifyDataSetChanged();
    }

    /**
     * Each holder creates its own nested adapter and layout manager once and reuses them across
     * rebinds.
     */
    class MultiOneHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final InternalEntriesAdapter internalAdapter;
        private final TextView delete;
        private final TextView timeText;
        private final RecyclerView entryList;

        public MultiOneHolder(View view) {
            super(view);
            internalAdapter = new InternalEntriesAdapter();
            delete = view.findViewById(R.id.delete);
            timeText = view.findViewById(R.id.visit_date);
            entryList = view.findViewById(R.id.entry_list);
            entryList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            delete.setOnClickListener(this);
            entryList.setAdapter(internalAdapter);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.delete) {
                // Uses the position at click time, not at bind time, so it stays correct after
                // earlier rows are removed.
                listener.onDelete(getAdapterPosition());
            }
        }
    }

    /**
     * Not static, so it reads the outer workers and listener directly. There is one instance per
     * outer row.
     */
    public class InternalEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Entry> entries;
        /**
         * One flag per entry, aligned by index with entries. true means the expand area is shown.
         */
        private final ArrayList<Boolean> visibilities = new ArrayList<>();
        /**
         * Outer group position, refreshed on each outer bind and passed back with comment clicks.
         */
        private int oneTimePosition;

        public void setEntries(ArrayList<Entry> entries) {
            boolean sameList = this.entries == entries;
            this.entries = entries;
            // Flags are rebuilt only when a different list or size arrives, so expansion state
            // survives later setEntries calls from outer rebinds. Three entries give
            // [true, false, false]: only the first row starts expanded.
            if (!sameList || visibilities.size() != entries.size()) {
                visibilities.clear();
                for (int i = 0; i < entries.size(); i++) {
                    visibilities.add(i == 0);
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int id = R.layout.list_item_multy_entry_simple;
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(id, parent, false);
            return new EntryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EntryHolder entryHolder = (EntryHolder) holder;
            Entry entry = entries.get(position);
            Worker worker = BeautyUtils.findWorkerByID(entry.getWorkerId(), workers);
            // A worker missing from the list leaves the name blank and the icon unset.
            entryHolder.workerName.setText(worker == null ? null : worker.getUsername());
            entryHolder.entryLength.setText(FormatUtils.parentelesWrap(DateUtil.getUiTime(entry.calculateLength(), true)));
            // Only the first entry of a group shows the reminder area.
            entryHolder.remindArea.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            entryHolder.entryStartTime.setText(DateUtil.createTimeRange(entry.getTimeBegin(), entry.getTimeEnd()));
            entryHolder.services.setText(entry.generateServicesString());
            entryHolder.comment.setText(entry.getComment());
            if (worker != null) setupUserIcon(worker, entryHolder);
            // A new RemindAdapter is built on every bind because its items depend on this entry's
            // start time.
            setupNotification(entry, entryHolder);
            // The stored marker is used directly as the spinner index. onItemSelected stores the
            // chosen index as the marker, so the two stay symmetric.
            entryHolder.colorSpinner.setSelection(entry.getMarker());
            setupExpandAreaVisibility(entryHolder, position);
        }

        private void setupExpandAreaVisibility(EntryHolder holder, int position) {
            // Relies on visibilities having as many flags as entries has items, which setEntries
            // ensures.
            if (visibilities.get(position)) {
                holder.moreButton.setText(Beauty.getStr(R.string.collapse));
                holder.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Beauty.getImage(R.drawable.ic_action_arrow_up), null);
                holder.expandArea.setVisibility(View.VISIBLE);
            } else {
                holder.moreButton.setText(Beauty.getStr(R.string.more));
                holder.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Beauty.getImage(R.drawable.ic_action_arrow_down), null);
                holder.expandArea.setVisibility(View.GONE);
            }
        }

        private void setupNotification(Entry entry, EntryHolder holder) {
            RemindAdapter adapter = new RemindAdapter(holder.itemView.getContext());
            adapter.setStartDate(entry.getTimeBegin());
            holder.remindSpinner.setAdapter(adapter);
            holder.remindSpinner.setSelection(findRemindPosition(entry.getRemind(), adapter.getCount()));
        }

        /**
         * Linear search for the position whose reminder value equals the stored one. If the value
         * at position 2 matches, 2 is returned. A value found nowhere falls back to position 0.
         */
        private int findRemindPosition(int remind, int count) {
            for (int i = 0; i < count; i++) {
                if (BeautyUtils.getRemindValueAt(i) == remind) {
                    return i;
                }
            }
            return 0;
        }

        private void setupUserIcon(Worker worker, EntryHolder holder) {
            // Without a small image, the initials badge is shown on a background derived from the
            // worker id. With an image, the badge is made INVISIBLE, so it still takes its space.
            // The image request runs in both cases.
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
            return entries.size();
        }

        /**
         * One callback serves both spinners, and the spinner that fired is told apart by the
         * parent view's id.
         */
        class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
            private final TextView services;
            private final TextView shortName;
            private final TextView workerName;
            private final ImageView workerIcon;
            private final TextView entryStartTime;
            private final TextView entryLength;
            private final TextView comment;
            private final TextView moreButton;
            private final View remindArea;
            private final Spinner colorSpinner;
            private final Spinner remindSpinner;
            private final View expandArea;

            public EntryHolder(View view) {
                super(view);

                services = view.findViewById(R.id.services_names);
                shortName = view.findViewById(R.id.short_name);
                workerIcon = view.findViewById(R.id.worker_icon);
                entryStartTime = view.findViewById(R.id.entry_start_time);
                entryLength = view.findViewById(R.id.entry_length);
                workerName = view.findViewById(R.id.worker_name);
                colorSpinner = view.findViewById(R.id.color_chooser);
                remindSpinner = view.findViewById(R.id.remind_chooser);
                moreButton = view.findViewById(R.id.more_button);
                remindArea = view.findViewById(R.id.remind_area);
                // The color adapter is attached once here, unlike the remind adapter, which is
                // replaced on each bind.
                colorSpinner.setAdapter(new ColorsAdapter(view.getContext()));
                expandArea = view.findViewById(R.id.expand_area);
                colorSpinner.setOnItemSelectedListener(this);
                remindSpinner.setOnItemSelectedListener(this);

                moreButton.setOnClickListener(this);

                comment = view.findViewById(R.id.note);
                comment.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Ignored while the row has no adapter position.
                if (view.getId() == R.id.more_button && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Works as an accordion: every other row is collapsed and this one toggled.
                    // Flags [true, false, false] with a click on index 2 become [false, false,
                    // true]. A second click on index 2 gives all false.
                    clearVisibilities(getAdapterPosition());
                    InternalEntriesAdapter.this.notifyDataSetChanged();
                    // The outer redraw rebinds this nested adapter through setEntries. Because the
                    // same list comes back, the flags just changed are kept.
                    MultiOneTimeAdapter.this.notifyDataSetChanged();
                }

                if (view.getId() == R.id.note) {
                    // Passes the entry's position inside the group and the group's outer position.
                    listener.onCommentClicked(getAdapterPosition(), oneTimePosition);
                }
            }

            private void clearVisibilities(int currentIndex) {
                for (int i = 0; i < visibilities.size(); i++) {
                    if (i != currentIndex) {
                        visibilities.set(i, false);
                    }
                }
                // Toggled after the others are cleared, so the clicked row flips against its own
                // previous state.
                visibilities.set(currentIndex, !visibilities.get(currentIndex));
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getId() == R.id.color_chooser) {
                    // The chosen color index is stored as the marker, matching how bind uses the
                    // marker as the selection.
                    entries.get(getAdapterPosition()).setMarker(position);
                }

                if (parent.getId() == R.id.remind_chooser) {
                    // Stores the reminder value at the chosen position, not the position itself.
                    // This is the reverse of findRemindPosition.
                    entries.get(getAdapterPosition()).setRemind(BeautyUtils.getRemindValueAt(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }

        public void setOneTimePosition(int oneTimePosition) {
            this.oneTimePosition = oneTimePosition;
        }
    }
}
