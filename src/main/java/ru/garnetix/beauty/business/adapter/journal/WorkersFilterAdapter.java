/*
 * Builds a checkable filter list of workers grouped by category, with one header row per category.
 * setAdapterModel groups the incoming workers by getCategory in first-seen order and flattens them
 * into adapterModel as a header Worker followed by its members. categories keeps the same grouping
 * for lookups. Rows only report taps to the listener; the caller uses isCategory to choose
 * categoryClick or workerClick, and both keep each header's checked state in step with its
 * workers. checkAll, uncheckAll and allIndicatorCheck act on every row, headers included.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class WorkersFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Worker> adapterModel = new ArrayList<>();
    /**
     * Receives the tapped layout position for both header rows and worker rows.
     */
    private SimpleItemClickListener listener;
    /**
     * Maps each category name to its workers. It is null until setAdapterModel runs, so the click
     * methods need that call first.
     */
    private LinkedHashMap<String, List<Worker>> categories;

    public WorkersFilterAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void categoryClick(int position) {
        // position must point to a header row. The header's new state is then copied to every
        // worker in that category; for example, checking a header of three workers checks all
        // three.
        Worker category = adapterModel.get(position);

        if (category.isChecked())
            category.setChecked(false);
        else
            category.setChecked(true);

        for (Worker worker : categories.get(category.getCategory())) {
            worker.setChecked(category.isChecked());
        }
        notifyDataSetChanged();
    }

    public boolean allIndicatorCheck() {
        // Headers count as well, and an empty list returns true.
        for (Worker item : adapterModel) {
            if (!item.isChecked()) return false;
        }
        return true;
    }

    public boolean isCategory(int position) {
        return adapterModel.get(position).isCategory();
    }

    public void workerClick(int position) {
        Worker worker = adapterModel.get(position);

        if (worker.isChecked())
            worker.setChecked(false);
        else
            worker.setChecked(true);

        // After the toggle, the header is recomputed from all workers in this worker's category.
        initCategory(worker.getCategory());
        notifyDataSetChanged();
    }

    //инициализация категории
    private void initCategory(String factor) {
        // The header is checked only when every worker in the category is checked; a single
        // unchecked worker clears it.
        boolean categoryBool = true;
        for (Worker worker : categories.get(factor)) {
            if (!worker.isChecked()) {
                categoryBool = false;
                break;
            }
        }

        for (String key : categories.keySet()) {
            // Only the header row whose category equals factor is updated, and the loop stops at
            // the first match.
            for (Worker worker : adapterModel) {
                if (worker.isCategory())
                    if (worker.getCategory().equals(factor)) {
                        worker.setChecked(categoryBool);
                        break;
                    }
            }
        }
    }

    public void checkAll() {
        for (Worker worker : adapterModel) {
            worker.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        for (Worker worker : adapterModel) {
            worker.setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutRes) {
        // The view type is itself a layout resource id from getItemViewType, so it is inflated
        // directly.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);


        if (layoutRes == R.layout.list_item_category_header)
            return new ViewHolderCategory(v);
        else
            return new ViewHolderWorker(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning layout ids as view types lets onCreateViewHolder both inflate and choose the
        // holder from one value.
        if (adapterModel.get(position).isCategory()) {
            return R.layout.list_item_category_header;
        }
        return R.layout.list_item_filter_worker;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderCategory) {
            ViewHolderCategory categoryViewHolder = (ViewHolderCategory) holder;
            categoryViewHolder.category.setText(adapterModel.get(position).getCategory());

            if (adapterModel.get(position).isChecked())
                categoryViewHolder.categoryChooser.setImageResource(R.drawable.ic_check_circle_on);
            else
                categoryViewHolder.categoryChooser.setImageResource(R.drawable.ic_check_circle_off);

        } else {
            ViewHolderWorker viewHolderWorker = (ViewHolderWorker) holder;
            Worker item = adapterModel.get(position);

            viewHolderWorker.workerName.setText(item.getUsername());
            // The short name is the badge text shown when the worker has no photo.
            viewHolderWorker.shortName.setText(FormatUtils.getShortName(item.getUsername(), 2));

            //отображаем иконку
            setupWorkerIcon(item, viewHolderWorker);

            if (item.isChecked())
                viewHolderWorker.workerChooser.setImageResource(R.drawable.ic_check_circle_on);
            else
                viewHolderWorker.workerChooser.setImageResource(R.drawable.ic_check_circle_off);
        }
    }

    private void setupWorkerIcon(Worker item, ViewHolderWorker viewHolderWorker) {
        // Without a medium image URL the worker gets an initials badge with a background built
        // from their ID; otherwise the photo loads asynchronously through ImageLoader. Both
        // branches set the visibility of both views, because holders are recycled.
        if (item.getImage().getMedium() == null) {
            viewHolderWorker.shortName.setVisibility(View.VISIBLE);
            viewHolderWorker.shortName.setBackground(ColorUtils.createFixedBackground(item.getID()));
            viewHolderWorker.workerIcon.setVisibility(View.GONE);
        } else {
            viewHolderWorker.shortName.setVisibility(View.GONE);
            viewHolderWorker.workerIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImage().getMedium(), viewHolderWorker.workerIcon, Beauty.getPhotoOptions());
        }
    }

    @Override
    public int getItemCount() {
        return adapterModel.size();
    }

    public void setAdapterModel(List<Worker> adapterModel) {
        // categories is rebuilt on every call, even when null is passed. In that case the list
        // stays as it is and no refresh is issued.
        categories = new LinkedHashMap<>();
        if (adapterModel == null) return;
        for (Worker worker : adapterModel) {
            if (!categories.containsKey(worker.getCategory()))
                categories.put(worker.getCategory(), new ArrayList<>());

            // The insertion order of the LinkedHashMap sets the order in which categories appear.
            categories.get(worker.getCategory()).add(worker);

        }
        for (String s : categories.keySet()) {
            // The header is a Worker built from the category name alone. initCategory then derives
            // its checked state from its members, so a category whose workers all arrive checked
            // gets a checked header.
            this.adapterModel.add(new Worker(s));    // Title category
            this.adapterModel.addAll(categories.get(s));
            initCategory(s);
        }
        notifyDataSetChanged();
    }

    class ViewHolderWorker extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView workerName, shortName;
        private final ImageView workerIcon;
        private final ImageView workerChooser;

        ViewHolderWorker(View view) {
            super(view);

            view.setOnClickListener(this);
            shortName = (TextView) view.findViewById(R.id.short_worker_name);
            workerIcon = (ImageView) view.findViewById(R.id.worker_icon);
            workerName = view.findViewById(R.id.worker_name);
            workerChooser = view.findViewById(R.id.worker_checkbox);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the position as currently drawn, which the click methods use
            // to index adapterModel.
            listener.onItemClick(v, getLayoutPosition());
        }
    }

    class ViewHolderCategory extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView category;
        private final ImageView categoryChooser;

        ViewHolderCategory(View view) {
            super(view);

            view.setOnClickListener(this);
            category = view.findViewById(R.id.category);
            categoryChooser = view.findViewById(R.id.category_chooser);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
