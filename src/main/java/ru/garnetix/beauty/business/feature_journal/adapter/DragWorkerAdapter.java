/*
 * Shows workers in a RecyclerView whose rows can be reordered by dragging, built on
 * DragSortAdapter from the legacy module. A long press on a row starts the drag, and getItemId and
 * getPositionForId map between positions and worker IDs. move reorders the worker list in place
 * and renumbers each worker's order number to match its new index. While a worker is being
 * dragged, its row is bound invisible so only the drag shadow is seen.
 */
package ru.garnetix.beauty.business.feature_journal.adapter;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.garnetix.beauty.business.common.entity.Worker;
import ru.garnetix.beauty.business.common.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.DragSortAdapter;
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.NoForegroundShadowBuilder;

/**
 * Адаптер для списка "мастеров" с сортировкой перетаскиванием
 */
public class DragWorkerAdapter extends DragSortAdapter {

    /**
     * Stored as passed in and changed in place by move, so whoever holds this list sees the new
     * order and the updated order numbers.
     */
    private final List<Worker> workerList;

    public DragWorkerAdapter(RecyclerView recyclerView, List<Worker> workerList) {
        super(recyclerView);
        this.workerList = workerList;
    }

    @Override
    public ViewHolderWorker onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_drag_worker, parent, false);
        return new ViewHolderWorker(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Worker model = workerList.get(position);

        ViewHolderWorker holderWorker = (ViewHolderWorker) holder;
        holderWorker.workerName.setText(model.getUsername());
        // Short form of the username, shown in place of the photo when setupImage finds no small
        // image.
        holderWorker.shortName.setText(FormatUtils.getShortName(model.getUsername(), 2));

        setupImage(model, holderWorker);

        //Скрываем перемещаемый элемент
        holderWorker.view.setVisibility(getDraggingId() == model.getId() ? View.INVISIBLE : View.VISIBLE);

        Glide.with(holderWorker.workerIcon.getContext())
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(model.getImage().getMedium())
                .into(holderWorker.workerIcon);
    }

    private void setupImage(Worker model, ViewHolderWorker holder) {
        // Visibility is set in both branches because a recycled holder keeps whatever the previous
        // worker left.
        if (model.getImage().getSmall() == null) {
            holder.shortName.setVisibility(View.VISIBLE);
            holder.shortName.setBackground(ColorUtils.createFixedBackground(model.getId()));
            holder.workerIcon.setVisibility(View.GONE);
        } else {
            holder.shortName.setVisibility(View.GONE);
            holder.workerIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override // return stable ID for this position
    public long getItemId(int position) {
        return workerList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return workerList.size();
    }

    @Override //return the position of the item with this stable ID
    public int getPositionForId(long id) {
        // Linear scan comparing the stable ID against each worker's id, the same value getItemId
        // returns.
        for (Worker model : workerList) {
            if (model.getId() == id) {
                return workerList.indexOf(model);
            }
        }
        return 0;
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        //change the underlying data
        workerList.add(toPosition, workerList.remove(fromPosition));

        // Renumbers every worker, not only the moved range, so order numbers run from 0 to size-1;
        // in the example B gets 0, C gets 1 and A gets 2.
        for (int i = 0; i < workerList.size(); i++) {
            workerList.get(i).setOrderNumber(i);
        }

        return true;
    }

    class ViewHolderWorker extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {

        private final TextView shortName;
        private final ImageView workerIcon;
        private final TextView workerName;
        private final View view;

        ViewHolderWorker(View v) {
            super(DragWorkerAdapter.this, v);

            v.setOnLongClickListener(this);

            view = v;
            shortName = v.findViewById(R.id.worker_short_name);
            workerIcon = v.findViewById(R.id.worker_icon);
            workerName = v.findViewById(R.id.worker_name);
        }

        //Устанавливает как реагировать на долгое нажатие
        @Override
        public boolean onLongClick(View v) {
            // startDrag is inherited from DragSortAdapter.ViewHolder; returning true consumes the
            // long press so no click follows it.
            startDrag();
            return true;
        }

        //Возвращает вид перемещаемого изображения
        @Override
        public View.DragShadowBuilder getShadowBuilder(View v, Point touchPoint) {
            return new NoForegroundShadowBuilder(v, touchPoint);
        }
    }
}
