/*
 * Lists workers with name, category and either a photo or their short name, and forwards each row
 * tap to the listener with the row's adapter position. When a list of checked flags is supplied,
 * rows whose flag is true get the accent background with white text and the others a white
 * background with body text colors. Neither setter refreshes the list, so callers notify the
 * adapter after changing data.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Worker;

public class WorkersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Worker> workers = new ArrayList<>();
	/**
	 * Parallel to workers by index; when set it must hold at least as many flags as there are
	 * workers, or binding throws IndexOutOfBoundsException. Null skips selection styling.
	 */
	private ArrayList<Boolean> checkedItems;
	private final SimpleItemClickListener listener;

    public WorkersAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_worker, viewGroup, false);
        return new ViewHolderWorker(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderWorker viewHolderWorker = (ViewHolderWorker) holder;
        Worker worker = workers.get(position);

        viewHolderWorker.workerName.setText(worker.getUsername());
        viewHolderWorker.workerCategory.setText(worker.getCategory());
        viewHolderWorker.shortName.setText(worker.getShortName());

        setupWorkerIcon(worker, viewHolderWorker);
        setupSelector(viewHolderWorker, position);
    }

	private void setupSelector(ViewHolderWorker viewHolderWorker, int position) {
		// Example: flags [false, true] paint the second row accent with a white name and category,
		// and the first row white with the regular text colors.
		if (checkedItems != null) {
			viewHolderWorker.itemView.setBackgroundColor(checkedItems.get(position) ?
					Beauty.getClr(R.color.theme_accent_2) : Beauty.getClr(R.color.white));
			if (checkedItems.get(position)) {
				viewHolderWorker.workerName.setTextColor(Beauty.getClr(R.color.white));
				viewHolderWorker.workerCategory.setTextColor(Beauty.getClr(R.color.white));
			} else {
				viewHolderWorker.workerName.setTextColor(Beauty.getClr(R.color.body_text_1));
				viewHolderWorker.workerCategory.setTextColor(Beauty.getClr(R.color.body_text_2));
			}
		}
	}

	/**
	 * Expects every worker to have an image object; the photo view is shown only when a small
	 * image URL exists, otherwise the short name, and the medium image is loaded in both cases.
	 */
	private void setupWorkerIcon(Worker worker, ViewHolderWorker viewHolderWorker) {
        if (worker.getImage().getSmall() == null){
            viewHolderWorker.shortName.setVisibility(View.VISIBLE);
            viewHolderWorker.workerIcon.setVisibility(View.GONE);
        } else {
            viewHolderWorker.shortName.setVisibility(View.GONE);
            viewHolderWorker.workerIcon.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(worker.getImage().getMedium(), viewHolderWorker.workerIcon, Beauty.getPhotoOptions());
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
    }

	public void setCheckedItems(ArrayList<Boolean> checkedItems) {
		this.checkedItems = checkedItems;
	}

	class ViewHolderWorker extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView workerIcon;
        private final TextView workerName;
        private final TextView workerCategory;
        private final TextView shortName;

        public ViewHolderWorker(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            shortName = itemView.findViewById(R.id.shortname);
            workerIcon = itemView.findViewById(R.id.employee_icon);
            workerName = itemView.findViewById(R.id.worker_name);
            workerCategory = itemView.findViewById(R.id.worker_category);
		}

		@Override
		public void onClick(View v) {
			// The position may be RecyclerView.NO_POSITION if the row was detached when tapped;
			// the listener receives it as is.
			listener.onItemClick(v, getAdapterPosition());
		}
	}
}
