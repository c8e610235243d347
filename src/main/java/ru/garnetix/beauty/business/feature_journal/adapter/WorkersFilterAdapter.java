/*
 * Lists workers as filter entries, each showing a photo or short name plus an on/off check icon
 * driven by the worker's journal-checked flag. The flag lives on the Worker objects themselves.
 * workerClick, checkAll and uncheckAll change these shared models and then redraw the whole list,
 * and allIndicatorCheck reads the same flags. Row taps toggle nothing here; they only report the
 * position to the listener supplied at construction.
 */
package ru.garnetix.beauty.business.feature_journal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.entity.Worker;
import ru.garnetix.beauty.business.common.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.feature_journal.R;

/**
 * Адаптер для списка "мастеров" в фильтрах
 */
public class WorkersFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount and allIndicatorCheck work before setAdapterModel is
     * called; on an empty list allIndicatorCheck returns true.
     */
    private List<Worker> adapterModel = new ArrayList<>();
    private SimpleItemClickListener listener;

    public WorkersFilterAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdapterModel(List<Worker> adapterModel) {
        // Keeps the given list itself, not a copy, so later changes the caller makes to it show up
        // on the next bind.
        this.adapterModel = adapterModel;
        notifyDataSetChanged();
    }

    /**
     * Проверка, для всех ли мастеров был активирован фильтр
     */
    public boolean allIndicatorCheck() {
        for (Worker model : adapterModel) {
            if (!model.getJournalChecked()) {
                return false;
            }
        }
        return true;
    }

    public void workerClick(int position) {
        // position must be valid for the current list, or get throws; the flag is flipped on the
        // shared Worker object.
        Worker model = adapterModel.get(position);
        model.setJournalChecked(!model.getJournalChecked());
        notifyDataSetChanged();
    }

    /**
     * checkAll and uncheckAll set the flag on every worker. So allIndicatorCheck returns true
     * right after checkAll and, for a non-empty list, false after uncheckAll.
     */
    public void checkAll() {
        for (Worker model : adapterModel) {
            model.setJournalChecked(true);
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        for (Worker model : adapterModel) {
            model.setJournalChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter_worker, parent, false);
        return new ViewHolderWorker(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderWorker holderWorker = (ViewHolderWorker) holder;
        Worker model = adapterModel.get(position);

        holderWorker.workerName.setText(model.getUsername());
        holderWorker.shortName.setText(FormatUtils.getShortName(model.getUsername(), 2));

        setupWorkerIcon(model, holderWorker);

        // Both branches set the icon, so a recycled holder never keeps the previous worker's check
        // state.
        if (model.getJournalChecked()) {
            holderWorker.workerChooser.setImageResource(R.drawable.ic_check_circle_on);
        } else {
            holderWorker.workerChooser.setImageResource(R.drawable.ic_check_circle_off);
        }
    }

    private void setupWorkerIcon(Worker worker, ViewHolderWorker holder) {
        // Photo loading happens only in the else branch, so rows without a medium image never
        // start a Glide request; visibility is set on both paths for recycled holders.
        if (worker.getImage().getMedium() == null) {
            holder.shortName.setVisibility(View.VISIBLE);
            holder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
            holder.workerIcon.setVisibility(View.GONE);
        } else {
            holder.shortName.setVisibility(View.GONE);
            holder.workerIcon.setVisibility(View.VISIBLE);

            Glide.with(holder.itemView)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.getImage().getMedium())
                    .into(holder.workerIcon);
        }
    }

    @Override
    public int getItemCount() {
        return adapterModel.size();
    }

    class ViewHolderWorker extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView shortName;
        private final ImageView workerIcon;
        private final TextView workerName;
        private final ImageView workerChooser;

        ViewHolderWorker(View v) {
            super(v);
            v.setOnClickListener(this);

            shortName = v.findViewById(R.id.worker_short_name);
            workerIcon = v.findViewById(R.id.worker_icon);
            workerName = v.findViewById(R.id.worker_name);
            workerChooser = v.findViewById(R.id.worker_checkbox);
        }

        @Override
        public void onClick(View v) {
            // The adapter changes no state here; the listener receives the clicked view and its
            // current layout position.
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
