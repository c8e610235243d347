/*
 * Binds journal entries into a scrolling list grouped under sticky date headers, with one card per
 * entry showing its worker, status, color marker, services, client and time range. Entries come
 * from the RecyclerArrayAdapter base and workers from setWorkers. The current project is looked up
 * once, when the adapter is built, and its worker mode decides whether worker names appear. Each
 * bind fills the card in turn: status text and badge color follow from the entry's transaction,
 * its deleted and reserved flags and the clock, then the client and time fields are set. Taps go
 * to the supplied listener with the adapter position.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ListModeAdapter extends RecyclerArrayAdapter<Entry, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Workers used to turn an entry's worker ID into a display name. setWorkers replaces the whole
     * list and redraws every card.
     */
    private ArrayList<Worker> workers;

    private final SimpleItemClickListener listener;

    /**
     * Read once at construction from the checked project ID in Preferences. A later change of
     * project does not reach an existing adapter.
     */
    private final Project project = ProjectsDao.getInstance().getProjectByID(Preferences.getInstance().getCheckedProjectID());

    public ListModeAdapter(final SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setWorkers(final ArrayList<Worker> workers) {
        this.workers = workers;
        this.notifyDataSetChanged();
    }

    /**
     * Builds the indicator background as a 4dp rounded rectangle: highlight color while pressed,
     * entry color otherwise. Index -1 marks a reserved slot and uses the waiting color in both
     * states, so that slot gives no visible press feedback.
     */
    private StateListDrawable createBackground(int entryColorIndexInGrid) {
        StateListDrawable listDrawable = new StateListDrawable();

        GradientDrawable selectedPart = new GradientDrawable();
        selectedPart.setCornerRadius(4 * Beauty.getDensity());
        if (entryColorIndexInGrid == -1)
            selectedPart.setColor(Beauty.getClr(R.color.waiting_color));
        else
            selectedPart.setColor(ColorUtils.getHighlightColor(entryColorIndexInGrid));

        // The pressed state is added before the empty-state fallback because StateListDrawable
        // picks the first matching state, and the empty set matches any state.
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedPart);

        GradientDrawable normalPart = new GradientDrawable();
        normalPart.setCornerRadius(4 * Beauty.getDensity());
        if (entryColorIndexInGrid == -1)
            normalPart.setColor(Beauty.getClr(R.color.waiting_color));
        else
            normalPart.setColor(ColorUtils.getEntryColor(entryColorIndexInGrid));

        listDrawable.addState(new int[]{}, normalPart);

        return listDrawable;
    }

    @Override
    public long getHeaderId(int position) {
        // Neighbouring entries with the same header ID share one sticky header, so the header
        // appears where this ID changes along the list.
        final Entry entry = getItem(position);
        return entry.getHeaderID();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_month_header, parent, false);
        return new ViewHolderMonthHeader(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderMonthHeader holder = ((ViewHolderMonthHeader) viewHolder);
        final Entry entry = getItem(position);
        // The header text is formatted by DateUtil from the start time of the entry at the given
        // position.
        holder.monthView.setText(DateUtil.createUIDate(entry.getTimeBegin()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_with_client, parent, false);
        return new ViewHolderEntry(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderEntry holder = ((ViewHolderEntry) viewHolder);
        final Entry entry = items.get(position);

        setupWorker(entry, holder);

        holder.state.setText(getState(entry));
        holder.state.setBackground(getBackground(entry));

        holder.onlineLabel.setVisibility(entry.isOnline() ? View.VISIBLE : View.GONE);

        // Reserved entries get the waiting color whatever their marker is. Other entries use the
        // marker as an index into the color grid.
        if (entry.isReserved())
            holder.indicator.setBackground(createBackground(-1));
        else
            holder.indicator.setBackground(createBackground(entry.getMarker()));

        holder.services.setText(entry.generateServicesString());

        // The comment icon shows for any non-null comment, including an empty one.
        holder.iconComment.setVisibility(entry.getComment() == null ? View.GONE : View.VISIBLE);

        setupClient(entry, holder);

        setupTimeArea(holder, entry);
    }

    private void setupClient(Entry entry, ViewHolderEntry holder) {
        final Client client = entry.getClient();

        if (client == null) {
            holder.clientName.setVisibility(View.GONE);
            holder.clientPhone.setVisibility(View.GONE);
        } else {
            holder.clientName.setVisibility(View.VISIBLE);
            holder.clientPhone.setVisibility(View.VISIBLE);

            holder.clientName.setText(client.getFullName());

            // A client without a phone keeps the name row but hides the phone row, which the
            // visible state set just above would otherwise leave showing.
            if (client.getPhone() == null)
                holder.clientPhone.setVisibility(View.GONE);
            else {
                holder.clientPhone.setVisibility(View.VISIBLE);
                holder.clientPhone.setText(FormatUtils.getUIPhone(client.getPhone()));
            }
        }
    }

    private void setupWorker(final Entry entry,
                             final ViewHolderEntry holder) {
        final Worker worker = BeautyUtils.findWorkerByID(entry.getWorkerId(), workers);

        holder.workerName.setText(worker == null ? "" : worker.getUsername());

        // In worker mode the name is hidden, though its text is still set.
        holder.workerName.setVisibility(project.isWorkerMode() ? View.GONE : View.VISIBLE);

    }

    /**
     * Builds a single-state pill shape. A corner radius of 360 is far larger than half the label
     * height, so the ends are fully rounded.
     */
    private StateListDrawable createBackgroundByColor(int color) {
        final StateListDrawable listDrawable = new StateListDrawable();

        GradientDrawable selectedPart = new GradientDrawable();
        selectedPart.setColor(color);
        selectedPart.setCornerRadius(360.0f);

        listDrawable.addState(new int[]{}, selectedPart);

        return listDrawable;
    }

    /**
     * Checked in order. With no transaction, the entry is canceled if deleted; finished once the
     * start time has come for an unreserved entry; otherwise waiting. A transaction with ID 0 is
     * finished or waiting by the clock alone, and any other ID means paid. Example: an unreserved
     * entry with no transaction that started an hour ago gets finish_color.
     */
    private StateListDrawable getBackground(Entry entry) {
        if (entry.getTransaction() == null) {
            if (entry.isDeleted()) {
                return createBackgroundByColor(Beauty.getClr(R.color.cancel_color));
            }

            if ((entry.getTimeBegin() <= System.currentTimeMillis()) && !entry.isReserved()) {
                return createBackgroundByColor(Beauty.getClr(R.color.finish_color));
            }

            return createBackgroundByColor(Beauty.getClr(R.color.waiting_color));
        } else {
            if (entry.getTransaction().getId() == 0) {
                if (System.currentTimeMillis() > entry.getTimeBegin())
                    return createBackgroundByColor(Beauty.getClr(R.color.finish_color));
                return createBackgroundByColor(Beauty.getClr(R.color.waiting_color));
            } else {
                return createBackgroundByColor(Beauty.getClr(R.color.payed_color));
            }
        }
    }

    /**
     * Follows the same branches as getBackground, but checks the reserved flag first, before the
     * clock. A reserved entry with no transaction reads as locked time while its badge stays
     * waiting. A past reserved entry with transaction ID 0 reads as locked time while its badge is
     * finished.
     */
    private String getState(Entry entry) {
        if (entry.getTransaction() == null) {
            if (entry.isDeleted())
                return Beauty.getStr(R.string.entry_canceled);

            if (entry.isReserved())
                return Beauty.getStr(R.string.locked_time);

            if (entry.getTimeBegin() > System.currentTimeMillis())
                return Beauty.getStr(R.string.waiting_for_visit);

            return Beauty.getStr(R.string.visit_is_completed);
        } else {
            if (entry.getTransaction().getId() == 0) {
                if (entry.isReserved())
                    return Beauty.getStr(R.string.locked_time);

                if (System.currentTimeMillis() > entry.getTimeBegin())
                    return Beauty.getStr(R.string.visit_is_completed);

                return Beauty.getStr(R.string.waiting_for_visit);
            } else {
                return Beauty.getStr(R.string.visit_payed);
            }
        }
    }

    private void setupTimeArea(final ViewHolderEntry holder,
                               final Entry entry) {
        // A zero start time counts as no time set. The length is hidden and the start text is
        // cleared, so a recycled card keeps no old value.
        if (entry.getTimeBegin() == 0) {
            holder.entryLength.setVisibility(View.GONE);
            holder.entryStartTime.setText("");
        } else {
            if (entry.isReserved()) {
                // For a reserved slot, the length is the end-minus-begin span in milliseconds,
                // divided down to whole minutes, which truncates. Example: 5,430,000 ms gives 90
                // minutes. Other entries use calculateLength.
                final int reserveTimeInMinutes = (int) ((entry.getTimeEnd() - entry.getTimeBegin()) / 60 / 1000);
                holder.entryLength.setText(FormatUtils.parentelesWrap(DateUtil.getUiTime(reserveTimeInMinutes, true)));
            } else {
                holder.entryLength.setText(FormatUtils.parentelesWrap(DateUtil.getUiTime(entry.calculateLength(), true)));
            }
            // This has to be set again because a recycled holder may have had the view hidden by
            // an entry with a zero start time.
            holder.entryLength.setVisibility(View.VISIBLE);

            holder.entryStartTime.setText(DateUtil.createUiRange(entry.getTimeBegin(), entry.getTimeEnd()));
        }
    }

    class ViewHolderMonthHeader extends RecyclerView.ViewHolder {
        private final TextView monthView;

        ViewHolderMonthHeader(View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.month);
        }
    }

    class ViewHolderEntry extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View indicator;
        private final TextView services;
        private final TextView state;
        private final TextView entryStartTime;
        private final TextView entryLength;
        private final TextView workerName;
        private final TextView clientName;
        private final TextView clientPhone;
        private final View onlineLabel;

        private final ImageView iconComment;

        ViewHolderEntry(View v) {
            super(v);

            // The whole card is the click target. The position is read at click time, so it
            // follows later changes to the list.
            v.setOnClickListener(this);

            iconComment = v.findViewById(R.id.comment_icon);
            state = v.findViewById(R.id.state_label);
            onlineLabel = v.findViewById(R.id.online_label);
            indicator = v.findViewById(R.id.indicator);
            services = v.findViewById(R.id.services_names);
            entryStartTime = v.findViewById(R.id.entry_start_time);
            entryLength = v.findViewById(R.id.entry_length);
            workerName = v.findViewById(R.id.worker_name);
            clientName = v.findViewById(R.id.client_name);
            clientPhone = v.findViewById(R.id.client_phone);
        }

        @Override
        public void onClick(View v) {
            // Reports the card's adapter position at the moment of the tap to the listener given
            // to the adapter.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
