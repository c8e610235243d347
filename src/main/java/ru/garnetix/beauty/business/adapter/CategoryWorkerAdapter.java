/*
 * RecyclerView adapter for worker cards. It builds on RecyclerArrayAdapter, which supplies the
 * items list, getItem and isSelected. Each bind fills in name and post, then the services count,
 * the work-time status, the selection highlight and the photo or initials, in an order that
 * decides the final text colors. Outside workers mode, unavailable workers are drawn at half
 * opacity. Card clicks are passed to the listener with the adapter position. A category header
 * layout is inflated for header slots but receives no data, and every position reports the same
 * header id.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CategoryWorkerAdapter extends RecyclerArrayAdapter<Worker, RecyclerView.ViewHolder> {

    private boolean workersMode;
    private final SimpleItemClickListener listener;

    public CategoryWorkerAdapter(SimpleItemClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_worker_edit, parent, false);
        return new ViewHolderWorker(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderWorker item = (ViewHolderWorker) holder;
        Worker worker = items.get(position);
        item.post.setText(worker.getPost());
        item.date.setText(worker.getLastWorkDay());
        item.name.setText(worker.getUsername());
        // setupSelection runs after the services and work-time setup, so a selected card shows
        // all texts in white, while an unselected card keeps the services and work-time colors.
        setupServicesCount(worker, item);
        setupWorkTime(worker, item);
        setupSelection(item, position);
        setupWorkerIcon(worker, item);
        // Alpha is set on every bind because holders are recycled; without the workers-mode branch
        // a recycled dimmed card would stay dimmed.
        if (!workersMode) {
            item.itemView.setAlpha(worker.isAvailable() ? 1.0f : 0.5f);
        } else {
            item.itemView.setAlpha(1.0f);
        }
    }

    private void setupSelection(ViewHolderWorker item, int position) {
        // Selection is looked up by the worker's ID, not by position.
        boolean selected = isSelected(getItem(position).getID());
        item.cardView.setBackground(selected ? Beauty.getImage(R.drawable.background_card_selected)
                : Beauty.getImage(R.drawable.background_card));
        item.name.setTextColor(selected ? Beauty.getClr(R.color.white) : Beauty.getClr(R.color.body_text_1));
        item.post.setTextColor(selected ? Beauty.getClr(R.color.white) : Beauty.getClr(R.color.body_text_1));
        // When unselected, the services and date colors are not touched here, so they keep the
        // colors set in setupServicesCount and setupWorkTime.
        if (selected) {
            item.servicesCount.setTextColor(Beauty.getClr(R.color.white));
            item.date.setTextColor(Beauty.getClr(R.color.white));
        }
    }

    private void setupWorkTime(Worker worker, ViewHolderWorker item) {
        // Only a last work day strictly later than now counts as filled; for example, tomorrow
        // shows the "filled to" text with the dotted date, while today's earlier time or any past
        // day shows "not filled" in the failure color.
        if (DateUtil.getMillis(worker.getLastWorkDay()) > System.currentTimeMillis()) {
            item.date.setText(Beauty.getStr(R.string.worktime_filled_to,
                            DateUtil.createDottedDate(DateUtil.getMillis(worker.getLastWorkDay()))));
            item.date.setTextColor(Beauty.getClr(R.color.body_text_3));
        } else {
            item.date.setText(Beauty.getStr(R.string.worktime_not_filled));
            item.date.setTextColor(Beauty.getClr(R.color.calendar_failure_text));
        }
    }

    private void setupServicesCount(Worker worker, ViewHolderWorker item) {
        item.servicesCount.setText(Beauty.getStr(R.string.services_count, String.valueOf(worker.getServiceCount())));
        // A zero count is shown in the failure color, and any other count in the regular secondary
        // color.
        if (worker.getServiceCount() == 0) {
            item.servicesCount.setTextColor(Beauty.getClr(R.color.calendar_failure_text));
        } else {
            item.servicesCount.setTextColor(Beauty.getClr(R.color.body_text_3));
        }
    }

    private void setupWorkerIcon(Worker worker, ViewHolderWorker item) {
        // With no small image, the initials view is shown on a background built from the worker ID
        // and the icon view is hidden; the medium image is still requested below in both branches.
        if (worker.getImage().getSmall() == null) {
            item.shortName.setVisibility(View.VISIBLE);
            item.workerIcon.setVisibility(View.GONE);
            item.shortName.setText(worker.getShortName());
            item.shortName.setBackground(ColorUtils.createFixedBackground(worker.getID()));
        } else {
            item.shortName.setVisibility(View.GONE);
            item.workerIcon.setVisibility(View.VISIBLE);
        }
        // The image is loaded into workerIcon even when it is hidden, so a recycled holder's icon
        // is always replaced.
        ImageLoader.getInstance().displayImage(worker.getImage().getMedium(), item.workerIcon, Beauty.getPhotoOptions());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_worker_category, parent, false);
        return new ViewHolderCategory(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Does not call notify itself; visible cards change only after the caller refreshes the
     * adapter.
     */
    public void setWorkersMode(boolean workersMode) {
        this.workersMode = workersMode;
    }

    @Override
    public long getHeaderId(int position) {
        return -1;
    }

    /**
     * Holds the card's views and registers itself as the click listener for the whole row.
     */
    class ViewHolderWorker extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView servicesCount;
        private final TextView shortName;
        private final ImageView workerIcon;
        private final TextView name;
        private final TextView date;
        private final TextView post;
        private final RelativeLayout cardView;

        ViewHolderWorker(View view) {
            super(view);
            view.setOnClickListener(this);
            servicesCount = view.findViewById(R.id.services_count);
            shortName = view.findViewById(R.id.worker_short_name);
            workerIcon = view.findViewById(R.id.worker_icon);
            name = view.findViewById(R.id.worker_name);
            date = view.findViewById(R.id.date);
            post = view.findViewById(R.id.worker_post);
            cardView = view.findViewById(R.id.card_view);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    class ViewHolderCategory extends RecyclerView.ViewHolder {

        ViewHolderCategory(View view) {
            super(view);
        }
    }
}
