/*
 * Drag-sortable list of entries, one row per entry, identified by the entry's first service. Each
 * row shows that service's title, time and price, plus a horizontal strip of icons for the workers
 * who can do the service. Picking an available worker stores its index in the row's nested
 * adapter, reports the row and worker id to the listener, and redraws; the row then shows time and
 * price from servicesWorkers, keyed by service id and then worker id. Long-pressing the drag
 * handle starts a drag, and move reorders the entries list in place. Callers must set
 * servicesWorkers and entries, and setEntries does not redraw.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.entity.Entry;
import ru.garnetix.beauty.business.common.entity.Service;
import ru.garnetix.beauty.business.common.entity.Worker;
import ru.garnetix.beauty.business.common.utils.BusinessUtils;
import ru.garnetix.beauty.business.common.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.DragSortAdapter;
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.NoForegroundShadowBuilder;
import ru.garnetix.beauty.business.legacy.listener.ServiceWorkerClick;

public class ServicesWorkerAdapter extends DragSortAdapter {

    /**
     * The full worker list, used to turn the id strings on a service into Worker objects.
     */
    private final ArrayList<Worker> workersList;
    /**
     * Outer key: service id. Inner key: worker id. Value: the Service with that worker's time and
     * price. Any looked-up pair must be present, because a missing key yields null here.
     */
    private HashMap<Integer, HashMap<Integer, Service>> servicesWorkers;
    /**
     * Every entry must hold at least one service, because its first service supplies the row's
     * title, item id and map key.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    private final ServiceWorkerClick listener;

    public ServicesWorkerAdapter(ArrayList<Worker> workers, RecyclerView recyclerView, ServiceWorkerClick listener) {
        super(recyclerView);
        this.workersList = workers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_worker_choose_for_services, parent, false);
        return new ViewHolderWorkerChoose(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolderWorkerChoose choise = (ViewHolderWorkerChoose) holder;
        ArrayList<Service> services = entries.get(position).getServices();
        Service service = services.get(0);

        choise.serviceName.setText(service.getTitle());

        ArrayList<Worker> serviceWorkers = createServiceWorkers(service);
        // Holders are recycled between rows, so the nested selection is dropped when this holder
        // last showed another row or when its index no longer fits the new worker list. For
        // example, a holder moving from row 2 to row 5 with selectedPosition 1 restarts at -1.
        if (choise.workersAdapter.parentPosition != position
                || choise.workersAdapter.selectedPosition >= serviceWorkers.size())
            choise.workersAdapter.selectedPosition = -1;
        // The nested list binds its icons later, during its own layout, so a selection it takes
        // from the entry's worker only affects a later bind of this row.
        choise.workersAdapter.setWorkers(serviceWorkers);
        // The nested adapter uses the parent position during its own binding to read the entry's
        // assigned worker id.
        choise.workersAdapter.setParentPosition(position);

        if (choise.workersAdapter.selectedPosition == -1) { // first start adapter
            setupServices(choise, service);
        } else {

            // With a selection, the row shows the worker-specific variant. For example, service id
            // 12 and selected worker id 5 read servicesWorkers.get(12).get(5).
            Integer key = service.getId();
            Integer workerId = choise.workersAdapter.getSelectedWorkerID();
            Service setService = servicesWorkers.get(key).get(workerId);

            setupServices(choise, setService);
        }

        // The row being dragged is hidden so that only the drag shadow shows it. This compares
        // against the service id because getItemId returns the same id.
        holder.itemView.setVisibility(getDraggingId() == service.getId() ? View.INVISIBLE : View.VISIBLE);
        // postInvalidate schedules a redraw so the visibility change appears even though binding
        // may happen outside a draw pass.
        holder.itemView.postInvalidate();
    }

    private void setupServices(ViewHolderWorkerChoose choise, Service service) {
        choise.time.setText(DateUtil.getUiTime(service.getRealTime(), false));
        choise.cost.setText(String.valueOf(service.getRealPrice()));
    }

    /**
     * Worker ids arrive as strings and are parsed in order, so a non-numeric id throws
     * NumberFormatException. Whatever findWorkerByID returns is added without checking. A null id
     * list gives an empty strip, which forces the selection back to -1.
     */
    private ArrayList<Worker> createServiceWorkers(Service service) {
        ArrayList<Worker> serviceWorkers = new ArrayList<>();
        if (service.getWorkerIDs() != null) {
            for (String idStr : service.getWorkerIDs()) {
                int id = Integer.valueOf(idStr);
                Worker worker = BusinessUtils.findWorkerByID(id, workersList);
                serviceWorkers.add(worker);
            }
        }
        return serviceWorkers;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void setServicesWorkers(HashMap<Integer, HashMap<Integer, Service>> servicesWorkers) {
        this.servicesWorkers = servicesWorkers;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    /**
     * Linear scan on first-service ids. When no entry matches, it falls back to position 0.
     */
    @Override
    public int getPositionForId(long id) {
        for (Entry entry : entries) {
            if (entry.getServices().get(0).getId() == id)
                return entries.indexOf(entry);
        }
        return 0;
    }

    /**
     * Reorders the same list the caller passed to setEntries. For example, [A,B,C] moving 0→2
     * becomes [B,C] after the remove and [B,C,A] after the add.
     */
    @Override
    public boolean move(final int fromPosition, final int toPosition) {

        ArrayList<Entry> entries = this.entries;
        Entry moveEntry = entries.remove(fromPosition);
        entries.add(toPosition, moveEntry);

        listener.onMove();
        return true;
    }

    /**
     * Item ids are first-service ids, so drag tracking relies on those ids being unique across
     * entries.
     */
    @Override
    public long getItemId(int position) {
        return entries.get(position).getServices().get(0).getId();
    }

    class ViewHolderWorkerChoose extends ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private final ImageView dragButton;
        private final TextView changeService;
        private final RecyclerView workersList;
        private final TextView cost;
        private final TextView time;
        private final WorkerIconsAdapter workersAdapter;
        private final TextView serviceName;

        /**
         * Each row owns its own nested horizontal list and WorkerIconsAdapter. These are created
         * once per holder and reused when the holder is recycled, which is why binding must reset
         * the nested selection.
         */
        ViewHolderWorkerChoose(View view, DragSortAdapter adapter) {
            super(adapter, view);

            dragButton = view.findViewById(R.id.drag_button);
            // Only a long press on the handle starts a drag, so taps elsewhere on the row stay
            // free for the change button and icons.
            dragButton.setOnLongClickListener(this);

            changeService = view.findViewById(R.id.change_button);
            changeService.setOnClickListener(this);

            workersList = view.findViewById(R.id.workers_icons);

            cost = view.findViewById(R.id.cost);
            time = view.findViewById(R.id.time);

            workersList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            workersList.setItemAnimator(new DefaultItemAnimator());

            workersAdapter = new WorkerIconsAdapter();
            workersList.setAdapter(workersAdapter);

            serviceName = view.findViewById(R.id.service_name);
        }

        @Override
        public void onClick(View v) {

            // A holder that is being removed or has not been laid out has no position, so the
            // click is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            ArrayList<Service> services = entries.get(position).getServices();
            Integer key = services.get(0).getId();
            // With no worker selected, this is 0, so the map lookup uses worker key 0.
            Integer workerId = workersAdapter.getSelectedWorkerID();
            Service service = servicesWorkers.get(key).get(workerId);

            listener.onServiceChangeClick(service, position);

            // Every row is rebound, so any data the listener changed shows up, including this
            // row's nested icons.
            notifyDataSetChanged();
        }

        @Override
        public boolean onLongClick(View view) {

            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) { // переопределить, чтобы убрать затемнение при перетаскивании
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }

    class WorkerIconsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index into serviceWorkers, where -1 means none. It is changed by the outer bind's reset,
         * by binding the entry's assigned worker, and by clicks.
         */
        private int selectedPosition = -1;
        private ArrayList<Worker> serviceWorkers;
        /**
         * The row in entries that this strip belongs to. It is set on every outer bind.
         */
        private int parentPosition;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_worker_icon, parent, false);

            return new ViewHolderWorkerIcon(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ViewHolderWorkerIcon iconHolder = (ViewHolderWorkerIcon) holder;
            Worker worker = serviceWorkers.get(position);

            // Unavailable workers are drawn half transparent, and their icon clicks only show a
            // toast.
            iconHolder.itemView.setAlpha(worker.isAvailable() ? 1f : 0.5f);

            // When the entry's worker id matches one of these workers, every bind of that icon
            // moves the selection back to it. A clicked worker therefore stays selected only if
            // the entry's worker id is updated to match.
            if (worker.getId() == entries.get(parentPosition).getWorkerId())
                selectedPosition = serviceWorkers.indexOf(worker);

            iconHolder.workerName.setText(worker.getUsername());
            setupWorkerIcon(worker, iconHolder);
            setupSelectedIcon(position, iconHolder);
        }

        private void setupWorkerIcon(Worker worker, ViewHolderWorkerIcon iconHolder) {
            // There are three cases: no image object, or an image without a small size, shows the
            // initials badge; otherwise the icon shows. Whenever an image object exists, the
            // medium size is what Glide loads, even when the icon is hidden.
            if (worker.getImage() == null) {
                iconHolder.shortName.setVisibility(View.VISIBLE);
                iconHolder.shortName.setText(worker.getShortName());
                iconHolder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
                iconHolder.workerIcon.setVisibility(View.GONE);
            } else {
                if (worker.getImage().getSmall() == null) {
                    iconHolder.shortName.setVisibility(View.VISIBLE);
                    iconHolder.shortName.setText(worker.getShortName());
                    iconHolder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
                    iconHolder.workerIcon.setVisibility(View.GONE);
                } else {
                    iconHolder.shortName.setVisibility(View.GONE);
                    iconHolder.workerIcon.setVisibility(View.VISIBLE);
                }

                Glide.with(iconHolder.itemView.getContext())
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(worker.getImage().getMedium())
                        .into(iconHolder.workerIcon);
            }
        }

        /**
         * The selected icon gets the visible background and blue name, and all others get gray.
         * Both branches are set because holders are recycled.
         */
        private void setupSelectedIcon(int position, ViewHolderWorkerIcon iconHolder) {
            if (position == selectedPosition) {
                iconHolder.background.setVisibility(View.VISIBLE);
                iconHolder.workerName.setTextColor(iconHolder.itemView.getContext().getColor(R.color.blue));
            } else {
                iconHolder.background.setVisibility(View.INVISIBLE);
                iconHolder.workerName.setTextColor(iconHolder.itemView.getContext().getColor(R.color.gray_2));
            }
        }

        @Override
        public int getItemCount() {
            return serviceWorkers.size();
        }

        public void setWorkers(ArrayList<Worker> workers) {
            this.serviceWorkers = workers;
            notifyDataSetChanged();
        }

        /**
         * Returns 0 when nothing is selected, and callers then use 0 as a worker key in
         * servicesWorkers.
         */
        private int getSelectedWorkerID() {
            return selectedPosition == -1
                    ? 0
                    : serviceWorkers.get(selectedPosition).getId();
        }

        void setParentPosition(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        class ViewHolderWorkerIcon extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final View background;
            private final ImageView workerIcon;
            private final TextView workerName;
            private final TextView shortName;

            ViewHolderWorkerIcon(View view) {
                super(view);
                view.setOnClickListener(this);

                background = view.findViewById(R.id.background);
                workerIcon = view.findViewById(R.id.worker_icon);
                workerName = view.findViewById(R.id.worker_name);
                shortName = view.findViewById(R.id.worker_short_name);
            }

            @Override
            public void onClick(View v) {
                // selectedPosition is set before the listener is called, so getSelectedWorkerID
                // reports the clicked worker. The outer redraw then rebinds every row and, through
                // it, every nested strip.
                if (serviceWorkers.get(getAdapterPosition()).isAvailable()) {
                    selectedPosition = getAdapterPosition();
                    listener.onServiceWorkerClick(parentPosition, getSelectedWorkerID());
                    ServicesWorkerAdapter.this.notifyDataSetChanged();

                } else
                    Beauty.showToast(Beauty.getStr(R.string.worker_is_no_available));
            }
        }
    }

}
