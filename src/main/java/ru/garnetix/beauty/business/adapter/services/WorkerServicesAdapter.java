/*
 * Shows one row per worker with that worker's price, duration and online state for a service, and
 * highlights the checked worker. It keeps two parallel lists, workers and workerServices, where
 * the entries at the same index describe one row. The count comes from workers alone, so setModels
 * needs a services list at least as long. setChoosing makes rows show a settings button instead of
 * the menu and online icon. Clicks on the row, menu or settings all go to the listener with the
 * adapter position.
 */
package ru.garnetix.beauty.business.adapter.services;

import static ru.garnetix.beauty.business.Beauty.getClr;
import static ru.garnetix.beauty.business.Beauty.getImage;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.model.Worker;

public class WorkerServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced, not mutated, by setModels and clear. Index i here pairs with index i in
     * workerServices.
     */
    private ArrayList<Worker> workers = new ArrayList<>();
    private ArrayList<CategoryService> workerServices = new ArrayList<>();
    private final Currency currency;

    /**
     * Set once by setChoosing and never cleared; it is read at bind time.
     */
    private boolean choosing;

    private final SimpleItemClickListener listener;
    /**
     * A worker ID, not a position. It is compared with each worker's getID() to pick the
     * highlighted palette, and starts at 0.
     */
    private int checkedWorker;

    public WorkerServicesAdapter(SimpleItemClickListener listener, Currency currency) {
        this.currency = currency;
        this.listener = listener;
    }

    /**
     * No notify call, so rows already bound switch mode only when rebound.
     */
    public void setChoosing() {
        this.choosing = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_service_worker, parent, false);
        return new ViewHolderService(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Worker worker = workers.get(position);
        CategoryService cs = workerServices.get(position);
        ViewHolderService h = (ViewHolderService) holder;

        setupWorkerIcon(worker, h);

        h.workerName.setText(worker.getUsername());
        h.shortName.setText(worker.getShortName());

        // Every colour and the settings icon come from the checked-worker helpers, so a recycled
        // row is reset whenever its worker isn't the checked one.
        holder.itemView.setBackgroundColor(getBackgroundColor(worker));
        h.cost.setTextColor(getSecondaryTextColor(worker));
        h.time.setTextColor(getSecondaryTextColor(worker));
        h.workerName.setTextColor(getMainTextColor(worker));
        h.settings.setBackground(getSettingsIcon(worker));

        // INVISIBLE rather than GONE keeps the floating marker's layout space whether or not it is
        // shown.
        h.floating.setVisibility(cs.isFloatingCost() ? View.VISIBLE : View.INVISIBLE);
        h.time.setText(cs.getTimeString());
        // The price shown is getRealPrice followed by the currency abbreviation.
        h.cost.setText(cs.getRealPrice() + " " + currency.getAbbr());

        setupButtons(h, cs);
    }

    private void setupButtons(ViewHolderService h, CategoryService cs) {
        h.onlineIcon.setVisibility(cs.isOnline() ?
                View.VISIBLE : View.INVISIBLE);
        // In choosing mode only the settings button is shown. Otherwise the menu is shown, and the
        // online icon when the service is online.
        if (choosing) {
            h.settings.setVisibility(View.VISIBLE);
            h.onlineIcon.setVisibility(View.GONE);
            h.menu.setVisibility(View.GONE);
        } else {
            h.settings.setVisibility(View.GONE);
            h.onlineIcon.setVisibility(cs.isOnline() ? View.VISIBLE : View.INVISIBLE);
            h.menu.setVisibility(View.VISIBLE);
        }
    }

    private void setupWorkerIcon(Worker worker, ViewHolderService h) {
        // The initials stand in when the worker has no image or no medium variant.
        if (worker.getImage() == null) {
            h.shortName.setVisibility(View.VISIBLE);
            h.workerIcon.setVisibility(View.GONE);
            return;
        }

        if (worker.getImage().getMedium() == null) {
            h.shortName.setVisibility(View.VISIBLE);
            h.workerIcon.setVisibility(View.GONE);
        } else {
            h.shortName.setVisibility(View.GONE);
            h.workerIcon.setVisibility(View.VISIBLE);
        }

        // Hands the medium image URI to the shared Universal Image Loader instance with the app's
        // photo options, which loads it into workerIcon.
        ImageLoader.getInstance().displayImage(
                worker.getImage().getMedium(), h.workerIcon, Beauty.getPhotoOptions());
    }


    class ViewHolderService extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView workerName;
        private final TextView shortName;
        private final TextView time;
        private final TextView cost;
        private final TextView onlineIcon;
        private final ImageView settings;
        private final ImageView menu;
        private final ImageView workerIcon;
        private final TextView floating;

        /**
         * The row, menu and settings share one click handler, and the listener gets the clicked
         * view to tell them apart.
         */
        ViewHolderService(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            time = (TextView) itemView.findViewById(R.id.duration_text);
            cost = (TextView) itemView.findViewById(R.id.cost_text);
            floating = (TextView) itemView.findViewById(R.id.floating);
            menu = (ImageView) itemView.findViewById(R.id.menu);
            settings = (ImageView) itemView.findViewById(R.id.settings);
            onlineIcon = (TextView) itemView.findViewById(R.id.online_icon);
            menu.setOnClickListener(this);
            settings.setOnClickListener(this);
            workerIcon = (ImageView) itemView.findViewById(R.id.worker_icon);
            workerName = (TextView) itemView.findViewById(R.id.worker_name);
            shortName = (TextView) itemView.findViewById(R.id.short_name);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // The count follows workers only; workerServices is read at the same positions.
        return workers.size();
    }

    /**
     * Copies both lists so later changes to the caller's lists don't reach the adapter, then
     * rebinds all rows.
     */
    public void setModels(ArrayList<Worker> workers, ArrayList<CategoryService> services) {
        this.workers = new ArrayList<>(workers);
        this.workerServices = new ArrayList<>(services);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists together, so they stay the same length.
     */
    public void clear() {
        this.workers = new ArrayList<>();
        this.workerServices = new ArrayList<>();
        notifyDataSetChanged();
    }

    private int getBackgroundColor(Worker worker) {
        return worker.getID() == checkedWorker ?
                getClr(R.color.theme_accent_2) :
                getClr(R.color.white);
    }

    private int getMainTextColor(Worker worker) {
        return worker.getID() == checkedWorker ?
                getClr(R.color.white) :
                getClr(R.color.body_text_1);
    }

    private int getSecondaryTextColor(Worker worker) {
        return worker.getID() == checkedWorker ?
                getClr(R.color.white) :
                getClr(R.color.body_text_2);
    }

    private Drawable getSettingsIcon(Worker worker) {
        return worker.getID() == checkedWorker ?
                getImage(R.drawable.icon_setting_white) :
                getImage(R.drawable.icon_setting);
    }

    /**
     * Takes a worker ID. The whole list is rebound, so the previous highlight is cleared as well.
     */
    public void setCheckedWorker(int checkedWorker) {
        this.checkedWorker = checkedWorker;
        notifyDataSetChanged();
    }
}
