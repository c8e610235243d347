/*
 * Shows one row per booking entry, each naming a worker and holding a second drag-sortable list of
 * that entry's services. Rows come from setEntries, and each row's worker is looked up by id in
 * the worker list given to the constructor. onBindViewHolder gives each row holder's own
 * ServicesAdapter that entry's service list and the row position. Both levels drag by id: entries
 * by worker id, services by service id, and move reorders the backing list in place. Row taps and
 * row reorders go to the ServicesClickListener, and service menu taps also carry the outer row
 * position stored by setEntryPosition.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.data.RepositoryImpl;
import ru.garnetix.beauty.business.common.entity.Entry;
import ru.garnetix.beauty.business.common.entity.Project;
import ru.garnetix.beauty.business.common.entity.Service;
import ru.garnetix.beauty.business.common.entity.Worker;
import ru.garnetix.beauty.business.common.utils.BusinessUtils;
import ru.garnetix.beauty.business.common.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.DragSortAdapter;
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.NoForegroundShadowBuilder;
import ru.garnetix.beauty.business.legacy.listener.ServicesClickListener;

/**
 * Outer drag-sortable list whose item id is the worker id of each entry, so position lookups by id
 * find the first entry with that worker.
 */
public class WorkersServicesAdapter extends DragSortAdapter {

    private final ServicesClickListener serviceClick;
    /**
     * Worker details are read from here by id; every entry's worker id has to resolve, because the
     * bound row reads the found worker's name and post directly.
     */
    private ArrayList<Worker> workers;
    /**
     * Starts empty, so getItemCount is 0 until setEntries is called. The list passed in is kept by
     * reference, so the caller's list shows every reorder done by move.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    /**
     * Read once from the repository singleton when the adapter is built; the inner adapter uses
     * its currency abbreviation in every price label.
     */
    private final Project project = RepositoryImpl.Companion.getInstance().getCheckedProject();

    public WorkersServicesAdapter(ArrayList<Worker> workers, ServicesClickListener serviceClick, RecyclerView listItems) {
        super(listItems);
        this.workers = workers;
        this.serviceClick = serviceClick;
    }

    @Override
    public ViewHolderServiceChoose onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_worker_services, parent, false);
        return new ViewHolderServiceChoose(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry at this position supplies the worker id for the header and the service list
        // for the nested adapter.
        Entry entry = entries.get(position);
        final ViewHolderServiceChoose holderServiceChoose = (ViewHolderServiceChoose) holder;
        Worker worker = BusinessUtils.findWorkerByID(entry.getWorkerId(), workers);

        holderServiceChoose.workerName.setText(worker.getUsername());
        holderServiceChoose.workerCategory.setText(worker.getPost());

        setupWorkerIcon(worker, holderServiceChoose);

        // The nested adapter keeps this same list object, so dragging inside it reorders the
        // entry's own services. The position passed next is sent back with service menu taps.
        holderServiceChoose.adapter.setServices(entry.getServices());
        holderServiceChoose.adapter.setEntryPosition(position);

        // The label depends on whether the entry has any services yet: an empty list shows the
        // prompt to choose, and any other list shows the prompt to change.
        holderServiceChoose.serviceButton.setText(entry.getServices().isEmpty() ? Beauty.getStr(R.string.to_choose_service) : Beauty.getStr(R.string.change_choice));
        // The row being dragged is hidden so only its drag shadow shows. It is matched on worker
        // id, the same value getItemId returns.
        holder.itemView.setVisibility(getDraggingId() == entry.getWorkerId() ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.postInvalidate();
    }

    /**
     * A worker with no small image gets a text badge with the short name, on a background derived
     * from the worker id, and the icon is hidden. Otherwise the icon is shown and the badge
     * hidden. In both cases the medium image is then loaded into the icon view, cropped to a
     * circle.
     */
    private void setupWorkerIcon(Worker worker, ViewHolderServiceChoose holderServiceChoose) {
        if (worker.getImage().getSmall() == null) {
            holderServiceChoose.shortName.setVisibility(View.VISIBLE);
            holderServiceChoose.workerIcon.setVisibility(View.GONE);

            holderServiceChoose.shortName.setText(worker.getShortName());
            holderServiceChoose.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
        } else {
            holderServiceChoose.shortName.setVisibility(View.GONE);
            holderServiceChoose.workerIcon.setVisibility(View.VISIBLE);
        }
        Glide.with(holderServiceChoose.workerIcon.getContext())
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(worker.getImage().getMedium())
                .into(holderServiceChoose.workerIcon);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public int getPositionForId(long itemId) {
        for (Entry entry : entries) {
            if (entry.getWorkerId() == itemId) {
                return entries.indexOf(entry);
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getWorkerId();
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        entries.add(toPosition, entries.remove(fromPosition));
        serviceClick.onMove();
        return true;
    }

    /**
     * Replaces the list reference and redraws every row; from now on move reorders this new list.
     */
    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    class ViewHolderServiceChoose extends DragSortAdapter.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private final RecyclerView servicesList;
        private final ServicesAdapter adapter;
        private final ImageView dragButton;
        private final TextView workerName;
        private final TextView workerCategory;
        private final TextView shortName;
        private final TextView serviceButton;
        private final ImageView workerIcon;

        /**
         * Each holder builds its nested adapter and vertical list once, so recycled rows reuse
         * them and binding only swaps the service list. A long press on the drag handle drags the
         * whole row, and the change button's taps go to onClick.
         */
        ViewHolderServiceChoose(View rootView) {
            super(WorkersServicesAdapter.this, rootView);
            dragButton = (ImageView) rootView.findViewById(R.id.drag_button);
            workerIcon = (ImageView) rootView.findViewById(R.id.worker_icon);
            workerName = (TextView) rootView.findViewById(R.id.worker_name);
            workerCategory = (TextView) rootView.findViewById(R.id.worker_category);
            shortName = (TextView) rootView.findViewById(R.id.worker_short_name);
            servicesList = (RecyclerView) rootView.findViewById(R.id.services_list);
            adapter = new ServicesAdapter(servicesList);
            servicesList.setAdapter(adapter);
            servicesList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
            servicesList.setItemAnimator(new DefaultItemAnimator());
            serviceButton = (TextView) rootView.findViewById(R.id.change_button);
            serviceButton.setOnClickListener(this);
            dragButton.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position is read at tap time, so the worker id and index reflect any reorder since
            // the row was bound.
            serviceClick.onServicesClick(entries.get(getAdapterPosition()).getWorkerId(), getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View v, Point touchPoint) {
            return new NoForegroundShadowBuilder(v, touchPoint);
        }
    }

    /**
     * Inner adapter for one entry's services; as a non-static inner class it uses the enclosing
     * adapter's project and serviceClick.
     */
    public class ServicesAdapter extends DragSortAdapter {

        private ArrayList<Service> services = new ArrayList<>();
        /**
         * Outer row index set during the outer bind and passed to the listener with each service
         * menu tap.
         */
        private int entryPosition;

        ServicesAdapter(RecyclerView listItems) {
            super(listItems);
        }

        public void setServices(ArrayList<Service> services) {
            this.services = services;
            notifyDataSetChanged();
        }

        @Override
        public DragSortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_simple, parent, false);
            return new ViewHolderService(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolderService holderService = (ViewHolderService) holder;
            Service service = services.get(position);

            holderService.serviceName.setText(service.getTitle());
            // Price, currency abbreviation and duration are joined with single spaces. For
            // example, a real price of 1500 and abbreviation "RUB" give "1500 RUB " followed by
            // DateUtil's time text.
            String uiPrice = service.getRealPrice() + " " + project.getCurrency().getAbbr();
            String sb = uiPrice + " " +
                    DateUtil.getUiTime(service.getRealTime(), false);
            holderService.serviceInfo.setText(sb);

            // Hidden while this service is the one being dragged, matched on service id, the value
            // getItemId returns.
            holder.itemView.setVisibility(getDraggingId() == services.get(position).getId() ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        @Override
        public int getPositionForId(long itemId) {
            for (Service service : services) {
                if (service.getId() == itemId) {
                    return services.indexOf(service);
                }
            }
            return 0;
        }

        @Override
        public boolean move(int fromPosition, int toPosition) {
            // Reorders the entry's service list in place; unlike the outer move, it calls no
            // listener.
            services.add(toPosition, services.remove(fromPosition));
            return true;
        }

        @Override
        public long getItemId(int position) {
            return services.get(position).getId();
        }


        void setEntryPosition(int entryPosition) {
            this.entryPosition = entryPosition;
        }

        class ViewHolderService extends DragSortAdapter.ViewHolder
                implements View.OnLongClickListener, View.OnClickListener {

            private final ImageView dragButton;
            private final TextView serviceName;
            private final TextView serviceInfo;
            private final ImageView serviceMenu;


            /**
             * Service menu taps go to onClick, and a long press on the drag handle starts dragging
             * this service within its row.
             */
            ViewHolderService(View rootView) {
                super(ServicesAdapter.this, rootView);
                serviceInfo = (TextView) rootView.findViewById(R.id.service_info);
                dragButton = (ImageView) rootView.findViewById(R.id.drag_button);
                serviceName = (TextView) rootView.findViewById(R.id.service_name);
                serviceMenu = rootView.findViewById(R.id.service_menu);
                serviceMenu.setOnClickListener(this);
                dragButton.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View v) {
                startDrag();
                return true;
            }

            @Override
            public View.DragShadowBuilder getShadowBuilder(View v, Point touchPoint) {
                return new NoForegroundShadowBuilder(v, touchPoint);
            }

            @Override
            public void onClick(View v) {
                // Sends the tapped service, its index inside the row and the outer row index
                // stored by setEntryPosition.
                serviceClick.onServiceChangeClick(services.get(getAdapterPosition()), getAdapterPosition(), entryPosition);
            }
        }
    }
}
