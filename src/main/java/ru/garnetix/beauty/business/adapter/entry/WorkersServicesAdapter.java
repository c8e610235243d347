/*
 * Shows one row per entry with its worker's name, category and picture, plus a nested list of that
 * entry's services. Both the rows and the services inside each row can be reordered by dragging
 * through DragSortAdapter. The outer list stays empty until setEntries supplies entries, and each
 * bind hands the entry's services list to that row's own ServicesAdapter, so drags inside a row
 * reorder that list in place. Row ids are worker ids and service ids, which DragSortAdapter reads
 * through getItemId and getPositionForId to find the dragged row. Service button taps, service
 * menu taps and outer row moves are reported to the ServicesClickListener.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.dragadapter.DragSortAdapter;
import ru.garnetix.beauty.business.adapter.dragadapter.NoForegroundShadowBuilder;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.entry.MultipleServiceFragment;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class WorkersServicesAdapter extends DragSortAdapter {

    /**
     * Held by reference from setEntries, so move reorders the caller's list; it starts empty, so
     * getItemCount is 0 before the first setEntries.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    /**
     * Searched by worker id on each bind to fill in the name, category and picture; the
     * constructor replaces the initial empty list.
     */
    private ArrayList<Worker> workers = new ArrayList<>();
    /**
     * Project read once when the adapter is created; the nested service rows take its currency
     * abbreviation for the price line.
     */
    private final Project project = ProjectsDao.getInstance().getCheckedProject();

    /**
     * Receives the change-services tap, the service menu tap and a notice after each outer row
     * move.
     */
    private final MultipleServiceFragment.ServicesClickListener serviceClick;

    public WorkersServicesAdapter(ArrayList<Worker> workers, MultipleServiceFragment.ServicesClickListener listener
            , RecyclerView recyclerView) {
        super(recyclerView);

        this.workers = workers;
        this.serviceClick = listener;
    }

    @Override
    public ViewHolderServiceChoose onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_worker_services, parent, false);
        return new ViewHolderServiceChoose(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry decides which worker is shown: its worker id is matched against the workers
        // list rather than taken from the position.
        Entry entry = entries.get(position);
        ViewHolderServiceChoose viewHolderWorker = (ViewHolderServiceChoose) holder;
        Worker worker = BeautyUtils.findWorkerByID(entry.getWorkerId(), workers);

        viewHolderWorker.workerName.setText(worker.getName());
        viewHolderWorker.workerCategory.setText(worker.getCategory());
        setupWorkerIcon(worker, viewHolderWorker);
        viewHolderWorker.adapter.setServices(entry.getServices());
        // Records which outer row this nested adapter belongs to, so a service menu tap can report
        // the entry position along with the service.
        viewHolderWorker.adapter.setEntryPosition(position);
        // The label asks the user to choose a service when the entry has none, and offers to
        // change the choice otherwise.
        viewHolderWorker.serviceButton.setText(entry.getServices().isEmpty() ? Beauty.getStr(R.string.to_choose_service) : Beauty.getStr(R.string.change_choice));

        // The row whose worker id is being dragged is hidden while the drag shadow stands in for
        // it. Every other row is set visible, because a recycled holder may still be hidden from
        // an earlier drag.
        holder.itemView.setVisibility(getDraggingId() == entry.getWorkerId() ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.postInvalidate();
    }

    /**
     * Without a small image, the short-name badge is shown on a background fixed by worker id;
     * otherwise the image view is shown. The medium image is requested for the image view in both
     * cases.
     */
    private void setupWorkerIcon(Worker worker, ViewHolderServiceChoose viewHolderWorker) {
        if (worker.getImage().getSmall() == null) {
            viewHolderWorker.shortName.setVisibility(View.VISIBLE);
            viewHolderWorker.workerIcon.setVisibility(View.GONE);
            viewHolderWorker.shortName.setText(worker.getShortName());
            viewHolderWorker.shortName.setBackground(ColorUtils.createFixedBackground(worker.getID()));
        } else {
            viewHolderWorker.shortName.setVisibility(View.GONE);
            viewHolderWorker.workerIcon.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(worker.getImage().getMedium(), viewHolderWorker.workerIcon, Beauty.getPhotoOptions());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getPositionForId(long id) {
        for (Entry entry : entries) {
            if (entry.getWorkerId() == id) {
                return entries.indexOf(entry);
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The worker id doubles as the stable item id used for dragging.
        return entries.get(position).getWorkerId();
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        // Removal comes first, so toPosition indexes the shortened list: for [A, B, C], move(0, 2)
        // removes A to give [B, C], then inserts it at 2 to give [B, C, A].
        entries.add(toPosition, entries.remove(fromPosition));
        // The listener hears about every completed outer move; the nested services move makes no
        // such call.
        serviceClick.onMove();
        return true;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    /**
     * Row holder for one entry. Its drag handle starts the outer drag and its button opens service
     * selection.
     */
    class ViewHolderServiceChoose extends ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final ImageView dragButton;
        private final ImageView workerIcon;
        private final TextView workerName;
        private final TextView workerCategory;
        private final TextView shortName;
        private final RecyclerView servicesList;
        private final ServicesAdapter adapter;
        private final TextView serviceButton;

        ViewHolderServiceChoose(View itemView) {
            super(WorkersServicesAdapter.this, itemView);
            dragButton = itemView.findViewById(R.id.drag_button);
            workerIcon = itemView.findViewById(R.id.worker_icon);
            workerName = itemView.findViewById(R.id.worker_name);
            workerCategory = itemView.findViewById(R.id.worker_category);
            shortName = itemView.findViewById(R.id.short_name);
            servicesList = itemView.findViewById(R.id.services_list);
            // Each outer holder creates one nested adapter and list here, once. Every bind then
            // feeds it new services as the holder is recycled.
            adapter = new ServicesAdapter(servicesList);
            servicesList.setAdapter(adapter);
            servicesList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            servicesList.setItemAnimator(new DefaultItemAnimator());

            serviceButton = itemView.findViewById(R.id.change_button);

            serviceButton.setOnClickListener(this);
            dragButton.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the worker id of the tapped row together with the row's current adapter
            // position.
            serviceClick.onServicesClick(entries.get(getAdapterPosition()).getWorkerId(), getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // Only a long press on the drag handle starts a drag; the rest of the row does not.
            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }

    /**
     * Inner list of one entry's services, with its own drag ordering keyed by service id.
     */
    public class ServicesAdapter extends DragSortAdapter {

        /**
         * Each outer bind replaces this with the entry's own services list, so reordering here
         * changes that entry directly.
         */
        private ArrayList<CategoryService> services = new ArrayList<>();
        private int entryPosition;

        ServicesAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        public void setServices(ArrayList<CategoryService> services) {
            this.services = services;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final Context context = parent.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.list_item_service_simple, parent, false);
            return new ViewHolderService(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolderService viewHolderCategory = (ViewHolderService) holder;
            Service service = services.get(position);

            viewHolderCategory.serviceName.setText(service.getName());
            // The info line reads price, then currency abbreviation, then the duration formatted
            // by DateUtil.getUiTime, separated by spaces.
            String serviceInfo = service.getRealPrice() + " " + project.getCurrency().getAbbr();
            serviceInfo += " " + DateUtil.getUiTime(service.getRealTime(), false);
            viewHolderCategory.serviceInfo.setText(serviceInfo);
            // Hides the service currently being dragged, matched on service id, and shows all
            // others.
            holder.itemView.setVisibility(getDraggingId() == services.get(position).getID() ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        @Override
        public int getPositionForId(long id) {
            for (Service service : services) {
                if (service.getID() == id) {
                    return services.indexOf(service);
                }
            }
            return 0;
        }

        @Override
        public boolean move(int fromPosition, int toPosition) {
            // Same remove-then-insert reorder as the outer move, applied to the entry's services
            // list.
            services.add(toPosition, services.remove(fromPosition));
            return true;
        }

        @Override
        public long getItemId(int position) {
            return services.get(position).getID();
        }

        void setEntryPosition(int entryPosition) {
            this.entryPosition = entryPosition;
        }

        class ViewHolderService extends ViewHolder implements View.OnLongClickListener, View.OnClickListener {

            private final TextView serviceName;
            private final TextView serviceInfo;
            private final ImageView dragButton;
            private final ImageView serviceMenu;

            ViewHolderService(View itemView) {
                super(ServicesAdapter.this, itemView);
                serviceInfo = itemView.findViewById(R.id.service_info);
                dragButton = itemView.findViewById(R.id.drag_button);
                serviceName = itemView.findViewById(R.id.service_name);
                serviceMenu = itemView.findViewById(R.id.service_menu);

                serviceMenu.setOnClickListener(this);
                dragButton.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View v) {
                startDrag();
                return true;
            }

            @Override
            public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
                return new NoForegroundShadowBuilder(itemView, touchPoint);
            }

            @Override
            public void onClick(View v) {
                // Sends the tapped service, its position inside the entry, and the entry's
                // position in the outer list as stored by setEntryPosition.
                serviceClick.onServiceChangeClick(services.get(getAdapterPosition()), getAdapterPosition(), entryPosition);
            }
        }
    }
}
