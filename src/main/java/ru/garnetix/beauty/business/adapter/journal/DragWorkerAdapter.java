/*
 * Shows every worker of the activity as a draggable row with a name and either a picture or a
 * short-name badge. Long-pressing a row starts a drag through DragSortAdapter, which finds rows by
 * worker id via getItemId and getPositionForId and calls move to reorder them. After every move,
 * each worker's order number is rewritten to its new index, so list order and order numbers agree.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.dragadapter.DragSortAdapter;
import ru.garnetix.beauty.business.adapter.dragadapter.NoForegroundShadowBuilder;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class DragWorkerAdapter extends DragSortAdapter {

    /**
     * Taken from the activity at construction; move reorders this list and renumbers its workers.
     */
    private final List<Worker> workerList;

    public DragWorkerAdapter(RecyclerView recyclerView, BeautyActivity beautyActivity) {
        super(recyclerView);

        workerList = beautyActivity.getAllWorkers();
    }

    @Override
    public ViewHolderWorker onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_drag_worker, parent, false);
        return new ViewHolderWorker(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Worker worker = workerList.get(position);
        ViewHolderWorker viewHolderWorker = (ViewHolderWorker) holder;
        viewHolderWorker.workerName.setText(worker.getUsername());
        // The short name is built from the username with a length argument of 2, and it is shown
        // only when there is no small image.
        viewHolderWorker.shortName.setText(FormatUtils.getShortName(worker.getUsername(), 2));
        setupImage(worker, viewHolderWorker);
        // Hides the row of the worker being dragged and shows all others, which resets rows that
        // were recycled while hidden.
        viewHolderWorker.view.setVisibility(getDraggingId() == worker.getID() ? View.INVISIBLE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(worker.getImage().getMedium(), viewHolderWorker.workerIcon, Beauty.getPhotoOptions());
    }

    private void setupImage(Worker worker, ViewHolderWorker viewHolderWorker) {
        if (worker.getImage().getSmall() == null) {
            viewHolderWorker.shortName.setVisibility(View.VISIBLE);
            viewHolderWorker.shortName.setBackground(ColorUtils.createFixedBackground(worker.getID()));
            viewHolderWorker.workerIcon.setVisibility(View.GONE);
        } else {
            viewHolderWorker.shortName.setVisibility(View.GONE);
            viewHolderWorker.workerIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        return workerList.get(position).getID();
    }

    @Override
    public int getItemCount() {
        return workerList.size();
    }

    @Override
    public int getPositionForId(long id) {
        for (Worker worker : workerList) {
            if (worker.getID() == id) {
                return workerList.indexOf(worker);
            }
        }
        return 0;
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        // Removes, then inserts at toPosition in the shortened list: for [A, B, C, D], move(3, 0)
        // gives [D, A, B, C].
        workerList.add(toPosition, workerList.remove(fromPosition));
        // Renumbers every worker from 0, so the example leaves D at 0, A at 1, B at 2 and C at 3.
        for (int i = 0; i < workerList.size(); i++) {
            workerList.get(i).setOrderNumber(i);
        }
        return true;
    }

    class ViewHolderWorker extends ViewHolder implements View.OnLongClickListener {

        private final TextView shortName;
        private final ImageView workerIcon;
        private final TextView workerName;
        private final View view;


        ViewHolderWorker(DragWorkerAdapter adapter, View itemView) {
            super(adapter, itemView);
            // The whole row responds to a long press, not a separate handle.
            itemView.setOnLongClickListener(this);
            view = itemView;
            shortName = itemView.findViewById(R.id.short_name);
            workerIcon = itemView.findViewById(R.id.worker_icon);
            workerName = itemView.findViewById(R.id.worker_name);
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
    }
}
